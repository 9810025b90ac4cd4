/*
 * Client-side ERF lookup: findErfsByLotId fetches the remote ErfRemoteService on each call,
 * forwards the lot id and returns its list unchanged. A failed lookup is logged and rethrown as
 * IllegalStateException.
 */
package com.jalderia.fabgui.xfactor.service.rmi.erf;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.xfactor.data.orm.Erf;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.util.List;

import org.apache.log4j.Logger;

public class ErfLocalService extends AbstractLocalService
{
	private static final long	serialVersionUID	= 5742363466992879062L;
	private static final Logger	log					= Logger.getLogger(ErfLocalService.class);

	@Override
	public String getServiceName()
	{
		return "XF.Service.Erf";
	}

	private ErfRemoteService getFlowParamRemoteService()
	{
		try
		{
			ErfRemoteService remoteService = (ErfRemoteService) this.getRemoteService();
			return remoteService;
		}
		catch (UIException uiEx)
		{
			log.error(Helper.getStackTraceInformations(uiEx));
			throw new IllegalStateException(uiEx.getMessage());
		}
	}

	/**
	 * Declared to throw Exception although the remote method declares only RemoteException, so
	 * callers must handle the broader type.
	 */
	public List<Erf> findErfsByLotId(String lotId) throws Exception
	{
		return getFlowParamRemoteService().findErfsByLotId(lotId);
	}
}
