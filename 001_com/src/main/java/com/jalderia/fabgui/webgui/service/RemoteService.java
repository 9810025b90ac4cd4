/*
 * Base RMI contract for each remote service object, where name and version let
 * RemoteServiceManager.addService match it to a local counterpart, _ping checks that it is
 * reachable and _getRemoteService yields a usable reference.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Basic interface of every service object as remote reference.
 */
public interface RemoteService extends Remote, UIConstants {
    
    public String _getServiceName() throws RemoteException;

    public int _getServiceVersion() throws RemoteException;
    
    public void _ping() throws RemoteException;

    public RemoteService _getRemoteService() throws RemoteException, UIException;
}
