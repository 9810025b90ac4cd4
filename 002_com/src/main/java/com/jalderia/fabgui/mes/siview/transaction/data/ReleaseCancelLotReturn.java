package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * This class used for storing the value returned for a lot release cancel.
 * 
 */
public class ReleaseCancelLotReturn implements Serializable
{
  //Lot ID
  private ObjectIdentifier lotID;
  //Return code
  private String returnCode;

  /**
   * Default Constructor
   */
  public ReleaseCancelLotReturn() {
  }


  /**
   * Constructor with parameters
   * 
   *@param p_lotID Lot ID
   *@param p_returnCode Return code
   */
  public ReleaseCancelLotReturn(ObjectIdentifier p_lotID,
                                String p_returnCode) {
      // Both values are stored without checks, and the return code is kept as the raw string
      // received.
      super();
      this.lotID = p_lotID;
      this.returnCode = p_returnCode;
  }

  /**
   *@return the lotID
   */
  public ObjectIdentifier getLotID()
  {
      return lotID;
  }
  /**
   *@param p_lotID The lotID to set.
   */
  public void setLotID(ObjectIdentifier p_lotID)
  {
      this.lotID = p_lotID;
  }
  /**
   *@return the returnCode
   */
  public String getReturnCode()
  {
      return returnCode;
  }
  /**
   *@param p_returnCode The returnCode to set.
   */
  public void setReturnCode(String p_returnCode)
  {
      this.returnCode = p_returnCode;
  }
}
