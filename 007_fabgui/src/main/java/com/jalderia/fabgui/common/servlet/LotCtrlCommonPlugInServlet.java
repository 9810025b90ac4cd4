/*
 * Registers the lot control common plug-in. On init it declares the plug-in's configuration keys
 * and the LotCtrlService settings, and logs the plug-in name and runtime values. It then builds
 * the remote data manager and starts the plug-in. getServices pairs a new client-side
 * LotCtrlCommonDataManager with that manager once it exists.
 */
package com.jalderia.fabgui.common.servlet;

import com.jalderia.fabgui.common.LotCtrlCommonConfigurationKeys;
import com.jalderia.fabgui.common.LotCtrlCommonConstants;
import com.jalderia.fabgui.common.service.LotCtrlCommonDataManager;
import com.jalderia.fabgui.common.service.LotCtrlCommonRemoteDataManager;
import com.jalderia.fabgui.lotctrl.server.LotCtrlService;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the lot control common service (LCOMM), used by the multi hold, parts
 * conversion and scheduler plug-ins.
 */
public class LotCtrlCommonPlugInServlet extends AbstractPlugInServlet {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(LotCtrlCommonPlugInServlet.class);

    private LotCtrlCommonRemoteDataManager remoteService = null;

    public LotCtrlCommonPlugInServlet() {
        super(LotCtrlCommonConstants.PC_PLUGIN_NAME);
    }

    @Override
    protected String getPlugInID() {
        return LotCtrlCommonConstants.PC_PLUGIN_ID;
    }

    @Override
    public ServiceEntry[] getServices() {
        // No service entry is offered while the remote manager is missing, as after a failed
        // construction in init.
        if (remoteService == null) {
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new LotCtrlCommonDataManager(), remoteService) };
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        PlugInSupport.declare(this, new LotCtrlCommonConfigurationKeys());
        // The settings are declared before the remote manager is built; that manager's constructor
        // creates a LotCtrlService from this same runtime.
        LotCtrlService.declareSettings(this);
        LOG.info("  " + LotCtrlCommonConstants.PC_PLUGIN_NAME + "-PlugIn");
        logRuntimeValues();
        // remoteService is set before start(), so a failing start still leaves the entry offered.
        // Any exception is only logged, and init returns normally.
        try {
            remoteService = new LotCtrlCommonRemoteDataManager(this);
            start();
        } catch (Exception ex) {
            LOG.error("Error installing the lot control common service.", ex);
        }
    }
}
