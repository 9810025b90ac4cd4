package com.jalderia.fabgui.sdplugin.service;

import com.jalderia.fabgui.sdplugin.ClientInfo;
import com.jalderia.fabgui.sdplugin.data.StockerItem;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface to specify the behavior of the SD RMI service
 */
public interface SDPluginRemoteDataInterface extends Remote {
	
	/**
	 * Returns the list of StockerItems
	 * 
	 * @return StockerItem[] the list of StockerItems
	 * @throws RemoteException
	 * @throws UIException
	 */
    public StockerItem[] getStockers() throws RemoteException, UIException;
    
    /**
     * Returns a list of ClientInfo
     * 
     * @return ClientInfo[]
     * @throws RemoteException
     * @throws UIException
     */
    public ClientInfo[] getClientInfo() throws RemoteException, UIException;

}
