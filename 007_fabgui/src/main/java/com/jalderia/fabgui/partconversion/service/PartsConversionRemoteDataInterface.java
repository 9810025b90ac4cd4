/*
 * Declares the RMI contract that a client uses to run part conversion requests on a remote server.
 * Lookup methods return product, route, operation and ERP data to fill request forms. Requests are
 * then created, submitted, criteria-checked, approved or failed, scheduled, cancelled and queried
 * by request id. Script parameters and history can be read or maintained per request or per lot.
 * Every method declares RemoteException, so each call can fail in transport and callers must
 * handle it. Arguments and results cross the wire under RMI, so their types must be serializable
 * or remote.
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

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

/**
 * Extending java.rmi.Remote marks this as a remote interface, which is why every method below
 * carries RemoteException in its throws clause.
 */
public interface PartsConversionRemoteDataInterface extends Remote{

	public String[] getProdIDs() throws RemoteException,ServiceExecutionException;

	public String[] getTargetProdIDs() throws RemoteException, ServiceExecutionException;

	public String[] getRouteIDs() throws RemoteException, ServiceExecutionException;

	/**
	 * Unlike the product and route lookups above, this one takes a route id, so its operation list
	 * is scoped to a single route.
	 */
	public String[] getOpertionIDs(String routeId) throws RemoteException, ServiceExecutionException;

	/**
	 * The source side is described by both an operation id and an operation number, while the
	 * target side gets only an operation id.
	 */
	public List<ErpAttribute> findErpItemsMatchingProduct(String siViewProdId, String targetSiViewProdId, String siViewRouteId,
			String siViewOpeId, String siViewOpeNum, String targetSiViewRouteId, String targetSiViewOpeId)
			throws RemoteException, ServiceExecutionException;

	/**
	 * This is overloaded with the next method for the two request shapes. Java picks the overload
	 * from the argument's static type at compile time, so a reference typed as a common supertype
	 * would not compile here.
	 */
	public long createOrUpdatePartConversionRequest(GenericPCRequest lotPartConversionRequestForm) throws UIException, RemoteException;

	public long createOrUpdatePartConversionRequest(LotPartConversionRequestBean lotPartConversionRequestForm)
			throws UIException, RemoteException;

	/**
	 * Submission is overloaded the same way as creation, and it reports failures through
	 * UIException rather than ServiceExecutionException.
	 */
	public long submitPartConversionRequest(GenericPCRequest lotPartConversionRequestForm) throws UIException, RemoteException;

	public long submitPartConversionRequest(LotPartConversionRequestBean lotPartConversionRequestForm) throws UIException, RemoteException;

	/**
	 * Recipients are passed as a single string rather than a list.
	 */
	public void sendEmailNotification(long requestId, String receipentsString, String subject, String mailMessage)
			throws UIException, RemoteException;

	public String[] getTransferRoutesForLot(String lotId) throws RemoteException, ServiceExecutionException;

	public String[] getTransferOpeIDOpeNumForLotBased(String lotId)
			throws RemoteException, ServiceExecutionException;

	/**
	 * This is the only lot-based lookup in this group that takes no lot id.
	 */
	public String[] getTargetProdIDForLotBased()
			throws RemoteException, ServiceExecutionException;

	public String[] getTargetOpeIDOpeNumForLotBased(String lotId)
			throws RemoteException, ServiceExecutionException;

	public String[] getTargetRouteForLotBased(String lotId)
			throws RemoteException, ServiceExecutionException ;

	/**
	 * Each Date is paired with a boolean flag. Whether a time bound applies is therefore passed
	 * separately from the Date value itself.
	 */
	public List<PcRequestDTO> getRequestHistory(String srcProductId, String targetProductId, String srcRouteId,
			String targetRouteId,String srcOperationId, String srcOpeNo, String targetOperationId, String targetOpeNo, String lotId,
			String requestStatus, String requestType, String user, String owner, String erpItem,
			boolean startTimeActive, Date startTime, boolean endTimeActive, Date endTime, String trackOutOperation) throws RemoteException, ServiceExecutionException;

	/**
	 * Fetch the current Active Product for selected LotId
	 * @param lotId
	 * @return
	 * @throws RemoteException
	 * @throws ServiceExecutionException
	 */
	public String getProdIDsForLotBased(String lotId)
			throws RemoteException, ServiceExecutionException ;

	/**
	 * Fetch the Attributes for ERP Items selected
	 * @param erpItems
	 * @return
	 * @throws RemoteException
	 * @throws ServiceExecutionException
	 */
	public List<LotErpAttribute> getErpItemAttributes(List<String> erpItems, String partsTransferType) throws RemoteException, ServiceExecutionException;

	/**
	 * Fetch the Attributes for ERP Item selected
	 * @return
	 * @throws RemoteException
	 * @throws ServiceExecutionException
	 */
	public List<ErpAttribute> getErpItemAttributes(String plant, String material) throws RemoteException, ServiceExecutionException;

