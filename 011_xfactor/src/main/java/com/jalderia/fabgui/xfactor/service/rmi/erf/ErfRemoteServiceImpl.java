/*
 * Server-side ERF lookup: findErfsByLotId runs the named query Erf.findByLotId through a
 * GenericService on the injected EntityManager, with the lot id bound to parameter lotId. It then
 * detaches every returned entity. The query and the detach both happen while holding the
 * EntityManager's monitor, so calls that share that manager run one at a time.
 */
package com.jalderia.fabgui.xfactor.service.rmi.erf;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.data.orm.Erf;
import com.jalderia.fabgui.xfactor.data.service.GenericService;
import com.jalderia.fabgui.xfactor.data.service.GenericServiceImpl;
import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class ErfRemoteServiceImpl extends AbstractRemoteService implements ErfRemoteService
{

	private static final long			serialVersionUID	= 2787116816596323890L;

	private final EntityManager			entityManager;
	GenericService<Erf>			        erfGenericService;

	public ErfRemoteServiceImpl(XFactorPlugInServlet servlet, EntityManager entityManager) throws RemoteException
	{
		super(servlet);
		this.entityManager = entityManager;

		erfGenericService = new GenericServiceImpl<Erf>(entityManager);
	}

	@Override
	public String _getServiceName() throws RemoteException
	{
		return "XF.Service.Erf";
	}
	
	@Override
	public List<Erf> findErfsByLotId(String lotId) throws RemoteException {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("lotId", lotId);
		
		List<Erf> result = null;
		
		synchronized (this.entityManager) {
			
			result = erfGenericService.findByNamedQueryAndParameters("Erf.findByLotId", params);
			
			// Detaching inside the same lock hands back entities the persistence context no longer
			// tracks, so later client changes do not flow into it.
			result = detachEntities(result);
		}
		
		return result;
	}
	
	private <T extends Erf> List<T> detachEntities(List<T> results){
		
		for(T result : results){
			
			// Null elements are skipped because EntityManager.detach rejects null with
			// IllegalArgumentException.
			if(result != null)
				entityManager.detach(result);
		}
		
		return results; 
	}
}
