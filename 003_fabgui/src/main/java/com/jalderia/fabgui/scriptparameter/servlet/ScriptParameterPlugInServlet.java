/*
 * Sets up the script parameter plug-in. On init it records the plug-in version and registers the
 * runtime parameters with their defaults, then logs them. It then builds the remote data manager
 * with this servlet and calls start(). getServices offers that manager paired with a fresh
 * ScriptParameterDataManager once it exists.
 */
package com.jalderia.fabgui.scriptparameter.servlet;

import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;
import com.jalderia.fabgui.scriptparameter.service.ScriptParameterDataManager;
import com.jalderia.fabgui.scriptparameter.service.ScriptParameterRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the script parameters (SCPA): registers its classes and the script parameter
 * service.
 */
public class ScriptParameterPlugInServlet extends AbstractPlugInServlet implements ScriptParameterConstants {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(ScriptParameterPlugInServlet.class);

	private ScriptParameterRemoteDataManager remoteService = null;

	public ScriptParameterPlugInServlet() {
		super(SCRIPT_PLUGIN_NAME);
	}

	@Override
	protected String getPlugInID() {
		return SCRIPT_PLUGIN_ID;
	}

	@Override
	public ServiceEntry[] getServices() {
		// remoteService stays null until init has constructed it, so before init, or after a
		// failing constructor, an empty array is returned instead of an entry with a null remote
		// side.
		if (remoteService == null) {
			return new ServiceEntry[0];
		}
		return new ServiceEntry[] { new ServiceEntry(new ScriptParameterDataManager(), remoteService) };
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		setRuntimeValue("PlugInVersion", SCRIPT_PLUGIN_VERSION);
		setRuntimeParameter("MesRegistry", "");
		setRuntimeParameter("JdbcUrl", "");
		setRuntimeParameter("JdbcUser", "");
		setRuntimeParameter("JdbcPassword", "");
		setRuntimeParameter(SCPA_PARAM_TYPES, "Lot;Wafer;Product;Route;Eqp;Reticle;Process");
		setRuntimeParameter(SCPA_MAX_RESULTS, 1000);
		setRuntimeParameter(SCPA_VAMOS_CFG_FILE, "");
		setRuntimeParameter(SCPA_VAMOS_WRITE_CFG_FILE, "false");
		LOG.info(SCRIPT_BANNER);
		logRuntimeValues();
		// Errors are logged and not rethrown, so init still completes. If the constructor fails,
		// remoteService stays null; if start() fails, it stays set.
		try {
			remoteService = new ScriptParameterRemoteDataManager(this);
			start();
		} catch (Exception e) {
			LOG.error("Error installing the script parameter service.", e);
		}
	}
}
