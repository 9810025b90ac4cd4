/*
 * Wires the EI configuration plug-in into the web GUI. init registers the export file, temporary
 * file, copy script and JDBC parameters with empty defaults and logs them. It then creates a data
 * source with this servlet as its runtime, builds the remote configuration service on it and
 * starts the plug-in. getServices pairs that service with a client-side EiConfigDataManager, or
 * returns none when init did not build it.
 */
package com.jalderia.fabgui.eiconfig.servlet;

import com.jalderia.fabgui.eiconfig.EiConfigConstants;
import com.jalderia.fabgui.eiconfig.service.EiConfigDataManager;
import com.jalderia.fabgui.eiconfig.service.EiConfigRemoteDataManager;
import com.jalderia.fabgui.location.service.DbLocationService;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the EI configuration (EiStatus): registers its classes and the EI
 * configuration service.
 */
public class EiConfigPlugInServlet extends AbstractPlugInServlet implements EiConfigConstants {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(EiConfigPlugInServlet.class);

	/**
	 * Stays null if creating the data source or the service fails in init.
	 */
	private EiConfigRemoteDataManager remoteService = null;

	public EiConfigPlugInServlet() {
		super(EICONFIG_PLUGIN_NAME);
	}

	@Override
	protected String getPlugInID() {
		return EICONFIG_PLUGIN_ID;
	}

	@Override
	public ServiceEntry[] getServices() {
		if (remoteService == null) {
			return new ServiceEntry[0];
		}
		return new ServiceEntry[] { new ServiceEntry(new EiConfigDataManager(), remoteService) };
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		setRuntimeValue("PlugInVersion", EICONFIG_VERSION);
		setRuntimeParameter(EICONFIG_EXPORT_FILE, "");
		setRuntimeParameter(EICONFIG_EXPORT_TMP_FILE, "");
		setRuntimeParameter(EICONFIG_COPY_SCRIPT, "");
		setRuntimeParameter("JdbcUrl", "");
		setRuntimeParameter("JdbcUser", "");
		setRuntimeParameter("JdbcPassword", "");
		log.info(EICONFIG_BANNER);
		logRuntimeValues();
		// Errors are only logged, so the servlet still initializes. If start alone fails, the
		// service is already set and getServices still offers it.
		try {
			remoteService = new EiConfigRemoteDataManager(this, DbLocationService.createDataSource(this));
			start();
		} catch (Exception e) {
			log.error("Error installing the EI configuration service.", e);
		}
	}
}
