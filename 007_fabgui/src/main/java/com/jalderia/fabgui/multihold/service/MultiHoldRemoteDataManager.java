/*
 * Remote face of the multi hold service. Almost every method forwards its arguments unchanged to
 * the one LotCtrlService built for the SERVICE_MH name and returns its answer, so the SiView and
 * database work happens there and its exceptions propagate as declared. getOperationList alone
 * goes around that service: it builds a new MESRequestBase for the caller's credentials and turns
 * its ServiceExecutionException into a RemoteException. The service field is created once in the
 * constructor and is shared by every remote call.
 */
package com.jalderia.fabgui.multihold.service;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.lotctrl.mes.MESRequestBase;
import com.jalderia.fabgui.lotctrl.server.LotCtrlService;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.DatabaseException;
import com.jalderia.fabgui.multihold.data.FilterCriteria;
import com.jalderia.fabgui.multihold.data.MultiHoldDataRow;
import com.jalderia.fabgui.multihold.data.MultiHoldResult;
import com.jalderia.fabgui.multihold.data.ProcessHoldResult;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Server side of the multi hold service (MH.Service.MultiHoldService).
 */
public class MultiHoldRemoteDataManager extends AbstractRemoteService implements MultiHoldRemoteDataInterface, MultiHoldConstants {

    private static final long serialVersionUID = 1L;

    private final LotCtrlService service;

    public MultiHoldRemoteDataManager(RuntimeParameter runtime) throws RemoteException {
        super(runtime);
        // Created after super(runtime), so the service reads the same runtime parameters as this
        // object, under the service name that _getServiceName reports.
        service = new LotCtrlService(runtime, SERVICE_MH);
    }

    /**
     * Returns the same constant that the constructor passed to LotCtrlService, so both report one
     * service name.
     */
    public String _getServiceName() throws RemoteException {
        return SERVICE_MH;
    }

    public String[] getLotIDsForCarrierID(String carrierID, String userName, String pwd) throws RemoteException, SiViewException {
        return service.getLotIDsForCarrierID(carrierID, userName, pwd);
    }

    public Hashtable<String, String> releaseBankLots(String userName, String pwd, String[] lotIDs, String releaseReasonCode,
            String claimMemo) throws RemoteException, SiViewException {
        return service.releaseBankLots(userName, pwd, lotIDs, releaseReasonCode, claimMemo);
    }

    public String[] getProdIDs() throws RemoteException, DatabaseException {
        return service.getProdIDs();
    }

    public String[] getRouteTypes() throws RemoteException, DatabaseException {
        return service.getRouteTypes();
    }

    public String[] getProdGroups() throws RemoteException, DatabaseException {
        return service.getProdGroups();
    }

    /**
     * The map is a LinkedHashMap, so clients iterate the route groups in the order LotCtrlService
     * inserted them.
     */
    public LinkedHashMap<String, ArrayList<String>> getRoutes() throws RemoteException, DatabaseException {
        return service.getRoutes();
    }

    public String[] getTechnologies() throws RemoteException, DatabaseException {
        return service.getTechnologies();
    }

    public String[] getPDIDs() throws RemoteException, DatabaseException {
        return service.getPDIDs();
    }

    public String[] getPDIDsForRoute(String route) throws RemoteException, DatabaseException {
        return service.getPDIDsForRoute(route);
    }

    public String[] getOperationIDForPDID(String pdid, String mainpd) throws RemoteException, DatabaseException {
        return service.getOperationIDForPDID(pdid, mainpd);
    }

    public RouteEntry[] getRouteEntries(FilterCriteria criteria) throws RemoteException, DatabaseException {
        return service.getRouteEntries(criteria);
    }

    /**
     * Handles only the one route entry passed in and returns whatever
     * LotCtrlService.changeProcessHold reports for it.
     */
    public ProcessHoldResult changeProcessHolds(RouteEntry currentEntry, String userName, String pwd)
            throws RemoteException, SiViewException {
        return service.changeProcessHold(currentEntry, userName, pwd);
    }

    public List<MultiHoldDataRow> getMultipleLots(String[] lotIds, String type) throws RemoteException, DatabaseException {
        return service.getMultipleLots(lotIds, type);
    }

    public List<MultiHoldResult> setBankHolds(String[] lotIds, String user, String pwd, String reasonCode, String reasonCodeObj,
            String memo) throws RemoteException, SiViewException {
        return service.setBankHolds(lotIds, user, pwd, reasonCode, memo);
    }

    /**
     * Each call builds a new request from the caller's user and password, so no request object is
     * kept between calls.
     */
    public List<Operation> getOperationList(String routeId, String user, String pwd) throws RemoteException {
        try {
            return new MESRequestBase(getRuntime(), new SiViewUser(user, pwd)).getOperationList(routeId);
        } catch (ServiceExecutionException e) {
            // The reason text becomes the RemoteException message and the original exception its
            // cause, so the server-side trace is kept.
            throw new RemoteException(e.getReason(), e);
        }
    }
}
