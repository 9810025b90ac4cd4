package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.data.ClientInfo;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;

/**
 * The InfoRemoteDataInterface is the common interface for remote client information services.
 */
public interface InfoRemoteDataInterface extends RemoteService, UIConstants {

    /**
     * Get information about all connected clients.
     * 
     * @return Array of client information objects.
     * @exception RemoteException
     *                An RMI error occurred.
     * @exception UIException
     *                An error occurred while accessing the client information.
     */
    public abstract ClientInfo[] _getClientInfoList() throws RemoteException, UIException;

}
