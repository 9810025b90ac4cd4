/*
 * RMI contract for the server side that supplies shipping master data and configuration; each
 * method declares RemoteException, as java.rmi.Remote requires.
 */
package com.jalderia.fabgui.shipping.service.masterdata;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.shipping.data.masterdata.CMasterData;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IShippingMasterDataRemoteInterface extends Remote {
	
	public CMasterData _getMasterData() throws RemoteException;
	
	public Configuration getConfiguration() throws RemoteException;
	
}
