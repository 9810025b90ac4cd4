/*
 * Registers the portal plug-in with its base servlet. getClasses names one component factory
 * class, and getServices pairs the portal data manager with the remote data manager. init sets up
 * the runtime parameters, then builds the remote manager and the audit and starts the plug-in.
 * getServices depends on init having run, because the remote manager field is filled only there.
 */
package com.jalderia.fabgui.portal.servlet;

import com.jalderia.fabgui.portal.audit.PortalAudit;
import com.jalderia.fabgui.portal.service.PortalDataManager;
import com.jalderia.fabgui.portal.service.PortalRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ClassEntry;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the portal (plug-in ID "Portal"): registers the portal's component factory
 * and the portal service, and binds the portal audit interface.
 */
public class PortalPlugInServlet extends AbstractPlugInServlet
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(PortalPlugInServlet.class);

    /**
     * Stays null until init has constructed the remote manager; while it is null, getServices
     * returns an empty array.
     */
    private PortalRemoteDataManager m_theRemoteService = null;

    public PortalPlugInServlet()
    {
        super("Portal PlugIn");
    }

    protected String getPlugInID()
    {
        return "Portal";
    }

    public ClassEntry[] getClasses()
    {
        return new ClassEntry[] {
            new ClassEntry("Portal.Class.ComponentFactory", "com/jalderia/fabgui/portal/plugin/PortalComponentFactory")
        };
    }

    public ServiceEntry[] getServices()
    {
        if (m_theRemoteService == null)
        {
            return new ServiceEntry[0];
        }
        // Each call creates a new PortalDataManager, paired with the one remote manager made in
        // init.
        return new ServiceEntry[] { new ServiceEntry(new PortalDataManager(), m_theRemoteService) };
    }

    public void init(ServletConfig theConfig) throws ServletException
    {
        super.init(theConfig);
        // The parameters are set before the try block, so getRuntimeString("AuditRegistry") below
        // reads a parameter that exists; NTLoginRequired and ShowHint start at YES and the rest
        // start empty.
        setRuntimeParameter("MesRegistry", "");
        setRuntimeParameter("SecurityRegistry", "");
        setRuntimeParameter("MQRegistry", "");
        setRuntimeParameter("AuditRegistry", "");
        setRuntimeParameter("SiViewRights", "");
        setRuntimeParameter("Environment", "");
        setRuntimeParameter("FabGUISessionVariable", "");
        setRuntimeParameter("EIQueue", "");
        setRuntimeParameter("FabGUIVersionNumber", "");
        setRuntimeParameter("FabGUIVersionDate", "");
        setRuntimeParameter("NTLoginRequired", "YES");
        setRuntimeParameter("ShowHint", "YES");
        setRuntimeParameter("JdbcUrl", "");
        setRuntimeParameter("JdbcUser", "");
        setRuntimeParameter("JdbcPassword", "");
        LOG.info("--------------");
        LOG.info("  Portal PlugIn");
        logRuntimeValues();
        LOG.info("--------------");
        try
        {
            m_theRemoteService = new PortalRemoteDataManager(this);
            new PortalAudit(getRuntimeString("AuditRegistry"), this);
            start();
        }
        catch (Exception ex)
        {
            // A failure in any of the three steps is only logged, so init returns normally; if the
            // remote manager was built before the failure, the field keeps it and getServices
            // still offers it.
            LOG.error("Error installing the portal service.", ex);
        }
    }
}
