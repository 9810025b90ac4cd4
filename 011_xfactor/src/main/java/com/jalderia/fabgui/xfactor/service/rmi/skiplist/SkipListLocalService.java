package com.jalderia.fabgui.xfactor.service.rmi.skiplist;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.xfactor.data.SMPLValue;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Provides skip list support for client
 * 
 *
 */
public class SkipListLocalService extends AbstractLocalService {

	private static final long serialVersionUID = -5399771952822281140L;

	private static final Logger log = Logger.getLogger(SkipListLocalService.class);
	
	public String getServiceName() {
		return "XF.Service.SkipList";
	}
	
	/**
	 * Gets the skip list for a given lot and main process defintion
	 * @param lotId
	 * @param mainPdId
	 * @return
	 * @throws RemoteException
	 */
	public Map<String, SMPLValue> getSkipList(String lotId, String mainPdId) throws RemoteException {
		// A lookup failure surfaces as IllegalStateException, not as RemoteException.
		return getRemoteServiceDelegate().getSkipList(lotId, mainPdId);
	}
	
	
	// Private methods
	private SkipListRemoteService getRemoteServiceDelegate() {
		SkipListRemoteService delegate = null;
		try {
			// The cast assumes the registered remote service implements SkipListRemoteService;
			// otherwise a ClassCastException is thrown.
			delegate = (SkipListRemoteService) getRemoteService();
		} catch (UIException uiEx) {
			log.error(Helper.getStackTraceInformations(uiEx));
			// The UIException cause is not chained, so only the logged stack trace keeps its
			// origin.
			throw new IllegalStateException(uiEx.getMessage());
		}
		return delegate;
	}
	
}
