/*
 * Runs Intermediate Target requests on the server. Each call takes the lock on the shared
 * EntityManager and delegates the work. Reads, save and delete go to the data-layer
 * IntermediateTargetService; target date and offset changes go to ITargetBatchUpdateService. The
 * returned entities are detached before they go back to the caller. In every method except delete,
 * a RuntimeException is logged through handleError and the caller receives an empty list. The
 * EntityManager is the shared state: the second constructor builds both helpers on it, and locking
 * on it lets only one call at a time use it through this instance.
 */
package com.jalderia.fabgui.xfactor.service.rmi.itarget;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions.CtOffsetBase;
import com.jalderia.fabgui.xfactor.data.orm.FabOutTarget;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.SiteOutTarget;
import com.jalderia.fabgui.xfactor.data.service.ITargetBatchUpdateService;
import com.jalderia.fabgui.xfactor.data.service.LotStatusService;
import com.jalderia.fabgui.xfactor.data.service.OperationDueDateService;
import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

/**
 * Remote implementation of Intermediate Target service (runs on the server and is called by generated stub)
 */
public class IntermediateTargetRemoteServiceImpl extends AbstractRemoteService implements IntermediateTargetRemoteService {
	
	/**
	 * Logger of the class
	 */
	private static final Logger log = Logger.getLogger( IntermediateTargetRemoteServiceImpl.class );
		
	/** Automatically created ID */
	private static final long serialVersionUID = -8141598324001294597L;

	/**
	 * Serves both as the lock object for every call and as the source that results are detached
	 * from. JPA entity managers are not thread-safe, hence the locking.
	 */
	private final EntityManager entityManager;

	private com.jalderia.fabgui.xfactor.data.service.IntermediateTargetService iTargetService;

	private ITargetBatchUpdateService iTargetBatchUpdateService;

	/**
	 * Takes the helpers from outside. Detaching only affects entities held by this entityManager,
	 * so helpers built on a different one would return entities that stay managed there.
	 */
	public IntermediateTargetRemoteServiceImpl(XFactorPlugInServlet servlet, EntityManager entityManager, com.jalderia.fabgui.xfactor.data.service.IntermediateTargetService iTargetService, ITargetBatchUpdateService iTargetBatchUpdateService) throws RemoteException {
		super(servlet);
		
		this.entityManager				= entityManager;
		this.iTargetService 			= iTargetService;
		this.iTargetBatchUpdateService	= iTargetBatchUpdateService;
	}
	
	public IntermediateTargetRemoteServiceImpl(XFactorPlugInServlet servlet, EntityManager entityManager) throws RemoteException {
		super(servlet);
		
		this.entityManager 			 = entityManager;
		// Must run before the next line, which passes this field into the batch service. In the
		// reverse order, the batch service would receive null.
		this.iTargetService 		 = new com.jalderia.fabgui.xfactor.data.service.IntermediateTargetService(entityManager);
		this.iTargetBatchUpdateService = new ITargetBatchUpdateService(iTargetService, new LotStatusService(entityManager), new OperationDueDateService(entityManager), entityManager, servlet);
	}

	public String _getServiceName() throws RemoteException {
		return "XF.Service.ITarget";
	}
	
	@Override
	public <T extends IntermediateTarget> List<T> findByLotId(Class<T> type, String lotId)
			throws RemoteException {
		// Starts as an empty list so that a failure in the try block still returns something. The
		// variable is replaced only after detaching has fully finished.
		List<T> result = new ArrayList<T>();
		// The lock is held across both the query and the detach, so no other locked call can use
		// the EntityManager in between.
		synchronized (entityManager) {
			try {
				result = this.detachEntities(iTargetService.findByLotId(type, lotId));
			} catch (RuntimeException rtEx) {
				// Example: type SiteOutTarget and lotId L1 log "Could not load SiteOutTarget for
				// lotID=L1: " followed by the exception message.
				this.handleError(rtEx, "Could not load " + type.getSimpleName() + " for lotID=" + lotId);
			}
		}
		return result;
	}

	@Override
	public <T extends IntermediateTarget> List<T> findByLotIds(Class<T> type,
			List<String> lotIds) throws RemoteException {
		List<T> result = new ArrayList<T>();
		synchronized (entityManager) {
			try {
				result = this.detachEntities(iTargetService.findByLotIds(type, lotIds));
			} catch (RuntimeException rtEx) {
				this.handleError(rtEx, "Could not load " + type.getSimpleName() + " for given lotIDs");
			}
		}
		return result;
	}

	@Override
	public <T extends IntermediateTarget> List<T> findByLotIdsAndPdId(
			Class<T> type, List<String> lotIds, String pdId)
			throws RemoteException {
		List<T> result = new ArrayList<T>();
		synchronized (entityManager) {
			try {
				result = this.detachEntities(iTargetService.findByLotIdsAndPdId(type, lotIds, pdId));
			} catch (RuntimeException rtEx) {
				this.handleError(rtEx, "Could not load " + type.getSimpleName() + " for given lotIDs and PD ID=" + pdId);
			}
		}
		return result;
	}

	@Override
	public <T extends IntermediateTarget> List<T> saveOrUpdate(List<T> entities) throws RemoteException {
		List<T> result = new ArrayList<T>();
		synchronized (entityManager) {
			try {
				// A null list from the service makes detachEntities throw NullPointerException.
				// That is caught here as a RuntimeException, logged, and yields an empty list.
				result = this.detachEntities(iTargetService.saveOrUpdate(entities));
			} catch (RuntimeException rtEx) {
				this.handleError(rtEx, "Could not save intermediate targets");
			}
		}
		return result;
	}

