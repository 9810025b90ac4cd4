/*
 * Serves an HTML page that embeds the MonApplet and configures it through PARAM tags. On init it
 * creates an RMIAuditCtrl, marks it as administrator when an "admin" init parameter is present and
 * binds it to the configured host. A failed bind is logged without stopping init. Init then copies
 * the remaining init parameters into fields, falling back to "" or to named defaults. Each GET
 * writes those fields plus the caller's short host name into the page. destroy() unbinds and
 * unexports the controller and clears the field; finalize() unbinds only if the field is still
 * set.
 */
package com.jalderia.fabgui.rmimonitor.servlet;

import com.jalderia.fabgui.rmimonitor.RMIAuditCtrl;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Servlet for providing a HTML/Applet-Manager.
 *
 */


public class RMICtrlAppServlet extends ExtHttpServlet
{
  /**
  * To get all messages logged within this servlet a logger is necessary. 
  * By setting up a log level  the level of logging can be selected. 
  * Possible levels: Debug, Info, Warn, Error, Fatal     
  */     
  private final Logger LOG = Logger.getLogger(RMICtrlAppServlet.class);

  /** Number of the port at which MesMgr is serving */
  public static final String MESMGRPORT = "MesMgrPort";

  /** Users needs this role to get the Audit UIs */
  public static final String LOGINRIGHT = "LoginRight";

  /** Name of the display */
  public static final String DISPLAY = "Display";

  /** Is automatic logon allowed ? */
  public static final String AUTOLOGON = "AutoLogon";

  /** DNS name of host running the RMIAuditCtrl */
  public static final String RMICTRLHOST = "RMIAuditCtrlHost";

  /** FAB */
  public static final String ENVIRONMENT = "Environment";
  /**
   * Used when no Environment init parameter is given.
   */
  public static final String ENVIRONMENT_DEFAULT = "FAB30";

  public static final String ZONEMODE = "ZoneMode";
  /**
   * Used when no ZoneMode init parameter is given.
   */
  public static final String ZONEMODE_DEFAULT = "Development";

  /** Class path including path in application for different applet jars*/
  private static final String APPLETCLASSES = "AppletClasses";

  /** Parameter referencing the predefined locations */
  private static final String PREDEFINEDLOCATIONS = "Locations";

  /** RMI Audit Controller Registry */
  private static final String RMICTRLREGISTRY = "RMICtrlRegistry";

  /** Language file containing translation for output message*/
  public static final String LANGUAGE_FILE = "LanguageFile";

  /**
   * Only the presence of this init parameter matters; its value is never read.
   */
  private static final String ADMIN = "admin";


  /**
   * These fields start as "" so PARAM values print as empty text when an init parameter is absent;
   * init() alone writes them and doGet() only reads them.
   */
  private String m_theAppletClasses = "";
  private String m_theLocations = "";
  private String m_theLoginRight = "";
  private String m_theMesMgrPort = "";
  private String m_theRMIHost = "";
  private String m_theEnvironment = "";
  private String m_theZoneMode = "";
  private String m_theAutoLogon = "";
  private String m_theLanguageFile = "";
  /**
   * Set in init() and cleared in destroy(), so finalize() skips a controller that destroy()
   * already released.
   */
  RMIAuditCtrl m_theRMICtrl = null;

