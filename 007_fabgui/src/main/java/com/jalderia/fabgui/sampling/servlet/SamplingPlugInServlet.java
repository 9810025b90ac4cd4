/*
 * Registers the sampling plug-in with the web GUI. On init it records the plug-in version as a
 * runtime value, declares the configuration keys and the remote manager's settings, and logs the
 * banner and all runtime values. It then builds the remote data manager and starts the servlet.
 * getServices pairs a new local SamplingDataManager with that remote manager as the single service
 * entry, and returns an empty array while the remote manager is unset.
 */
package com.jalderia.fabgui.sampling.servlet;

import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.sampling.service.SamplingConfigurationKeys;
import com.jalderia.fabgui.sampling.service.SamplingDataManager;
import com.jalderia.fabgui.sampling.service.SamplingRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the sampling plug-in (SMPL).
 */
public class SamplingPlugInServlet extends AbstractPlugInServlet implements SamplingConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(SamplingPlugInServlet.class);

    /**
     * Set only in init; while it is null, getServices offers no service.
     */
    private SamplingRemoteDataManager remoteService = null;

    public SamplingPlugInServlet() {
        super(SMPL_PLUGIN_NAME);
    }

    @Override
    protected String getPlugInID() {
        return SMPL_PLUGIN_ID;
    }

    @Override
    public ServiceEntry[] getServices() {
        if (remoteService == null) {
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new SamplingDataManager(), remoteService) };
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        setRuntimeValue("PlugInVersion", SMPL_PLUGIN_VERSION);
        PlugInSupport.declare(this, new SamplingConfigurationKeys());
        SamplingRemoteDataManager.declareSettings(this);
        LOG.info(SMPL_BANNER);
        logRuntimeValues();
        try {
            remoteService = new SamplingRemoteDataManager(this);
            start();
        } catch (Exception ex) {
            LOG.error("Error installing the sampling service.", ex);
        }
    }
}
