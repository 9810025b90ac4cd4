/*
 * Remote object that answers RMI calls with the combined entries of all plugins registered in
 * ServletContext: libraries, parameters, config handlers, classes, services and config callbacks.
 * Each _get method reads the current plugin array on every call and flattens the per-plugin arrays
 * into one Vector in plugin order. Service lookups and version checks are passed to the
 * RemoteServiceManager singleton. The obsolete flag is the only changing state; once set, _ping
 * fails so that clients can tell the server has been replaced.
 */
package com.jalderia.fabgui.webgui.servlet;

import com.jalderia.fabgui.webgui.config.ConfigManager;
import com.jalderia.fabgui.webgui.data.ClientInfo;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;
import com.jalderia.fabgui.webgui.service.LocalServiceProxy;
import com.jalderia.fabgui.webgui.service.RemoteService;
import com.jalderia.fabgui.webgui.service.RemoteServiceManager;
import com.jalderia.fabgui.webgui.service.RemoteServiceProxy;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * RemotePlugInServer.java
 * <BR>
 * Implementation of a remote server plugin.
 */

public class RemotePlugInServer extends UnicastRemoteObject implements RemotePlugInInterface {

	private static final Logger log = Logger.getLogger(RemotePlugInServer.class);

	private AbstractServlet m_theServlet = null;
	private boolean m_theObsoleteFlag = false;
	
	/**
	 * Can throw RemoteException because the UnicastRemoteObject superclass constructor exports the
	 * object; the servlet reference is kept so that _getServices can read AdapterRegistry.
	 */
	public RemotePlugInServer (AbstractServlet theServlet) throws RemoteException {
		m_theServlet = theServlet;
	}

	@Override
	public void _ping() throws RemoteException {
		log.debug("_ping()");
		// Once the server is obsolete, both ping variants throw, while all other methods keep
		// answering.
		if (m_theObsoleteFlag) throw new RemoteException("Obsoleted.");
	}

	@Override
	public void _ping(ClientInfo theInfo) throws RemoteException {
		// The client info is ignored.
		_ping();
	}
	
	@Override
	public LocalService _getLocalService(String theService) throws RemoteException,UIException {
		log.debug("_getLocalService(" + theService + ")");
		return (RemoteServiceManager.getInstance()._getLocalService(theService));
	}
	
	@Override
	public RemoteService _getRemoteService(String theService) throws RemoteException,UIException {
		log.debug("_getService(" + theService + ")");
		return (RemoteServiceManager.getInstance()._getRemoteService(theService));
	}

	@Override
	public boolean _checkVersion (String theVersion) throws RemoteException {
		log.debug("_checkVersion()");
		return (RemoteServiceManager.getInstance()._checkVersion(theVersion));
	}

	@Override
	public Vector _getLibraries () throws RemoteException {
		log.debug("_getLibraries()");
		// For example, plugins with 2 and 3 library entries give a Vector of 5, with the first
		// plugin's entries first.
		Vector theLibraryList = new Vector();
		PlugInServletInterface[] thePlugIns = ServletContext.getInstance().getPlugIns();
		for (int i = 0;i < thePlugIns.length;i++) {
			LibraryEntry[] theLibraries = thePlugIns[i].getLibraries();
			for (int j = 0;j < theLibraries.length;j++) {
				theLibraryList.add(theLibraries[j]);
			}
		}
		return (theLibraryList);
	}

	@Override
	public Vector _getParameters () throws RemoteException {
		log.debug("_getParameters()");
		Vector theParameterList = new Vector();
		PlugInServletInterface[] thePlugIns = ServletContext.getInstance().getPlugIns();
		for (int i = 0;i < thePlugIns.length;i++) {
			PlugInServletInterface thePlugIn = thePlugIns[i];
			// Stays null for plugins that are not AbstractPlugInServlet, and is used only in log
			// lines.
			String thePlugInID = null;
			if (thePlugIn instanceof AbstractPlugInServlet) {
				thePlugInID = ((AbstractPlugInServlet)thePlugIn).getPlugInID();
				log.info("PlugInID [" + thePlugInID + "]");
			}
			// The registry of a RemotePlugInServlet is only logged and does not change the result.
			if (thePlugIn instanceof RemotePlugInServlet) {
				String theRegistry = ((RemotePlugInServlet)thePlugIn).getRuntimeString("AdapterRegistry");
				log.info("[" + thePlugInID + "] Registry [" + theRegistry + "]");
			}
			ParamEntry[] theParameters = thePlugIn.getParameters();
			for (int j = 0;j < theParameters.length;j++) {
				ParamEntry theParameter = theParameters[j];
				String theName = theParameter.getName();
				String theValue = theParameter.getValue();
				log.info("[" + thePlugInID + "] Parameter [" + theName + "] to [" + theValue + "]");
				// Entries are added as they are, so the same name from two plugins appears twice.
				theParameterList.add(theParameter);
			}
		}
		return (theParameterList);
	}

