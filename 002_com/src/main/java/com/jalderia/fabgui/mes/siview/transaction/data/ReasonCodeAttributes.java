package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * This class contains the reason code member variable.
 */
public class ReasonCodeAttributes implements Serializable{
  //reason code ID
  private ObjectIdentifier m_reasonCodeID;
  //reason code description
  private String m_codeDescription = "";

  /**
   * Default Constructor.
   */
  public ReasonCodeAttributes() {
  }

  /**
   * Constructor with Parameters.
   * 
   *@param reasonCodeID reason code ID
   *@param codeDescription reason code description
   */
  public ReasonCodeAttributes(ObjectIdentifier reasonCodeID, String codeDescription) {
    // A null description passed here replaces the empty-string default, and reasonCodeID may be
    // null as well.
    this.m_reasonCodeID = reasonCodeID;
    this.m_codeDescription = codeDescription;
  }

  /**
   *@return Returns the codeDescription.
   */
  public synchronized String getCodeDescription() {
    // Accessors synchronize on this instance, so each single read or write is atomic with respect
    // to the others on the same object.
    return m_codeDescription;
  }

  /**
   *@param codeDescription the codeDescription to set.
   */
  public synchronized void setCodeDescription(String codeDescription) {
    this.m_codeDescription = codeDescription;
  }

  /**
   *@return Returns the reasonCodeID.
   */
  public synchronized ObjectIdentifier getReasonCodeID() {
    return m_reasonCodeID;
  }

  /**
   *@param reasonCodeID the reasonCodeID to set.
   */
  public synchronized void setReasonCodeID(ObjectIdentifier reasonCodeID) {
    this.m_reasonCodeID = reasonCodeID;
  }
}