  public void init(ServletConfig p_config) throws ServletException
  {
    super.init(p_config);
    LOG.info("");
    LOG.info("  RMIController-Application V4.01 [06/28/2005]  ");
    LOG.info("  Servlet startet at        " + Calendar.getInstance().getTime() );
    LOG.info("");

    /* Create RMIAuditController */
    String l_rmihost = getInitParameter(RMICTRLHOST);
    // The same host is used to bind the controller and is passed to the applet as
    // RMIAUDITCTRLHOST.
    m_theRMIHost = l_rmihost;
    String l_adm = getInitParameter(ADMIN);
    boolean l_admin = false;
    // Any value, even an empty one, turns administrator mode on; only a missing parameter leaves
    // it off.
    if(l_adm!=null)
      l_admin = true;

    try
    {
      LOG.info("Create RMIController (RMIAuditCtrl)");
      m_theRMICtrl = new RMIAuditCtrl();
      //mark object as administrator
      m_theRMICtrl.administrator(l_admin,"rmiauditctrl");
      //bind to host
      LOG.info("Try to bind RMIAuditController @ " + m_theRMIHost);
      // A false result only logs a warning; init continues, and pages are still served with an
      // unbound controller.
      if (m_theRMICtrl.bindToHost(m_theRMIHost))
      {
        LOG.info("RMIAuditController sucessfully bound");
      }
      else
      {
        LOG.warn("RMIAuditController not bound");
      }
    }
    catch ( RemoteException p_re)
    {
      // The RemoteException is logged and swallowed, so the remaining parameters below are still
      // read.
      LOG.error("RMIAuditController not bound");
    }
    String l_classes = getInitParameter(APPLETCLASSES);
    if (l_classes != null)
      m_theAppletClasses = l_classes;

    /* Language file support*/
    String l_langFile = getInitParameter(LANGUAGE_FILE);
    if (l_langFile != null)
      m_theLanguageFile = l_langFile;

    String l_locations = getInitParameter(PREDEFINEDLOCATIONS);
    if (l_locations != null)
      m_theLocations = l_locations;

    String l_loginRight =  getInitParameter(LOGINRIGHT);
    if (l_loginRight != null)
      m_theLoginRight =  l_loginRight;

    String l_rmiPort =  getInitParameter(MESMGRPORT);
    if (l_rmiPort != null)
      m_theMesMgrPort =  l_rmiPort;

    String l_env =  getInitParameter(ENVIRONMENT);
    if (l_env != null)
      m_theEnvironment =  l_env;
    else
      m_theEnvironment =  ENVIRONMENT_DEFAULT;

    String l_mode =  getInitParameter(ZONEMODE);
    if (l_mode != null)
      m_theZoneMode =  l_mode;
    else
      m_theZoneMode =  ZONEMODE_DEFAULT;

    String l_autoLogon =  getInitParameter(AUTOLOGON);
    if (l_autoLogon != null)
      m_theAutoLogon =  l_autoLogon;
  }


  protected void doGet (HttpServletRequest  request,
                        HttpServletResponse response)
                        throws ServletException, IOException
  {
    response.setContentType("text/html");
    // The no-cache header and the zero expires meta tag keep browsers from reusing a page whose
    // DISPLAY value is specific to the client.
    response.setHeader("pragma", "no-cache");
    // Resolved before the writer is opened; the lookup may block on a reverse DNS query.
    String l_host = getHost(request);

    PrintWriter site = response.getWriter();

    site.println("<HTML>");
    site.println(" <HEAD>");
    site.println("  <TITLE>RMICtrl-Manager</TITLE>");
    site.println("  <meta http-equiv=\"expires\" content=\"0\">");
    site.println(" </HEAD>");
    site.println(" <BODY leftmargin=0 topmargin=0>");
    site.println(" <CENTER>");
    site.println("   <OBJECT classid=\"clsid:8AD9C840-044E-11D1-B3E9-00805F499D93\" ");
    site.println("    WIDTH=\"98%\" HEIGHT=\"98%\" ");
    site.println("    CODEBASE=\"http://java.sun.com/products/plugin/1.2/jinstall-12-win32.cab#Version=1,2,0,0\">");
    site.println("      <PARAM NAME=\"CODE\" VALUE=\"com.jalderia.fabgui.rmimonitor.gui.MonApplet.class\">");
    // Field values are inserted verbatim between the attribute quotes.
    site.println("      <PARAM NAME=\"ARCHIVE\" VALUE=\"" + m_theAppletClasses + "\">");
    site.println("      <PARAM NAME=\"LOCATIONS\" VALUE=\"" + m_theLocations + "\">");
    site.println("      <PARAM NAME=\"LOGINRIGHT\" VALUE=\"" + m_theLoginRight + "\">");
    site.println("      <PARAM NAME=\"MESMGRPORT\" VALUE=\"" + m_theMesMgrPort + "\">");
    site.println("      <PARAM NAME=\"RMIAUDITCTRLHOST\" VALUE=\"" + m_theRMIHost + "\">");
    site.println("      <PARAM NAME=\"ENVIRONMENT\" VALUE=\"" + m_theEnvironment + "\">");
    site.println("      <PARAM NAME=\"ZONEMODE\" VALUE=\"" + m_theZoneMode + "\">");
    site.println("      <PARAM NAME=\"AUTOLOGON\" VALUE=\"" + m_theAutoLogon + "\">");
    // DISPLAY is the only PARAM computed per request; all others come from init.
    site.println("      <PARAM NAME=\"DISPLAY\" VALUE=\"" + l_host + "\">");
    site.println("      <PARAM NAME=\"LANGUAGEFILE\" VALUE=\"" + m_theLanguageFile + "\">");
    site.println("      <PARAM NAME=\"type\" VALUE=\"application/x-java-applet;version=1.2\">");
    site.println("   </OBJECT>");
    site.println(" </CENTER>");
    site.println(" </BODY>");
    site.println("</HTML>");
    site.flush();
    // Closing the writer ends the response body.
    site.close();
  }


