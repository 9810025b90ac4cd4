package com.jalderia.fabgui.scheduler_new.service.lotinfochange;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFetchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFlowOperation;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.ExecuteWorkflowItemResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.WorkflowItem;
import com.jalderia.fabgui.scheduler_new.gui.table.IUserChange;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This Interface is the local service interface
 * for the Lot Information Change
 * 
 *
 */
public interface ISchedulerLotInfoChangeInterface extends LocalService {


	/**
	 * Perform lot information change transaction
	 * 
	 * @param changes the changed fields
	 * @param p_SyncedLotInformation Lot Data already synchronized with the backend
	 * @param p_LotInformation Full Lot Data to be changed
	 * @param p_Mode change modes (see enum definition for
	 *        supported values)
	 * @param p_UserName user name
	 * @param p_UserPassword user password
	 * @return CLotInfoChangeResult returning the new Lot Information
	 * @throws ServiceConnectionException 
	 * @throws UIException 
	 */
	public CLotInfoChangeResult performLotInformationChange(Map<IUserChange.Field, Boolean> changes, CLotInformationChangeData p_SyncedLotInformation, CLotInformationChangeData p_LotInformation, Set<LotInformationChangeMode> p_Mode, String p_UserName, String p_UserPassword) throws ServiceConnectionException,UIException;

	/**
	 * Perform Lot Re-Queue Transactions
	 * 
	 * @param p_LotInformation Full Lot Data to be changed
	 * @param p_UserName user name
	 * @param p_UserPassword user password
	 * @return CLotRequeueResult returning Result Information of the Re-Queue
	 *         Transaction
	 * @throws ServiceConnectionException 
	 * @throws UIException 
	 */
	public CLotRequeueResult performReQueue(CLotRequeueData p_LotInformation, String p_UserName, String p_UserPassword) throws ServiceConnectionException,UIException;

	/**
	 * Returns a list of lots corresponding to the the search-
	 * criteria, where information to only part of the possible data set,
	 * is returned back
	 * 
	 * @param p_SearchCriteria Search Criteria
	 * @param p_FetchCriteria Fetch Criteria
	 * @param p_ProgressCallback Callback Interface 
	 * @param p_UserName user name
	 * @param p_UserPassword user password
	 * @return array of Lot Data Objects
	 * @throws ServiceConnectionException 
	 * @throws UIException 
	 */
	public CLotData[] getLotList(CSearchCriteria p_SearchCriteria, CFetchCriteria p_FetchCriteria, IProgressCallback p_ProgressCallback, String p_UserName, String p_UserPassword) throws ServiceConnectionException, UIException;


	/**
	 * Returns a list of operations, i.e. a small subset
	 * of the possible list
	 * 
	 * @param p_RouteID Route ID of the current route
	 * @param p_OperationID Operation ID of the current operation in the route
	 * @param p_OperationNumber Operation number of the current operation
	 * @return array of Operation Objects
	 * @throws ServiceConnectionException 
	 * @throws UIException 
	 */
	public CFlowOperation[] getOperationList(String p_RouteID, String p_OperationID,String p_OperationNumber) throws ServiceConnectionException,UIException;

    /**
     * Get the List of Workflow Items
     */
    List<WorkflowItem> getWorkflowItems() throws ServiceConnectionException, UIException;

    /**
     * Approve the given Workflow Items.
     * 
     * @param selectedItems The selected Items to be approved.
     * @param claimMemo the claim memo
	 * @throws UIException 
	 * @throws ServiceConnectionException 
     */
    void approveWorkflowItems(Set<WorkflowItem> selectedItems, String claimMemo) throws ServiceConnectionException, UIException;

    /**
     * Dis-approve the given Workflow Items.
     * 
     * @param selectedItems The selected Items to be dis-approved.
     * @param claimMemo the claim memo
	 * @throws UIException 
	 * @throws ServiceConnectionException 
     */
    void disapproveWorkflowItems(Set<WorkflowItem> selectedItems, String claimMemo) throws ServiceConnectionException, UIException;

    /**
     * Cancel the given Workflow Items.
     * 
     * @param selectedItems The selected Items to be canceled.
     * @param claimMemo the claim memo
	 * @throws UIException 
	 * @throws ServiceConnectionException 
     */
    void cancelWorkflowItems(Set<WorkflowItem> selectedItems, String claimMemo) throws ServiceConnectionException, UIException;

    /**
     * Execute the given Workflow Item.
     * 
     * @param item The selected Item to be executed.
     * @param claimMemo the claim memo
	 * @throws UIException 
	 * @throws ServiceConnectionException 
     */
    ExecuteWorkflowItemResult executeWorkflowItem(WorkflowItem item, CLotData preparedLot, String claimMemo, Set<LotInformationChangeMode> changeMode) throws ServiceConnectionException, UIException;

    /**
     * Release user Lot Hold.
     * 
     * @param lotId Id of the Lot object to be released
	 * @throws UIException 
	 * @throws ServiceConnectionException 
     */
    ResultBase releaseUserLotHold(String lotId) throws ServiceConnectionException, UIException;

	/**
	 * Getter for certain count of past and future operations of the given Lot 
	 *
	 * @param lotId Id of the reference Lot object for history operations
	 * @param backCount Count of past Operations to be retrieved
	 * @param forwardCount Count of future Operations to be retrieved
	 * 
	 * @return list of operations 
	 * @throws UIException 
	 * @throws ServiceConnectionException 
	 */
	List<Operation> getOperationList(String lotId, int backCount, int forwardCount) throws ServiceConnectionException, UIException;

	/**
	 * Getter for the operation identified by route, operation id and operation number 
	 *
	 * @param routeId
	 * @param operationId
	 * @param operationNumber
	 * 
	 * @return Operation 
	 * @throws UIException 
	 * @throws ServiceConnectionException 
	 */
	Operation getOperation(String routeId, String operationId, String operationNumber) throws ServiceConnectionException, UIException;

	/**
	 * ALL is one value of the set like the others; this enum defines no expansion of it into the
	 * other modes.
	 */
	enum LotInformationChangeMode 
	{
		/**To Change Schedule Part */
	    TxLotSchdlChangeReq ,
	    /**To Change Manufacturing Data */
	    TxLotMfgOrderChangeReq,
		/**To Change Script Parameters*/
		TXScriptParameterChange,
		/**All change modes*/
		ALL,
		/**To Change Mfg Purpose*/
		PurposeChange,
		/**To Change Customer Priority*/
		CustomerPriorityChange,
		/**To Change Test Priority*/
		TestPriorityChange,
	};
}
