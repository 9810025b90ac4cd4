/*
 * Passes the GUI's lot information change requests on to a remote scheduler service. Each public
 * method gets the remote stub through getRemote, forwards its arguments or a parameter object
 * built from them, and returns the remote result. The lot change, requeue, lot list and
 * route-based operation list calls pass the caller's values straight through. The workflow, lot
 * hold and lot-based operation calls first build a UserInfo in createUserInfo and wrap it with
 * their other arguments. Every RemoteException is logged and rethrown as a
 * ServiceConnectionException carrying getServiceName, and the class itself holds no field but the
 * static logger.
 */
package com.jalderia.fabgui.scheduler_new.service.lotinfochange;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.ApproveWorkflowItemsParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFetchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFlowOperation;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CancelWorkflowItemsParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.DisapproveWorkflowItemsParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.ExecuteWorkflowItemParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.ExecuteWorkflowItemResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.GetOperationListParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.GetOperationListResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.GetOperationParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.GetOperationResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.GetWorkflowItemsParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.ReleaseUserLotHoldParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.WorkflowItem;
import com.jalderia.fabgui.scheduler_new.gui.table.IUserChange;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This Class is the manages the interface for the
 * Lot Information Change. Methods of this class will be called from the GUI
 * to execute the Lot Information Change transactions.
 * 
 *
 */
public class CSchedulerLotInformationChangeManager extends AbstractLocalService implements ISchedulerLotInfoChangeInterface, ISchedulerConstants
{
	/**
	 * The first stack frame of a Throwable created in this static initializer belongs to this
	 * class, so the logger gets this class's name without a class literal.
	 */
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

	/**
	 * This name goes into every ServiceConnectionException thrown below and into the
	 * ServiceExecutionException from createUserInfo, so those errors name this service.
	 */
	public String getServiceName() 
	{
		return "SCHEDNew.Service.LotInfoChange";
	}
	
	/**
	 * Casts whatever getRemoteService returns to the remote lot info interface, and does so again
	 * on every call, since this class keeps no stub. A service object of another type fails here
	 * with a ClassCastException.
	 */
	private ISchedulerRemoteLotInfoInterface getRemote() throws UIException
	{
		ISchedulerRemoteLotInfoInterface theRemoteService = (ISchedulerRemoteLotInfoInterface) getRemoteService();
		return theRemoteService;
	}

