/*
 * Registers the dynamic branch plug-in with the web GUI. init records the plug-in version,
 * declares the DynamicBranchConfigurationKeys settings and logs the banner and runtime values. It
 * then builds the DynamicBranchRemoteDataManager and starts the servlet. getServices pairs that
 * remote manager with a new DynamicBranchDataManager, and offers nothing while no remote manager
 * exists.
 */
package com.jalderia.fabgui.dynamicbranch.servlet;

import com.jalderia.fabgui.dynamicbranch.DynamicBranchConfigurationKeys;
import com.jalderia.fabgui.dynamicbranch.DynamicBranchConstants;
import com.jalderia.fabgui.dynamicbranch.service.DynamicBranchDataManager;
import com.jalderia.fabgui.dynamicbranch.service.DynamicBranchRemoteDataManager;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the dynamic branch plug-in (DYNAMICBRANCH).
 */
public class DynamicBranchPlugInServlet extends AbstractPlugInServlet implements DynamicBranchConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(DynamicBranchPlugInServlet.class);

    /**
     * Stays null until init builds it, and stays null if the DynamicBranchRemoteDataManager
     * constructor throws; getServices then returns an empty array.
     */
    private DynamicBranchRemoteDataManager remoteService = null;

    public DynamicBranchPlugInServlet() {
        super(DYNAMICBRANCH_PLUGIN_NAME);
    }

    @Override
    protected String getPlugInID() {
        return DYNAMICBRANCH_PLUGIN_ID;
    }

    @Override
    public ServiceEntry[] getServices() {
        if (remoteService == null) {
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new DynamicBranchDataManager(), remoteService) };
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        setRuntimeValue("PlugInVersion", DYNAMICBRANCH_PLUGIN_VERSION);
        PlugInSupport.declare(this, new DynamicBranchConfigurationKeys());
        LOG.info(DYNAMICBRANCH_BANNER);
        logRuntimeValues();
        try {
            // The servlet itself is handed to the manager, after its settings were declared and
            // logged above.
            remoteService = new DynamicBranchRemoteDataManager(this);
            start();
        } catch (Exception ex) {
            LOG.error("Error installing the dynamic branch service.", ex);
        }
    }
}
