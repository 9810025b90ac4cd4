/*
 * Serves virtual lots from a JPA store: loads, saves and lot deletes go through a generic entity
 * service built on the same entity manager, while track removal and the id listing run named
 * queries on that manager directly. Each data method holds the manager's lock for its whole body,
 * so these calls run one at a time. Lots returned by load, save and delete are detached first.
 * Except for the outdated and duplicate cases in save, runtime failures are logged and rethrown as
 * a new RuntimeException carrying only the message, with the stack trace at debug level.
 */
package com.jalderia.fabgui.xfactor.service.rmi.virtual;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.data.orm.EntityValidationResult;
import com.jalderia.fabgui.xfactor.data.orm.VirtualLot;
import com.jalderia.fabgui.xfactor.data.service.GenericService;
import com.jalderia.fabgui.xfactor.data.service.GenericServiceImpl;
import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.exceptions.ExceptionUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.log4j.Logger;

public class VirtualLotRemoteServiceImpl extends AbstractRemoteService
		implements VirtualLotRemoteService {

	private Logger log = Logger.getLogger(
			VirtualLotRemoteServiceImpl.class);
	private static final long serialVersionUID = -6302473999579718543L;
	/**
	 * Shared by every method and by the generic service, and also used as the lock object, since a
	 * JPA EntityManager is not meant for concurrent use.
	 */
	private final EntityManager mdsEntityManager;
	private GenericService<VirtualLot> virtualLotService;
	
	public VirtualLotRemoteServiceImpl(XFactorPlugInServlet servlet, EntityManager mdsEntityManager) throws RemoteException {
		super(servlet);
		this.mdsEntityManager = mdsEntityManager;
		this.virtualLotService = new GenericServiceImpl<VirtualLot>(
				mdsEntityManager);
	}

	@Override
	public String _getServiceName() throws RemoteException {
		return "XF.Service.VirtualLottracker";
	}

	@Override
	public VirtualLot loadVirtualLot(String lotId) throws RemoteException {
		synchronized (mdsEntityManager) {
			List<VirtualLot> entries = new ArrayList<VirtualLot>();
			VirtualLot virtLot = null;
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("lotId", lotId);
			try {
				entries = virtualLotService
						.findByNamedQueryAndParameters("VirtualLot.findByLotId", parameters);
				// need to detach each virtual lot
				// along with odds
				for (VirtualLot virtualLot : entries) {
					mdsEntityManager.detach(virtualLot);
					// Copying the odds into a new ArrayList after detaching gives the returned lot
					// a standalone list in place of the collection the provider attached to the
					// entity.
					virtualLot.setOdds(new ArrayList<>(
							virtualLot.getOdds()));
				}
				// Null when no lot matches; when several match, the first in query order is
				// returned.
				if (!entries.isEmpty()) {
					virtLot = entries.get(0);
				}
			} catch (RuntimeException e) {
				String msg = "Error retrieving VirtualLot: " + e.getMessage();
				log.error(msg);
				log.debug(Helper.getStackTraceInformations(e));
				throw new RuntimeException(msg);
			}
			return virtLot;
		}
	}
	
	@Override
	public VirtualLot saveVirtualLot(VirtualLot virtualLot)  {
		synchronized(mdsEntityManager) {	
			VirtualLot result = null;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("lotId", virtualLot.getLotId());
			try {
				List<VirtualLot> queryResult = null;
				try {
					// Wrapped in a one-element mutable list to fit the generic service's batch
					// call; the first element of its returned list becomes the result, and an
					// empty return yields null.
					queryResult = virtualLotService.saveOrUpdate(
						new ArrayList<VirtualLot>(Arrays.asList(virtualLot)));
					// need to detach virtual lots
					for (VirtualLot lot : queryResult) {
						mdsEntityManager.detach(lot);
					}
				}
				catch(RuntimeException rtex) {
					// Stale-version and duplicate-key failures are not thrown: the input lot comes
					// back with the matching error type added to its validation result, and
					// nothing is logged.
					if (ExceptionUtils.indicatesOutOfDate(rtex)) {
						virtualLot.getValidationResult().addError(
							EntityValidationResult.ErrorType.OUTDATED_ENTITY);
						return virtualLot;
					} else if (ExceptionUtils.indicatesDuplicate(rtex)){
						virtualLot.getValidationResult().addError(
							EntityValidationResult.ErrorType.DUPLICATE_ENTITY);
						return virtualLot;
					}
					// Any other failure is rethrown here and then caught by the outer handler,
					// which logs and wraps it.
					throw rtex;
				}			
				if(!queryResult.isEmpty()) {
					result = queryResult.get(0);
					// need to detach virtual lot
					// along with odds
					result.setOdds(new ArrayList<>(result.getOdds()));
				}
			}
			catch(RuntimeException rtex) {
				String msg = "Error saving VirtualLot: " + rtex.getMessage();
				log.error(msg);
				log.debug(Helper.getStackTraceInformations(rtex));
				throw new RuntimeException(msg);
			}
			return result;
		}
	}

	@Override
	public VirtualLot delete(VirtualLot virtualLot) throws RemoteException {
		synchronized (mdsEntityManager) {
		List<VirtualLot> deletedLots = new ArrayList<VirtualLot>();
		VirtualLot result = null;
		try {
			// The lot is removed through the generic service first; its tracks are removed
			// afterwards by a bulk named-query delete in a separate transaction, keyed by the
			// input lot's id.
			deletedLots = virtualLotService.delete(new ArrayList<VirtualLot>(Arrays.asList(virtualLot)));
			for (VirtualLot vlot : deletedLots) {
				mdsEntityManager.detach(vlot);
			}
			if (!deletedLots.isEmpty()) {
				result = deletedLots.get(0);
			}
			//delete all the containing virtual lot track
			EntityTransaction trans = mdsEntityManager.getTransaction();
				trans.begin();
				Query deleteQuery = mdsEntityManager.createNamedQuery("VirtualLotTrack.deleteByLotId");
				deleteQuery.setParameter("lotId", virtualLot.getLotId());
				deleteQuery.executeUpdate();
				// On failure this transaction is rolled back in the handler below.
				trans.commit();
			
		} catch (RuntimeException rtex) {
			EntityTransaction activeTrans = mdsEntityManager.getTransaction();
			if (activeTrans.isActive()) {
				activeTrans.rollback();
			}
			String msg = "Failed to delete virtualLot[id="
					+ virtualLot.getLotId() + "]: " + rtex.getMessage();
			log.error(msg);
			log.debug(Helper.getStackTraceInformations(rtex));
			throw new RuntimeException(msg);
		}
		return result;
	}
	}
	@Override
	public int deleteByIds(List<String> lotIds) throws RemoteException {
		synchronized (mdsEntityManager) {
		int resultCount = 0;
		try {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("lotIds", lotIds);
			// Lots are loaded first because the generic delete takes entities, not ids; the count
			// is the size of the list it returns, so for ids [A, B] where only A exists the result
			// is 1.
			List<VirtualLot> lotsToDelete = virtualLotService.findByNamedQueryAndParameters(
					"VirtualLot.findByLotIds", parameters);
			Map<String, Object> deleteQueryParams = new HashMap<String, Object>();
			deleteQueryParams.put("lotIds", lotsToDelete);
			
			List<VirtualLot> deletedLots = virtualLotService.delete(lotsToDelete);
			resultCount = deletedLots.size();
		} catch (RuntimeException rtex) {
			String msg = "Failed to delete virtualLots: " + rtex.getMessage();
			log.error(msg);
			log.debug(Helper.getStackTraceInformations(rtex));
			throw new RuntimeException(msg);
		}
		return resultCount;
	}
	}

	@Override
	public List<String> findLotIds() throws RemoteException {
		synchronized (mdsEntityManager) {
			List<String> result = new ArrayList<String>();
			EntityTransaction trans = mdsEntityManager.getTransaction();
			try {
				// The read runs inside a transaction committed right after it; on failure the
				// transaction is rolled back if still open.
				trans.begin();
				TypedQuery<String> fetchQuery = mdsEntityManager
						.createNamedQuery("VirtualLot.findAllLotIds", String.class);
				result = fetchQuery.getResultList();
				trans.commit();
			} catch (RuntimeException rtex) {
				if (trans.isActive()) {
					trans.rollback();
				}
				// Clearing detaches every entity the shared manager holds, so a failed listing
				// also resets the state the other methods work with.
				mdsEntityManager.clear();
				String msg = "Failed to retrieve virtual lots by IDs: "
						+ rtex.getMessage();
				log.error(msg);
				log.debug(Helper.getStackTraceInformations(rtex));
				throw new RuntimeException(msg);
			}
			return result;
		}
	}
}
