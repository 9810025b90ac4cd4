/*
 * Serializable pair of a class ID and a descriptor. An example is "<id>.Class.Logger" with
 * "<package>/log/Log", or, in the applet adapter, the applet's full class name.
 */
package com.jalderia.fabgui.webgui.servlet;

import java.io.Serializable;

public
class ClassEntry implements Serializable {

  //!
  //! global members

  private String   m_theClassID         = "";
  private String   m_theClassDescriptor = "";

  //!
  //! construction / destruction

  public
  ClassEntry(String theClassID,String theClassDescriptor) {
    m_theClassID         = theClassID;
    m_theClassDescriptor = theClassDescriptor;
  }

  //!
  //! public accessors

  public String
  getClassID() {
    return(m_theClassID);
  }

  public String
  getClassDescriptor() {
    return(m_theClassDescriptor);
  }
}
