/*
 * Client-side history service that forwards each history query to a remote service and returns its
 * list unchanged. Every query method follows the same steps: log, fetch the remote service from
 * the base class, cast it to the remote history interface, and call the matching underscore method
 * with the same search criteria. A RemoteException is turned into a ServiceConnectionException
 * carrying this service's name. The class keeps no state of its own beyond the logger, so queries
 * can be issued in any order.
 */
package com.jalderia.fabgui.scheduler_new.service.history;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.history.CHistSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistBase;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistLotInfoChange;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistLotRequeue;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistProductRequest;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistProductRequestCancel;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Scheduler History Service
 * Reads the scheduler history from the remote service
 *
 */
public class CSchedulerHistory extends AbstractLocalService implements ISchedulerHistoryInterface, ISchedulerConstants

{
	// Logger 
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	
	// getServiceName 
	public String getServiceName() {
		// This name is also reported in every ServiceConnectionException thrown by the query
		// methods.
		return "SCHEDNew.Service.HistMgr";
	}

	// updateData 
	@Override
	protected void updateData(UIUpdateData theEvent) throws UIException
	{
		// No extra handling is added here; update events are left entirely to the base service.
		super.updateData(theEvent);
	}
	
	@Override
	public List<CSchedHistProductRequest> getProductRequestHistory(CHistSearchCriteria p_HistorySearchCriteria) throws ServiceConnectionException, UIException
	{
		log.debug("getProductRequest()");
		
		try
		{
			// The remote service is looked up on every call rather than kept in a field. The cast
			// throws a ClassCastException if the base class returns an object of another type.
			ISchedulerHistoryRemoteInterface theRemoteService = (ISchedulerHistoryRemoteInterface)getRemoteService();
			return theRemoteService._getProductRequestHistory(p_HistorySearchCriteria);
		}
		catch (RemoteException rmex)
		{
			// The two-argument log call records the full stack trace of the RemoteException before
			// it is wrapped with the service name.
			log.error("Exception: ", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	@Override
	public List<CSchedHistLotInfoChange> getLotInfoChangeHistory(CHistSearchCriteria p_HistorySearchCriteria) throws ServiceConnectionException, UIException
	{
		log.debug("getLotInfoChangeHistory()");
		
		try
		{
			ISchedulerHistoryRemoteInterface theRemoteService = (ISchedulerHistoryRemoteInterface)getRemoteService();
			return theRemoteService._getLotInfoChangeHistory(p_HistorySearchCriteria);
		}
		catch (RemoteException rmex)
		{
			log.error("Exception: ", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	@Override
	public List<CSchedHistProductRequestCancel> getProductRequestCancelHistory(CHistSearchCriteria p_HistorySearchCriteria) throws ServiceConnectionException, UIException
	{
		log.debug("getProductRequestCancelHistory()");
		
		try
		{
			ISchedulerHistoryRemoteInterface theRemoteService = (ISchedulerHistoryRemoteInterface)getRemoteService();
			return theRemoteService._getProductRequestCancelHistory(p_HistorySearchCriteria);
		}
		catch (RemoteException rmex)
		{
			log.error("Exception: ", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}
	
	@Override
	public List<CSchedHistBase> getLotHistory(CHistSearchCriteria p_historySearchCriteria) throws ServiceConnectionException, UIException
	{
		log.debug("getLotHistory()");
		
		try
		{
			ISchedulerHistoryRemoteInterface theRemoteService = (ISchedulerHistoryRemoteInterface)getRemoteService();
			// This query returns the base history type, so the list can hold entries of several
			// history subclasses at once.
			return theRemoteService._getLotHistory(p_historySearchCriteria);
		}
		catch (RemoteException rmex)
		{
			log.error("Exception: ", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	@Override
	public List<CSchedHistLotRequeue> getLotRequeueHistory(CHistSearchCriteria p_historySearchCriteria) throws ServiceConnectionException, UIException
	{
		log.debug("getLotHistory()");
		
		try
		{
			ISchedulerHistoryRemoteInterface theRemoteService = (ISchedulerHistoryRemoteInterface)getRemoteService();
			return theRemoteService._getLotRequeueHistory(p_historySearchCriteria);
		}
		catch (RemoteException rmex)
		{
			log.error("Exception: ", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}
	
	
}
