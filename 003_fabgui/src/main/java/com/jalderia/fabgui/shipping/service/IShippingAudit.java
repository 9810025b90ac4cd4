package com.jalderia.fabgui.shipping.service;

import com.jalderia.fabgui.webgui.audit.AuditBaseInterface;

import java.rmi.RemoteException;

/**
 * Special audit interface, adding resetting of master data cache on audit
 * actions.
 */
public interface IShippingAudit extends AuditBaseInterface {
	/**
	 * Reset master data manager in all services.
	 * 
	 * @throws RemoteException
	 *             If an error occurs. This might happen when communicating with
	 *             remote services.
	 */
	public void resetMasterDataManager() throws RemoteException;
}
