/*
 * Registers the external priority plug-in with the web GUI. init records the version, declares the
 * ExtPriorityConfigurationKeys settings, adds the MES registry, user and password parameters and
 * logs the runtime values. It then builds the EPRemoteDataManager and starts. getServices pairs
 * that manager with a new EPDataManager and offers nothing while none exists.
 */
package com.jalderia.fabgui.extpriority.servlet;

import com.jalderia.fabgui.extpriority.EPConstants;
import com.jalderia.fabgui.extpriority.ExtPriorityConfigurationKeys;
import com.jalderia.fabgui.extpriority.service.EPDataManager;
import com.jalderia.fabgui.extpriority.service.EPRemoteDataManager;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the external priority plug-in (EP).
 */
public class ExtPriorityPlugInServlet extends AbstractPlugInServlet implements EPConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(ExtPriorityPlugInServlet.class);

    /**
     * Null until init builds it, and still null if the EPRemoteDataManager constructor throws, so
     * getServices then offers no service.
     */
    private EPRemoteDataManager remoteService = null;

    public ExtPriorityPlugInServlet() {
        super(EP_PLUGIN_NAME);
    }

    @Override
    protected String getPlugInID() {
        return EP_PLUGIN_ID;
    }

    @Override
    public ServiceEntry[] getServices() {
        if (remoteService == null) {
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new EPDataManager(), remoteService) };
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        setRuntimeValue("PlugInVersion", EP_PLUGIN_VERSION);
        PlugInSupport.declare(this, new ExtPriorityConfigurationKeys());
        // Declares the MES parameters with empty values; EPRemoteDataManager reads the user and
        // password among them when it looks up a lot's product in the MES.
        setRuntimeParameter(EP_SRP_MES_REGISTRY, "");
        setRuntimeParameter(EP_SRP_MES_USER, "");
        setRuntimeParameter(EP_SRP_MES_PASSWORD, "");
        LOG.info("  " + EP_PLUGIN_NAME + "-PlugIn:      " + EP_PLUGIN_VERSION);
        logRuntimeValues();
        try {
            remoteService = new EPRemoteDataManager(this);
            start();
        } catch (Exception ex) {
            LOG.error("Error installing the external priority service.", ex);
        }
    }
}
