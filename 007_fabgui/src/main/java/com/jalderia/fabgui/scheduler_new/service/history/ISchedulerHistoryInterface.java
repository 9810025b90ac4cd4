/*
 * Local contract the GUI uses to read scheduler history. It has five queries, each taking the same
 * search criteria type and returning a list of one history record type. CSchedulerHistory
 * implements it by forwarding each query to the remote service.
 */
package com.jalderia.fabgui.scheduler_new.service.history;

import com.jalderia.fabgui.scheduler_new.data.history.CHistSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistBase;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistLotInfoChange;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistLotRequeue;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistProductRequest;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistProductRequestCancel;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.List;

/**
 * List of function supported by the Web Server
 * 
 *
 */
public interface ISchedulerHistoryInterface extends LocalService
{
    /**
     * In the implementation, a failed remote call surfaces as a ServiceConnectionException rather
     * than a RemoteException.
     */
    public List<CSchedHistProductRequest> getProductRequestHistory(CHistSearchCriteria p_HistorySearchCriteria) throws ServiceConnectionException, UIException;
    public List<CSchedHistProductRequestCancel> getProductRequestCancelHistory(CHistSearchCriteria p_HistorySearchCriteria) throws ServiceConnectionException, UIException;    
    public List<CSchedHistLotInfoChange> getLotInfoChangeHistory(CHistSearchCriteria p_HistorySearchCriteria) throws ServiceConnectionException, UIException;
    /**
     * Returns the base history type rather than a specific event type, unlike the other four
     * queries.
     */
    public List<CSchedHistBase> getLotHistory(CHistSearchCriteria p_historySearchCriteria) throws ServiceConnectionException, UIException;
    public List<CSchedHistLotRequeue> getLotRequeueHistory(CHistSearchCriteria p_historySearchCriteria) throws ServiceConnectionException, UIException;
}