	/**
	 * The request actions from here through setRequestScheduled are keyed only by the primitive
	 * request id.
	 */
	public void viewRequest(long requestId) throws RemoteException;

	public void modifyRequest(long requestId) throws RemoteException;

	public void doManualComplete(long requestId, String userId, String commentStr, String reason) throws RemoteException;

	public void confirmCriteriaCheckOneWarnings(long requestId) throws RemoteException;

	public void viewRequestHistory(long requestId) throws RemoteException;

	public void viewExecutionHistory(long requestId) throws RemoteException;

	/**
	 * The priority change arrives as a string, and doEmail is passed per call, so the caller
	 * decides about email on each approval.
	 */
	public void approveRequest(long requestId, boolean doEmail, String changeLotPriorityStr, String commentStr,
			String reason) throws RemoteException, UIException;

	/**
	 * This takes the same parameters as approveRequest, so callers can switch between the two
	 * actions without reshaping their arguments.
	 */
	public void failRequest(long requestId, boolean doEmail, String changeLotPriorityStr, String commentStr,
			String reason) throws RemoteException, UIException;

	/**
	 * Under RMI the callback reaches the server as a live reference only if it is an exported
	 * remote object. Otherwise the server receives a serialized copy, and progress sent to that
	 * copy never reaches the caller.
	 */
	public void processScheduling(long requestId, String userId, String commentStr,
			IProgressCallback partConversionScheduler, String reason) throws RemoteException, UIException;

	public void setRequestScheduled(long requestId, String userId, String commentStr) throws RemoteException, UIException;
	
	/**
	 * This loads the generic request shape. loadChangeReservationDataForLotBased is its
	 * counterpart for the lot-based bean.
	 */
	public GenericPCRequest loadChangeReservationData(Long requestNumber) throws UIException, RemoteException;

	/**
	 * This only reads the checks for a request, whereas performCriteriaChecks also takes a user id
	 * and returns a list of the same type.
	 */
	public List<CritCheckDTO> getCritChecks4Request(long requestID)  throws RemoteException;

	public void executePartsconversion() throws RemoteException;

	/**
	 * Both checks take a whole list of lot ids and reduce the result to a single boolean.
	 */
	public boolean checkProductForLotIds(List<String> lotIds) throws UIException, RemoteException;

	public boolean checkRouteForLotIds(List<String> lotIds) throws UIException, RemoteException;

	public String getTransferRouteFotLot(String lotId)	throws RemoteException, ServiceExecutionException;

	public LotPartConversionRequestBean loadChangeReservationDataForLotBased(Long requestId) throws UIException, RemoteException;

	/**
	 * This takes boxed Long ids, unlike the primitive long ids used above, so a null id can be
	 * passed at compile time.
	 */
	public Long cancelPartsConversionRequest(String user, Long requestID, String reason) throws RemoteException;

	public void changeRequestStatusToDraft(Long requestID, String userID) throws UIException, RemoteException;

	public String getPartConversionRequestStatus(Long requestID) throws UIException, RemoteException;

	public List<CritCheckDTO> performCriteriaChecks(Long requestID, String userID) throws UIException, RemoteException;

	/**
	 * The two boolean flags come in the opposite order from maintainScriptParam4Lot below, so
	 * swapping calls between the two methods needs care with argument order.
	 */
	public void maintainScriptParameter4Request(Long requestID, boolean isScriptParameterUpdateable, boolean defaultCheckboxForScript)
			throws RemoteException;

	public void maintainScriptParam4Lot(String lotId, Long requestID, boolean defaultCheckboxForScript, boolean isScriptParameterUpdateable)
			throws RemoteException;

	/**
	 * A single script parameter is identified by request id and script name.
	 */
	public void updateScriptParam(Long requestID, String scriptName, String scriptParameterUserValue, boolean scriptParameterIsDefault)
			throws RemoteException;

	/**
	 * 
	 * @param listOfCritCehcks
	 * @param userId
	 * @param pcRequest
	 * @return
	 * @throws UIException
	 * @throws RemoteException
	 */
	public Long submitRequestWithCriteriaChecks(List<CritCheckDTO> listOfCritCehcks, String userId, GenericPCRequest pcRequest) throws UIException, RemoteException;

	/**
	 * This is the lot-based overload of submitRequestWithCriteriaChecks; it takes the criteria
	 * checks and the user id in the same leading positions.
	 */
	public Long submitRequestWithCriteriaChecks(List<CritCheckDTO> listOfCritCehcks, String userId, LotPartConversionRequestBean lotPartConversionRequestBean) throws UIException, RemoteException;

	public List<PcRequestDTO> getRequestCleanUptHistory(String lotId) throws UIException, RemoteException;

	public List<String> getMailNotifcationList() throws UIException, RemoteException;

	public void removeScriptParam4Lot(String lotId, Long requestID) throws RemoteException;

	public List<String> getToopTipForSubLotTypes() throws UIException,
			RemoteException;


}
