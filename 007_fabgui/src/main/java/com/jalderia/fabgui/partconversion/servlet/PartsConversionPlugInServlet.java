/*
 * Installs the parts conversion remote service when the servlet starts and removes its timers when
 * it stops. init records the plug-in version, declares the configuration keys and the remote
 * manager's settings, and logs the runtime values. It then builds the remote manager, starts the
 * servlet and starts the manager's timers, in that order. getServices offers the manager, paired
 * with a new local data manager, only once it exists.
 */
package com.jalderia.fabgui.partconversion.servlet;

import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.partconversion.PartsConversionConstants;
import com.jalderia.fabgui.partconversion.PartsConversionsConfigurationKeys;
import com.jalderia.fabgui.partconversion.service.PartsConversionDataManager;
import com.jalderia.fabgui.partconversion.service.PartsConversionRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the parts conversion plug-in (PC): the parts conversion service with its
 * execution polling and weekly clean-up.
 */
public class PartsConversionPlugInServlet extends AbstractPlugInServlet {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(PartsConversionPlugInServlet.class);

    private PartsConversionRemoteDataManager remoteService = null;

    public PartsConversionPlugInServlet() {
        super(PartsConversionConstants.PC_PLUGIN_NAME);
    }

    @Override
    protected String getPlugInID() {
        return PartsConversionConstants.PC_PLUGIN_ID;
    }

    @Override
    public ServiceEntry[] getServices() {
        // Stays empty while init has not built the remote manager, so a failed install offers
        // clients no service instead of one backed by null.
        if (remoteService == null) {
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new PartsConversionDataManager(), remoteService) };
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        setRuntimeValue("PlugInVersion", PartsConversionConstants.PC_PLUGIN_VERSION);
        PlugInSupport.declare(this, new PartsConversionsConfigurationKeys());
        // Settings are declared before the manager is built and its timers start.
        PartsConversionRemoteDataManager.declareSettings(this);
        LOG.info(PartsConversionConstants.PC_BANNER);
        logRuntimeValues();
        // Failures are logged and not rethrown, so the servlet stays deployed. If the constructor
        // threw, remoteService stays null. If start() or startTimers threw, the manager is already
        // assigned and stays in use.
        try {
            remoteService = new PartsConversionRemoteDataManager(this);
            start();
            remoteService.startTimers();
        } catch (Exception ex) {
            LOG.error("Error installing the parts conversion service.", ex);
        }
    }

    @Override
    public void destroy() {
        // Null when init failed before the manager was built. Timers stop before super.destroy
        // shuts the servlet down.
        if (remoteService != null) {
            remoteService.stopTimers();
        }
        super.destroy();
    }
}
