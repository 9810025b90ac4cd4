/*
 * Server-side calculation-hint service: saveHints stores the incoming hints through a
 * GenericService built on the EntityManager passed to the constructor. It then reads and writes
 * back each saved hint's lot script parameters before returning the list. A null or empty input,
 * or a RuntimeException from saveOrUpdate, yields an empty list rather than an exception, and only
 * a summary goes to the error log.
 */
package com.jalderia.fabgui.xfactor.service.rmi.calculationhint;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.data.orm.CalculationHint;
import com.jalderia.fabgui.xfactor.data.service.GenericService;
import com.jalderia.fabgui.xfactor.data.service.GenericServiceImpl;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

public class CalculationHintRemoteServiceImpl extends AbstractRemoteService implements CalculationHintRemoteService
{

	private static final long										serialVersionUID	= -311141733769896487L;
	private Logger													log					= Logger.getLogger(CalculationHintRemoteServiceImpl.class);
	private GenericService<CalculationHint>	hintService;

	public CalculationHintRemoteServiceImpl(EntityManager entityManager) throws RemoteException
	{
		this.hintService = new GenericServiceImpl<CalculationHint>(entityManager);
	}

	@Override
	public List<CalculationHint> saveHints(List<CalculationHint> hints) throws RemoteException
	{
		List<CalculationHint> result = new ArrayList<CalculationHint>();
		
		if ((hints != null) && !hints.isEmpty()) 
		{
			try
			{
				// The list holds what saveOrUpdate returned, not the caller's input objects.
				result.addAll(hintService.saveOrUpdate(hints));
				
				prepareForSerialization(result); // must be invoked in order to initialize the state of the proxies
				
			}
			catch (RuntimeException rtEx)
			{
				// If the exception came from prepareForSerialization, result already holds the
				// saved hints and is returned as it is. The stack trace is written only at debug
				// level.
				log.error("Unexpected error while saving " + hints.size() + " hints delivered by client.");
				log.debug(Helper.getStackTraceInformations(rtEx));
			}
		}
		
		return result;
	}

	private void prepareForSerialization(List<CalculationHint> result) 
	{
		for (CalculationHint hint : result)
		{
			// Touching the script params loads them while the entity is still managed. A hint
			// whose getLot() is null throws NullPointerException here.
			hint.getLot().setScriptParams(hint.getLot().getScriptParams());
		}
	}
	
	@Override
	public String _getServiceName() throws RemoteException
	{
		return "XF.Service.CalculationHint";
	}
}
