/*
 * Serves the XFactor client's remote calls on the server side. Building it, with the plug-in
 * servlet, configures the shared XFMESService singleton from the servlet's runtime settings. ping
 * answers with a fixed string. getPropertySets hands back the sets held by the PropertiesManager
 * singleton.
 */
package com.jalderia.fabgui.xfactor.service;

import com.jalderia.fabgui.gsc.exception.ServiceNotFoundException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.service.mes.XFMESService;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManager;
import com.jalderia.fabgui.xfactor.service.properties.PropertySet;
import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.Map;

import org.apache.log4j.Logger;

public class XFRemoteServiceMgr extends AbstractRemoteService implements XFRemoteServiceIF {

	private static final long serialVersionUID = 3454609045677977138L;

	/** program logger */
	private final Logger log = Logger.getLogger(XFRemoteServiceMgr.class);

	public static final String ALIVE = "I am alive.";


	public XFRemoteServiceMgr(XFactorPlugInServlet servlet) throws RemoteException,	ServiceNotFoundException {

		super(servlet);

		log.info("instantiated.");

		// Done in the constructor so the MES registry name and the MES user with its
		// Helper-converted password are on the singleton before this service answers calls; each
		// new instance overwrites them.
		XFMESService.getInstance().setMesMgrName(servlet.getRuntimeString("MesRegistry"));

		XFMESService.getInstance().setSiViewUser(servlet.getRuntimeString("SiViewUser"),
				Helper.unobfuscate(servlet.getRuntimeString("SiViewPwd")));

	}

	public String _getServiceName() throws RemoteException {
		return "XF.Service.XFactor";
	}


	/** Answers that the server is alive. */
	@Override
	public String ping() throws RemoteException {
		log.info(ALIVE);
		// The same constant the client's checkServerAlive passes back when the call succeeds.
		return ALIVE;
	}


	public String[] getFabGUISupportedMESService() throws RemoteException {
		return XFMESService.getInstance().getFabGUISupportedMESTransactions();
	}

	@Override
	public Map<String, PropertySet> getPropertySets() throws RemoteException {
		return PropertiesManager.getInstance().getPropertySets();
	}



}
