/*
 * Lists what a plug-in offers the components and rules attached to it: keyed data, configuration
 * lookup, UI state flags, login, hot keys, the service, event and security managers, update
 * dispatch, and dialogs and documents. Every method can throw UIException. UIPlugInComponent
 * implements it by forwarding each call to its own superior plug-in, and UIRule uses it for
 * activity flags, services and events.
 */
package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;

import java.net.URL;
import java.util.Date;

public interface UIPlugInInterface {
	// Data Management

	public void setData(String theKey, Object theValue) throws UIException;

	public void removeData(String theKey) throws UIException;

	public Object getData(String theKey) throws UIException;

	/**
	 * In UIPlugInComponent the default is returned whenever the lookup yields null.
	 */
	public Object getData(String theKey, Object theDefault) throws UIException;

	// Configuration

	public ConfigEntry getConfig(ConfigKey theCfgKey) throws UIException;

	// UI State

	public void setObsolete() throws UIException;

	public boolean isObsolete() throws UIException;

	public boolean isNotPermitted() throws UIException;

	public void setLock(boolean theFlag) throws UIException;

	public boolean isLocked() throws UIException;

	public void setDebug(boolean theFlag) throws UIException;

	public boolean isDebug() throws UIException;

	/**
	 * UIRule calls this with true before updateData and with false in a finally block, passing its
	 * class name as the activity.
	 */
	public void setActive(boolean theFlag, String theActivity) throws UIException;

	public void clearActive() throws UIException;

	public Date getLaunchTime() throws UIException;

	// Security

	public void login(UISecurityInterface theSecurity) throws UIException;

	public void logout() throws UIException;

	public boolean isLogin() throws UIException;

	// Hot Keys

	public void setKeyAction(int theKeyCode, int theModifiers, UIAction theAction) throws UIException;

	public void removeKeyAction(int theKeyCode, int theModifiers) throws UIException;

	// Services

	public UIServiceInterface getServiceManager() throws UIException;

	/**
	 * UIRule.updateData uses this manager to remove the rule's events when a DoneUpdateData
	 * arrives.
	 */
	public UIEventInterface getEventManager() throws UIException;

	public UISecurityInterface getSecurityManager() throws UIException;

	public void doUpdate(UIUpdateData theEvent, String theParent) throws UIException;

	// User Interface

	public UIDialog getDlgParent() throws UIException;

	public UIDialog getDialog(String theType, String theKey, String theParent) throws UIException;

	public UIDialog[] getDialogs(String theType, String theParent) throws UIException;

	public void showDialog(String theType, String theKey, String theParent) throws UIException;

	public void showDocument(String theType, String theParam, URL theURL) throws UIException;
}
