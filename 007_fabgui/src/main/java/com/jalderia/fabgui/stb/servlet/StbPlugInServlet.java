/*
 * Registers the lot start (STB) plug-in with the web GUI. init runs the base setup, declares the
 * lot start configuration keys, clears the PCMS SOAP service parameter and logs the banner and
 * runtime values, then builds the remote data manager and calls start. getServices pairs a new
 * local data manager with that one remote instance. It offers nothing until init has built the
 * remote manager.
 */
package com.jalderia.fabgui.stb.servlet;

import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.stb.LotStartConfigurationKeys;
import com.jalderia.fabgui.stb.StbConstants;
import com.jalderia.fabgui.stb.server.StbRemoteDataManagerImpl;
import com.jalderia.fabgui.stb.service.StbDataManagerImpl;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;
import com.jalderia.fabgui.webservices.pcms.PcmsConstants;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the lot start plug-in (STB): the lot start and backup-operation windows and
 * their service STB.Service.DataManager.
 */
public class StbPlugInServlet extends AbstractPlugInServlet implements StbConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(StbPlugInServlet.class);

    /**
     * Stays null if the StbRemoteDataManagerImpl constructor throws in init; getServices reads
     * that null as "offer no services".
     */
    private StbRemoteDataManagerImpl remoteService = null;

    public StbPlugInServlet() {
        super(STB_BANNER);
    }

    @Override
    protected String getPlugInID() {
        return STB_PLUGIN_ID;
    }

    @Override
    public ServiceEntry[] getServices() {
        // An empty array, not null, is returned before init has run or when building the remote
        // manager failed.
        if (remoteService == null) {
            return new ServiceEntry[0];
        }
        // A new local StbDataManagerImpl is made on every call, while the remote side is always
        // the one instance built in init.
        return new ServiceEntry[] { new ServiceEntry(new StbDataManagerImpl(), remoteService) };
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        PlugInSupport.declare(this, new LotStartConfigurationKeys());
        setRuntimeParameter(PcmsConstants.PCMS_SOAP_SERVICE, "");
        LOG.info(STB_BANNER);
        logRuntimeValues();
        // Failures are logged, not rethrown, so init still completes and the servlet stays
        // deployed; if the constructor threw, remoteService is still null.
        try {
            remoteService = new StbRemoteDataManagerImpl(this);
            start();
        } catch (Exception ex) {
            LOG.error("Error installing the STB service.", ex);
        }
    }
}
