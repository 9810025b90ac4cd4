package com.jalderia.fabgui.scheduler_new.data.history;

import java.io.Serializable;
import java.util.Date;

/**
 * This class is the Base object for all history entries
 * 
 * 
 */
public class CSchedHistBase implements Serializable {

  /**
   * Shared by all entry subclasses through inheritance; each subclass declares its own value,
   * which must stay fixed to read older serialized data.
   */
  private static final long serialVersionUID = 1L;

  private Integer m_ID;

  private String m_LotID;

  private Date m_EventTime;
  
  private String m_UserID;
  
  /**
   * A primitive boolean, so an entry whose result was never set reports false rather than unknown.
   */
  private boolean m_Result;
  
  private String m_ResultDescription;
  
  /**
   * Base type for every history entry: id, lot, event time, user, outcome and module. All fields
   * except the result start as null.
   */
  private String m_Module;

  /**
   * @return the m_ID
   */
  public Integer getID() {
    return m_ID;
  }

  /**
   * @param p_Id the m_ID to set
   */
  public void setID(Integer p_Id) {
    this.m_ID = p_Id;
  }

  /**
   * @return the m_EventTime
   */
  public Date getEventTime() {
    return m_EventTime;
  }

  /**
   * @param p_EventTime the m_EventTime to set
   */
  public void setEventTime(Date p_EventTime) {
    this.m_EventTime = p_EventTime;
  }

  /**
   * @return the m_UserID
   */
  public String getUserID() {
    return m_UserID;
  }

  /**
   * @param p_UserID the m_UserID to set
   */
  public void setUserID(String p_UserID) {
    this.m_UserID = p_UserID;
  }

  /**
   * @return the m_Result
   */
  public boolean getResult() {
    return m_Result;
  }

  /**
   * @param p_Result the m_Result to set
   */
  public void setResult(boolean p_Result) {
    this.m_Result = p_Result;
  }

  /**
   * @return the m_ResultDescription
   */
  public String getResultDescription() {
    return m_ResultDescription;
  }

  /**
   * @param p_ResultDescription the m_ResultDescription to set
   */
  public void setResultDescription(String p_ResultDescription) {
    this.m_ResultDescription = p_ResultDescription;
  }

  /**
   * @return the m_LotID
   */
  public String getLotID() {
    return m_LotID;
  }

  /**
   * @param p_lotID the m_LotID to set
   */
  public void setLotID(String p_lotID) {
    this.m_LotID = p_lotID;
  }

  /**
   * @return the m_Module
   */
  public String getModule() {
    return m_Module;
  }

  /**
   * @param p_module the m_Module to set
   */
  public void setModule(String p_module) {
    this.m_Module = p_module;
  }

  
  
}