	@Override
	public Vector _getConfigHandlers () throws RemoteException {
		log.debug("_getConfigHandlers()");
		Vector theConfigList = new Vector();
		PlugInServletInterface[] thePlugIns = ServletContext.getInstance().getPlugIns();
		for (int i = 0;i < thePlugIns.length;i++) {
			CfgHandlerEntry[] theConfigs = thePlugIns[i].getConfigHandlers();
			for (int j = 0;j < theConfigs.length;j++) {
				theConfigList.add(theConfigs[j]);
				try {
					// Each handler is also registered with ConfigManager on every call; a handler
					// that fails to register is logged but stays in the returned list.
					ConfigManager.getInstance().addConfigHandler(theConfigs[j].getHandler());
				} catch (UIException uiex) {
					log.warn("Error adding config handler",uiex);
				}
			}
		}
		return (theConfigList);
	}

	@Override
	public Vector _getClasses () throws RemoteException {
		log.debug("_getClasses()");
		Vector theClassList = new Vector();
		PlugInServletInterface[] thePlugIns = ServletContext.getInstance().getPlugIns();
		for (int i = 0;i < thePlugIns.length;i++) {
			// Entries are collected as plain Objects and their type is not checked here.
			Object[] theClasses = thePlugIns[i].getClasses();
			for (int j = 0;j < theClasses.length;j++) {
				theClassList.add(theClasses[j]);
			}
		}
		return (theClassList);
	}

	@Override
	public Vector _getServices () throws RemoteException {
		log.debug("_getServices()");
		Vector theServiceList = new Vector();
		RemoteServiceManager theRemoteServiceManager = RemoteServiceManager.getInstance();
		// Every proxy built below carries the whole AdapterRegistry string as its reference.
		String theReference = m_theServlet.getRuntimeString("AdapterRegistry");
		PlugInServletInterface[] thePlugIns = ServletContext.getInstance().getPlugIns();
		for (int i = 0;i < thePlugIns.length;i++) {
			ServiceEntry[] theServices = thePlugIns[i].getServices();
			for (int j = 0;j < theServices.length;j++) {
				try {
					// Registration comes first; if it throws UIException, or a name lookup below
					// does, the entry is skipped, so the list can be shorter than the plugins'
					// service count.
					theRemoteServiceManager.addService(theServices[j].getLocalService(),theServices[j].getRemoteService());
					// The caller receives proxies that hold the service name and reference, not
					// the local and remote service objects.
					LocalService theLocalProxy = new LocalServiceProxy(theServices[j].getLocalService().getServiceName(),theReference);
					RemoteService theRemoteProxy = new RemoteServiceProxy(theServices[j].getRemoteService()._getServiceName(),theReference);
					ServiceEntry theEntry = new ServiceEntry(theLocalProxy,theRemoteProxy);
					theServiceList.add(theEntry);
				} catch (UIException uiex) {
					log.warn("Error adding service",uiex);
				}
			}
		}
		return (theServiceList);
	}

	@Override
	public Vector _getCfgCallbacks () throws RemoteException {
		log.debug("_getCfgCallbacks()");
		Vector theCallbackList = new Vector();
		PlugInServletInterface[] thePlugIns = ServletContext.getInstance().getPlugIns();
		for (int i = 0;i < thePlugIns.length;i++) {
			// Callbacks are collected as plain Objects, in plugin order.
			Object[] theCallbacks = thePlugIns[i].getCfgCallbacks();
			for (int j = 0;j < theCallbacks.length;j++) {
				theCallbackList.add(theCallbacks[j]);
			}
		}
		return (theCallbackList);
	}

	public void setObsolete () {
		// The flag is one-way: nothing here resets it, so a replaced server stays obsolete.
		m_theObsoleteFlag = true;
	}
}
