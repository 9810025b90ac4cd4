/*
 * Client-side cycle-time service: each public method looks up the remote CycleTimeRemoteService
 * through getRemoteServiceDelegate and forwards its argument and result unchanged. A failed lookup
 * is logged and rethrown as IllegalStateException. Callers can therefore see either a
 * RemoteException from the call or that unchecked exception.
 */
package com.jalderia.fabgui.xfactor.service.rmi.cycletime;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.xfactor.data.orm.CycleTime;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;

public class CycleTimeLocalService extends AbstractLocalService
{
	private static final long				serialVersionUID	= 5173373591062250209L;
	private static final Logger				log					= Logger.getLogger(CycleTimeLocalService.class);
	
	@Override
	public String getServiceName() {
		return "XF.Service.CycleTime";
	}
	
	/**
	 * The lookup runs again on every call and nothing is cached. A registered service of another
	 * type fails the cast with ClassCastException.
	 */
	private CycleTimeRemoteService getRemoteServiceDelegate()
	{
		CycleTimeRemoteService delegate = null;

		try
		{
			delegate = (CycleTimeRemoteService) this.getRemoteService();
		}
		catch (UIException uiEx)
		{
			log.error(Helper.getStackTraceInformations(uiEx));
			throw new IllegalStateException(uiEx.getMessage());
		}

		return delegate;
	}
	
	public List<CycleTime> findByNamedQuery(String queryName) throws RemoteException {
		return getRemoteServiceDelegate().findByNamedQuery(queryName);
	}

	public List<CycleTime> saveOrUpdate(List<CycleTime> entities)
			throws RemoteException {
		return getRemoteServiceDelegate().saveOrUpdate(entities);
	}

	public List<CycleTime> delete(List<CycleTime> entities)
			throws RemoteException {
		return getRemoteServiceDelegate().delete(entities);
	}
}
