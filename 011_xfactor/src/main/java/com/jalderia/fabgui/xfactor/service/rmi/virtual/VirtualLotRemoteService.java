/*
 * Remote contract for virtual lot storage, implemented against a JPA entity manager and called
 * through the local facade, which exposes every operation except the single-lot delete.
 */
package com.jalderia.fabgui.xfactor.service.rmi.virtual;

import com.jalderia.fabgui.webgui.service.RemoteService;
import com.jalderia.fabgui.xfactor.data.orm.VirtualLot;

import java.rmi.RemoteException;
import java.util.List;

public interface VirtualLotRemoteService extends RemoteService {
	
	public VirtualLot loadVirtualLot(String lotId) throws RemoteException;

	public VirtualLot saveVirtualLot(VirtualLot virtualLot) throws RemoteException;

	/**
	 * Returns the deleted lot, or null when nothing was deleted.
	 */
	public VirtualLot delete(VirtualLot virtualLot) throws RemoteException;
	
	/**
	 * 
	 * @param lotIds
	 * @return the number of deleted virtualLots
	 * @throws RemoteException
	 */
	public int deleteByIds(List<String> lotIds) throws RemoteException;

	public List<String> findLotIds() throws RemoteException;
}
