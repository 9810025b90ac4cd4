/*
 * Implements the client-side XFactor service by forwarding calls to the server's remote service.
 * That remote service is obtained through the inherited getRemoteService and cast to
 * XFRemoteServiceIF. The current SessionUser is also kept here; it is transient, so it is left out
 * when the object is serialized.
 */
package com.jalderia.fabgui.xfactor.service;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.xfactor.privileges.SessionUser;
import com.jalderia.fabgui.xfactor.service.properties.PropertySet;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.Map;

import org.apache.log4j.Logger;

public class XFLocalServiceMgr extends AbstractLocalService implements XFLocalServiceIF   {

	private static final long serialVersionUID = 1L;

	/** program logger */
	private static final Logger Log = Logger.getLogger(XFLocalServiceMgr.class);

	private XFRemoteServiceIF m_RemoteService = null;

	private transient SessionUser m_su;



	/**
	 * This is where we get our remote service implementation from the server.
	 * @throws UIException
	 */
	private void initMyRemoteService() throws UIException {
		try {
			// Runs on every getMyRemoteService call, so the field is fetched again each time
			// rather than reused; the cast throws ClassCastException if another service type comes
			// back.
			m_RemoteService = (XFRemoteServiceIF) getRemoteService();

		} catch (UIException e) {
			Log.error("Getting Remote Service failed: " + Helper.getStackTraceInformations(e));
			// Rethrown after logging so that callers such as checkServerAlive decide how to react.
			throw e;
		}
	}

	/**
	 * @return
	 * @throws UIException
	 */
	private XFRemoteServiceIF getMyRemoteService() throws UIException {
		initMyRemoteService();
		return m_RemoteService;
	}

	/*
	 *
	 * COMMON LOCAL SERVICE METHODS
	 *
	 */

	public String getServiceName() {
		return "XF.Service.XFactor";
	}


	@Override
	public String checkServerAlive() {
		try {
			return getMyRemoteService().ping();
		} catch (RemoteException e) {
			Log.error("RemoteException during ping: " + Helper.getStackTraceInformations(e));
		}
		catch (UIException e) {
			Log.error("UIException during ping: " + Helper.getStackTraceInformations(e));
		}
		// An empty string marks a failed ping; a reachable server returns
		// XFRemoteServiceMgr.ALIVE.
		return "";
	}

	@Override
	public void setSessionUser(SessionUser su) {
		Log.info(su);

		m_su = su;
	}


	@Override
	public final SessionUser getSessionUser() {
		return this.m_su;
	}

	/*
	 *
	 * APPLICATION SERVICE METHODS
	 *
	 */

	@Override
	public Map<String, PropertySet> getPropertySets() throws Exception {

		// Unlike checkServerAlive, nothing is caught here: UIException, RemoteException and a
		// failed cast all reach the caller. This path also leaves m_RemoteService untouched.
		XFRemoteServiceIF theRemoteService = (XFRemoteServiceIF) getRemoteService();
		return theRemoteService.getPropertySets();
	}

}
