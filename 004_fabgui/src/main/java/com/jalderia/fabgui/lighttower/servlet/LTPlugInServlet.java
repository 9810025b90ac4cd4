/*
 * Installs the light tower plug-in. init registers the refresh interval, event registry and JDBC
 * settings and builds one data source shared by the remote manager and its location service. It
 * makes the manager its own event sender and starts a timer that calls refresh periodically.
 * getServices hands out the manager once it is built, and destroy stops the timer.
 */
package com.jalderia.fabgui.lighttower.servlet;

import com.jalderia.fabgui.lighttower.LTConstants;
import com.jalderia.fabgui.lighttower.service.LTDataManager;
import com.jalderia.fabgui.lighttower.service.LTRemoteDataManager;
import com.jalderia.fabgui.location.service.DbLocationService;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the light tower (LT): registers its classes and the light tower service, which
 * sends its changes as events itself, and reads the states again every DBRefresh seconds.
 */
public class LTPlugInServlet extends AbstractPlugInServlet implements LTConstants
{
    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(LTPlugInServlet.class);

    private LTRemoteDataManager m_theRemoteService = null;
    /**
     * Null until init reaches the timer; destroy checks for that.
     */
    private Timer m_theTimer = null;

    public LTPlugInServlet()
    {
        super(LT_PLUGIN_NAME);
    }

    protected String getPlugInID()
    {
        return LT_PLUGIN_ID;
    }

    public ServiceEntry[] getServices()
    {
        if (m_theRemoteService == null)
        {
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new LTDataManager(), m_theRemoteService) };
    }

    public void init(ServletConfig theConfig) throws ServletException
    {
        super.init(theConfig);
        setRuntimeValue("PlugInVersion", LT_PLUGIN_VERSION);
        // Default refresh interval of 10 seconds.
        setRuntimeParameter(LT_SRP_LT_REFRESH, 10);
        setRuntimeParameter("EventRegistry", "");
        setRuntimeParameter("JdbcUrl", "");
        setRuntimeParameter("JdbcUser", "");
        setRuntimeParameter("JdbcPassword", "");
        log.info(LT_BANNER);
        logRuntimeValues();
        try
        {
            DataSource theDataSource = DbLocationService.createDataSource(this);
            m_theRemoteService = new LTRemoteDataManager(this, theDataSource, new DbLocationService(theDataSource));
            // The manager sends its own change events, so refresh's events reach fireEvent through
            // sendEvent.
            m_theRemoteService.setEventSenderDelegate(m_theRemoteService);
            // A daemon thread, so a pending refresh does not keep the JVM alive.
            m_theTimer = new Timer("LightTowerRefresh", true);
            // Converts seconds to milliseconds: the default 10 gives 10000. A value of 0 or less
            // makes schedule throw IllegalArgumentException, which the outer catch logs before
            // start() runs.
            long thePeriod = getRuntimeNumber(LT_SRP_LT_REFRESH) * 1000L;
            m_theTimer.schedule(new TimerTask()
            {
                public void run()
                {
                    try
                    {
                        m_theRemoteService.refresh();
                    }
                    catch (Exception ex)
                    {
                        log.error("Light tower refresh failed", ex);
                    }
                }
            }, 0, thePeriod);
            start();
        }
        catch (Exception ex)
        {
            log.error("Error installing the light tower service.", ex);
        }
    }

    public void destroy()
    {
        if (m_theTimer != null)
        {
            // Stops further refreshes before the base class tears down.
            m_theTimer.cancel();
        }
        super.destroy();
    }
}
