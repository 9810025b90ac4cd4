/*
 * Base servlet that keeps the name given to its constructor and uses it both as the servlet name
 * and as the plug-in name. init declares the audit registry parameter, builds an AuditBase when
 * one is set, and loads the shared language bundle from the web application's /lang/ folder only
 * if no language is loaded yet. doGet answers every GET with a localized HTML page that names the
 * servlet.
 */
package com.jalderia.fabgui.webgui.servlet;

import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;
import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.audit.AuditBase;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public
abstract class AbstractServlet extends ExtHttpServlet implements UIConstants {

  private static final Logger log = Logger.getLogger(AbstractServlet.class);

  //!
  //! global members

  private String                m_theServletName = "";

  //!
  //! construction / destruction

  public
  AbstractServlet(String thePlugInName) {
    m_theServletName = thePlugInName;
  }

  //!
  //! public methods

  public String
  getPlugInName() {
    return(getServletName());
  }

  public String
  getServletName() {
    // Overrides the container's servlet name, so the constructor value is returned rather than the
    // name from the deployment configuration.
    return(m_theServletName);
  }

  public String
  getServletInfo() {
    return("(c) GUI Framework 3.8 plug-in: "+getServletName()+" by Sam Example");
  }

  //!
  //! servlet methods

  public void
  init(ServletConfig theConfig) throws ServletException {
    //! perform base initialization
    super.init(theConfig);

    //! declare audit runtime parameters
    setRuntimeParameter("PlugInAuditRegistry",null);

    //! initialize the audit framework (if available)
    String theAuditRegistry = getRuntimeString("PlugInAuditRegistry");
    if(theAuditRegistry != null) {
      try {
        // The AuditBase is built and not kept here. Any failure is logged and init goes on.
        new AuditBase(theAuditRegistry,this);
      }
      catch(Exception ex) {
        log.error("AuditError: "+ex);
      }
    }

    //! load the language bundle of this web application (lang/) for the pages' texts, once
    if(LanguageManager2.getLanguage() == null) {
      // The check on static LanguageManager2 state makes the first servlet to initialize load the
      // bundle. If /lang/ is absent, getResource returns null, toString throws, and the error is
      // only logged.
      try {
        LanguageManager2.setLanguage(LanguageManager2.DEFAULT_LANGUAGE,getServletContext().getResource("/lang/").toString());
      }
      catch(Exception ex) {
        log.error("LanguageError: "+ex);
      }
    }
  }

  //!
  //! service methods

  protected void
  doGet(
    HttpServletRequest  theRequest
   ,HttpServletResponse theResponse)
    throws ServletException, IOException {
    theResponse.setContentType("text/html");
    theResponse.setHeader("pragma", "no-cache");
    PrintWriter theWriter = theResponse.getWriter();
    theWriter.println("<HTML>");
    theWriter.println("<HEAD>");
      // Both texts are looked up in the language of the request, through the shared language
      // bundle.
      String theTitle = LanguageManager2.getTextFor(getLanguage(theRequest),"fabgui.GUI.Error.0007");
      theWriter.println("<TITLE>"+theTitle+"</TITLE>");
    theWriter.println("<META http-equiv=\"expires\" content=\"0\">");
    theWriter.println("</HEAD>");
    theWriter.println("<BODY bgcolor = #FFFFFF leftmargin = 0 topmargin = 0>");
    theWriter.println("<PRE><FONT face=\"Andale Mono\" size=2>");
      String theText = LanguageManager2.getTextFor(getLanguage(theRequest),"fabgui.GUI.Error.0008");
      theWriter.println("  "+theText+": [Name = "+getServletName()+"].");
    theWriter.println("</FONT></PRE>");
    theWriter.println("</BODY>");
    theWriter.println("</HTML>");
    theWriter.close();
  }
}
