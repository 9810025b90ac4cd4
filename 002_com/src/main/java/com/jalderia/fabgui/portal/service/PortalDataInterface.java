/*
 * Declares the local portal service for login by password or token, password change, session and
 * version lookups, message-queue sends, message storage and acknowledgement checks.
 * PortalDataManager forwards these calls to PortalRemoteDataInterface and keeps the current user
 * object in the plug-in's data, so a user must be stored before getLoginData can return it.
 */
package com.jalderia.fabgui.portal.service;

import com.jalderia.fabgui.portal.data.MessageData;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.ArrayList;
import java.util.List;

public interface PortalDataInterface extends LocalService
{
	public PortalUserObject doLogin(String username, String passwd, boolean isNTLogin) throws UIException;
	public PortalUserObject doLogin(String token) throws UIException;

	public PortalUserObject changePassword(String username, String oldPwd, String newPwd) throws UIException;

	/**
	 * The manager's version returns whatever doLogin, changePassword or storeLoginData last
	 * stored, or null if reading it fails.
	 */
	public PortalUserObject getLoginData();
	public void storeLoginData(PortalUserObject login);

	public String getEnvironment();
	
	public boolean sendMQMessage(String activeEntity, String userid, String sessionid) throws UIException;
	
	public String setUserData2SecurityService(String username, String pwd, String appKey, boolean method) throws UIException;
	public String getFabGUISessionVariable();
	
	public String getFabGUIVersionNumber() throws UIException;
	public String getFabGUIVersionDate() throws UIException;
	
	public ArrayList<String[]> getMessagesFromDB() throws UIException;
	public void saveMessagesToDB(List<MessageData> messages) throws UIException;
	public boolean checkSpecAcknowledgements(String userID) throws UIException;
}
