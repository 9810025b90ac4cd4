/*
 * Registers the tool wish plug-in with the web GUI. init runs the base setup, records the plug-in
 * version as a runtime value, declares the tool wish configuration keys and logs the banner and
 * runtime values. It then builds the ToolWishRemoteDataManager, passing this servlet as its
 * runtime parameters, and calls start. getServices pairs a new local ToolWishDataManager with that
 * remote instance, or returns none while it is null.
 */
package com.jalderia.fabgui.toolwish.servlet;

import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.toolwish.ToolWishConfigurationKeys;
import com.jalderia.fabgui.toolwish.ToolWishConstants;
import com.jalderia.fabgui.toolwish.service.ToolWishDataManager;
import com.jalderia.fabgui.toolwish.service.ToolWishRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the tool wish plug-in (TOOLWISH).
 */
public class ToolWishPlugInServlet extends AbstractPlugInServlet implements ToolWishConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(ToolWishPlugInServlet.class);

    /**
     * Null until init builds it, and still null if that constructor throws; getServices checks for
     * this.
     */
    private ToolWishRemoteDataManager remoteService = null;

    public ToolWishPlugInServlet() {
        super(TOOLWISH_PLUGIN_NAME);
    }

    @Override
    protected String getPlugInID() {
        return TOOLWISH_PLUGIN_ID;
    }

    @Override
    public ServiceEntry[] getServices() {
        // An empty array keeps callers free of null checks when the service could not be
        // installed.
        if (remoteService == null) {
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new ToolWishDataManager(), remoteService) };
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // Set before logRuntimeValues is called.
        setRuntimeValue("PlugInVersion", TOOLWISH_PLUGIN_VERSION);
        PlugInSupport.declare(this, new ToolWishConfigurationKeys());
        LOG.info(TOOLWISH_BANNER);
        logRuntimeValues();
        // Exceptions are only logged, so a failed install leaves the servlet running but offering
        // no services.
        try {
            remoteService = new ToolWishRemoteDataManager(this);
            start();
        } catch (Exception ex) {
            LOG.error("Error installing the tool wish service.", ex);
        }
    }
}
