/*
 * Forwards every sampling dialog request to the remote SamplingRemoteDataInterface returned by
 * getRemoteService(), adapting the local SamplingDataInterface signatures to the remote ones. Each
 * method calls getRemoteService() anew. Any RemoteException becomes a ServiceConnectionException
 * tagged with getServiceName(), while other exceptions declared by the remote method pass through
 * unchanged. Methods whose remote counterpart needs credentials first read the user and password
 * from the UI plug-in's security manager. When that manager is not a PortalUserObject, they skip
 * the remote call and return a preset default. The class declares no fields besides the logger.
 */
package com.jalderia.fabgui.sampling.service;

import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.sampling.data.AMMOException;
import com.jalderia.fabgui.sampling.data.DatabaseException;
import com.jalderia.fabgui.sampling.data.HistoryPDDataObject;
import com.jalderia.fabgui.sampling.data.LotData;
import com.jalderia.fabgui.sampling.data.SamplingRequestApprovalData;
import com.jalderia.fabgui.sampling.data.SamplingRequestItem;
import com.jalderia.fabgui.sampling.data.SiViewException;
import com.jalderia.fabgui.sampling.data.WaferData;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Manager for integration point for Sampling Dialog
 */
public class SamplingDataManager extends AbstractLocalService implements SamplingDataInterface {

	/**
	 * Shared by all instances; messages go to the log4j category named after this class.
	 */
	private static final Logger LOG = Logger.getLogger(SamplingDataManager.class);

	/**
	 * Does no setup; the remote service is looked up only when a method runs.
	 */
	public SamplingDataManager() {
		// nothing needed for a service
		LOG.debug("Install local APC service.");
	}

	/**
	 * @return the name of this service
	 */
	public String getServiceName() {
		// Identifies this service; the same string is attached to every ServiceConnectionException
		// thrown here, so a connection failure can be traced back to this service.
		return "SMPL.Service.SamplingService";
	}

