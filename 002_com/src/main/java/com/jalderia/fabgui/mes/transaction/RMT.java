/*
 * Serializable result holder for a request identified by an RMT code and a facility. Subclasses
 * construct it, and the return code, message code and message line are stored afterwards through
 * setReturnCode.
 */
package com.jalderia.fabgui.mes.transaction;

import java.io.Serializable;

public class RMT
                implements Serializable
{
  // members
  static final long   serialVersionUID = -7652414460773338014L;
  /**
   * returnedSuccessfully compares the stored return code with this; before setReturnCode runs, the
   * code is "" and the check gives false.
   */
  private static final String RETURN_SUCCESS = "0";

  private String      m_facility  = "";
  private String      m_retCode   = "";
  private String      m_msgCode   = "";
  private String      m_msgLine   = "";
  private String      m_rmtCode   = "";

  protected RMT (String rmtCode, String facility) {
     m_facility  = facility.trim();
     m_rmtCode   = rmtCode.trim();
  }

  public String getFacility () {
    return m_facility;
  }

  public String getReturnCode () {
    return m_retCode;
  }

  public String getMsgCode () {
    return m_msgCode;
  }

  public String getMsgLine () {
    return m_msgLine;
  }

  public String getRMTCode () {
    return m_rmtCode;
  }

  public boolean returnedSuccessfully () {
    return m_retCode.equals(RETURN_SUCCESS);
  }

  /**
   * Trims each argument, so a return code of " 0 " still counts as success. A null argument here,
   * or in the constructor, throws NullPointerException.
   */
  public void setReturnCode (String retCode, String msgCode, String msgLine) {
    m_retCode = retCode.trim();
    m_msgCode = msgCode.trim();
    m_msgLine = msgLine.trim();
  }

}
