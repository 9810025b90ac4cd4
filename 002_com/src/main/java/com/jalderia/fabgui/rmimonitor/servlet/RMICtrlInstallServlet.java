package com.jalderia.fabgui.rmimonitor.servlet;

import com.jalderia.fabgui.rmimonitor.RMIController;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Calendar;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * <code>RMICtrlInstallServlet</code> installs the RMI-control
 *
 */
public class RMICtrlInstallServlet extends ExtHttpServlet {

  // Declare Logger
  private final Logger LOG = Logger.getLogger(RMICtrlInstallServlet.class);

  // global param-names
  public static final String RMICTRLREGISTRY = "RMICtrlRegistry";
  public static final String ADMIN = "admin";
  public static final String RMICTRLHOST = "RMICtrlHost";

  // keep instances of servlet
  String               m_theRMICtrlHost = null;
  RMIController        m_theRMICtrl = null;
  String               m_theRMIAddress = null; // plus port
  String               m_theRMICtrlLoc = null; // address+port+name

  /**
  *  initialize the server by reading the init parameters and creating
  *  an instance of the RMIController
  */
  @Override
  public void init(ServletConfig config) throws ServletException
  {
    // Must run before the getInitParameter calls below so the inherited servlet config is in
    // place.
    super.init(config);

    LOG.info("  RMIController             V4.01 [06/28/2005]  ");
    LOG.info("  Servlet startet at        "+Calendar.getInstance().getTime());

    // Create an instance of RMI-controller

    // get the locator
    String l_reg = getInitParameter(RMICTRLREGISTRY);
    if (l_reg == null)
      m_theRMICtrlLoc = "";
    else
      m_theRMICtrlLoc = l_reg;

    // The RMI address is the locator up to its last slash, e.g. "//host:1099/RMICtrl" gives
    // "//host:1099"; with no slash it is "".
    int sl = m_theRMICtrlLoc.lastIndexOf("/");
    if (sl < 0)
      m_theRMIAddress = "";
    else
      m_theRMIAddress = m_theRMICtrlLoc.substring(0, sl);

    // Without RMICtrlHost the controller binds to the address derived from the registry locator.
    String l_rmihost = getInitParameter(RMICTRLHOST);
    if (l_rmihost == null)
      m_theRMICtrlHost = m_theRMIAddress;
    else
      m_theRMICtrlHost = l_rmihost;

    String l_adm = getInitParameter(ADMIN);
    boolean l_admin = false;
    // Admin mode depends only on the parameter being present; any value, even an empty one, turns
    // it on.
    if (l_adm != null) l_admin = true;

    // now create an instance of the controller
    try {
      LOG.info("Create RMIController");
      m_theRMICtrl = new RMIController();
      m_theRMICtrl.administrator(l_admin, "rmictrl");
      // now start the server
      LOG.info("Try to bind RMIController @ "+m_theRMICtrlHost);
      if (m_theRMICtrl.bindToHost(m_theRMICtrlHost)){
        LOG.info("RMIController sucessfully bound");
      }
      else{
        LOG.warn("RMIController not bound");
      }
    } catch(RemoteException re){
      // A RemoteException is only logged, so init still completes and the servlet keeps answering
      // GET requests without a bound controller.
      LOG.error("Controller not bound");
    }
  }

  @Override
  public void destroy(){
    LOG.info("Destroy() unbind RMIController");
    if (m_theRMICtrl != null) {
      m_theRMICtrl.unbindFromPort();
      try {
        UnicastRemoteObject.unexportObject(m_theRMICtrl, true);
      } catch(RemoteException re){
        LOG.error("Controller not unexported");
      }
      m_theRMICtrl = null;
    }
    super.destroy();
  }

  @Override
  protected void finalize(){
    LOG.info("Finalize() unbind RMIController");
    // Runs only when the servlet object is garbage collected, not at a defined shutdown point;
    // after destroy() the controller is released already.
    if (m_theRMICtrl != null)
      m_theRMICtrl.unbindFromPort();
  }

  /**
  *  show the html-site
  */
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    // set header
    response.setContentType("text/html");
    response.setHeader("pragma","no-cache");
    // create the site
    PrintWriter site = response.getWriter();
    site.println("<HTML>");
    site.println(" <HEAD>");
    site.println("  <TITLE>RMICtrl-View</TITLE>");
    site.println("  <meta http-equiv=\"expires\" content=\"0\">");
    site.println(" </HEAD>");
    site.println(" <BODY>");
    site.println("  this servlet just installs the RMI-Controller. Here is nothing to do. ");
    site.println(" </BODY>");
    site.println("</HTML>");
    site.flush();
    site.close();
  }

}
