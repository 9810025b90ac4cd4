/*
 * Client-side facade for virtual lots: each public method forwards its arguments unchanged to the
 * remote service found through the inherited lookup and returns its result. Besides
 * RemoteException from the call itself, a failed lookup reaches callers as an unchecked
 * IllegalStateException.
 */
package com.jalderia.fabgui.xfactor.service.rmi.virtual;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.xfactor.data.orm.VirtualLot;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;

public class VirtualLotLocalService extends AbstractLocalService {

	private static final long serialVersionUID = -2196581041276234166L;
	private static final Logger log = Logger.getLogger(
			VirtualLotLocalService.class);
	
	/**
	 * Same name string that the remote implementation returns from _getServiceName.
	 */
	@Override
	public String getServiceName() {
		return "XF.Service.VirtualLottracker";
	}
	
	public VirtualLot loadVirtualLot(String lotId) throws RemoteException{
		return getRemoteServiceDelegate().loadVirtualLot(lotId);
	}

	public VirtualLot saveVirtualLot(VirtualLot lot) throws RemoteException {
		return getRemoteServiceDelegate().saveVirtualLot(lot);
	}

	public int deleteByIds(List<String> lotIds) throws RemoteException {
		return getRemoteServiceDelegate().deleteByIds(lotIds);
	}


	public List<String> findLotIds() throws RemoteException {
		return getRemoteServiceDelegate().findLotIds();
	}

	/**
	 * The delegate is looked up again on every call, not cached; the UIException's stack trace is
	 * logged and only its message goes into the unchecked exception.
	 */
	private VirtualLotRemoteService getRemoteServiceDelegate() {
		VirtualLotRemoteService delegate = null;
		try {
			delegate = (VirtualLotRemoteService) getRemoteService();
		} catch (UIException uiEx) {
			log.error(Helper.getStackTraceInformations(uiEx));
			throw new IllegalStateException(uiEx.getMessage());
		}
		return delegate;
	}
}