  public String getHost( HttpServletRequest theRequest)
  {
    // getRemoteHost() may already return the IP address; the address is kept to detect that case.
    String theHost = theRequest.getRemoteHost();
    String theIPAddr =  theRequest.getRemoteAddr();

    // An empty host name triggers a reverse lookup of the address.
    if (theHost.equals(""))
    {
      String remoteAddress = theRequest.getRemoteAddr();

      try
      {
        InetAddress address = InetAddress.getByName(remoteAddress);
        theHost = address.getHostName();
        LOG.info("clientDisplay=" + theHost + "|");
      }
      catch (UnknownHostException uhex)
      {
        LOG.error("remoteAddr not known:" + remoteAddress);
        // On a failed lookup the empty host is returned as is, without the shortening below.
        return theHost;
      }
    }

    int lastIndex = theHost.indexOf('.');

    if ((lastIndex != -1) &&  (!theHost.equals(theIPAddr)))
      theHost = theHost.substring(0, lastIndex);

    LOG.info("remoteHost:"+theHost);
    return theHost;
  }

  /**
   * Unbinds and unexports the controller when the servlet is taken out of service.
   */
  public void destroy()
  {
    LOG.info("Destroy() unbind RMIAuditController");
    if (m_theRMICtrl != null)
    {
      // Unbinding comes first so the name is gone from the registry before the object stops
      // accepting calls.
      m_theRMICtrl.unbindFromPort();
      try
      {
        // With force true, RMI unexports the object even while calls are pending or in progress.
        UnicastRemoteObject.unexportObject(m_theRMICtrl, true);
      }
      catch ( RemoteException p_re)
      {
        LOG.error("RMIAuditController not unexported");
      }
      // Clearing the field prevents finalize() from unbinding a second time.
      m_theRMICtrl = null;
    }
    super.destroy();
  }

  /**
   * Unbinds the controller when the servlet object is finalized, unless destroy() released it.
   */
  protected void finalize()
  {
    LOG.info("Finalize() unbind RMIAuditController");
    // Runs only when destroy() did not release the controller; it unbinds but does not unexport.
    if (m_theRMICtrl != null)
      m_theRMICtrl.unbindFromPort();
  }

  private String[] parsePredefinedLocations(String locations)
  {
    // locations string consits of '|' separated "locid name" tupels
    String[] locs = null;
    Vector v = new Vector();
    String loc = null;
    String name = null;
    String locstring = null;
    StringTokenizer st = new StringTokenizer(locations,"|",false);
    while(st.hasMoreTokens())
    {
      locstring = st.nextToken().trim();
      int gap = locstring.indexOf(" ");
      loc = locstring.substring(0,gap).trim();
      name = locstring.substring(gap+1).trim();
      v.add(loc+"  (" + name + ")");
    }
    locs = new String[v.size()];
    for(int i=0;i<locs.length;i++)
      locs[i] = (String)v.get(i);
    return locs;
  }

}
