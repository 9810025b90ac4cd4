package com.jalderia.fabgui.sampling.service;

import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.sampling.data.AMMOException;
import com.jalderia.fabgui.sampling.data.DatabaseException;
import com.jalderia.fabgui.sampling.data.HistoryPDDataObject;
import com.jalderia.fabgui.sampling.data.LotData;
import com.jalderia.fabgui.sampling.data.SamplingRequestApprovalData;
import com.jalderia.fabgui.sampling.data.SamplingRequestItem;
import com.jalderia.fabgui.sampling.data.SiViewException;
import com.jalderia.fabgui.sampling.data.WaferData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * Local service contract for sampling data: lot, wafer and process lookups, wafer selection, and
 * the sampling request approval flow. Extending SamplingConstants makes those constants visible to
 * every implementer and caller without qualification.
 */
public interface SamplingDataInterface extends LocalService, SamplingConstants {

	/**
	 * Returns a set of lot data for all lots in the given carrier.
	 *
	 * @param carrierId	Carrier ID
	 *
	 * @return all lot data
	 *
	 * @throws UIException      business logic exceptions
	 */
	public Set<LotData> getLotsInCarrier(String carrierId)
	throws UIException, DatabaseException;

	/**
	 * Retrieves sampling process data from SiView through SOAP.
	 * <p>
	 * <h5>Output structure</h5>
	 * <p>
	 * Hashtable >[poInfo]<br>
	 *           >[poInfoList]<br>
	 *                       >[0]<br>
	 *                          >[poTechnology] <br>
	 *                                         >[operationID] >[0]<br>
	 *                                                        >[1]<br>
	 *                                         >[operationNumber] >[0]<br>
	 *                                                            >[1]<br>
	 *                          >[actionCode] >[0]<br>
	 *                                        >[1]<br>
	 *                          >[actionID] >[0]<br>
	 *                                     >[1]<br>
	 *                          >[processOperationType]<br>
	 *                          >[restrictProductList] >[0]<br>
	 *                                                 >[1]<br>
	 *                          >[allowProductList] >[0]<br>
	 *                                              >[1]<br>
	 *                          >[technology]<br>
	 *                          >[layer]<br>
	 *                          >[restrictMainPDList] >[0]<br>
	 * <br>
	 * <br>>[poGroupInfo]<br>
	 *                   >[poGroupID] >[0]<br>
	 *                                >[1]<br>
	 *                                >[...]<br>
	 *                   >[wpProductID]<br>
	 *                   >[processFlowID]<br>
	 *                   >[opNo]<br>
	 *                   >[poGroupList] >[0]<br>
	 *                                  >[1]<br>
	 *                                  >[...]<br>
	 *
	 * @param      productId               product ID
	 * @param      operationNo		   operation number
	 *
	 * @return     product data
	 *
	 * @throws     UIException exception to convert based on <code>returnCode</code>
	 *             <code>retCodeConfigMap</code>
	 */
	public Hashtable getProcessData2(String productId, String operationNo)
	throws UIException, SiViewException;


	/**
	 * Retrieves processOperation data from SiView through MDS (Mass Data Server)..
	 * <p>
	 * <h5>Output structure</h5>
	 * <p>
	 * processOperationID   layer<br>
	 * processOperationType mainPDID<br>
	 * allowed/restricted
	 *
	 * @param      incInArchive           include inactive processOperations in archive table	Y/N
	 * @param      incNotInArchive        include inactive processOperations not in archive table	Y/N
	 * @param      maxRows                max number of rows to return
	 * @param      sortArchiveTable       sort archive table in DB	Y/N
	 * @param      technology             technology
	 *
	 * @return     operation data
	 *
	 * @throws     UIException  exception to convert based on <code>returnCode</code>
	 *             <code>retCodeConfigMap</code>
	 */
	public ArrayList<String[]> getOperations(boolean incInArchive, boolean incNotInArchive,
											 int maxRows, boolean sortArchiveTable, String technology)
	throws UIException, SiViewException;


	/**
	 * Retrieves wafer data from DB.
	 *
	 * @param      lotId               lot ID
	 *
	 * @return     waferData           array of wafer data
	 *
	 * @throws     UIException exception to convert based on <code>returnCode</code>
	 *             <code>retCodeConfigMap</code>
	 */
	public WaferData[] getWaferDataFromDB(String lotId)
	throws DatabaseException, UIException;


	/**
	 * Gets the selected wafers for a given context.
	 * <p>
	 * <h5>Output structure</h5>
	 * <p>
	 * userID[0]<br>
	 * entryTime[0]<br>
	 * productID[0]<br>
	 * grouped / selectedWaferIDs [0]<br>
	 * <br>................<br>
	 * [1]<br>
	 * ...<br>
	 * [n]
	 *
	 * @param      waferIds                       wafer IDs
	 * @param      processContext                 processContext ID
	 * @param      waferSetContext                waferSetContext ID
	 * @param      userID                         user ID
	 *
	 * @return     selected wafers for context
	 *
	 * @throws     UIException  business logic exceptions
	 */
	public Hashtable getWafersSelection(String[] waferIds, String processContext, String waferSetContext, String userID)
	throws UIException, AMMOException;


