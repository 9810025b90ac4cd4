/*
 * Sets up the tool list plug-in. init registers the runtime settings with their defaults and logs
 * them, then builds one PostgreSQL data source from the Jdbc settings. That source goes to both
 * the location service and the remote tool service before the servlet is started. getServices
 * offers the tool service, a client-side ToolDataManager paired with the remote object, only once
 * that build has succeeded; the $GUISupport configuration callback is offered in any case.
 */
package com.jalderia.fabgui.toollist.servlet;

import com.jalderia.fabgui.location.service.DbLocationService;
import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.toollist.service.CfgGuiSupportCallback;
import com.jalderia.fabgui.toollist.service.ToolDataManager;
import com.jalderia.fabgui.toollist.service.ToolRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.CfgCallbackEntry;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the tool list: registers the TOOL classes, the tool list service
 * (TOOL.Service.Location) and the $GUISupport configuration callback.
 */
public class ToolPlugInServlet extends AbstractPlugInServlet implements ToolConstants
{
    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(ToolPlugInServlet.class);

    /**
     * Stays null if init fails to build the service, which getServices then reports as no
     * services.
     */
    private ToolRemoteDataManager m_theRemoteService = null;

    public ToolPlugInServlet()
    {
        super(TOOL_PLUGIN_NAME);
    }

    protected String getPlugInID()
    {
        return TOOL_PLUGIN_ID;
    }

    public ServiceEntry[] getServices()
    {
        if (m_theRemoteService == null)
        {
            // An empty array, not null, when the service could not be installed.
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new ToolDataManager(), m_theRemoteService) };
    }

    public CfgCallbackEntry[] getCfgCallbacks()
    {
        return new CfgCallbackEntry[] { new CfgCallbackEntry("$GUISupport", new CfgGuiSupportCallback()) };
    }

    public void init(ServletConfig theConfig) throws ServletException
    {
        super.init(theConfig);
        setRuntimeValue("PlugInVersion", TOOL_PLUGIN_VERSION);
        // Each setting is registered before the values are logged and before createDataSource
        // reads the three Jdbc settings.
        setRuntimeParameter(TOOL_SRP_MACHINE_REGISTRY, "");
        setRuntimeParameter(TOOL_SRP_FAVOURITES_COUNT, "30");
        setRuntimeParameter("JdbcUrl", "");
        setRuntimeParameter("JdbcUser", "");
        setRuntimeParameter("JdbcPassword", "");
        log.info(TOOL_BANNER);
        logRuntimeValues();
        try
        {
            DataSource theDataSource = DbLocationService.createDataSource(this);
            m_theRemoteService = new ToolRemoteDataManager(this, new DbLocationService(theDataSource), theDataSource);
            // start() runs only once the remote service exists; if building it throws, start() is
            // skipped.
            start();
        }
        catch (Exception ex)
        {
            // The exception is logged and not rethrown, so init completes and the servlet stays up
            // without the tool service.
            log.error("Error installing the tool list service.", ex);
        }
    }
}
