/*
 * RMI contract of the service registry, which clients ping, optionally with client info, ask for
 * local or remote services by name, and use to check that their version string equals the
 * server's.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.data.ClientInfo;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Main interface of the service base.
 */
public interface RemoteServiceInterface extends Remote, UIConstants {
    
    public void _ping()
            throws RemoteException;
    
    public void _ping(ClientInfo theInfo)
            throws RemoteException;

    /**
     * In RemoteServiceManager an unknown name throws ServiceNotFoundException instead of returning
     * null.
     */
    public LocalService _getLocalService(String theService)
            throws RemoteException, UIException;
    
    public RemoteService _getRemoteService(String theService)
            throws RemoteException, UIException;

    public boolean _checkVersion(String theVersion)
            throws RemoteException;
}
