/*
 * Sets up the reticle move plug-in. init declares the MES, SOAP registry, schema and JDBC settings
 * and logs them. It then creates the remote service, binds it under the SoapRegistry name when one
 * is set, and starts the plug-in. getServices pairs the service with a client-side
 * ReticleMoveDataManager and returns an empty array while remoteService is null.
 */
package com.jalderia.fabgui.reticlemove.servlet;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.reticlemove.ReticleMoveConstants;
import com.jalderia.fabgui.reticlemove.service.ReticleMoveDataManager;
import com.jalderia.fabgui.reticlemove.service.ReticleMoveRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the reticle moves (RM): registers its classes and the reticle move service,
 * and binds the service at SoapRegistry for the SOAP service's setReticleTargetLocations.
 */
public class ReticleMovePlugInServlet extends AbstractPlugInServlet implements ReticleMoveConstants {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(ReticleMovePlugInServlet.class);

	private ReticleMoveRemoteDataManager remoteService = null;

	public ReticleMovePlugInServlet() {
		super(RM_PLUGIN_NAME);
	}

	@Override
	protected String getPlugInID() {
		return RM_PLUGIN_ID;
	}

	@Override
	public ServiceEntry[] getServices() {
		if (remoteService == null) {
			return new ServiceEntry[0];
		}
		return new ServiceEntry[] { new ServiceEntry(new ReticleMoveDataManager(), remoteService) };
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		setRuntimeValue("PlugInVersion", RM_PLUGIN_VERSION);
		setRuntimeParameter(RM_SRP_MES_REGISTRY, "");
		setRuntimeParameter(RM_SRP_MES_USER, "");
		setRuntimeParameter(RM_SRP_MES_PASSWORD, "");
		setRuntimeParameter(RM_SRP_SOAP_REGISTRY, "");
		setRuntimeParameter("MDSSchema", "");
		setRuntimeParameter("JdbcUrl", "");
		setRuntimeParameter("JdbcUser", "");
		setRuntimeParameter("JdbcPassword", "");
		LOG.info(RM_BANNER);
		logRuntimeValues();
		try {
			// Created only after all settings are declared, because the service reads them from
			// this servlet at call time.
			remoteService = new ReticleMoveRemoteDataManager(this);
			String soapRegistry = getRuntimeString(RM_SRP_SOAP_REGISTRY);
			// An empty SoapRegistry skips the binding; the service is still offered through
			// getServices.
			if (!soapRegistry.equals("")) {
				RMIBinding.rebind(soapRegistry, remoteService);
			}
			// start runs only after creation and binding have succeeded. An exception in any of
			// these steps is logged and swallowed, so init returns normally; if the constructor
			// failed, getServices stays empty.
			start();
		} catch (Exception e) {
			LOG.error("Error installing the reticle move service.", e);
		}
	}
}