	/**
	 * Looks up the lots in a carrier through the remote service without credentials and returns
	 * the remote set as received; a DatabaseException raised remotely reaches the caller
	 * unchanged.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public Set<LotData> getLotsInCarrier(String carrierId) throws UIException, DatabaseException {
		LOG.debug("getLotsInCarrier(): ");
		Set<LotData> lotData;

		try {
			// The cast relies on getRemoteService() handing back a SamplingRemoteDataInterface;
			// any other object raises ClassCastException here, which the catch below does not
			// handle.
			SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
			lotData = theRemoteService.getLotsInCarrier(carrierId);
		} catch (RemoteException rmex) {
			LOG.error("Exception: " + rmex);
			// Only RemoteException is wrapped, and it is kept as the cause so the underlying
			// connection error stays visible to the caller.
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}

		return lotData;
	}

	/**
	 * Needs a portal user: when the security manager is not a PortalUserObject, no remote call is
	 * made and the empty Hashtable created below is returned. An empty table can therefore mean
	 * either no portal user or no data. UIException and SiViewException from the remote side
	 * propagate.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public Hashtable getProcessData2(String lotID, String procDefID) throws UIException, SiViewException {
		LOG.debug("getProcessData()");

		Hashtable data = new Hashtable<String, Object>();

		String user = null;
		String pwd = null;

		UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();

		// A null or non-portal security manager fails this test and falls through to the default
		// result.
		if (secIfc instanceof PortalUserObject && secIfc != null) {
			PortalUserObject userData = (PortalUserObject) secIfc;
			user = userData.getUser();
			pwd = userData.getPassword();
			try {
				SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
				// The remote signature takes the credentials after the lot and process definition
				// IDs, unlike getOperations.
				data = theRemoteService.getProcessData2(lotID, procDefID, user, pwd);
			} catch (RemoteException rmex) {
				LOG.error("Exception: " + rmex);
				throw new ServiceConnectionException(this.getServiceName(),
						rmex);
			}
		}

		return data;
	}

	/**
	 * Passes the search flags and count through untouched; the remote signature puts user and
	 * password first and lotID last. Without a portal user the result is an empty list, not null.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public ArrayList<String[]> getOperations(boolean searchDirection, boolean posSearchFlag, int searchCount,
			boolean currentFlag, String lotID) throws UIException, SiViewException {
		LOG.debug("getOperationData()");

		ArrayList<String[]> data = new ArrayList<String[]>();
		String user = null;
		String pwd = null;

		UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();

		if (secIfc instanceof PortalUserObject && secIfc != null) {
			PortalUserObject userData = (PortalUserObject) secIfc;
			user = userData.getUser();
			pwd = userData.getPassword();
			try {
				SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
				data = theRemoteService.getOperations(user, pwd, searchDirection, posSearchFlag, searchCount, currentFlag,
						lotID);
			} catch (RemoteException rmex) {
				LOG.error("Exception: " + rmex);
				throw new ServiceConnectionException(this.getServiceName(),
						rmex);
			}
		}

		return data;
	}

	/**
	 * Needs no credentials. The empty initial array is either replaced by the remote result or the
	 * method leaves through an exception.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public WaferData[] getWaferDataFromDB(String lotID) throws DatabaseException, UIException {

		LOG.debug("getWaferDataFromDB()");

		WaferData waferData[] = new WaferData[0];

		try {
			SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
			waferData = theRemoteService.getWaferDataFromDB(lotID);
		} catch (RemoteException rmex) {
			LOG.error("Exception: " + rmex);
			throw new ServiceConnectionException(this.getServiceName(),
					rmex);
		}

		return waferData;
	}

	/**
	 * Unlike getProcessData2 and getOperations, this returns null rather than an empty value when
	 * there is no portal user, so callers must check for null before reading the table.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public Hashtable getWafersSelection(String[] waferIDs, String operationType, String processLayer, String lotID) throws UIException, AMMOException {


		Hashtable selectionData = null;

		String user = null;
		String password = null;
		UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();

		if (secIfc instanceof PortalUserObject && secIfc != null) {
			PortalUserObject userData = (PortalUserObject) secIfc;
			user = userData.getUser();
			password = userData.getPassword();

			LOG.debug("getAllSelectedWafersNoConflict()");
			try {
				SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
				selectionData = theRemoteService.getWafersSelection(user, password, waferIDs, operationType, processLayer, lotID);
			} catch (RemoteException rmex) {
				LOG.error("Exception: " + rmex);
				throw new ServiceConnectionException(this.getServiceName(),
						rmex);
			}
		}
		return selectionData;
	}

	/**
	 * Sends the per-wafer maps with the credentials placed between the data and lotId. Without a
	 * portal user nothing is sent and an empty string is returned.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public String setWaferSelectionByMap(Hashtable[] waferSelectionData, String lotId) throws UIException,
			AMMOException {


		LOG.debug("setWaferSelectionByMap()");

		String response = "";

		String user = null;
		String password = null;
		UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();

		if (secIfc instanceof PortalUserObject && secIfc != null) {
			PortalUserObject userData = (PortalUserObject) secIfc;
			user = userData.getUser();
			password = userData.getPassword();

			try {
				SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
				response = theRemoteService.setWaferSelectionByMap(waferSelectionData, user, password, lotId);
			} catch (RemoteException rmex) {
				LOG.error("Exception: " + rmex);
				throw new ServiceConnectionException(this.getServiceName(),
						rmex);
			}
		}

		return response;
	}

	/**
	 * Forwards wafer IDs, operation type, process layer and selection system after the
	 * credentials. It returns the remote response text, or an empty string when no portal user is
	 * present.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public String removeWaferSelectionForContext(String[] waferIDs, String operationType, String processLayer,
			String selectionSystem, String lotID) throws UIException, AMMOException {


		LOG.debug("removeWaferSelectionForContext()");

		String response = "";

		String user = null;
		String password = null;
		UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();

		if (secIfc instanceof PortalUserObject && secIfc != null) {
			PortalUserObject userData = (PortalUserObject) secIfc;
			user = userData.getUser();
			password = userData.getPassword();

			try {
				SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
				response = theRemoteService.removeWaferSelectionForContext(user, password, waferIDs, operationType,
						processLayer, selectionSystem, lotID);
			} catch (RemoteException rmex) {
				LOG.error("Exception: " + rmex);
				throw new ServiceConnectionException(this.getServiceName(),
						rmex);
			}
		}

		return response;
	}

	/**
	 * Sends processType without credentials and returns the remote string array as received;
	 * getProcessTypeToLayer below has the same shape with processLayer as input.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public String[] getProcessLayerToType(String processType) throws UIException, DatabaseException {


		LOG.debug("removeWaferSelectionForContext()");

		String response[] = new String[0];

		try {
			SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
			response = theRemoteService.getProcessLayerToType(processType);
		} catch (RemoteException rmex) {
			LOG.error("Exception: " + rmex);
			throw new ServiceConnectionException(this.getServiceName(),
					rmex);
		}

		return response;
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public String[] getProcessTypeToLayer(String processLayer) throws UIException, DatabaseException {


		LOG.debug("removeWaferSelectionForContext()");

		String response[] = new String[0];

		try {
			SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
			response = theRemoteService.getProcessTypeToLayer(processLayer);
		} catch (RemoteException rmex) {
			LOG.error("Exception: " + rmex);
			throw new ServiceConnectionException(this.getServiceName(),
					rmex);
		}

		return response;
	}

	/**
	 * Needs no credentials; the result starts as null, so a null from the remote side reaches the
	 * caller as null.
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	@Override
	public HistoryPDDataObject[] getHistoryPDs(String lotID) throws UIException, DatabaseException {


		LOG.debug("HistoryPDDataObject()");

		HistoryPDDataObject response[] = null;


			try {
			SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
			response = theRemoteService.getHistoryPDs(lotID);
		} catch (RemoteException rmex) {
			LOG.error("Exception: " + rmex);
			throw new ServiceConnectionException(this.getServiceName(),
					rmex);
		}

		return response;
	}

	/**
	 * Returns nothing, so success is signalled only by the absence of an exception; UIException
	 * and DatabaseException raised remotely propagate.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void submitSamplingRequest(SamplingRequestItem requestData) throws UIException, DatabaseException {
		LOG.debug("submitSamplingRequest(): ");

		try {
			SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
			theRemoteService.submitSamplingRequest(requestData);
		} catch (RemoteException rmex) {
			LOG.error("Exception: " + rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
	}

	/**
	 * The parameter is reassigned to the remote result, so callers should use the returned object
	 * rather than expect changes in the argument they passed.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public SamplingRequestApprovalData checkSamplingRequestForApproval(SamplingRequestApprovalData requestApprovalData)
			throws UIException, DatabaseException {
		LOG.debug("checkSamplingRequestForApproval(): ");

		try {
			SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
			requestApprovalData = theRemoteService.checkSamplingRequestForApproval(requestApprovalData);
		} catch (RemoteException rmex) {
			LOG.error("Exception: " + rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}

		return requestApprovalData;
	}

	/**
	 * Reads the approval switch from the remote side; a connection failure throws instead of
	 * returning the initial false.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public boolean isApprovalOn() throws UIException, DatabaseException {
		LOG.debug("isApprovalOn()");

		boolean isApprovalOn = false;

		try {
			SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
			isApprovalOn = theRemoteService.isApprovalOn();
		} catch (RemoteException rmex) {
			LOG.error("Error occured while retrieving value of Sampling.ApprovalOn flag");
			LOG.error("Exception: " + rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}

		return isApprovalOn;
	}

	/**
	 * Returns an empty string when there is no portal user. The remote signature puts the
	 * credentials after lotID and declares only RemoteException.
	 */
	@Override
	public String getLotFamily(String lotID) throws UIException {
		LOG.debug("getLotFamily()");

		String user = null;
		String password = null;
		String lotFamily = "";

		UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();

		if (secIfc instanceof PortalUserObject && secIfc != null) {
			PortalUserObject userData = (PortalUserObject) secIfc;
			user = userData.getUser();
			password = userData.getPassword();

			try {
				SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
				lotFamily = theRemoteService.getLotFamily(lotID, user, password);
			} catch (RemoteException rmex) {
				// The lot ID is logged before the wrapped exception is thrown so the failed lookup
				// can be identified.
				LOG.error("Error occured while retrieving lot family for lotId: " + lotID);
				LOG.error("Exception: " + rmex);
				throw new ServiceConnectionException(this.getServiceName(), rmex);
			}
		}

		return lotFamily;
	}

