/*
 * RMI contract of the remote history service. CSchedulerHistory calls the underscore-prefixed
 * query methods, each taking the same criteria and returning the same list type as its local
 * counterpart. The save methods record history events. Every method declares RemoteException, as
 * java.rmi requires for methods of a Remote interface, so callers must handle connection failures.
 */
package com.jalderia.fabgui.scheduler_new.service.history;

import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.scheduler_new.data.common.CLotReleaseInfo;
import com.jalderia.fabgui.scheduler_new.data.history.CHistSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistBase;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistLotInfoChange;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistLotRequeue;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistProductRequest;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistProductRequestCancel;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueData;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CProductRequestLot;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface ISchedulerHistoryRemoteInterface extends Remote 
{
    /**
     * Arguments and results cross the RMI boundary, so the criteria and history record types must
     * be serializable or exported remote objects for calls to succeed.
     */
    List<CSchedHistProductRequest> _getProductRequestHistory(CHistSearchCriteria p_HistorySearchCriteria)throws RemoteException;
    List<CSchedHistProductRequestCancel> _getProductRequestCancelHistory(CHistSearchCriteria p_HistorySearchCriteria)throws RemoteException;
    List<CSchedHistLotInfoChange> _getLotInfoChangeHistory(CHistSearchCriteria p_HistorySearchCriteria) throws RemoteException;
    List<CSchedHistBase> _getLotHistory(CHistSearchCriteria p_historySearchCriteria) throws RemoteException;
    List<CSchedHistLotRequeue> _getLotRequeueHistory(CHistSearchCriteria p_historySearchCriteria) throws RemoteException;
    
    
    // Methods to insert data into history
	public void saveProductRequestCreatedEvent(CLotReleaseInfo lotReleaseInfo, String eventName, String eventUser, boolean fabGuiState, String eventComment) throws RemoteException;
	public void saveProductRequestCancelEvent(CProductRequestLot lotData, String eventName, String eventUser, boolean fabGuiState, String eventComment) throws RemoteException;
	/**
	 * Lot information changes carry three lot snapshots, old, original and new. They identify the
	 * user through a SiViewUser object instead of the eventUser string that the other save methods
	 * take.
	 */
	public void saveLotInfoChangeEvent(CLotData oldLotData, CLotData originalLotData, CLotData newLotData, SiViewUser siViewUser, String eventName, boolean fabGuiState, String eventComment) throws RemoteException; 
	public void saveLotRequeueEvent(CLotRequeueData lotReqData, String eventName, String eventUser, boolean fabGuiState, String eventComment) throws RemoteException;
}
