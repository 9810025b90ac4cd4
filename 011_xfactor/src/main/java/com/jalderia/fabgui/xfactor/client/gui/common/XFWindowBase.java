package com.jalderia.fabgui.xfactor.client.gui.common;

import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.ServiceLookupException;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LocalService;
import com.jalderia.fabgui.xfactor.XFConstants;
import com.jalderia.fabgui.xfactor.privileges.Privileges;
import com.jalderia.fabgui.xfactor.privileges.SessionUser;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.XFLocalServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.PropertyUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**   
 * Base class to be used for all main windows of FOD-MS. <BR>
 * It implements the Privileges interface so all rights names are directly available.<BR>
 * It is also the base that controls a local connection to the XFactor
 * Service and its interface.
 *
 */
public abstract class XFWindowBase extends UIWindow implements GUIServiceIF,Privileges {
	/** Log4j base object */
	private static final Logger Log = Logger.getLogger(XFWindowBase.class);
	/** Flag to indicate first instance */
	private static boolean firstInstance = true;

	/**
	 * Connected local services cached by name, so each is looked up from the plug-in only once per
	 * window.
	 */
	private Map<String, LocalService> localServices = new HashMap<String, LocalService>();
	
	/** Main work space */
	private LayeredPane theLayeredPane = new LayeredPane();
	
	/**
	 * The standard constructor of this session instance.
	 * @param theSelector All information about the caller might be found
	 * in it.
	 */
	public XFWindowBase(Selector theSelector) {
		super(theSelector);
		// The banner is written only for the first window in the JVM; the static flag is not
		// synchronized.
		if(firstInstance){
			firstInstance = false;
			Log.info(XFConstants.LOG_SEPARATOR_DBLLINE);
			Log.info("FOD-MS PlugIn INFORMATION:");
			Log.info("     VERSION:         "+PropertyUtil.getVersion());
			Log.info("  Web GUI Framework:        V3.8 [05/06/2009]");
			Log.info(XFConstants.LOG_SEPARATOR_LINE);
		}
		setWorkPlace(theLayeredPane, false);
	}

	/**
	 * Provide the SessionUser object that was already initialized
	 * by the initUser() command. It can be used to put portal roles
	 * into it in <code>initRights()</code>.
	 * This object will be registered at the local service.
	 * @param su The session user to put the rights into
	 * @param puo The PortalUserObject that represents the complete
	 * interface for all user information.
	 */
	protected abstract void initRights(SessionUser su, PortalUserObject puo);
	
	@Override
	public LayeredPane getLayeredPane() {
		return theLayeredPane;
	}

	/**
	 * Get the main panel for navigation / tab toggle
	 * @return the current main panel, or null if there is none
	 */
	public XFMainPanel getMainPanel(){
		try {
			// Any failure, including a component that is not an XFMainPanel, yields null instead
			// of an exception.
			return (XFMainPanel) theLayeredPane.getComponent();
		} catch (Exception ex) {
			return null;
		}
	}	

	@Override
	public XFLocalServiceIF getLocalService() throws UIException {
		return getLocalService("XF.Service.XFactor", XFLocalServiceIF.class);
	}

	@Override
	public <T extends LocalService> T getLocalService(String serviceName,
			Class<T> type) throws UIException {
		T result = null;
		LocalService service = localServices.get(serviceName);
		if (service == null) {
			// A service the plug-in cannot supply is not cached and stays null, so the cast
			// returns null and the next call tries again.
			service = connect(serviceName);
		} 
		try {
			result = type.cast(service);
		} catch (ClassCastException ex) {
			// A service of the wrong type is reported as a lookup failure for that name.
			throw new ServiceLookupException(serviceName, ex);
		}
		return result;
	}
	
	@Override
	public PropertiesManagerClient getPropertiesManager() {
		// The properties client is a shared singleton; the first window to ask initialises it with
		// its own local service, and a failure is only logged, leaving it uninitialised for a
		// later retry.
		if (!PropertiesManagerClient.getInstance().isInitialized()) {
			try {
				PropertiesManagerClient.getInstance().init(getLocalService());
			} catch (UIException e) {
				Log.error("Error initializing PropertiesManagerClient: "+Helper.getStackTraceInformations(e));
			}
		}
		return PropertiesManagerClient.getInstance();
	}

	
	/**
	 * Set the main panel at the main area of the window
	 * (positions depend on template style)
	 * @param mainPanel The new main panel
	 */
	protected void setMainPanel(XFMainPanel mainPanel ) {
		
		if (mainPanel != null)  {
			// The panel is bound to this window before being shown, so its progress dialogs use
			// this window's layered pane.
			mainPanel.setService(this);
		} else {
			Log.warn("setMainPanel: mainPanel=null");
		}
		theLayeredPane.setComponent(mainPanel);
		setWorkPlace(theLayeredPane, false);
	}

	protected XFLocalServiceIF connect() throws UIException {
		return (XFLocalServiceIF)connect("XF.Service.XFactor");
	}

	/** connect to local service of this name. */
	private LocalService connect(String serviceName) throws UIException {
		// A blank name is only logged; the lookup still runs.
		if (StringUtils.isBlank(serviceName)) {
			Log.warn("connect: Can't connect local service without a service name.");
		}
		LocalService service = getUIPlugIn().getServiceManager().getLocalService(serviceName);
		if (service != null) {
			localServices.put(serviceName, service);
		}
		return service;
	}

	/** Initialize the session user object and registers it at the local service */
	protected void initUser() {
		Log.info("initUser");
		try {
			UIPlugInInterface thePlugIn = getUIPlugIn();
			if(thePlugIn == null){
				Log.warn("No Plugin available !!");
				return;
			}
			String user = thePlugIn.getSecurityManager().getUser();
			
			// An existing session user is reused so rights already stored at the service are kept
			// and extended.
			SessionUser su = getLocalService().getSessionUser();
			if(su == null) {
				su =new SessionUser(user);
			}
			
			UISecurityInterface si = thePlugIn.getSecurityManager();
			// Rights and personal details are only filled in when the security manager is a portal
			// user object; otherwise the user keeps only its name.
			if(si instanceof PortalUserObject){
				PortalUserObject puo = (PortalUserObject)si;
				initRights(su, puo);
				su.setName(puo.getFirstName() + " " + puo.getLastName());
				su.setDepartment(puo.getDepartmentNumber());
				su.setTel(puo.getPhoneNumber());
				su.setEmail(puo.getEMailAddress());
				su.setPassword(puo.getPassword());
				su.setSessionID((String)thePlugIn.getData("GUI.Param.Display", ""));
			}
			
			// The user is written back even when it already came from the service, so a newly
			// created one is registered.
			getLocalService().setSessionUser(su);
		} catch (UIException ex) {
			Log.error("initUser"+Helper.getStackTraceInformations(ex));
		} catch (Exception e) {
			Log.error("initUser"+Helper.getStackTraceInformations(e));		}
	}
	
	protected boolean checkPrivilege(PortalUserObject puo, String privilegeStr) {
		// A privilege counts as held only when the FABGUI right with that name has the value
		// "YES".
		return puo.getRights().containsRight("FABGUI", privilegeStr, "YES");
	}
}