	/**
	 * @see ISchedulerLotInfoChangeInterface#performLotInformationChange(
	 *      java.util.Map,
	 *      com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData,
	 *      com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData,
	 *      java.util.Set,java.lang.String,java.lang.String)
	 */
	@Override
	public CLotInfoChangeResult performLotInformationChange(
			Map<IUserChange.Field, Boolean> changes,
			CLotInformationChangeData p_SyncedLotInformation,
			CLotInformationChangeData p_LotInformation, 
			Set<LotInformationChangeMode> p_Mode,
			String p_UserName, 
			String p_UserPassword) throws ServiceConnectionException, UIException
	{
		log.debug(">>performLotInformationChange()");
		try {
			// The change map, both lot data objects, the modes and the caller's credentials are
			// forwarded unchanged, and the remote result is returned as is.
			return getRemote()._performLotInformationChange(
					changes, p_SyncedLotInformation, p_LotInformation, p_Mode, p_UserName, p_UserPassword);
		} catch (RemoteException rmex) {
			// The full RemoteException is logged before it is wrapped, and every catch block below
			// follows the same pattern.
			log.error("Exception: ", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	/**
	 * @see ISchedulerLotInfoChangeInterface#getOperationList(
	 *      java.lang.String,java.lang.String,java.lang.String)
	 */
	@Override
	public CFlowOperation[] getOperationList(String p_RouteID,
			String p_OperationID, String p_OperationNumber)
			throws ServiceConnectionException,UIException
	{
		log.debug(">>getOperationList()");
		
		try {
			return getRemote()._getOperationList(p_RouteID, p_OperationID, p_OperationNumber);
		} catch (RemoteException rmex) {
			log.error("Exception: ", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	/**
	 * @see com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface#getLotList(
	 *      com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria,
	 *      com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFetchCriteria,
	 *      com.jalderia.fabgui.scheduler_new.service.lotinfochange.IProgressCallback,java.lang.String,java.lang.String)
	 */
	@Override
	public CLotData[] getLotList(CSearchCriteria p_SearchCriteria,
			CFetchCriteria p_FetchCriteria,
			IProgressCallback p_ProgressCallback,
			String p_UserName, String p_UserPassword)
			throws ServiceConnectionException, UIException
	{
		log.debug(">>getLotList()");
		try {
			// The progress callback is a Remote object, so the remote search can report progress
			// back to the client's waiting bar while it runs.
			return getRemote()._getLotList(p_SearchCriteria, p_FetchCriteria, p_ProgressCallback);
		} catch (RemoteException rmex) {
			log.error("Exception: ", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	/**
	 * @see com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface#performReQueue(
	 *      com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueData,java.lang.String,java.lang.String)
	 */
	@Override
	public CLotRequeueResult performReQueue(
			CLotRequeueData p_LotInformation, String p_UserName,
			String p_UserPassword) throws ServiceConnectionException, UIException
	{
		log.debug(">>performReQueue()");
		try {
			// Credentials come from the caller here, while the workflow, lot hold and lot-based
			// operation calls below take them from the security manager.
			return getRemote()._performReQueue(p_LotInformation,p_UserName, p_UserPassword);
		} catch (RemoteException rmex) {
			log.error("Exception: ", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	/**
	 * Get the Current User Info
	 * 
	 * @return UserInfo holding the credentials
	 * @throws UIException 
	 */
	private UserInfo createUserInfo() throws UIException
	{
		// The security manager comes from this local service's UI plugin, and only a
		// PortalUserObject exposes a password here.
		UISecurityInterface securityManager = getUIPlugIn().getSecurityManager();
		
		String username = securityManager.getUser();
		// Any other security manager type ends in a ServiceExecutionException that names the user.
		// Only UIException is declared, so that exception must be a UIException or an unchecked
		// type, and callers see it even though no network call was made.
		if (securityManager instanceof PortalUserObject)
		{
			String password = ((PortalUserObject) securityManager).getPassword();
			return new UserInfo(username, password);
		}
		else
			throw new ServiceExecutionException(getServiceName(),"Can't determine user credentials (user = '" + username + "'");
	}
	
	/**
	 * Get the List of Workflow Items
	 */
	@Override
	public List<WorkflowItem> getWorkflowItems() throws ServiceConnectionException, UIException
	{
		log.debug(">>getWorkflowItems()");
		try {
			// Credentials are resolved again on every call, so the next request picks up a change
			// of the logged-in user.
			return getRemote()._getWorkflowItems(new GetWorkflowItemsParameter(createUserInfo()));
		} catch (RemoteException rmex) {
			log.error("Exception: ", rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	/**
	 * Approve the given Workflow Items.
	 * 
	 * @param selectedItems The selected Items to be approved.
	 * @throws UIException 
	 * @throws ServiceConnectionException 
	 */
	@Override
	public void approveWorkflowItems(Set<WorkflowItem> selectedItems, String claimMemo) throws ServiceConnectionException, UIException
	{
		log.debug(">>approveWorkflowItems()");
		try {
			// The selected items and the claim memo are bundled with the credentials into one
			// parameter object. The remote ResultBase is not handed back, so the caller hears of a
			// problem only through an exception.
			getRemote()._approveWorkflowItems(new ApproveWorkflowItemsParameter(createUserInfo(), selectedItems,claimMemo));
		} catch (RemoteException e) {
			log.error("Exception: ", e);
			throw new ServiceConnectionException(getServiceName(), e);
		}
	}

	/**
	 * Dis-Approve the given Workflow Items.
	 * 
	 * @param selectedItems The selected Items to be dis-approved.
	 * @throws UIException 
	 * @throws ServiceConnectionException 
	 */
	@Override
	public void disapproveWorkflowItems(Set<WorkflowItem> selectedItems, String claimMemo) throws ServiceConnectionException, UIException
	{
		log.debug(">>disapproveWorkflowItems()");
		try {
			// Same flow as approval, but with a disapprove parameter object and the remote
			// disapprove call.
			getRemote()._disapproveWorkflowItems(new DisapproveWorkflowItemsParameter(createUserInfo(), selectedItems,claimMemo));
		} catch (RemoteException e) {
			log.error("Exception: ", e);
			throw new ServiceConnectionException(getServiceName(), e);
		}
	}

	/**
	 * Cancel the given Workflow Items.
	 * 
	 * @param selectedItems The selected Items to be canceled.
	 * @throws UIException 
	 * @throws ServiceConnectionException 
	 */
	@Override
	public void cancelWorkflowItems(Set<WorkflowItem> selectedItems, String claimMemo) throws ServiceConnectionException, UIException
	{
		log.debug(">>cancelWorkflowItems()");
		try {
			// Same flow as approval, but with a cancel parameter object and the remote cancel
			// call.
			getRemote()._cancelWorkflowItems(new CancelWorkflowItemsParameter(createUserInfo(), selectedItems,claimMemo));
		} catch (RemoteException e) {
			log.error("Exception: ", e);
			throw new ServiceConnectionException(getServiceName(), e);
		}
	}

	/**
	 * Execute the given Workflow Item.
	 * 
	 * @param item The selected Item to be executed.
	 * @throws UIException 
	 * @throws ServiceConnectionException 
	 */
	@Override
	public ExecuteWorkflowItemResult executeWorkflowItem(WorkflowItem item, CLotData preparedLot, String claimMemo, Set<LotInformationChangeMode> changeMode) throws ServiceConnectionException, UIException
	{
		log.debug(">>executeWorkflowItems()");
		try {
			// The prepared lot data and the change modes travel in the same parameter object as
			// the item, memo and credentials, and the remote result is returned unchanged.
			return getRemote()._executeWorkflowItems(new ExecuteWorkflowItemParameter(createUserInfo(), item,preparedLot, claimMemo,changeMode));
		} catch (RemoteException e) {
			log.error("Exception: ", e);
			throw new ServiceConnectionException(getServiceName(), e);
		}
	}

	/**
	 * Release user Lot Hold.
	 * 
	 * @param lotId Id of the Lot object to be released
	 * @throws UIException 
	 * @throws ServiceConnectionException 
	 */
	@Override
	public ResultBase releaseUserLotHold(String lotId) throws UIException {
		// Only UIException is declared, yet a ServiceConnectionException is thrown below. For this
		// to compile, that exception must be a UIException or unchecked, so a caller catching
		// UIException also catches connection failures.
		log.debug(">>releaseUserLotHold()");
		try {
			// Unlike the approve, disapprove and cancel calls, this method returns the remote
			// ResultBase to the caller.
			return getRemote()._releaseUserLotHold(new ReleaseUserLotHoldParameter(createUserInfo(),lotId));
		} catch (RemoteException e) {
			log.error("Exception: ", e);
			throw new ServiceConnectionException(getServiceName(), e);
		}
	}

	/**
	 * Getter for certain count of past and future operations of the given Lot 
	 *
	 * @param lotId Id of the reference Lot object for history operations
	 * @param backCount Count of past Operations to be retrieved
	 * @param forwardCount Count of future Operations to be retrieved
	 * 
	 * @return list of operations 
	 * @throws UIException 
	 */
	@Override
	public List<Operation> getOperationList(String lotId, int backCount, int forwardCount) throws UIException {
		log.debug(">>getOperationList()");

		try {
			// backCount and forwardCount are sent to the remote side without any check here. For
			// example, 2 and 3 ask for two past and three coming operations of the lot.
			GetOperationListParameter param = new GetOperationListParameter(createUserInfo(), lotId, backCount, forwardCount);
			GetOperationListResult result = getRemote()._getOperationList(param);
			// The result wrapper is unpacked, so callers receive the plain list instead of
			// GetOperationListResult.
			return result.getOperationList();
		} catch (RemoteException e) {
			log.error("Exception: ", e);
			throw new ServiceConnectionException(getServiceName(), e);
		}
	}

	/**
	 * Getter for the operation identified by route, operation id and operation number 
	 *
	 * @param routeId
	 * @param operationId
	 * @param operationNumber
	 * 
	 * @return Operation 
	 * @throws UIException 
	 */
	@Override
	public Operation getOperation(String routeId, String operationId, String operationNumber) throws UIException {
		log.debug(">>getOperation()");

		try {
			// Unlike the route-based getOperationList overload, which sends no credentials, this
			// lookup attaches the user's credentials and asks for a single operation.
			GetOperationParameter param = new GetOperationParameter(createUserInfo(),
															routeId, operationId, operationNumber);
			GetOperationResult result = getRemote()._getOperation(param);
			// The result wrapper is unpacked, so callers receive the Operation itself.
			return result.getOperation();
		} catch (RemoteException e) {
			log.error("Exception: ", e);
			throw new ServiceConnectionException(getServiceName(), e);
		}
	}
}
