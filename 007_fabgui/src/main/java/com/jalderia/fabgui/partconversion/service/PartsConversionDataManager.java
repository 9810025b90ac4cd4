/*
 * Connects the parts-conversion UI to a remote service. Each method that does work casts the
 * result of getRemoteService() to PartsConversionRemoteDataInterface and forwards its arguments to
 * the remote method of the same name, returning that result. The lookup methods catch
 * RemoteException, log it and rethrow it as ServiceConnectionException. The request-editing and
 * query methods let both UIException and RemoteException pass straight through. The approval,
 * failure, scheduling and manual-complete paths also read the user name and password from the
 * installed PortalUserObject and send them with each call.
 */
package com.jalderia.fabgui.partconversion.service;

import com.jalderia.fabgui.partconversion.data.CritCheckDTO;
import com.jalderia.fabgui.partconversion.data.ErpAttribute;
import com.jalderia.fabgui.partconversion.data.GenericPCRequest;
import com.jalderia.fabgui.partconversion.data.LotErpAttribute;
import com.jalderia.fabgui.partconversion.data.LotPartConversionRequestBean;
import com.jalderia.fabgui.partconversion.data.PcRequestDTO;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.IProgressCallback;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Keeps no per-request state, and the remote handle is never cached in a field: every method that
 * needs it fetches it again from the superclass.
 */
public class PartsConversionDataManager extends AbstractLocalService implements PartsConversionDataInterface {

	/**
	 * Pins the Java serialization version id, so changing it makes forms of this class serialized
	 * earlier unreadable.
	 */
	private static final long serialVersionUID = -4321196718427288480L;
	/**
	 * Shared log4j logger. Errors are logged through string concatenation, so only the exception's
	 * toString text is written; the stack trace survives only as the cause of any exception thrown
	 * after it.
	 */
	private static final Logger LOGGER = Logger.getLogger(PartsConversionDataManager.class);

	/**
	 * Does no setup beyond the debug message, because the remote service is resolved on demand
	 * inside each method.
	 */
	public PartsConversionDataManager() {
		LOGGER.debug("Install local APC service.");
	}

	@Override
	public String getServiceName() {
		// The same name is passed to ServiceConnectionException and RemoteException below to
		// identify which service failed.
		return "PC.Service.PartsConversionService";
	}

	@Override
	public String[] getProdIDs() throws UIException {
		// Starts as null and is replaced only by the remote result, so a null from the remote side
		// reaches the caller unchanged.
		String[] result = null;
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			result = theRemoteService.getProdIDs();
		} catch (final RemoteException rmex) {
			LOGGER.error("Exception: " + rmex);
			// RemoteException is caught, so it never leaves this method as such; callers get a
			// ServiceConnectionException holding the service name and the original cause. The
			// other lookup methods follow the same pattern.
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return result;
	}

	@Override
	public String[] getTargetProdIDs() throws UIException {
		String[] result = null;
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// Same lookup-and-wrap pattern as getProdIDs; only the remote method called differs.
			result = theRemoteService.getTargetProdIDs();
		} catch (final RemoteException rmex) {
			LOGGER.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return result;
	}

	@Override
	public String[] getRouteIDs() throws UIException {
		String[] route = null;
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// Takes no filter, so whatever set the remote side returns is handed back as is.
			route = theRemoteService.getRouteIDs();
		} catch (RemoteException rmex) {
			LOGGER.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return route;
	}

	@Override
	public String[] getOpertionIDs(final String pdId) throws UIException {
		String[] operation = null;
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// pdId is forwarded as given, null included; no local check narrows the operations by
			// product.
			operation = theRemoteService.getOpertionIDs(pdId);
		} catch (final RemoteException rmex) {
			LOGGER.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return operation;
	}

