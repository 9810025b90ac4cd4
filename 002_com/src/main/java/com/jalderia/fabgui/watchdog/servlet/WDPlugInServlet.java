/*
 * Plug-in servlet for the watch dog view. At init it registers every setting that
 * WDRemoteDataManager reads, with an empty value except for the 60000 ms refresh. It then logs
 * these settings, builds the remote service and starts it. getServices pairs that service with a
 * new WDDataManager.
 */
package com.jalderia.fabgui.watchdog.servlet;

import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.watchdog.service.WDDataManager;
import com.jalderia.fabgui.watchdog.service.WDRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the watch dog view (plug-in ID "WD"): its windows and the WatchDog service.
 */
public class WDPlugInServlet extends AbstractPlugInServlet implements Constants
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(WDPlugInServlet.class);

    private WDRemoteDataManager m_theRemoteService = null;

    public WDPlugInServlet()
    {
        super("WatchDog PlugIn");
    }

    protected String getPlugInID()
    {
        return WD_PLUGIN_ID;
    }

    public ServiceEntry[] getServices()
    {
        // If building the service failed in init, the plug-in offers no services instead of an
        // entry with a null remote side.
        if (m_theRemoteService == null)
        {
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new WDDataManager(), m_theRemoteService) };
    }

    public void init(ServletConfig theConfig) throws ServletException
    {
        super.init(theConfig);
        setRuntimeParameter(WATCHDOGVIEWREGISTRY, "");
        setRuntimeParameter(ENVIRON, "");
        setRuntimeParameter(MODE, "");
        setRuntimeParameter(APPLETREFRESH, "60000");
        setRuntimeParameter("WebGUIRegistry", "");
        setRuntimeParameter(WD_SRP_WEBEI_REGISTRY, "");
        LOG.info("--------------");
        LOG.info("  WatchDog PlugIn:          " + WD_VERSION + WD_VERDATE);
        logRuntimeValues();
        LOG.info("--------------");
        try
        {
            m_theRemoteService = new WDRemoteDataManager(this);
            start();
        }
        catch (Exception ex)
        {
            // A failure is only logged, so servlet init still completes. If the constructor threw,
            // m_theRemoteService stays null and getServices returns none.
            LOG.error("Error installing the WatchDog service.", ex);
        }
    }
}
