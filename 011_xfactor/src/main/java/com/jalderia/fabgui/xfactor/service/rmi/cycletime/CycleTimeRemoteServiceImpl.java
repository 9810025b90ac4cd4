/*
 * Server-side cycle-time service: the constructor builds one CycleTimeValidator on a new
 * EntityManager from the MDS factory, and each remote method hands its call to that validator. All
 * three methods synchronize on the same lock, so concurrent RMI calls reach the shared validator
 * one at a time.
 */
package com.jalderia.fabgui.xfactor.service.rmi.cycletime;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.data.orm.CycleTime;
import com.jalderia.fabgui.xfactor.data.service.CycleTimeValidator;
import com.jalderia.fabgui.xfactor.service.db.JPAUtil;
import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;

public class CycleTimeRemoteServiceImpl extends AbstractRemoteService implements CycleTimeRemoteService {

	private static final long					serialVersionUID		= 5370462233757780898L;
	private static final Logger					log						= Logger.getLogger(CycleTimeRemoteService.class);
	/**
	 * Guards cycleTimeService and its EntityManager, which every call shares. Any new method that
	 * uses the validator must take this lock as well.
	 */
	private final Object 						singleTransactionLock 	= new Object();
	private CycleTimeValidator 	 		cycleTimeService;

	public CycleTimeRemoteServiceImpl(XFactorPlugInServlet servlet) throws RemoteException {
		super(servlet);
		log.info("MDS EntityManagerFactory initialized.");
		// One EntityManager is created for each service instance and reused by every later call.
		cycleTimeService = new CycleTimeValidator(JPAUtil.getMdsEntityManagerFactory().createEntityManager());
		log.info("initialized CycleTime Control w/ MDS entity manager instance.");
	}

	@Override
	public String _getServiceName() throws RemoteException {
		return "XF.Service.CycleTime";
	}
		
	public List<CycleTime> findByNamedQuery(String queryName) throws RemoteException
	{
		synchronized (singleTransactionLock) {
			return cycleTimeService.findByNamedQuery(queryName);
		}
	}
	
	public List<CycleTime> saveOrUpdate(List<CycleTime> entities)
			throws RemoteException {		
		synchronized (singleTransactionLock) {
			return cycleTimeService.saveOrUpdate(entities);
		}
	}
	
	public List<CycleTime> delete(List<CycleTime> entities)
			throws RemoteException {		
		synchronized (singleTransactionLock) {
			return cycleTimeService.delete(entities);
		}
	}
	
}
