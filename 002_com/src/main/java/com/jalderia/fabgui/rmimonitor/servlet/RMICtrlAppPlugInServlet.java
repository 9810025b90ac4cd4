/*
 * Plug-in servlet that registers the RMIAudit classes, services and parameters with the framework.
 * On init it runs the base setup, registers runtime parameters, logs them and then calls start().
 * That order lets the logged values and the started plug-in see the registered parameters.
 * getServices() pairs a local data manager with a remote one backed by this servlet. If building
 * them throws, no services are offered.
 */
package com.jalderia.fabgui.rmimonitor.servlet;

import com.jalderia.fabgui.rmimonitor.RMIAuditConstants;
import com.jalderia.fabgui.rmimonitor.service.RMIAuditDataManager;
import com.jalderia.fabgui.rmimonitor.service.RMIAuditRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ClassEntry;
import com.jalderia.fabgui.webgui.servlet.ParamEntry;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import java.util.Calendar;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

public class RMICtrlAppPlugInServlet extends AbstractPlugInServlet implements RMIAuditConstants
{
  private final Logger LOG = Logger.getLogger(RMICtrlAppPlugInServlet.class);

  public RMICtrlAppPlugInServlet()
  {
    super("RMICtrlAppPlugInServlet");
  }


  public void init(ServletConfig p_config)
          throws ServletException
  {
    super.init(p_config);

    // Must come after super.init(), which supplies the init parameter names, and before logging
    // and start().
    readParameter();
    LOG.info("");
    LOG.info("  RMI Audit PlugIn Servlet  V3.0 [11/03/2006]  ");
    LOG.info("  Servlet startet at        " + Calendar.getInstance().getTime());
    LOG.info("  with Parameters: ");
    logRuntimeValues();
    LOG.info("");
    start();
  }


  public ClassEntry[] getClasses()
  {
    LOG.info("getClasses()");
    // Class entries map framework names to class paths in slash form.
    return new ClassEntry[]{
      new ClassEntry("RMIAudit.Class.Initializer", "com/jalderia/fabgui/rmimonitor/service/Initializer"),
      new ClassEntry("RMIAudit.Class.ComponentFactory", "com/jalderia/fabgui/rmimonitor/service/ComponentFactory")
    };
  }

  public ServiceEntry[] getServices()
  {
    LOG.info("getServices()");
    try
    {
      // The remote manager keeps this servlet and reads its runtime strings on every call.
      RMIAuditRemoteDataManager rmtMgr = new RMIAuditRemoteDataManager(this);
      return new ServiceEntry[]{
        new ServiceEntry(new RMIAuditDataManager(), rmtMgr)
      };
    }
    catch(Exception ex)
    {
      LOG.error("Error creating services: " + ex);
    }
    // An empty array rather than null, so the framework receives no RMIAudit service when
    // construction failed.
    return new ServiceEntry[]{};
  }

  private void readParameter()
  {
    LOG.info("readServletParameter");
    String param=null;
    String key=null;
    Enumeration theEnum = getInitParameterNames();
    while(theEnum.hasMoreElements())
    {
      key = (String)theEnum.nextElement();
      setRuntimeParameter(key, "");
    }
  }

  public ParamEntry[] getParameters()
  {
    LOG.info("getParameters()");
    return new ParamEntry[]
            {
            new ParamEntry("RMIAudit.LogLevel", getRuntimeNumber("LogLevel"))
            };
  }
}
