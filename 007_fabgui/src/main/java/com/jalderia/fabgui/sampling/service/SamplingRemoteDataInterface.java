/*
 * Declares the RMI contract that SamplingDataManager calls for lots, wafers, process data, wafer
 * selection and sampling requests. As a java.rmi.Remote interface, every method declares
 * RemoteException, which the manager turns into a ServiceConnectionException; the other declared
 * exceptions reach the manager's callers. Methods that act on behalf of a user take the user name
 * and password as plain parameters, and their position differs from method to method.
 */
package com.jalderia.fabgui.sampling.service;

import com.jalderia.fabgui.sampling.data.AMMOException;
import com.jalderia.fabgui.sampling.data.DatabaseException;
import com.jalderia.fabgui.sampling.data.HistoryPDDataObject;
import com.jalderia.fabgui.sampling.data.LotData;
import com.jalderia.fabgui.sampling.data.SamplingRequestApprovalData;
import com.jalderia.fabgui.sampling.data.SamplingRequestItem;
import com.jalderia.fabgui.sampling.data.SiViewException;
import com.jalderia.fabgui.sampling.data.WaferData;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * Implementations are reached through RMI, so arguments and results must be serializable or
 * themselves remote objects.
 */
public interface SamplingRemoteDataInterface extends Remote {

    public Set<LotData> getLotsInCarrier(String carrierId) throws RemoteException, DatabaseException;

    /**
     * Credentials come last here, after the lot and process definition IDs.
     */
    public Hashtable getProcessData2(String lotID, String procDefID, String user, String pwd) throws RemoteException, UIException, SiViewException;

    /**
     * Credentials come first and lotID last; the boolean flags and searchCount are passed through
     * unchanged by the manager.
     */
    public ArrayList<String[]> getOperations(String user, String pwd, boolean searchDirection, boolean posSearchFlag, int searchCount, boolean currentFlag,
                                             String lotID) throws RemoteException, UIException, SiViewException;

    /**
     * @param lotID
     * @return waferData
     * @throws RemoteException
     * @throws DatabaseException
     */

    public WaferData[] getWaferDataFromDB(String lotID) throws RemoteException, DatabaseException;

    /**
     * Credentials lead the parameter list; the manager returns null instead of calling this when
     * it has no portal user.
     */
    public Hashtable getWafersSelection(String user, String password, String[] waferIDs, String operationType, String processLayer, String lotID)
            throws RemoteException, UIException, AMMOException;

    /**
     * The wafer maps come first and the credentials sit between them and lotId.
     */
    public String setWaferSelectionByMap(Hashtable[] waferSelectionData, String user, String password, String lotId) throws RemoteException, UIException,
            AMMOException;

    /**
     * Credentials lead, followed by the wafer IDs and the selection context, with lotID last.
     */
    public String removeWaferSelectionForContext(String user, String password, String[] waferIDs, String operationType, String processLayer,
                                                 String selectionSystem, String lotID) throws RemoteException, AMMOException;

    public String[] getProcessLayerToType(String processType) throws RemoteException, DatabaseException;

    public String[] getProcessTypeToLayer(String processLayer) throws RemoteException, DatabaseException;

    public HistoryPDDataObject[] getHistoryPDs(String lotID) throws RemoteException, DatabaseException;
    
    public void submitSamplingRequest(SamplingRequestItem requestData) throws RemoteException, DatabaseException,
            UIException;

    public SamplingRequestApprovalData checkSamplingRequestForApproval(SamplingRequestApprovalData requestApprovalData)
            throws RemoteException, DatabaseException;

    public boolean isApprovalOn() throws RemoteException, DatabaseException;
    
    /**
     * Declares only RemoteException, so remote failures surface as connection errors or unchecked
     * exceptions.
     */
    public String getLotFamily(String lotID, String user, String password) throws RemoteException;

    public boolean validateSamplingRequest(SamplingRequestItem requestData) throws RemoteException, DatabaseException;
    
    public void approveSamplingRequest(List<Long> requestIdList, String userId, String userComment,
			String requestApprovedOn, String approveMailSubject, String approveMailBody) throws RemoteException, DatabaseException;
    
    public void disapproveSamplingRequest(List<Long> requestIdList, String userId, String userComment,
			String requestDisapprovedOn, String disapproveMailSubject, String disapproveMailBody) throws RemoteException, DatabaseException;

    /**
     * Takes userId and password separately; the manager supplies the password from the portal user
     * but userId from its own caller.
     */
    public void cancelSamplingRequest(List<Long> requestIdList, String userId, String password, String userComment,
			String cancelMailSubject, String cancelMailBody) throws RemoteException, DatabaseException, AMMOException, UIException;
    
    public List<SamplingRequestItem> fetchAllSamplingRequestsFromMDS(String userId) throws RemoteException, DatabaseException;
    
    public SamplingRequestItem fetchSamplingRequestData(Long samplingRequestId) throws RemoteException, DatabaseException;

    /**
     * Takes no credentials; the update content arrives as a single string.
     */
    public void updateSamplingRequest(Long samplingRequestId, String userId, String userComment,
			String updateInfo) throws RemoteException, DatabaseException;
}
