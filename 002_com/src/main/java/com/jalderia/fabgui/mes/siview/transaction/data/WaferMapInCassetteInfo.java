package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Serializable holder describing one wafer in a cassette slot. The logger is static and therefore
 * not serialized with the instance.
 */
public class WaferMapInCassetteInfo implements Serializable
{
   /**
    * The logger is named by the class's full name as a literal string, so renaming or moving the
    * class leaves this logger name unchanged.
    */
   private static Logger log = Logger.getLogger( "com.jalderia.fabgui.mes.siview.transaction.data.WaferMapInCassetteInfo" );

   private int slotNumber;
   private ObjectIdentifier waferID;
   private String            aliasWaferName      = "";
   private ObjectIdentifier  lotID;
   private String            scrapState          = "";

   /**
    * Only logs the call; slotNumber stays 0 and waferID and lotID stay null until they are set.
    */
   public WaferMapInCassetteInfo()  {
      log.debug("Default Constructor WaferMapInCassetteInfo called");
   }

   /**
    * Values are stored unchecked, so a null alias or scrap state overrides the "" defaults.
    */
   public WaferMapInCassetteInfo( int slotNumber, ObjectIdentifier waferID, String aliasWaferName, ObjectIdentifier  lotID, String scrapState ) {
      log.debug("Constructor WaferMapInCassetteInfo called");
      this.slotNumber     = slotNumber;
      this.waferID        = waferID;
      this.aliasWaferName = aliasWaferName;
      this.lotID          = lotID;
      this.scrapState     = scrapState;

   }

  /**
   * Get the aliasWaferName value.
   * @return the aliasWaferName value.
   */
  public String getAliasWaferName() {
    return aliasWaferName;
  }

  /**
   * Get the lotID value.
   * @return the lotID value.
   */
  public ObjectIdentifier getLotID() {
    return lotID;
  }

  /**
   * Get the scrapState value.
   * @return the scrapState value.
   */
  public String getScrapState() {
    return scrapState;
  }

  /**
   * Get the slotNumber value.
   * @return the slotNumber value.
   */
  public int getSlotNumber() {
    return slotNumber;
  }

  /**
   * Get the waferID value.
   * @return the waferID value.
   */
  public ObjectIdentifier getWaferID() {
    return waferID;
  }

  /**
   * Set the aliasWaferName value.
   * @param newAliasWaferName The new aliasWaferName value.
   */
  public void setAliasWaferName(String newAliasWaferName) {
    this.aliasWaferName = newAliasWaferName;
  }

  /**
   * Set the lotID value.
   * @param newLotID The new lotID value.
   */
  public void setLotID(ObjectIdentifier newLotID) {
    this.lotID = newLotID;
  }

  /**
   * Set the scrapState value.
   * @param newScrapState The new scrapState value.
   */
  public void setScrapState(String newScrapState) {
    this.scrapState = newScrapState;
  }

  /**
   * Set the slotNumber value.
   * @param newSlotNumber The new slotNumber value.
   */
  public void setSlotNumber(int newSlotNumber) {
    this.slotNumber = newSlotNumber;
  }

  /**
   * Set the waferID value.
   * @param newWaferID The new waferID value.
   */
  public void setWaferID(ObjectIdentifier newWaferID) {
    this.waferID = newWaferID;
  }

}
