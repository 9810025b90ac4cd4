/*
 * Server side of the lot control common service, reached over RMI. Each method hands its arguments
 * to one LotCtrlService built in the constructor for the SERVICE_PC service name and returns that
 * service's result. Most methods let the service's checked exceptions pass through unchanged.
 * getProductList alone turns a ServiceExecutionException into a RemoteException, and
 * setFutureHolds chooses the hold type before delegating. Apart from that service the class
 * declares no field, so its calls do not depend on one another's order.
 */
package com.jalderia.fabgui.common.service;

import com.jalderia.fabgui.common.LotCtrlCommonConstants;
import com.jalderia.fabgui.lotctrl.server.LotCtrlService;
import com.jalderia.fabgui.multihold.data.DatabaseException;
import com.jalderia.fabgui.multihold.data.FHoldCancelDataRow;
import com.jalderia.fabgui.multihold.data.FilterCriteria;
import com.jalderia.fabgui.multihold.data.HoldLotAttributes;
import com.jalderia.fabgui.multihold.data.MultiHoldResult;
import com.jalderia.fabgui.multihold.data.ProcessHoldResult;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.scheduler_new.data.CProduct;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Server side of the lot control common service (LCOMM.Service.LotCtrlCommonService).
 */
public class LotCtrlCommonRemoteDataManager extends AbstractRemoteService implements LotCtrlCommonRemoteDataInterface {

    private static final long serialVersionUID = 1L;

    /**
     * Created once per remote manager from the runtime given to the constructor, and shared by
     * every call.
     */
    private final LotCtrlService service;

    public LotCtrlCommonRemoteDataManager(RuntimeParameter runtime) throws RemoteException {
        super(runtime);
        service = new LotCtrlService(runtime, LotCtrlCommonConstants.SERVICE_PC);
    }

    public String _getServiceName() throws RemoteException {
        return LotCtrlCommonConstants.SERVICE_PC;
    }

    /**
     * A ServiceExecutionException is rewrapped as a RemoteException whose message is its reason
     * and whose cause is the original, so the client only sees a remote failure.
     */
    public CProduct[] getProductList(List<String> prodCategories, boolean filterLotGenTypes, String userName, String userPassword)
            throws RemoteException {
        try {
            return service.getProductList(prodCategories, filterLotGenTypes);
        } catch (ServiceExecutionException e) {
            throw new RemoteException(e.getReason(), e);
        }
    }

    /**
     * The service's ServiceExecutionException is declared here and reaches the caller unchanged,
     * unlike in getProductList, which rewraps it.
     */
    public String[] getAllRouteVersionsForProduct(String prodId) throws RemoteException, ServiceExecutionException {
        return service.getAllRouteVersionsForProduct(prodId);
    }

    public Map<String, String[]> getReasonCodes(String user, String pwd, String codeCategory) throws RemoteException, SiViewException {
        return service.getReasonCodes(user, pwd, codeCategory);
    }

    public RouteEntry[] getProcessHolds(FilterCriteria criteria, Map<String, String[]> holdReasonCodes)
            throws RemoteException, DatabaseException {
        return service.getProcessHolds(criteria, holdReasonCodes);
    }

    /**
     * Delegates to the singular releaseProcessHold for the one route entry given.
     */
    public ProcessHoldResult releaseProcessHolds(RouteEntry entry, String user, String pwd) throws RemoteException, SiViewException {
        return service.releaseProcessHold(entry, user, pwd);
    }

    public ProcessHoldResult setProcessHolds(RouteEntry entry, String user, String pwd) throws RemoteException, SiViewException {
        return service.setProcessHold(entry, user, pwd);
    }

    /**
     * A null or empty reasonCategory falls back to LotCtrlService.FUTURE_HOLD, and any other value
     * is passed on as the hold type. For example, null gives FUTURE_HOLD, while "ABC" is sent as
     * the hold type "ABC".
     */
    public List<MultiHoldResult> setFutureHolds(String user, String pwd, String[] lotIds, String rscCode, String memo, String opNr,
            String routeId, String reasonCategory, boolean post, boolean single) throws RemoteException, SiViewException {
        String holdType = reasonCategory == null || reasonCategory.isEmpty() ? LotCtrlService.FUTURE_HOLD : reasonCategory;
        return service.setFutureHolds(user, pwd, lotIds, rscCode, memo, opNr, routeId, holdType, post, single);
    }

    /**
     * Same as the overload above, with the hold type fixed to LotCtrlService.FUTURE_HOLD whatever
     * the caller wants.
     */
    public List<MultiHoldResult> setFutureHolds(String user, String pwd, String[] lotIds, String rscCode, String memo, String opNr,
            String routeId, boolean post, boolean single) throws RemoteException, SiViewException {
        return service.setFutureHolds(user, pwd, lotIds, rscCode, memo, opNr, routeId, LotCtrlService.FUTURE_HOLD, post, single);
    }

    public List<FHoldCancelDataRow> getFutureHoldLots(String lotID, String recipe, String reasonCode, String holdUser)
            throws RemoteException, DatabaseException {
        return service.getFutureHoldLots(lotID, recipe, reasonCode, holdUser);
    }

    public List<MultiHoldResult> cancelFutureHolds(List<FHoldCancelDataRow> futureHolds, String user, String pwd, String rsc, String rscObj,
            String claimmemo) throws RemoteException, SiViewException {
        return service.cancelFutureHolds(futureHolds, user, pwd, rsc, claimmemo);
    }

    public List<MultiHoldResult> setLotHolds(String[] lotIds, String user, String pwd, String reasonCode, String memo)
            throws RemoteException, SiViewException {
        return service.setLotHolds(lotIds, user, pwd, reasonCode, memo);
    }

    /**
     * All five filters, including holdType, go to the service as given, and its array is returned
     * unchanged.
     */
    public HoldLotAttributes[] getHoldLots(String lotID, String recipe, String reasonCode, String holdUser, String holdType)
            throws RemoteException, DatabaseException {
        return service.getHoldLots(lotID, recipe, reasonCode, holdUser, holdType);
    }

    public Hashtable<String, String> releaseLots(String user, String pwd, String lotID, String releaseReasonCode,
            HoldLotAttributes[] holdAttributes) throws RemoteException, SiViewException {
        return service.releaseLots(user, pwd, lotID, releaseReasonCode, holdAttributes);
    }
}
