package com.jalderia.fabgui.scheduler_new.service.lotinfochange;

import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.ApproveWorkflowItemsParameter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFetchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFlowOperation;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResult;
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
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This Interface is the remote interface
 * for the Lot Information Change
 * 
 *
 */
public interface ISchedulerRemoteLotInfoInterface extends Remote {

	   /**
	    * Perform LotInformationChange Transaction
	    * For a given set of fields (Modified only!)
	    * and for a given Lot object, provide full transaction
	    * functionality
	    * <p>
	 * @param changes The changed fields that have to be sent to the backend
	    * @param syncedLotInformation The previous changes backend succeed to implement
	    * @param deviationLotInformation The current state of lot information the user requested to obtain
	 * @param p_Mode the change modes
	 * @param userName user name
	 * @param userPassword user password
	 * @return the result of the change
	 * @throws ServiceExecutionException
	 * @throws RemoteException
	    */
	public CLotInfoChangeResult _performLotInformationChange(
	            Map<IUserChange.Field, Boolean> changes,
	            CLotData syncedLotInformation, 
	            CLotData deviationLotInformation,
	         Set<ISchedulerLotInfoChangeInterface.LotInformationChangeMode> p_Mode, 
	         String userName, String userPassword)
	            throws RemoteException, ServiceExecutionException;
	
	/**
	 * The callback is passed to the remote side, which calls back to update the client's progress
	 * dialog; this call takes no credentials.
	 */
	public CLotData[] _getLotList(CSearchCriteria p_SearchCriteria, CFetchCriteria p_FetchCriteria, IProgressCallback p_ProgressCallback) throws RemoteException;
	
	/**
	 * This overload looks up operations by route and takes no user credentials.
	 */
	public CFlowOperation[] _getOperationList(String p_RouteID, String p_OperationID,String p_OperationNumber) throws RemoteException;

	/**
	 * Credentials for the requeue are passed as plain user name and password arguments.
	 */
	public CLotRequeueResult _performReQueue(CLotRequeueData p_LotInformation, String p_UserName, String p_UserPassword) throws RemoteException, ServiceExecutionException;
    
    /**
     * The workflow calls take a parameter object that carries the user info together with the
     * request data.
     */
    public List<WorkflowItem> _getWorkflowItems(GetWorkflowItemsParameter parameter) throws RemoteException, ServiceExecutionException;

    /**
     * The approve, disapprove and cancel calls each return a ResultBase.
     */
    public ResultBase _approveWorkflowItems(ApproveWorkflowItemsParameter parameter) throws RemoteException, ServiceExecutionException;

    public ResultBase _disapproveWorkflowItems(DisapproveWorkflowItemsParameter parameter) throws RemoteException, ServiceExecutionException;

    public ResultBase _cancelWorkflowItems(CancelWorkflowItemsParameter parameter) throws RemoteException, ServiceExecutionException;

    /**
     * The method name is plural but it executes the single item held in the parameter.
     */
    public ExecuteWorkflowItemResult _executeWorkflowItems(ExecuteWorkflowItemParameter parameter) throws RemoteException, ServiceExecutionException;

    public ResultBase _releaseUserLotHold(ReleaseUserLotHoldParameter parameter) throws RemoteException, ServiceExecutionException;

	/**
	 * This overload takes a parameter object and returns a result wrapper, unlike the route-based
	 * overload above it.
	 */
	public GetOperationListResult _getOperationList(GetOperationListParameter parameter) throws RemoteException, ServiceExecutionException;

	public GetOperationResult _getOperation(GetOperationParameter parameter) throws RemoteException, ServiceExecutionException;
}