	/**
	 * Returns the remote verdict; false is only the initial value, since a connection failure
	 * throws rather than returning it.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public boolean validateSamplingRequest(SamplingRequestItem requestData) throws UIException, DatabaseException {
		LOG.debug("validateSamplingRequest()");

		boolean validationPass = false;

		try {
			SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();

			validationPass = theRemoteService.validateSamplingRequest(requestData);
		} catch (RemoteException rmex) {
			LOG.error("Error occured while validating sampling request");
			LOG.error("Exception: " + rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}

		return validationPass;
	}

	/**
	 * Sends all IDs in requestIdList in one remote call, together with userId, comment, the
	 * requestApprovedOn string and the mail subject and body. No credentials from the security
	 * manager are involved.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public void approveSamplingRequest(List<Long> requestIdList, String userId, String userComment,
			String requestApprovedOn, String approveMailSubject, String approveMailBody)
			throws UIException, DatabaseException {
		LOG.debug("approveSamplingRequest(): ");

		try {
			SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
			theRemoteService.approveSamplingRequest(requestIdList, userId, userComment, requestApprovedOn,
					approveMailSubject, approveMailBody);
		} catch (RemoteException rmex) {
			LOG.error("Exception: " + rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
	}

	/**
	 * Same shape as approveSamplingRequest, with the disapproval fields passed in the same
	 * positions.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public void disapproveSamplingRequest(List<Long> requestIdList, String userId, String userComment,
			String requestDisapprovedOn, String disapproveMailSubject, String disapproveMailBody)
			throws UIException, DatabaseException {
		LOG.debug("disapproveSamplingRequest(): ");

		try {
			SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
			theRemoteService.disapproveSamplingRequest(requestIdList, userId, userComment, requestDisapprovedOn,
					disapproveMailSubject, disapproveMailBody);
		} catch (RemoteException rmex) {
			LOG.error("Exception: " + rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
	}

	/**
	 * Mixes sources: userId comes from the caller while the password comes from the portal user.
	 * If the security manager is not a PortalUserObject, the method returns without contacting the
	 * remote side.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public void cancelSamplingRequest(List<Long> requestIdList, String userId, String userComment,
			String cancelMailSubject, String cancelMailBody)
			throws UIException, DatabaseException, AMMOException {
		LOG.debug("cancelSamplingRequest(): ");

		String password = null;

		try {
			UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();

			if (secIfc instanceof PortalUserObject && secIfc != null) {
				PortalUserObject userData = (PortalUserObject) secIfc;
				password = userData.getPassword();

				// Here the remote lookup sits inside the portal-user check, so it is skipped
				// entirely when no credentials are available.
				SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
				theRemoteService.cancelSamplingRequest(requestIdList, userId, password, userComment, cancelMailSubject,
						cancelMailBody);
			}
		} catch (RemoteException rmex) {
			LOG.error("Exception: " + rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}
	}

	/**
	 * Returns the remote list for userId as received; it stays null if the remote side returns
	 * null.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<SamplingRequestItem> fetchAllSamplingRequestsFromMDS(String userId)
			throws UIException, DatabaseException {
		LOG.debug("fetchAllSamplingRequestsFromMDS(): ");

		List<SamplingRequestItem> samplingRequestsList = null;

		try {
			SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
			samplingRequestsList = theRemoteService.fetchAllSamplingRequestsFromMDS(userId);
		} catch (RemoteException rmex) {
			LOG.error("Exception: " + rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}

		return samplingRequestsList;
	}

	/**
	 * Fetches one request by ID; the boxed Long is passed on as is, so a null ID reaches the
	 * remote side unchanged.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public SamplingRequestItem fetchSamplingRequestData(Long samplingRequestId) throws UIException, DatabaseException {
		LOG.debug("fetchSamplingRequestData(): ");

		SamplingRequestItem request = null;

		try {
			SamplingRemoteDataInterface theRemoteService = (SamplingRemoteDataInterface) getRemoteService();
			request = theRemoteService.fetchSamplingRequestData(samplingRequestId);
		} catch (RemoteException rmex) {
			LOG.error("Exception: " + rmex);
			throw new ServiceConnectionException(this.getServiceName(), rmex);
		}

		return request;
	}

}
