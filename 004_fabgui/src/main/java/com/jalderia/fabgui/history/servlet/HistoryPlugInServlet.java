/*
 * Installs the history plug-in. init registers the plug-in version and the fetch, batch and JDBC
 * settings. It then builds a HistoryRemoteDataManager on a data source created from this servlet
 * and calls start. getServices hands out that manager, paired with a new HistoryDataManager, only
 * once it exists.
 */
package com.jalderia.fabgui.history.servlet;

import com.jalderia.fabgui.history.HistoryConstants;
import com.jalderia.fabgui.history.service.HistoryDataManager;
import com.jalderia.fabgui.history.service.HistoryRemoteDataManager;
import com.jalderia.fabgui.location.service.DbLocationService;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the history view (HIST): registers its classes and the history service.
 */
public class HistoryPlugInServlet extends AbstractPlugInServlet implements HistoryConstants {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(HistoryPlugInServlet.class);

    private HistoryRemoteDataManager m_theRemoteService = null;

    public HistoryPlugInServlet() {
        super(HIST_PLUGIN_NAME);
    }

    protected String getPlugInID() {
        return HIST_PLUGIN_ID;
    }

    /**
     * Returns an empty array while init has not built the remote manager or failed to build it, so
     * a failed install registers no service rather than one backed by null.
     */
    public ServiceEntry[] getServices() {
        if (m_theRemoteService == null) {
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new HistoryDataManager(), m_theRemoteService) };
    }

    public void init(ServletConfig theConfig) throws ServletException {
        super.init(theConfig);
        setRuntimeValue("PlugInVersion", HIST_PLUGIN_VERSION);
        // Defaults of 5000 rows per fetch and 200 statements per batch. The JDBC settings below
        // are all registered before createDataSource is handed this servlet.
        setRuntimeParameter(HIST_MAX_ROWS_FETCH, 5000);
        setRuntimeParameter(HIST_DB_BATCH_SIZE, 200);
        setRuntimeParameter("JdbcUrl", "");
        setRuntimeParameter("JdbcUser", "");
        setRuntimeParameter("JdbcPassword", "");
        LOG.info(HIST_BANNER);
        logRuntimeValues();
        try {
            m_theRemoteService = new HistoryRemoteDataManager(this, DbLocationService.createDataSource(this));
            start();
        } catch (Exception ex) {
            LOG.error("Error installing the history service.", ex);
        }
    }
}
