/*
 * Wires the APC plug-in into the web GUI. init registers the sender, receiver, request queue and
 * MQ registry parameters with empty defaults and logs them. It then builds the remote APC service
 * with this servlet as its runtime and starts the plug-in. getClasses publishes the component
 * factory under a name derived from the plug-in id. getServices offers the service, paired with a
 * client-side APCDataManager, only once init has built it.
 */
package com.jalderia.fabgui.apc.servlet;

import com.jalderia.fabgui.apc.APCConstants;
import com.jalderia.fabgui.apc.service.APCDataManager;
import com.jalderia.fabgui.apc.service.APCRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ClassEntry;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the APC center (APC): registers its component factory (in apc/plugin) and the
 * APC service.
 */
public class APCPlugInServlet extends AbstractPlugInServlet implements APCConstants
{
  private static final long serialVersionUID = 1L;
  private static final Logger log = Logger.getLogger(APCPlugInServlet.class);

  /**
   * Null until init succeeds; while null, getServices returns an empty array.
   */
  private APCRemoteDataManager m_theRemoteService = null;

  public APCPlugInServlet()
  {
    super(APC_PLUGIN_NAME);
  }

  protected String getPlugInID()
  {
    return APC_PLUGIN_ID;
  }

  public ClassEntry[] getClasses()
  {
    // The entry name is the plug-in id followed by ".Class.ComponentFactory", and its path lies
    // under the APC package's plugin folder.
    return new ClassEntry[] { new ClassEntry(APC_PLUGIN_ID + ".Class.ComponentFactory", APC_PACKAGE + "/plugin/APCComponentFactory") };
  }

  public ServiceEntry[] getServices()
  {
    if (m_theRemoteService == null)
    {
      return new ServiceEntry[0];
    }
    return new ServiceEntry[] { new ServiceEntry(new APCDataManager(), m_theRemoteService) };
  }

  public void init(ServletConfig theConfig) throws ServletException
  {
    super.init(theConfig);
    setRuntimeValue("PlugInVersion", APC_PLUGIN_VERSION);
    setRuntimeParameter(APC_SRP_APC_SENDER, "");
    setRuntimeParameter(APC_SRP_APC_RECEIVER, "");
    setRuntimeParameter(APC_SRP_MQ_REQUESTQUEUE, "");
    setRuntimeParameter("MQRegistry", "");
    log.info(APC_BANNER);
    logRuntimeValues();
    // Failures are only logged, so the servlet still initializes. If start alone throws, the
    // service is already set and getServices still offers it.
    try
    {
      m_theRemoteService = new APCRemoteDataManager(this);
      start();
    }
    catch (Exception ex)
    {
      log.error("Error installing the APC service.", ex);
    }
  }
}
