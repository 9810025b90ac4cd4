/*
 * Plug-in servlet that creates the server half of the PFM service and offers it to clients
 * together with a new client half. init registers every runtime parameter that the remote service
 * reads. It then builds the service, binds it over RMI when a registry is named, starts the
 * plug-in and loads the configuration bean into JNDI. getServices offers nothing until init has
 * built the remote service.
 */
package com.jalderia.fabgui.pfm.servlet;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.config.api.ConfigurationBean;
import com.jalderia.fabgui.pfm.PFMConstants;
import com.jalderia.fabgui.pfm.service.PFMDataManager;
import com.jalderia.fabgui.pfm.service.PFMRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ClassEntry;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the performance measurement service: hands the PFM service pair to the
 * clients and binds the server side at PFMServiceRegistry for the server-side measurements, which
 * find that address in the configuration bean (009) that this servlet binds in JNDI, loaded from
 * the properties file of the init parameter ConfigurationFile.
 */
public class PFMPlugInServlet extends AbstractPlugInServlet implements PFMConstants
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(PFMPlugInServlet.class);

    /** Where BeanLookup.getService(Configuration.class) finds the configuration bean. */
    public static final String CONFIGURATION_JNDI_NAME = "java:global/fabgui/ConfigurationBean";

    /**
     * Null until init builds the service; it stays null if the constructor throws.
     */
    private PFMRemoteDataManager m_theRemoteService = null;

    public PFMPlugInServlet()
    {
        super("PFM PlugIn");
    }

    protected String getPlugInID()
    {
        return "PFM";
    }

    public ClassEntry[] getClasses()
    {
        return new ClassEntry[0];
    }

    public ServiceEntry[] getServices()
    {
        if (m_theRemoteService == null)
        {
            return new ServiceEntry[0];
        }
        // Each call pairs a new PFMDataManager with the single shared remote service.
        return new ServiceEntry[] { new ServiceEntry(new PFMDataManager(), m_theRemoteService) };
    }

    public void init(ServletConfig theConfig) throws ServletException
    {
        super.init(theConfig);
        // Registers each runtime parameter read by PFMRemoteDataManager with these values before
        // that service is created.
        setRuntimeParameter(PFM_SRP_SERVICE, "");
        setRuntimeParameter(PFM_GLOBAL_ENABLE_DB, "false");
        setRuntimeParameter(PFM_DB_EXCLUSIONS, "");
        setRuntimeParameter(PFM_LOG_HOST_NAME, "");
        setRuntimeParameter("JdbcUrl", "");
        setRuntimeParameter("JdbcUser", "");
        setRuntimeParameter("JdbcPassword", "");
        LOG.info("--------------");
        LOG.info("  PFM PlugIn");
        logRuntimeValues();
        LOG.info("--------------");
        try
        {
            m_theRemoteService = new PFMRemoteDataManager(this);
            String theRegistry = getRuntimeString(PFM_SRP_SERVICE);
            // An empty registry name skips the RMI binding; the service is still offered through
            // getServices.
            if (!theRegistry.equals(""))
            {
                RMIBinding.rebind(theRegistry, m_theRemoteService);
            }
            // start runs only after the remote service has been created.
            start();
            String theConfiguration = getInitParameter("ConfigurationFile");
            if (theConfiguration != null)
            {
                // The bean is loaded only when ConfigurationFile is set; rebind replaces any
                // earlier binding under the name.
                new InitialContext().rebind(CONFIGURATION_JNDI_NAME, ConfigurationBean.load(theConfiguration));
            }
        }
        catch (Exception ex)
        {
            // Errors are logged and not rethrown, so init still completes; if the constructor
            // failed, getServices offers no service.
            LOG.error("Error installing the PFM service.", ex);
        }
    }
}
