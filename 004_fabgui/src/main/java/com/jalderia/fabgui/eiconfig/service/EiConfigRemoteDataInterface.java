package com.jalderia.fabgui.eiconfig.service;

import com.jalderia.fabgui.eiconfig.data.BasicData;
import com.jalderia.fabgui.eiconfig.data.ConfigData;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

/**
 * This is the RMI contract, so every argument and result must be serializable.
 * ServiceExecutionException signals a server-side failure, as distinct from a transport failure.
 */
public interface EiConfigRemoteDataInterface extends Remote {

	/**
	 * Returns the basic data information
	 * 
	 * @return the basic data information
	 * 
	 * @throws RemoteException
	 * @throws ServiceExecutionException
	 */
	BasicData getBasicData() throws RemoteException, ServiceExecutionException;
	
	/**
	 * Returns the config data from database
	 * 
	 * @return the config data from database
	 * 
	 * @throws RemoteException
	 * @throws ServiceExecutionException
	 */
	ConfigData getConfigData() throws RemoteException, ServiceExecutionException;
	
	/**
	 * Persists the config data to database
	 * 
	 * @param configData the config data to be persisted
	 * 
	 * @throws RemoteException
	 * @throws ServiceExecutionException
	 */
	ConfigData saveConfigData(ConfigData configData) throws RemoteException, ServiceExecutionException;

	/**
	 * Saves the column order
	 * 
	 * @param columns the list of column names in user order
	 * 
	 * @throws RemoteException
	 * @throws ServiceExecutionException
	 */
	void saveColumnOrder(List<String> columns) throws RemoteException, ServiceExecutionException;
	
	/**
	 * Returns the last time the export was run
	 * 
	 * @return the last export time
	 * 
	 * @throws RemoteException
	 * @throws ServiceExecutionException
	 */
	Date getLastExportTime() throws RemoteException, ServiceExecutionException;
}
