/*
 * Inhibit plug-in servlet. On init it registers its runtime parameters with their defaults and
 * logs them, then builds a data source, the remote inhibit data manager and a location service,
 * and starts the plug-in. getServices offers a service entry only once that setup has succeeded.
 * If setup throws, the error is only logged, remoteService stays null, and the servlet stays
 * deployed with no services.
 */
package com.jalderia.fabgui.inhibit.servlet;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.service.InhibitDataManager;
import com.jalderia.fabgui.inhibit.service.InhibitRemoteDataManager;
import com.jalderia.fabgui.location.service.DbLocationService;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the inhibits (INHB): registers its classes and the inhibit service.
 */
public class InhibitPlugInServlet extends AbstractPlugInServlet implements InhibitConstants {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(InhibitPlugInServlet.class);

	/**
	 * Stays null until init finishes setup; getServices checks it to decide whether any service is
	 * offered.
	 */
	private InhibitRemoteDataManager remoteService = null;

	public InhibitPlugInServlet() {
		super(INHB_PLUGIN_NAME);
	}

	@Override
	protected String getPlugInID() {
		return INHB_PLUGIN_ID;
	}

	@Override
	public ServiceEntry[] getServices() {
		if (remoteService == null) {
			return new ServiceEntry[0];
		}
		// Each call pairs a newly created InhibitDataManager with the one remote manager built in
		// init.
		return new ServiceEntry[] { new ServiceEntry(new InhibitDataManager(), remoteService) };
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		setRuntimeValue("PlugInVersion", INHB_PLUGIN_VERSION);
		setRuntimeParameter("JdbcUrl", "");
		setRuntimeParameter("JdbcUser", "");
		setRuntimeParameter("JdbcPassword", "");
		setRuntimeParameter("MesRegistry", "");
		setRuntimeParameter("SiViewUser", "");
		setRuntimeParameter("SiViewPassword", "");
		setRuntimeParameter("ReasonCodeCategory", "EntityInhibit");
		setRuntimeParameter(IGNORE_REASON_CODES, "");
		setRuntimeParameter(POLLREFRESH, MDS_SYNC_TIMEOUT);
		setRuntimeParameter(POLLDELAY, MDS_WAIT_TIME);
		setRuntimeParameter(SECURITY_SERVICE, "");
		setRuntimeParameter(PRIVATE_KEY, "");
		setRuntimeParameter(TROUBLESHOOTING_REASONCODE, "");
		setRuntimeParameter(TROUBLESHOOTING_REASONCODE_MANDATORY, "");
		setRuntimeParameter(SPACE_VIEWER_BASEURL, "");
		setRuntimeParameter(SPACE_VIEWER_CH_ID, "");
		setRuntimeParameter(SPACE_VIEWER_CKC_ID, "");
		setRuntimeParameter(SPACE_VIEWER_SAMPLE_ID, "");
		setRuntimeParameter(SPACE_VIEWER_SEARCH_PATTERN, "");
		setRuntimeParameter(CHARTVIEW_URL, "");
		setRuntimeParameter(CHART_SEARCH_PATTERN, "");
		setRuntimeParameter("SpaceGotoParam", "");
		setRuntimeParameter("MpcShowMpcParam", "");
		setRuntimeParameter("ChartShowMpcParam", "");
		setRuntimeParameter("FabViewLink", "");
		// By default the end-date interval is one year: type years, value 1.
		setRuntimeParameter(END_DATE_INTERVAL_TYPE, END_DATE_INTERVAL_TYPE_YEARS);
		setRuntimeParameter(END_DATE_INTERVAL_VALUE, 1);
		LOG.info(INHB_BANNER);
		// Runs after every parameter is registered, so the log lists all values and defaults.
		logRuntimeValues();
		try {
			// The data source is created from this servlet's runtime settings and shared by the
			// remote manager and the location service.
			DataSource dataSource = DbLocationService.createDataSource(this);
			remoteService = new InhibitRemoteDataManager(this, dataSource, new DbLocationService(dataSource));
			// Reached only if both constructions above succeeded.
			start();
		} catch (Exception e) {
			// Catching every Exception keeps init from failing. The servlet then stays up, but
			// getServices returns an empty array.
			LOG.error("Error installing the inhibit service.", e);
		}
	}
}
