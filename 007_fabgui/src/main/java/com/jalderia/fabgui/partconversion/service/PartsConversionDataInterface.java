/*
 * Declares the service contract for parts-conversion lookups and request handling, as a
 * LocalService. Two request shapes run side by side: GenericPCRequest and
 * LotPartConversionRequestBean each get their own create/update, submit,
 * submit-with-criteria-checks and reservation-loading overloads. Lookup methods return String
 * arrays or ERP attribute lists. Request ids pass between the lifecycle methods as primitive long
 * or boxed Long, depending on the method. Callers must handle UIException on most methods and
 * RemoteException on many.
 */
package com.jalderia.fabgui.partconversion.service;

import com.jalderia.fabgui.partconversion.data.CritCheckDTO;
import com.jalderia.fabgui.partconversion.data.ErpAttribute;
import com.jalderia.fabgui.partconversion.data.GenericPCRequest;
import com.jalderia.fabgui.partconversion.data.LotErpAttribute;
import com.jalderia.fabgui.partconversion.data.LotPartConversionRequestBean;
import com.jalderia.fabgui.partconversion.data.PcRequestDTO;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.IProgressCallback;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public interface PartsConversionDataInterface extends LocalService {
	
	public String[] getProdIDs() throws UIException;
	
	public String[] getTargetProdIDs() throws UIException;
	
	public String[] getRouteIDs() throws UIException;
	
	/**
	 * Unlike the parameterless product and route lookups above, operation ids need a product id.
	 */
	public String[] getOpertionIDs(String prodId) throws UIException;
	
	/**
	 * The seven filters are all Strings passed by position, so a swapped argument still compiles;
	 * the order must match the declaration.
	 */
	public List<ErpAttribute> findErpItemsMatchingProduct(String itemId, String bomId, String eqpTypeId, String eqpfmId,
			String option, String option2, String phtype) throws UIException;
	
	/**
	 * The LotPartConversionRequestBean overload further down has the same name, and Java chooses
	 * between them by the argument's static type. A bare null argument is therefore ambiguous and
	 * needs a cast.
	 */
	public long createOrUpdatePartConversionRequest(GenericPCRequest pcr) throws UIException, RemoteException;
	
	public long submitPartConversionRequest(GenericPCRequest pcr) throws UIException, RemoteException;
	
	public void sendEmailNotification(long reqId, String action, String esderrMessage, String prodType) throws RemoteException, UIException;
	
	// methods for Lot Based part conversion
	public String getProdIDsForLotBased(String lotId) throws UIException;
	/**
	 * The lot-based lookups chain through their parameters: a lot id gives transfer routes, and a
	 * transfer route id gives its operations.
	 */
	public String[] getTransferRoutesForLot(String lotId) throws UIException;
	public String[] getTransferOpeIDOpeNumForLotBased(String transferRouteId) throws UIException;
	public String[] getTargetProdIDForLotBased() throws UIException;	
	/**
	 * The same chain runs on the target side: a target product id gives target routes, and a
	 * target route id gives target operations.
	 */
	public String[] getTargetRouteForLotBased(String targetProdId) throws UIException;
	public String[] getTargetOpeIDOpeNumForLotBased(String targetRouteId) throws UIException;
	/**
	 * There are two overloads. A list of lot ids plus a target product yields LotErpAttribute
	 * entries, while the phtype and equipment-type pair yields ErpAttribute entries. The first
	 * argument's type, List or String, selects which one runs.
	 */
	public List<LotErpAttribute> getErpItemAttributes(List<String> lotIds, String targetProdId) throws UIException, RemoteException;
	public List<ErpAttribute> getErpItemAttributes(String phtype, String eqpTypeId) throws UIException, RemoteException;
	public long createOrUpdatePartConversionRequest(LotPartConversionRequestBean lotPcr)
			throws UIException, RemoteException;;
	public long submitPartConversionRequest(LotPartConversionRequestBean lotPcr)
			throws UIException, RemoteException;
	
	/**
	 * retrieves the request history for a generic part conversion request.
	 * 
	 * @param prodType
	 * @param targetProd
	 * @param prodRoute
	 * @param targetRoute
	 * @param prodOpe
	 * @param targetProdOpe
	 * @param opeNum
	 * @param targetOpeNum
	 * @param requesterId
	 * @param status
	 * @param requestType
	 * @param lotId
	 * @param erpItemId
	 * @param plant
	 * @param showClosedRequests
	 * @param effectivityDate
	 * @param showCancelledRequests
	 * @param effectivityTimeStamp
	 * @param sortOrder
	 * @return
	 * @throws ServiceExecutionException
	 */
	public List<PcRequestDTO> getRequestHistory(String prodType, String targetProd, String prodRoute,
			String targetRoute, String prodOpe, String targetProdOpe, String opeNum, String targetOpeNum,
			String requesterId, String status, String requestType, String lotId, String erpItemId,
			String plant, boolean showClosedRequests, Date effectivityDate, boolean showCancelledRequests, Date effectivityTimeStamp,
			String sortOrder) throws RemoteException, ServiceExecutionException;
	
	/*
	 * Execution Lifecycle
	 */	
	public void viewRequest(long reqId) throws RemoteException;
	public void modifyRequest(long reqId) throws RemoteException;
	/**
	 * This takes a free-text reason alongside the id, unlike the id-only view and modify calls.
	 */
	public void doManualComplete(long reqId, String manCompletionReason) throws RemoteException, UIException;
	public void confirmCriteriaCheckOneWarnings(long reqId) throws RemoteException;
	
	/**
	 * views the request history of a generic part conversion request.
	 * 
	 * @param requestId
	 * @throws RemoteException
	 */
	public void viewRequestHistory(long requestId) throws RemoteException;
	
	/**
	 * views the execution history of a generic part conversion request.
	 * 
	 * @param requestId
	 * @throws RemoteException
	 */
	public void viewExecutionHistory(long requestId) throws RemoteException;
	
	/**
	 * Progress is reported through the scheduler's IProgressCallback, and the acting user is
	 * passed as a plain string.
	 */
	public void processScheduling(long reqId, IProgressCallback callback, String user) throws RemoteException, UIException;
	public void setRequestScheduled(long reqId) throws RemoteException, UIException;
	/**
	 * This takes a boxed Long, while several lifecycle methods take a primitive long. Passing a
	 * null Long on to one of those would throw NullPointerException on unboxing.
	 */
	public GenericPCRequest loadChangeReservationData(Long reqId) throws UIException, RemoteException;
	public List<CritCheckDTO> getCritChecks4Request(long reqId) throws RemoteException, UIException;
	/**
	 * Approve and fail share one shape: an id, one boolean flag and a comment.
	 */
	public void approveRequest(long reqId, boolean useless, String comment) throws RemoteException, UIException;
	public void failRequest(long reqId, boolean lotDummy, String comment) throws RemoteException, UIException;
	/**
	 * The result is a single boolean for the whole lot list, not a result per lot.
	 */
	public boolean checkProductForLotIds(List<String> lotIds) throws UIException, RemoteException;
	public boolean checkRouteForLotIds(List<String> lotIds) throws UIException, RemoteException;
	public void executePartsconversion() throws RemoteException, UIException;
	public String getTransferRouteFotLot(String selectedLot) throws RemoteException, UIException;
	/**
	 * Lot-based counterpart of loadChangeReservationData, with the same boxed Long id.
	 */
	public LotPartConversionRequestBean loadChangeReservationDataForLotBased(Long reqId)
			throws UIException, RemoteException;

	/**
	 * Unlike the other state-changing calls, the acting user comes first here and a Long is
	 * returned.
	 */
	public Long cancelPartsConversionRequest(String user, Long requestId, String comment) throws UIException, RemoteException;

	public void changeRequestStatusToDraft(Long requestId, String user) throws UIException, RemoteException;

	public String getPartConversionRequestStatus(Long requestId) throws UIException, RemoteException;

	/**
	 * The result has the same List<CritCheckDTO> type that submitRequestWithCriteriaChecks
	 * accepts.
	 */
	public List<CritCheckDTO> performCriteriaChecks(Long reqId, String user) throws UIException, RemoteException;

	/**
	 * Script parameters are kept either per request or per lot within a request. Both take the
	 * same boolean flag and declare only RemoteException.
	 */
	public void maintainScriptParameter4Request(Long reqId, boolean bPleaseExecute) throws RemoteException;
	public void maintainScriptParam4Lot(String lotId, Long reqId, boolean bPleaseExecute)
													throws RemoteException;
	
	public void updateScriptParam(Long reqId, String stMessage, String parameterName) throws RemoteException;

	public Long submitRequestWithCriteriaChecks(List<CritCheckDTO> critChecks, String user,
			GenericPCRequest request) throws UIException, RemoteException;

	/**
	 * This overload is chosen by the request type, mirroring the GenericPCRequest version above.
	 */
	public Long submitRequestWithCriteriaChecks(List<CritCheckDTO> critChecks, String user,
			LotPartConversionRequestBean lotPcr) throws UIException, RemoteException;

	public List<PcRequestDTO> getRequestCleanUptHistory(String user) throws UIException, RemoteException;

	public List<String> getMailNotifcationList() throws UIException, RemoteException;

	public List<String> getToopTipForSubLotTypes() throws UIException, RemoteException;

}
