package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 *  Remote part of the CfgDataInterface. This interface is used by the
 *  CfgDataManager and the CfgRemoteDataManager.
 */
public interface CfgRemoteDataInterface extends RemoteService
{
	// Interface
	public Hashtable _getConfiguration(ConfigKey theCfgKey) throws RemoteException, UIException;
	/**
	 * Returns the callback for a "$..." selector; the shown server side never returns null.
	 */
	public CfgCallbackInterface _getCfgCallback(String theValue) throws RemoteException, UIException;
	/**
	 * May return null; the local side turns null into "".
	 */
	public String _getEnvironment(final String theVariable) throws RemoteException, UIException;
}
