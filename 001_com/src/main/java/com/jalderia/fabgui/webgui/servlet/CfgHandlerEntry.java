/*
 * Serializable pair of a name and a config handler. AbstractPlugInServlet builds one from its
 * FileConfigHandler and uses the handler's own name as the entry name.
 */
package com.jalderia.fabgui.webgui.servlet;

import com.jalderia.fabgui.webgui.config.ConfigHandlerInterface;

import java.io.Serializable;

public
class CfgHandlerEntry implements Serializable {

  //!
  //! global members

  private String                 m_theName    = "";
  private ConfigHandlerInterface m_theHandler = null;

  //!
  //! construction / destruction

  public
  CfgHandlerEntry(String theName,ConfigHandlerInterface theHandler) {
    m_theName    = theName;
    m_theHandler = theHandler;
  }

  //!
  //! public accessors

  public String
  getName() {
    return(m_theName);
  }

  public ConfigHandlerInterface
  getHandler() {
    return(m_theHandler);
  }
}
