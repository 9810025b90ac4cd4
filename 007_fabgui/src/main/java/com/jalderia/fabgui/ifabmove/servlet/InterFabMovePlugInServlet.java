/*
 * Installs the inter-fab move plug-in during servlet init: runtime parameters are declared from
 * the configuration keys and logged, the remote data manager is built, a SOAP data manager is
 * rebound at the SOAP registry when one is set, and start is called. getServices depends on the
 * remoteService field set there, so it offers one entry only after init got that far. Installation
 * errors are logged, and init still returns normally.
 */
package com.jalderia.fabgui.ifabmove.servlet;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.ifabmove.IMConstants;
import com.jalderia.fabgui.ifabmove.InterFabMoveConfigurationKeys;
import com.jalderia.fabgui.ifabmove.service.IMDataManager;
import com.jalderia.fabgui.ifabmove.service.IMRemoteDataManager;
import com.jalderia.fabgui.ifabmove.service.IMSoapDataManager;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the inter-fab move plug-in (IM); it also binds the SOAP side of the service
 * (priority and facility move requests of the SOAP service) at the SoapRegistry setting.
 */
public class InterFabMovePlugInServlet extends AbstractPlugInServlet implements IMConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(InterFabMovePlugInServlet.class);

    /**
     * The same key set declares the runtime parameters and later supplies the property names that
     * are read back, so the declared and the read names match.
     */
    private final InterFabMoveConfigurationKeys keys = new InterFabMoveConfigurationKeys();

    private IMRemoteDataManager remoteService = null;

    public InterFabMovePlugInServlet() {
        super(IM_PLUGIN_NAME);
    }

    @Override
    protected String getPlugInID() {
        return IM_PLUGIN_ID;
    }

    @Override
    public ServiceEntry[] getServices() {
        if (remoteService == null) {
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new IMDataManager(), remoteService) };
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        setRuntimeValue("PlugInVersion", IM_PLUGIN_VERSION);
        PlugInSupport.declare(this, keys);
        LOG.info(IM_BANNER);
        logRuntimeValues();
        try {
            remoteService = new IMRemoteDataManager(this);
            String soapRegistry = getRuntimeString(keys.SOAP_REGISTRY.getPropertyName());
            if (soapRegistry != null && soapRegistry.length() > 0) {
                // Unlike values, configuration keeps the encrypted keys, so passwords reach the
                // SOAP manager.
                RMIBinding.rebind(soapRegistry, new IMSoapDataManager(PlugInSupport.configuration(this, keys)));
            }
            start();
        } catch (Exception ex) {
            LOG.error("Error installing the inter-fab move service.", ex);
        }
    }
}
