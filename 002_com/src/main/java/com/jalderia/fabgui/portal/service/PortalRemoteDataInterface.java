/*
 * Declares the remote contract of the portal server side, used through Java RMI; every method can
 * throw RemoteException, and the login, password-change and security-service calls can also throw
 * UIException. PortalDataManager casts getRemoteService() to this type and forwards its calls
 * here, adding local-login handling, queue placeholder substitution and user storage on top.
 */
package com.jalderia.fabgui.portal.service;

import com.jalderia.fabgui.portal.data.MessageData;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface PortalRemoteDataInterface extends Remote 
{
	String _getEnvironment() throws RemoteException;
	String _getFabGUISessionVariable() throws RemoteException;

	Set _getSiViewRights() throws RemoteException;

	PortalUserObject _doLogin(String username, String passwd, boolean isNTLogin) throws RemoteException, UIException;
	PortalUserObject _doLogin(String token) throws RemoteException, UIException;

	PortalUserObject _changePassword(String username, String oldPwd, String newPwd) throws RemoteException, UIException;

	boolean _sendMQEIMessage(String queue, String userid, String sessionid) throws RemoteException;
	
	String _setUserData2SecurityService(String username, String pwd, String appKey, boolean method) throws RemoteException, UIException;

	/**
	 * May return a queue name containing [entity], which PortalDataManager replaces before calling
	 * _sendMQEIMessage.
	 */
	String _getEIQueue() throws RemoteException;

	String _getFabGUIVersionNumber() throws RemoteException;
	String _getFabGUIVersionDate() throws RemoteException;

	ArrayList<String[]> _getMessagesFromDB() throws RemoteException;
	void _saveMessagesToDB(List<MessageData> messages) throws RemoteException;

	boolean _checkSpecAcknowledgements(String userID) throws RemoteException;
}
