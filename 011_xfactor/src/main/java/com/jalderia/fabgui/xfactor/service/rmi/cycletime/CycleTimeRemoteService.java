/*
 * Remote contract for cycle-time data: lookup by the name of a query, plus batch save-or-update
 * and delete, each taking or returning lists of CycleTime entities.
 */
package com.jalderia.fabgui.xfactor.service.rmi.cycletime;

import com.jalderia.fabgui.webgui.service.RemoteService;
import com.jalderia.fabgui.xfactor.data.orm.CycleTime;

import java.rmi.RemoteException;
import java.util.List;

public interface CycleTimeRemoteService extends RemoteService {
	List<CycleTime> findByNamedQuery(String queryName) throws RemoteException;

	public List<CycleTime> saveOrUpdate(List<CycleTime> entities)
			throws RemoteException;

	public List<CycleTime> delete(List<CycleTime> entities) throws RemoteException;
}
