/*
 * Serializable pair of a placeholder string and the callback attached to it, the element type of
 * getCfgCallbacks. The base plug-in servlet returns no such entries.
 */
package com.jalderia.fabgui.webgui.servlet;

import com.jalderia.fabgui.webgui.service.CfgCallbackInterface;

import java.io.Serializable;

public
class CfgCallbackEntry implements Serializable {

  //!
  //! global members

  private String                 m_thePlaceholder = "";
  private CfgCallbackInterface   m_theCallback = null;

  //!
  //! construction / destruction

  public
  CfgCallbackEntry(String thePlaceholder,CfgCallbackInterface theCallback) {
    m_thePlaceholder = thePlaceholder;
    m_theCallback    = theCallback;
  }

  //!
  //! public accessors

  public String
  getPlaceholder() {
    return(m_thePlaceholder);
  }

  public CfgCallbackInterface
  getCallback() {
    return(m_theCallback);
  }
}
