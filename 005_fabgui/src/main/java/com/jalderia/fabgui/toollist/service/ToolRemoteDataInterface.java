package com.jalderia.fabgui.toollist.service;

import com.jalderia.fabgui.toollist.data.ToolListData;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The <code>ToolRemoteDataInterface</code> interface defines the special remote interface used to
 * read the tool relevant data remotely.
 */
public interface ToolRemoteDataInterface extends Remote
{
	/**
	 * Unlike the local call, there is no requested-entity argument; the local manager adds that
	 * entity itself.
	 */
	public Vector _getEntityNames(String theDisplay, String theUser) throws RemoteException, UIException;
	public ToolListData _getToolList() throws RemoteException, UIException;
	/**
	 * Returns nothing; the local manager clears its entity name cache after a successful save.
	 */
	public void _saveFavorites(String theUser, Vector theEntities) throws UIException, RemoteException;
	public boolean _isEntityGUISupport(String theEntity, String theKey) throws RemoteException, UIException;
}
