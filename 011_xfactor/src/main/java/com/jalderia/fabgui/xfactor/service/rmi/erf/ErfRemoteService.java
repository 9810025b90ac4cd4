/*
 * Remote contract for reading the Erf entities that belong to one lot, given its lot id.
 */
package com.jalderia.fabgui.xfactor.service.rmi.erf;

import com.jalderia.fabgui.webgui.service.RemoteService;
import com.jalderia.fabgui.xfactor.data.orm.Erf;

import java.rmi.RemoteException;
import java.util.List;

public interface ErfRemoteService extends RemoteService
{
	public List<Erf> findErfsByLotId(String lotId) throws RemoteException;
}