	@Override
	public <T extends IntermediateTarget> List<T> delete(List<T> entities) throws RemoteException {
		// There is no catch here, so a RuntimeException reaches the caller instead of being logged
		// and replaced by an empty list.
		synchronized (entityManager) {
			return this.detachEntities(iTargetService.delete(entities));
		}
	}

	@Override
	public <T extends IntermediateTarget> List<T> applyTargetDate(Class<T> type, List<String> lotIds, String targetPd,
			Date date, String userId, String comment)
			throws RemoteException {
		List<T> result = new ArrayList<T>();
		synchronized (entityManager) {
			try {
				// Date and offset updates go through ITargetBatchUpdateService rather than the
				// data service. The date may be null according to the interface.
				result = this.detachEntities(iTargetBatchUpdateService.applyTargetDate(type, lotIds, targetPd, date, userId, comment));
			} catch (RuntimeException rtEx) {
				this.handleError(rtEx, "Failed to set targetDate to " + type.getSimpleName());
			}
		}
		return result;
	}

	@Override
	public List<SiteOutTarget> applySiteOutTargetDate(List<String> lotIds,
			Date date, String userId, String comment) throws RemoteException {
		List<SiteOutTarget> result = new ArrayList<SiteOutTarget>();
		synchronized (entityManager) {
			try {
				result = this.detachEntities(iTargetBatchUpdateService.applySiteOutTargetDate(lotIds, date, userId, comment));
			} catch (RuntimeException rtEx) {
				this.handleError(rtEx, "Failed to set SOD");
			}
		}
		return result;
	}

	@Override
	public List<FabOutTarget> applyFabOutTargetDate(List<String> lotIds, Date date,
			String userId, String comment) throws RemoteException {
		List<FabOutTarget> fods = new ArrayList<FabOutTarget>();
		synchronized (entityManager) {
			try {
				fods = this.detachEntities(iTargetBatchUpdateService.applyFabOutTargetDate(lotIds, date, userId, comment));
			} catch (RuntimeException rtEx) {
				this.handleError(rtEx, "Failed to set FOD");
			}
		}
		return fods;
	}

	@Override
	public <T extends IntermediateTarget> List<T> applyTargetOffset(
			Class<T> type, List<String> lotIds, String targetPd,
			long offsetInMin, String userId, String comment)
			throws RemoteException {
		List<T> result = new ArrayList<T>();
		synchronized (entityManager) {
			try {
				// The offset is handed on unchanged, sign included; the batch service computes the
				// new targets.
				result = this.detachEntities(iTargetBatchUpdateService.applyTargetOffset(type, lotIds, targetPd, offsetInMin, userId, comment));
			} catch (RuntimeException rtEx) {
				this.handleError(rtEx, "Failed ot apply target offset");
			}
		}
		return result;
	}

	@Override
	public List<SiteOutTarget> applySiteOutTargetOffset(List<String> lotIds,
			long offsetInMin, CtOffsetBase base, String userId, String comment)
			throws RemoteException {
		List<SiteOutTarget> result = new ArrayList<SiteOutTarget>();
		synchronized (entityManager) {
			try {
				// The base is forwarded untouched together with the offset; the detached
				// SiteOutTarget list from the batch service is the result.
				result = this.detachEntities(iTargetBatchUpdateService.applySiteOutTargetOffset(lotIds, offsetInMin, base, userId, comment));
			} catch (RuntimeException rtEx) {
				this.handleError(rtEx, "Failed to apply SOD offset");
			}
		}
		return result;
	}

	@Override
	public List<FabOutTarget> applyFabOutTargetOffset(List<String> lotIds,
			long offsetInMin, CtOffsetBase base, String userId, String comment)
			throws RemoteException {
		List<FabOutTarget> result = new ArrayList<FabOutTarget>();
		synchronized (entityManager) {
			try {
				result = this.detachEntities(iTargetBatchUpdateService.applyFabOutTargetOffset(lotIds, offsetInMin, base, userId, comment));
			} catch (RuntimeException rtEx) {
				this.handleError(rtEx, "Failed to apply FOD offset");
			}
		}
		return result;
	}

	/**
	 * Detaches the specified entities from the entity manager (if contained)
	 * @param results entities to detach
	 * @return the given entities
	 */
	private <T extends IntermediateTarget> List<T> detachEntities(List<T> results) {
		// Works in place and returns the same list instance; an empty list simply comes back
		// unchanged.
		for (T result : results) {
			// Null elements are skipped rather than passed to detach.
			if (result != null) {
				// A detached entity is no longer tracked by the persistence context, so later
				// changes to the returned objects are not written back through it.
				entityManager.detach(result);
			}
		}			
		return results;
	}
	
	/**
	 * Logs the specified error, with the stack trace at debug level
	 * @param rtEx
	 * @param details
	 */
	private void handleError(RuntimeException rtEx, String details) {
		// getMessage can return null, which gives e.g. "Failed to set SOD: null".
		String msg = details + ": " + rtEx.getMessage();
		log.error(msg);		
		// The full stack trace appears only when debug logging is enabled; the error level records
		// just the one-line message.
		log.debug( Helper.getStackTraceInformations( rtEx ) );
	}
}
