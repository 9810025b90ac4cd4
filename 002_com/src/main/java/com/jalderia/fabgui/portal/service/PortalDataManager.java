/*
 * Implements the portal's local service by forwarding most calls to the remote portal service
 * obtained through getRemoteService, and by keeping the logged-in user object in the plug-in's
 * data under one key. Password login first checks the local user configuration: a user whose entry
 * turns verification off is built locally, with rights read from configuration, and the remote
 * login call is skipped. Password login and password change attach the configuration service to
 * the returned user. Both login forms and the password change store the user, which getLoginData
 * later reads back. Remote failures are wrapped in ServiceConnectionException, except in the two
 * string getters, which return null instead.
 */
package com.jalderia.fabgui.portal.service;

import com.jalderia.fabgui.portal.data.MessageData;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.portal.data.PortalUtil;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/** A DataManager object offers defaultData through the PortalDataInterface. */
public class PortalDataManager extends AbstractLocalService implements PortalDataInterface
{
	private static final Logger LOG = Logger.getLogger(PortalDataManager.class);
	private static final long serialVersionUID = 2006990883048841056L;


	/**
	 * Constructor
	 */
	public PortalDataManager()
	{
		super();
		LOG.info("Install local Portal service.");
	}
//	____________________________________________________________________________


	public String getServiceName() {
		// Used as the service name in every ServiceConnectionException this class throws.
		return "Portal.Service.PortalService";
	}
//	____________________________________________________________________________


	public String getEnvironment()
	{
		// Stays null, and is returned as null, when the remote service cannot be obtained or the
		// remote call fails; both exceptions are only printed.
		String retStr = null;
		try {
			PortalRemoteDataInterface theRemoteService = (PortalRemoteDataInterface) getRemoteService();
			retStr = theRemoteService._getEnvironment();
		} catch (RemoteException e) { e.printStackTrace(); 
		} catch (UIException e) { e.printStackTrace(); }

		return retStr;
	}
	// ____________________________________________________________________________


	public String getFabGUISessionVariable()
	{
		// Same pattern as getEnvironment: null on any lookup or remote failure.
		String retStr = null;
		try {
			PortalRemoteDataInterface theRemoteService = (PortalRemoteDataInterface) getRemoteService();
			retStr = theRemoteService._getFabGUISessionVariable();
		} catch (RemoteException e) { e.printStackTrace(); 
		} catch (UIException e) { e.printStackTrace(); }

		return retStr;
	}
	// ____________________________________________________________________________


