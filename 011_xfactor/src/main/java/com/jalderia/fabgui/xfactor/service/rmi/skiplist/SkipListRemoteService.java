package com.jalderia.fabgui.xfactor.service.rmi.skiplist;

import com.jalderia.fabgui.webgui.service.RemoteService;
import com.jalderia.fabgui.xfactor.data.SMPLValue;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Interface for SkipList Remote Service
 * 
 *
 */
public interface SkipListRemoteService extends RemoteService {

	/**
	 * Gets the skiplist for a given lot and main process definition
	 * @param lotId - The lot ID
	 * @param mainPdId - Main Process Defintion
	 * @return Skip List Map<pdId, SMPLValue>
	 * @throws RemoteException
	 */
	public Map<String, SMPLValue> getSkipList(String lotId, String mainPdId) throws RemoteException;
	
}
