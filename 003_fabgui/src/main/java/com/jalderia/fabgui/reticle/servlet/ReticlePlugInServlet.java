/*
 * Sets up the reticle plug-in servlet. init declares its runtime settings, logs them, creates the
 * remote reticle service and starts the plug-in. getServices then pairs that service with a
 * client-side ReticleDataManager. It returns an empty array until init has created the service,
 * and also when the constructor threw, because that error is only logged.
 */
package com.jalderia.fabgui.reticle.servlet;

import com.jalderia.fabgui.reticle.ReticleConstants;
import com.jalderia.fabgui.reticle.service.ReticleDataManager;
import com.jalderia.fabgui.reticle.service.ReticleRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the reticles (Reticle): registers its classes and the reticle service.
 */
public class ReticlePlugInServlet extends AbstractPlugInServlet implements ReticleConstants {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(ReticlePlugInServlet.class);

	private ReticleRemoteDataManager remoteService = null;

	public ReticlePlugInServlet() {
		super("Reticle PlugIn");
	}

	@Override
	protected String getPlugInID() {
		return PLUGINID;
	}

	@Override
	public ServiceEntry[] getServices() {
		if (remoteService == null) {
			return new ServiceEntry[0];
		}
		return new ServiceEntry[] { new ServiceEntry(new ReticleDataManager(), remoteService) };
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// PlugInVersion is set as a runtime value, not declared as a runtime parameter like the
		// settings below.
		setRuntimeValue("PlugInVersion", SM_VERSION);
		setRuntimeParameter("MesRegistry", "");
		setRuntimeParameter(RETICLE_MQRMI_SERVICE, "");
		setRuntimeParameter("RequestQueueMgr", "");
		setRuntimeParameter("RequestQueues", "");
		setRuntimeParameter("BRSRequestQueues", "");
		setRuntimeParameter("DefaultRequestQueues", "");
		setRuntimeParameter("MQTimeout", 120000);
		setRuntimeParameter("UDATA_MCSZone", "MCSZone");
		setRuntimeParameter("UDATA_StorageType", "StorageType");
		setRuntimeParameter("UDATA_StorageTypeValueBRS", "BRS");
		LOG.info("  Reticle-PlugIn: " + SM_VERSION);
		// Runs after every setting has been declared, so the logged values include them all.
		logRuntimeValues();
		try {
			// A failure in the constructor or in start is logged and not rethrown, so init still
			// returns normally. If the constructor failed, remoteService stays null and the
			// plug-in offers no service.
			remoteService = new ReticleRemoteDataManager(this);
			start();
		} catch (Exception e) {
			LOG.error("Error installing the reticle service.", e);
		}
	}
}
