/*
 * Remote counterpart of the class service over RMI. It returns the descriptor (class name and
 * library) for a class ID and the plug-in IDs for a plug-in ID.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;

/**
 *  Remote part for the classloader service.
 */
public interface ClassRemoteDataInterface extends RemoteService
{
	/** Interface */
	public ClassDescriptor _getClassDescriptor(final String theClassID) throws RemoteException, UIException;
	public String[] _getPlugInIDs(final String thePlugInID) throws RemoteException, UIException;
}
