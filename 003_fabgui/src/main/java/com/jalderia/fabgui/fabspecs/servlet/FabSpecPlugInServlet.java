package com.jalderia.fabgui.fabspecs.servlet;

import com.jalderia.fabgui.fabspecs.FabSpecConstants;
import com.jalderia.fabgui.fabspecs.service.FabSpecDataManager;
import com.jalderia.fabgui.fabspecs.service.FabSpecRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the fab specs (FabSpec): registers its classes and the spec service.
 */
public class FabSpecPlugInServlet extends AbstractPlugInServlet implements FabSpecConstants {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(FabSpecPlugInServlet.class);

	private FabSpecRemoteDataManager remoteService = null;

	public FabSpecPlugInServlet() {
		super("FabSpec PlugIn");
	}

	@Override
	protected String getPlugInID() {
		return PLUGINID;
	}

	@Override
	public ServiceEntry[] getServices() {
		// No services are offered until init has created the remote service.
		if (remoteService == null) {
			return new ServiceEntry[0];
		}
		return new ServiceEntry[] { new ServiceEntry(new FabSpecDataManager(), remoteService) };
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		setRuntimeValue("PlugInVersion", SM_VERSION);
		// Every setting the spec service reads is declared here, with an empty default.
		setRuntimeParameter("MesRegistry", "");
		setRuntimeParameter("SiViewUser", "");
		setRuntimeParameter("SiViewPassword", "");
		setRuntimeParameter(SPEC_SECURITY_SERVICE, "");
		setRuntimeParameter(SPEC_PRIVATE_KEY, "");
		setRuntimeParameter(SPEC_PCMS_SOAP_SPEC_CLASSES, "");
		setRuntimeParameter(SPEC_PCMS_SOAP_SPEC_DEFAULT, "");
		setRuntimeParameter(SPEC_PCMS_SOAP_KEYWORDS, "");
		setRuntimeParameter("ErfSpecUrl", "");
		setRuntimeParameter("JdbcUrl", "");
		setRuntimeParameter("JdbcUser", "");
		setRuntimeParameter("JdbcPassword", "");
		LOG.info("  FabSpec-PlugIn: " + SM_VERSION);
		logRuntimeValues();
		// Failures are logged, not rethrown, so the servlet stays up. If the constructor fails,
		// getServices offers nothing; if start fails, the service is already set.
		try {
			remoteService = new FabSpecRemoteDataManager(this);
			start();
		} catch (Exception e) {
			LOG.error("Error installing the spec service.", e);
		}
	}
}
