/*
 * Wires the alarm plug-in into the web GUI. init first registers the runtime parameters with their
 * defaults and logs them. It then creates a data source with this servlet as its runtime, builds
 * the remote alarm service on that data source and a location service, and starts the plug-in.
 * getServices pairs that service with a client-side AlarmDataManager. It returns an empty array
 * while init has not built the service, so a failed install leaves the plug-in without services
 * instead of stopping the servlet.
 */
package com.jalderia.fabgui.alarm.servlet;

import com.jalderia.fabgui.alarm.AlarmConstants;
import com.jalderia.fabgui.alarm.service.AlarmDataManager;
import com.jalderia.fabgui.alarm.service.AlarmRemoteDataManager;
import com.jalderia.fabgui.location.service.DbLocationService;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the alarm GUI: registers the ALARM classes and the alarm service.
 */
public class AlarmPlugInServlet extends AbstractPlugInServlet implements AlarmConstants {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(AlarmPlugInServlet.class);

	/**
	 * Stays null until init has built the service; getServices checks it to decide whether any
	 * service is offered.
	 */
	private AlarmRemoteDataManager remoteService = null;

	public AlarmPlugInServlet() {
		super(ALARM_PLUGIN_NAME);
	}

	@Override
	protected String getPlugInID() {
		return ALARM_PLUGIN_ID;
	}

	@Override
	public ServiceEntry[] getServices() {
		if (remoteService == null) {
			return new ServiceEntry[0];
		}
		return new ServiceEntry[] { new ServiceEntry(new AlarmDataManager(), remoteService) };
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		setRuntimeValue("PlugInVersion", ALARM_PLUGIN_VERSION);
		// The parameters are registered before the data source and service are built, because both
		// are handed this servlet as their runtime.
		setRuntimeParameter("RefreshMinutes", ALARM_REFRESH_DEFAULT);
		setRuntimeParameter("UDataName", ALARM_UDATA_NAME);
		setRuntimeParameter("MesRegistry", "");
		setRuntimeParameter("JdbcUrl", "");
		setRuntimeParameter("JdbcUser", "");
		setRuntimeParameter("JdbcPassword", "");
		LOGGER.info(ALARM_BANNER);
		logRuntimeValues();
		// Any exception is only logged, so the servlet still comes up. If only start fails,
		// remoteService is already set and the service is still offered.
		try {
			DataSource dataSource = DbLocationService.createDataSource(this);
			remoteService = new AlarmRemoteDataManager(this, dataSource, new DbLocationService(dataSource));
			start();
		} catch (Exception e) {
			LOGGER.error("Error installing the alarm service.", e);
		}
	}
}
