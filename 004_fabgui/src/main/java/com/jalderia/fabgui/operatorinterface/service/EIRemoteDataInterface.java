package com.jalderia.fabgui.operatorinterface.service;

import com.jalderia.fabgui.operatorinterface.data.EntityEntry;
import com.jalderia.fabgui.operatorinterface.data.QueryEntry;
import com.jalderia.fabgui.operatorinterface.data.StatusEntry;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.RemoteService;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Vector;

/**
 * Remote service interface for entity data
 * 
 */
public interface EIRemoteDataInterface extends Remote {

	/**
	 * Return entity 
	 * 
	 * @param theName  entity name
	 * @param theDescription entity description
	 * @return entity entry
	 * @exception RemoteException remote problem
	 * @exception UIException error getting entity entry
	 */
	EntityEntry _getEntity(String theName, String theDescription) throws RemoteException, UIException;

	/**
	 * Return entity connection state
	 * 
	 * @param theName  entity name
	 * @return entity connection state
	 * @exception RemoteException remote problem
	 * @exception UIException error getting connection state
	 */
	int _getEntityConnectionState(String theName) throws RemoteException, UIException;

	/**
	 * Return entity status entry
	 * 
	 * @param theName  entity name
	 * @return entity status entry
	 * @exception RemoteException remote problem
	 * @exception UIException error getting status entity
	 */
	StatusEntry _getEntityStatusEntry(String theName) throws RemoteException, UIException;

	/**
	 * Return list of entity queries
	 * 
	 * @param theName  entity name
	 * @param theUser user name
	 * @return entity queries
	 * @exception RemoteException remote problem
	 * @exception UIException error getting entity queries
	 */
	QueryEntry[] _getEntityQueryList(String theName, String theUser) throws RemoteException, UIException;

	/**
	 * Return list of entity status entries
	 * 
	 * @param theName  entity name
	 * @return entity status entries
	 * @exception RemoteException remote problem
	 * @exception UIException error getting status entity entries
	 */
	List _getEntityStatusHistory(String theName) throws RemoteException, UIException;

	/**
	 * Return list of query entries
	 * 
	 * @param theName  entity name
	 * @return entity query entries
	 * @exception RemoteException remote problem
	 * @exception UIException error getting query entity entries
	 */
	List _getEntityQueryHistory(String theName) throws RemoteException, UIException;

	/**
	 * Return list of tool log entries
	 * 
	 * @param theName  entity name
	 * @return entity tool log entries
	 * @exception RemoteException remote problem
	 * @exception UIException error getting tool log entity entries
	 */
	List _getEntityToolLogHistory(String theName) throws RemoteException, UIException;

	/**
	 * Send QueryAnswer to entity
	 * 
	 * @param theName entity name
	 * @param theQueryID query ID
	 * @param theQueryText query text
	 * @param theUser user name
	 * @param theMemo memo text
	 * @param theQueryParam query parameters
	 * @exception RemoteException remote problem
	 * @exception UIException error sending query answer
	 */
	void _answerQuery(String theName, long theQueryID, String theQueryText, String theUser,String theMemo, Vector theQueryParam) throws RemoteException, UIException;
	
	/**
	 * Receive file data
	 *
	 * @param theFileName file name
	 * @param theFileData file data
	 * @return process status
	 * @exception RemoteException remote problem
	 */
	long _receiveFileData(String theFileName, String theFileData) throws RemoteException;
	
	/**
	 * Set remote service
	 *
	 * @param theRemoteService remote service
	 * @exception RemoteException remote problem
	 */
	void setRemoteService(RemoteService theRemoteService) throws RemoteException;

}