	public PortalUserObject doLogin(String username, String passwd, boolean isNTLogin) throws UIException
	{
		try
		{
			// The remote service is looked up before the local check, so a failure to obtain it
			// ends the login even for users configured for local login.
			PortalRemoteDataInterface theRemoteService = (PortalRemoteDataInterface) getRemoteService();
			PortalUserObject theValue;
			// users configured without verification are logged in locally
			PortalUserObject uo2 = readAutoLoginEntry(username, passwd);
			// A null here means either verification is required or reading the configuration
			// failed; both cases fall back to the remote login.
			if (uo2 != null) {
				theValue = uo2;
			} else {
				theValue = theRemoteService._doLogin(username, passwd, isNTLogin);
			}

			// The configuration service is attached in both branches, so a user stored by password
			// login carries it.
			theValue.setCfgService((CfgDataInterface) getUIPlugIn().getServiceManager().getLocalService("GUI.Service.ConfigService"));

			storeLoginData(theValue);
			return theValue;
		}
		catch(RemoteException rmex) {
			LOG.error("Exception:", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}
	// ____________________________________________________________________________


	public PortalUserObject doLogin(String token) throws UIException
	{
		try {
			PortalRemoteDataInterface theRemoteService = (PortalRemoteDataInterface) getRemoteService();
			// Unlike the password login, no local configuration check is made and no configuration
			// service is attached to the returned user.
			PortalUserObject theValue = theRemoteService._doLogin(token);
			storeLoginData(theValue);
			return theValue;
		}
		catch(RemoteException rmex) {
			LOG.error("Exception:", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}
	// ____________________________________________________________________________


	public PortalUserObject changePassword(String username, String oldPwd, String newPwd) throws UIException 
	{
		try {
			PortalRemoteDataInterface theRemoteService = (PortalRemoteDataInterface) getRemoteService();
			PortalUserObject theValue = theRemoteService._changePassword(username, oldPwd, newPwd);

			// set the cfgService here
			theValue.setCfgService((CfgDataInterface) getUIPlugIn().getServiceManager().getLocalService("GUI.Service.ConfigService"));

			// update the password of the current security manager object
			PortalUserObject uobj2 = (PortalUserObject)getUIPlugIn().getSecurityManager(); 
			// Keeps the user object held as the plug-in's security manager in step with the new
			// password, since storeLoginData below stores the returned object, not this one.
			uobj2.setPassword(theValue.getPassword());
			
			storeLoginData(theValue);
			return theValue;
		}
		catch(RemoteException rmex) {
			LOG.error("Exception:", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}
	// ____________________________________________________________________________


	public void storeLoginData(PortalUserObject login) {
		// Any failure while storing is silently ignored, so a later getLoginData may still see the
		// earlier value.
		try { getUIPlugIn().setData("Portal.Login.UserObject", login); } catch(Exception ex) { }
	}
	// ____________________________________________________________________________


	public PortalUserObject getLoginData() {
		// A failed read, including a stored value of another type that fails the cast, is printed
		// and yields null.
		try { return (PortalUserObject) getUIPlugIn().getData("Portal.Login.UserObject"); } 
		catch(Exception ex) { ex.printStackTrace(); }
		return null;
	}
	// ____________________________________________________________________________


	public boolean sendMQMessage(String activeEntity, String userid, String sessionid) throws UIException 
	{
		try {
			PortalRemoteDataInterface theRemoteService = (PortalRemoteDataInterface) getRemoteService();
			// The queue name comes from the remote side; if it contains the [entity] placeholder,
			// activeEntity is substituted before sending.
			String queue = theRemoteService._getEIQueue();
			if(queue.indexOf("[entity]") != -1) {
				queue = PortalUtil.replace(queue, "[entity]", activeEntity);
			}
			// Returns the remote send result unchanged; RemoteException is wrapped as for the
			// other calls.
			return theRemoteService._sendMQEIMessage(queue, userid, sessionid);
		}
		catch(RemoteException rmex) {
			LOG.error("Exception:", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}
	// ____________________________________________________________________________


	public String setUserData2SecurityService(String username, String pwd, String appKey, boolean method) throws UIException {
		 
		// Catches every Exception, including a UIException from the lookup or the remote call, and
		// rewraps it as ServiceConnectionException; the version, message and acknowledgement
		// methods below behave the same.
		try {
			PortalRemoteDataInterface theRemoteService = (PortalRemoteDataInterface) getRemoteService();
			return theRemoteService._setUserData2SecurityService(username, pwd, appKey, method);
		}
		catch(Exception rmex) {
			LOG.error("Exception:", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}

	}
	// ____________________________________________________________________________



	private PortalUserObject readAutoLoginEntry(String username, String password) {
		// Returns null unless the user's configuration entry sets VERIFY to something other than
		// Y, and also when a configuration read throws UIException.
		PortalUserObject uo = null;
		try {
			CfgDataInterface theCfgService = (CfgDataInterface) getUIPlugIn().getServiceManager().getLocalService("GUI.Service.ConfigService");
			ConfigEntry theUserEntry = theCfgService.getConfiguration(getUIPlugIn(), new ConfigKey("USER", username, "GUI.Data.UserDefinition"));
			// VERIFY defaults to Y, so a missing flag keeps normal remote verification; any other
			// value, for example N, enables local login.
			boolean theVerifyFlag = theUserEntry.getString("VERIFY", "Y").equals("Y");
			if(!theVerifyFlag) {
				LOG.info("!theVerifyFlag");
				PortalRights rights = new PortalRights(); 
				// The configured NAME replaces the login name, while the password is kept exactly
				// as entered.
				username = theUserEntry.getString("NAME", username);
				String theUserRights = theUserEntry.getString("RIGHTS", "");
				// RIGHTS is a comma-separated list; an empty or missing value yields a user with
				// no rights.
				StringTokenizer theST = new StringTokenizer(theUserRights, ",");
				while(theST.hasMoreTokens()) {
					String theLogicRight = theST.nextToken();
					StringTokenizer theToken = new StringTokenizer(theLogicRight, ".");
					// The rights entry is chosen by the part before the first dot; for example the
					// right A.B.C is looked up in the entry A.Data.Rights under the key A.B.C.
					String theCfgID = theToken.nextToken() + ".Data.Rights";
					ConfigEntry theRightEntry = theCfgService.getConfiguration(getUIPlugIn(), new ConfigKey(theCfgID));
					String[] theSiViewRight = theRightEntry.getArray(theLogicRight, new String[] {});
					// Only arrays of exactly three strings become a right; a missing key yields an
					// empty array and that right is skipped without notice.
					if(theSiViewRight.length == 3) {
						rights.addRight(theSiViewRight[0], theSiViewRight[1], theSiViewRight[2]);
					}
				}
				LOG.info("AutoLogin-> User: <" + username + ">; Rights: <" + rights + ">");
				uo = new PortalUserObject(username, password, rights);
			}
		} catch (UIException e1) { LOG.error("UIException in readAutoLoginEntry:", e1); }
		
		return uo;
	}
	// ____________________________________________________________________________


	public String getFabGUIVersionNumber() throws UIException {
		 
		try {
			PortalRemoteDataInterface theRemoteService = (PortalRemoteDataInterface) getRemoteService();
			return theRemoteService._getFabGUIVersionNumber();
		}
		catch(Exception rmex) {
			LOG.error("Exception:", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}

	}
	// ____________________________________________________________________________


	public String getFabGUIVersionDate() throws UIException {
		 
		try {
			PortalRemoteDataInterface theRemoteService = (PortalRemoteDataInterface) getRemoteService();
			return theRemoteService._getFabGUIVersionDate();
			
		}
		catch(Exception rmex) {
			LOG.error("Exception:", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}

	}
	// ____________________________________________________________________________


	public ArrayList<String[]> getMessagesFromDB() throws UIException {
		 
		try {
			PortalRemoteDataInterface theRemoteService = (PortalRemoteDataInterface) getRemoteService();
			// The rows are returned as the remote side built them; no conversion happens here.
			return theRemoteService._getMessagesFromDB();
			
		}
		catch(Exception rmex) {
			LOG.error("Exception:", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}
	// ____________________________________________________________________________


	public void saveMessagesToDB(List<MessageData> messages) throws UIException {
		try {
			PortalRemoteDataInterface theRemoteService = (PortalRemoteDataInterface) getRemoteService();
			theRemoteService._saveMessagesToDB(messages);
		}
		catch(Exception rmex) {
			LOG.error("Exception:", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}
	// ____________________________________________________________________________


	public boolean checkSpecAcknowledgements(String userID) throws UIException {
		 

		try {
			PortalRemoteDataInterface theRemoteService = (PortalRemoteDataInterface) getRemoteService();
			return theRemoteService._checkSpecAcknowledgements(userID);
		}
		catch(Exception rmex) {
			LOG.error("Exception:", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}
}
