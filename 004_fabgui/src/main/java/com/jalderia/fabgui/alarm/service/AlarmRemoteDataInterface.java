package com.jalderia.fabgui.alarm.service;

import com.jalderia.fabgui.alarm.data.AlarmDataRow;
import com.jalderia.fabgui.alarm.data.AlarmMemoData;
import com.jalderia.fabgui.alarm.data.AlarmMemoQueryParameter;
import com.jalderia.fabgui.alarm.data.AlarmQueryParameter;
import com.jalderia.fabgui.alarm.data.AlarmToolsQueryParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * RMI data interface to server for alarms
 * 
 *
 */

public interface AlarmRemoteDataInterface  extends Remote {

	/**
	 * Creates a memo text or updates existing
	 * 
	 * @param parameter
	 * @return true if successful
	 * @throws RemoteException
	 * @throws ServiceExecutionException
	 */

	boolean saveMemo(AlarmMemoQueryParameter parameter) throws RemoteException, ServiceExecutionException;

	/**
	 * Get all the required data for the starter window
	 * 
	 * @param parameter
	 * @return list of alarm rows for gui table
	 * @throws RemoteException
	 * @throws ServiceExecutionException
	 */

	List<AlarmDataRow> getAlarmList(AlarmQueryParameter parameter) throws RemoteException, ServiceExecutionException;

	/**
	 * Resolves existing memos
	 * 
	 * @param parameter
	 * @return List of memos
	 * @throws RemoteException
	 * @throws ServiceExecutionException
	 */

	List<AlarmMemoData> getAlarmMemos(AlarmMemoQueryParameter parameter) throws RemoteException, ServiceExecutionException;

	/**
	 * Get list of toolnames avalaible in UDATA table.
	 * 
	 * @param parameter
	 * @return list of strings
	 * @throws RemoteException
	 * @throws ServiceExecutionException
	 */

	List<String> getToolsFromUDATA(AlarmToolsQueryParameter parameter) throws RemoteException, ServiceExecutionException;

	/**
	 * Get refresh time.
	 * 
	 * @param parameter
	 * @return refresh time
	 * @throws RemoteException 
	 */
	int getRefreshTime(AlarmQueryParameter parameter) throws RemoteException;

}