	@Override
	public List<ErpAttribute> findErpItemsMatchingProduct(final String product, final String subLotType, final String customerId,
			final String target, final String turnkeyType, final String userName, final String userPassword) throws UIException {
		List<ErpAttribute> result = null;
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// All seven arguments go to the remote call in declaration order, including the
			// userName and userPassword supplied by the caller. Unlike the approval methods, this
			// one does not read credentials from the security manager.
			result = theRemoteService.findErpItemsMatchingProduct(product, subLotType, customerId, target, turnkeyType, userName,
					userPassword);
		} catch (final RemoteException rmex) {
			LOGGER.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return result;

	}

	@Override
	public long createOrUpdatePartConversionRequest(GenericPCRequest genericPartConversionBean) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		return theRemoteService.createOrUpdatePartConversionRequest(genericPartConversionBean);
	}

	@Override
	public long submitPartConversionRequest(GenericPCRequest genericPartConversionBean) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// GenericPCRequest overload; the LotPartConversionRequestBean overload further down is
		// chosen at compile time from the argument's static type.
		return theRemoteService.submitPartConversionRequest(genericPartConversionBean);
	}

	@Override
	public void sendEmailNotification(long requestId, String emailNotificationSub, String description, String approver)
			throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// Subject, description and approver are forwarded verbatim and are not validated locally.
		theRemoteService.sendEmailNotification(requestId, emailNotificationSub, description, approver);
	}

	@Override
	public String[] getTransferRoutesForLot(String lotId) throws UIException {
		String[] route = null;
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			route = theRemoteService.getTransferRoutesForLot(lotId);
		} catch (RemoteException rmex) {
			// Uses a more specific log message than the other lookups, but the wrapping into
			// ServiceConnectionException is the same.
			LOGGER.error("Error in getting Transfer Routes for Lots: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return route;
	}

	@Override
	public String getProdIDsForLotBased(String lotId) throws UIException {
		String result = null;
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// Returns a single String, unlike the array-returning getProdIDs.
			result = theRemoteService.getProdIDsForLotBased(lotId);
		} catch (RemoteException rmex) {
			LOGGER.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return result;
	}

	@Override
	public String[] getTransferOpeIDOpeNumForLotBased(String mainpdId) throws UIException {
		String[] result = null;
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// mainpdId is forwarded unchanged; the shape of each returned entry is decided
			// remotely.
			result = theRemoteService.getTransferOpeIDOpeNumForLotBased(mainpdId);
		} catch (RemoteException rmex) {
			LOGGER.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return result;
	}

	@Override
	public String[] getTargetProdIDForLotBased() throws UIException {
		String[] result = null;
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// Takes no argument, unlike getTargetRouteForLotBased, which narrows by productId.
			result = theRemoteService.getTargetProdIDForLotBased();
		} catch (final RemoteException rmex) {
			LOGGER.error("Error in getting Target ProductIds : " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return result;
	}

	@Override
	public String[] getTargetRouteForLotBased(final String productId) throws UIException {
		String[] result = null;
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// productId is passed through, null included, to select the target routes.
			result = theRemoteService.getTargetRouteForLotBased(productId);
		} catch (final RemoteException rmex) {
			LOGGER.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return result;

	}

	@Override
	public String[] getTargetOpeIDOpeNumForLotBased(String mainpdId) throws UIException {
		String[] result = null;
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// Target-side counterpart of getTransferOpeIDOpeNumForLotBased, with identical error
			// handling.
			result = theRemoteService.getTargetOpeIDOpeNumForLotBased(mainpdId);
		} catch (final RemoteException rmex) {
			LOGGER.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return result;
	}

	@Override
	public long createOrUpdatePartConversionRequest(LotPartConversionRequestBean requestBean) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// Lot-based counterpart of the GenericPCRequest overload. A bare null argument would be
		// ambiguous between the two overloads and must be cast to pick one.
		return theRemoteService.createOrUpdatePartConversionRequest(requestBean);
	}

	@Override
	public long submitPartConversionRequest(LotPartConversionRequestBean requestBean) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// Like its GenericPCRequest twin, this lets both checked exceptions reach the caller
		// unwrapped.
		return theRemoteService.submitPartConversionRequest(requestBean);
	}

	@Override
	public List<LotErpAttribute> getErpItemAttributes(List<String> lotIDs, String targetProduct) throws UIException, RemoteException {
		List<LotErpAttribute> result = null;
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// Overloads of getErpItemAttributes differ in their first parameter. A list of lot ids
			// here yields LotErpAttribute entries, while the single transfer product below yields
			// ErpAttribute entries.
			result = theRemoteService.getErpItemAttributes(lotIDs, targetProduct);
		} catch (final RemoteException rmex) {
			LOGGER.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return result;
	}

	@Override
	public List<ErpAttribute> getErpItemAttributes(String transferProduct, String targetProduct) throws UIException,
			RemoteException {
		List<ErpAttribute> result = null;
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// Same wrapping as the lot-id overload: a RemoteException becomes
			// ServiceConnectionException.
			result = theRemoteService.getErpItemAttributes(transferProduct, targetProduct);
		} catch (final RemoteException rmex) {
			LOGGER.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		return result;
	}

	@Override
	public List<PcRequestDTO> getRequestHistory(String requestId, String requestor, String lotId, String subLotType,
			final String transProd, String transRoute, final String transOp, final String transOpNo, final String tgtProd,
			String tgtRoute, String tgtOp, String tgtOpNo, String requestStatus, final String exeStatus, boolean checkStartTime,
			Date startTime, boolean checkEndTime, Date endTime, String searchType) {
		// Pre-set to an empty list so that a failure returns an empty result instead of throwing.
		// For example, a RemoteException leaves this list empty, and the caller sees the same
		// thing as a search with no matches. A null returned by the remote call does replace it.
		List<PcRequestDTO> result = new ArrayList<PcRequestDTO>();
		try {
			PartsConversionRemoteDataInterface remoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// All nineteen filter values are forwarded positionally. checkStartTime and
			// checkEndTime travel alongside their Date values, so a caller can send a date that
			// the remote side is told to ignore.
			result = remoteService.getRequestHistory(requestId, requestor, lotId, subLotType, transProd, transRoute, transOp,
					transOpNo, tgtProd, tgtRoute, tgtOp, tgtOpNo, requestStatus, exeStatus, checkStartTime, startTime, checkEndTime,
					endTime, searchType);
		} catch (UIException e) {
			// Neither exception is rethrown here, which is why the signature declares no checked
			// exceptions.
			LOGGER.error("Exception: " + e);
		} catch (RemoteException e) {
			LOGGER.error("Exception: " + e);
		}
		return result;
	}

	@Override
	public void viewRequest(final long requestId) throws RemoteException {
	}

	@Override
	public void modifyRequest(final long requestId) throws RemoteException {

	}

	@Override
	public void doManualComplete(final long requestId, String memo) throws RemoteException, UIException {

		// Credentials are read before the remote lookup; as in approveRequest, a UIException from
		// either lookup propagates to the caller here. Both values are null when the security
		// manager is not a PortalUserObject.
		String username = getUserName();
		String password = getPassword();

		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// Argument order is user name, password, then memo. approveRequest and failRequest instead
		// pass the user name, then the memo, then the password, so the positions must not be
		// copied between these calls.
		theRemoteService.doManualComplete(requestId, username, password, memo);
	}

	@Override
	public void confirmCriteriaCheckOneWarnings(final long requestId) throws RemoteException {

	}

	@Override
	public void viewRequestHistory(long requestId) throws RemoteException {

	}

	@Override
	public void viewExecutionHistory(final long requestId) throws RemoteException {

	}

	/**
	 * Get the current user's password, or null if the security manager is not a portal user.
	 */
	private String getPassword() throws UIException {
		// The security manager is read again on every call, so the value reflects whichever
		// manager is installed at that moment.
		UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
		String pw = null;
		// instanceof is false both for a null manager and for any other implementation, and in
		// either case the method returns null.
		if (secIfc instanceof PortalUserObject) {
			PortalUserObject userData = (PortalUserObject) secIfc;
			pw = userData.getPassword();
		}
		return pw;
	}

	/**
	 * Get the current user name.
	 */
	private String getUserName() throws UIException {
		// Same lookup as getPassword, but it returns getUser(); a manager that is not a
		// PortalUserObject, or a null one, gives null.
		UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
		String user = null;
		if (secIfc instanceof PortalUserObject) {
			PortalUserObject userData = (PortalUserObject) secIfc;
			user = userData.getUser();
		}
		return user;
	}

	@Override
	public void approveRequest(long requestId, boolean approved, String claimMemo) throws RemoteException, UIException {
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// A UIException raised while resolving the remote service or the credentials is
			// logged and rethrown to the caller.
			// Credentials are read fresh on each call and may be null outside a portal session.
			theRemoteService.approveRequest(requestId, approved, getUserName(), claimMemo, getPassword());
		} catch (UIException e) {
			LOGGER.error("Exception: " + e);
			// Rethrows the same instance so the caller gets the original exception type. A
			// RemoteException from the remote call is not caught and passes through without being
			// logged.
			throw e;
		}
	}

	@Override
	public void failRequest(long requestId, boolean failed, String claimMemo) throws RemoteException, UIException {
		try {
			// Parameter order matches approveRequest: request id, flag, user name, memo, password.
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// As in approveRequest, a UIException before or during this call is logged and
			// rethrown to the caller.
			theRemoteService.failRequest(requestId, failed, getUserName(), claimMemo, getPassword());
		} catch (UIException e) {
			LOGGER.error("Exception: " + e);
			// As in approveRequest, only UIException is logged; a RemoteException goes to the
			// caller without a log entry.
			throw e;
		}
	}

	@Override
	public void processScheduling(long requestId, IProgressCallback progressCallback, String memo) throws RemoteException {
		try {
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// Any UIException from getRemoteService, getUserName or getPassword is logged and
			// passed to the caller wrapped in a RemoteException. The user name and password may be
			// null when the security manager is not a PortalUserObject.
			theRemoteService.processScheduling(requestId, getUserName(), getPassword(), progressCallback, memo);
		} catch (UIException e) {
			LOGGER.error("Exception: " + e);
			// The new RemoteException takes the service name as its message and the UIException as
			// its detail cause. A RemoteException raised by the remote call itself is not caught
			// and passes through unwrapped; progressCallback is forwarded unchanged.
			throw new RemoteException(getServiceName(), e);
		}
	}

	@Override
	public void setRequestScheduled(long requestId) throws RemoteException, UIException {
		try {
			// Unlike doManualComplete, no memo is sent; only the id and the two credentials are.
			PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
			// A UIException here is logged and rethrown to the caller. User name and password are
			// passed through as read, null included.
			theRemoteService.setRequestScheduled(requestId, getUserName(), getPassword());
		} catch (UIException e) {
			LOGGER.error("Exception: " + e);
			throw e;
		}
	}

	@Override
	public GenericPCRequest loadChangeReservationData(final Long requestId) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// requestId is a boxed Long passed as is, so a null id reaches the remote call rather than
		// failing here.
		return theRemoteService.loadChangeReservationData(requestId);
	}

	@Override
	public List<CritCheckDTO> getCritChecks4Request(long requestId) throws RemoteException, UIException {
		PartsConversionRemoteDataInterface remoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// Takes a primitive long, so no null id can reach the remote call from this path.
		return remoteService.getCritChecks4Request(requestId);
	}

	@Override
	public void executePartsconversion() throws RemoteException, UIException {
		PartsConversionRemoteDataInterface remoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// Forwarded as a bare remote call with no request id or credentials.
		remoteService.executePartsconversion();
	}

	@Override
	public boolean checkProductForLotIds(final List<String> lotIds) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// The boolean comes straight from the remote side; no check on lotIds is made locally,
		// empty or null lists included.
		return theRemoteService.checkProductForLotIds(lotIds);
	}

	@Override
	public boolean checkRouteForLotIds(final List<String> lotIds) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// Route counterpart of checkProductForLotIds, with the same pass-through behaviour.
		return theRemoteService.checkRouteForLotIds(lotIds);
	}

	@Override
	public String getTransferRouteFotLot(String lotid) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// Returns a single route, unlike getTransferRoutesForLot's array. RemoteException is not
		// wrapped here.
		return theRemoteService.getTransferRouteFotLot(lotid);
	}

	@Override
	public LotPartConversionRequestBean loadChangeReservationDataForLotBased(Long requestId) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// Lot-based counterpart of loadChangeReservationData; the id is likewise passed boxed.
		return theRemoteService.loadChangeReservationDataForLotBased(requestId);
	}

	@Override
	public Long cancelPartsConversionRequest(String requestType, Long requestId, String user) throws UIException,
			RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// The user is supplied by the caller rather than read from the security manager as the
		// approval methods do.
		return theRemoteService.cancelPartsConversionRequest(requestType, requestId, user);
	}

	@Override
	public void changeRequestStatusToDraft(Long requestId, String user) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// Same explicit-user convention as cancelPartsConversionRequest; nothing is returned.
		theRemoteService.changeRequestStatusToDraft(requestId, user);
	}

	@Override
	public String getPartConversionRequestStatus(Long requestId) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// The status string is returned exactly as the remote side gives it.
		return theRemoteService.getPartConversionRequestStatus(requestId);
	}

	@Override
	public void maintainScriptParameter4Request(final Long requestId, final boolean rollback) throws RemoteException {

	}

	@Override
	public void maintainScriptParam4Lot(String lotId, Long requestId, boolean rollBack) throws RemoteException {

	}

	@Override
	public void updateScriptParam(Long pcRequestId, String lotId, String valueToUpdate) throws RemoteException {

	}

	@Override
	public List<CritCheckDTO> performCriteriaChecks(Long requestId, final String criteriaCheckType) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// criteriaCheckType is forwarded verbatim and chooses which checks run remotely.
		return theRemoteService.performCriteriaChecks(requestId, criteriaCheckType);
	}

	@Override
	public Long submitRequestWithCriteriaChecks(final List<CritCheckDTO> checkResultListAll, final String actionPerformed,
			final GenericPCRequest genericPartConversionBean) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// The GenericPCRequest and LotPartConversionRequestBean overloads share their first two
		// parameters, so the compiler picks one from the bean's static type; a bare null bean
		// needs a cast.
		return theRemoteService.submitRequestWithCriteriaChecks(checkResultListAll, actionPerformed, genericPartConversionBean);
	}

	@Override
	public Long submitRequestWithCriteriaChecks(List<CritCheckDTO> checkResultListAll, String actionPerformed,
			LotPartConversionRequestBean lotPartConversionBean) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface theRemoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// Lot-based overload, with the same exception pass-through as the generic one.
		return theRemoteService.submitRequestWithCriteriaChecks(checkResultListAll, actionPerformed, lotPartConversionBean);
	}

	@Override
	public List<PcRequestDTO> getRequestCleanUptHistory(final String loggedInUser) throws UIException, RemoteException {
		PartsConversionRemoteDataInterface remoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// loggedInUser comes from the caller rather than from getUserName.
		return remoteService.getRequestCleanUptHistory(loggedInUser);
	}

	@Override
	public List<String> getMailNotifcationList() throws UIException, RemoteException {
		PartsConversionRemoteDataInterface remoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// No arguments; the list comes wholly from the remote side.
		return remoteService.getMailNotifcationList();
	}

	@Override
	public List<String> getToopTipForSubLotTypes() throws UIException, RemoteException {
		PartsConversionRemoteDataInterface remoteService = (PartsConversionRemoteDataInterface) getRemoteService();
		// Plain pass-through, like getMailNotifcationList, with both checked exceptions
		// propagating.
		return remoteService.getToopTipForSubLotTypes();
	}

}
