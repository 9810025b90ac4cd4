/*
 * Registers the approved locate plug-in with the web GUI. On init it records the plug-in version,
 * declares the configuration keys and logs the banner and runtime values. It then builds the
 * remote data manager and starts the plug-in. getServices pairs a new client-side
 * ApprovedLocateDataManager with that server-side manager, so the service is offered only once
 * init has built it.
 */
package com.jalderia.fabgui.approvedloc.servlet;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConfigurationKeys;
import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.approvedloc.service.ApprovedLocateDataManager;
import com.jalderia.fabgui.approvedloc.service.ApprovedLocateRemoteDataManager;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the approved locate plug-in (APPROVEDLOC).
 */
public class ApprovedLocatePlugInServlet extends AbstractPlugInServlet implements ApprovedLocateConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(ApprovedLocatePlugInServlet.class);

    private ApprovedLocateRemoteDataManager remoteService = null;

    public ApprovedLocatePlugInServlet() {
        super(APPROVEDLOC_PLUGIN_NAME);
    }

    @Override
    protected String getPlugInID() {
        return APPROVEDLOC_PLUGIN_ID;
    }

    @Override
    public ServiceEntry[] getServices() {
        // The array is empty while the remote manager does not exist, for example when its
        // constructor threw during init.
        if (remoteService == null) {
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new ApprovedLocateDataManager(), remoteService) };
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        setRuntimeValue("PlugInVersion", APPROVEDLOC_PLUGIN_VERSION);
        PlugInSupport.declare(this, new ApprovedLocateConfigurationKeys());
        LOG.info(APPROVEDLOC_BANNER);
        logRuntimeValues();
        // remoteService is assigned before start(), so if only start() throws, the service entry
        // is still offered. Either failure is only logged, and init returns normally.
        try {
            remoteService = new ApprovedLocateRemoteDataManager(this);
            start();
        } catch (Exception ex) {
            LOG.error("Error installing the approved locate service.", ex);
        }
    }
}