	/**
	 * Sets the selected wafers for mapwriter application or sampling request.
	 * <p>
	 * <h5>Input - first argument</h5>
	 * <p>
	 * [0]main processContext<br>
	 * [0]productID<br>
	 * [0]waferSetContextID<br>
	 * [0]waferSetName<br>
	 * <br>
	 * [0]wafers<br>
	 * [0]wafer ID IDs<br>
	 * [0]lot ID<br>
	 * <br>
	 * [0]list of selected processContexts for wafer set<br>
	 * [0]machine ID<br>
	 * <br>
	 * [0]selected processContextID<br>
	 * [0]processFlowID<br>
	 * [0]processOperationID<br>
	 * [0]processOperationNumber<br>
	 * [0]processOperationVersion<br>
	 * <br>
	 * [1]waferSetContextID<br>
	 * [1]waferSetName<br>
	 * <br>
	 * [1]wafers<br>
	 * [1]wafer ID IDs<br>
	 * [1]lot ID<br>
	 * <br>
	 * [1]list of selected processContexts for wafer set<br>
	 * [1]machine ID<br>
	 * <br>
	 * [1]selected processContextID<br>
	 * [1]processFlowID<br>
	 * [1]processOperationID<br>
	 * [1]processOperationNumber<br>
	 * [1]processOperationVersion<br>
	 * <br>
	 * ...<br>
	 * <br>
	 * [n]
	 *
	 * @param      selectedWaferData              selected wafer data
	 * @param      userID                         user ID
	 *
	 * @return     result string (OK or empty)
	 *
	 * @throws     UIException  business logic exceptions
	 */
	public String setWaferSelectionByMap(Hashtable[] selectedWaferData, String userID)
	throws UIException, AMMOException;


	/**
	 * Removes selected wafer data for a given context.
	 *
	 * @param      waferIds                       wafer IDs
	 * @param      processContext                 processContext ID
	 * @param      waferSetContext                waferSetContext ID
	 * @param      userID                         user ID
	 * @param      lotID                          lot ID
	 *
	 * @return     waferSetContext ID
	 *
	 * @throws     UIException  business logic exceptions
	 */
	public String removeWaferSelectionForContext(String[] waferIds, String processContext, String waferSetContext,
			String userID, String lotID)
	throws UIException, AMMOException;


	/**
	 * Retrieves an array of processLayer for a given processType.
	 *
	 * @param      processType processType
	 *
	 * @return     array of processLayer
	 *
	 * @throws     UIException exception to convert based on <code>returnCode</code>
	 *             <code>retCodeConfigMap</code>
         * @throws DatabaseException
	 */
	public String[] getProcessLayerToType(String processType)
	throws UIException, DatabaseException;


	/**
	 * Retrieves an array of processTypes based on a given processLayer.
	 *
	 * @param      processLayer processLayer
	 *
	 * @return     array of processTypes
	 *
	 * @throws     UIException exception to convert based on <code>returnCode</code>
	 *             <code>retCodeConfigMap</code>
         * @throws DatabaseException
	 */
	public String[] getProcessTypeToLayer(String processLayer)
	throws UIException, DatabaseException;


	/**
	 * Returns history PDs for a lot ID (from DB).
	 *
	 * @param      lotId          lot ID
	 *
	 * @return     array of history PD data
	 *
	 * @throws     UIException exception to convert based on <code>returnCode</code>
	 *             <code>retCodeConfigMap</code>
         * @throws DatabaseException
	 */
	public HistoryPDDataObject[] getHistoryPDs(String lotId)
	throws UIException, DatabaseException;

	/**
	 * The request methods from here on carry no documentation, so their contract is only what the
	 * signatures show. Every one declares UIException, and all except getLotFamily also declare
	 * DatabaseException.
	 */
	public void submitSamplingRequest(SamplingRequestItem samplingRequestItem)
	throws UIException, DatabaseException;

	/**
	 * Declares DatabaseException, so callers must handle it even for this yes/no query.
	 */
	public boolean isApprovalOn()
	throws UIException, DatabaseException;

	/**
	 * Returns a boolean and also declares both exceptions, so callers have to handle a false
	 * result and a thrown failure separately.
	 */
	public boolean validateSamplingRequest(SamplingRequestItem requestItem)
	throws UIException, DatabaseException;

	/**
	 * Acts on a whole list of request IDs in one call. commentRequesterFlag is passed as a String,
	 * not a boolean.
	 */
	public void approveSamplingRequest(java.util.List<Long> requestIdList, String userId, String notes, String commentRequesterFlag, String comment, String customer)
	throws UIException, DatabaseException;

	/**
	 * Takes the same parameters in the same order as approveSamplingRequest, so a call sent to the
	 * wrong one still compiles.
	 */
	public void disapproveSamplingRequest(java.util.List<Long> requestIdList, String userId, String notes, String commentRequesterFlag, String comment, String customer)
	throws UIException, DatabaseException;

	/**
	 * Unlike approve and disapprove, it takes no customer and may also throw AMMOException.
	 */
	public void cancelSamplingRequest(java.util.List<Long> requestIdList, String userId, String notes, String commentRequesterFlag, String comment)
	throws UIException, DatabaseException,AMMOException;

	/**
	 * Takes and returns the same type. Callers should use the returned object rather than assume
	 * the argument was updated.
	 */
	public SamplingRequestApprovalData checkSamplingRequestForApproval(SamplingRequestApprovalData samplingRequestApprovalData)
	throws UIException, DatabaseException;

	/**
	 * The customer string is the only input to this query.
	 */
	public java.util.List<SamplingRequestItem> fetchAllSamplingRequestsFromMDS(String customer)
	throws UIException, DatabaseException;

	/**
	 * Takes a boxed Long, so a null ID compiles here.
	 */
	public SamplingRequestItem fetchSamplingRequestData(Long requestId)
	throws UIException, DatabaseException;

	/**
	 * Has no modifier but is public like every interface method. It declares only UIException.
	 */
	String getLotFamily(String lotId) throws UIException;
}
