/*
 * Client-side wrapper that lets GUI code call the lot-start scheduler service through a local
 * interface while the work runs behind an RMI stub. Each public method logs at debug level and
 * obtains the stub from the inherited getRemoteService(). It casts the stub to
 * ISchedulerRemoteLotStartInterface and forwards its arguments unchanged to the matching
 * underscore-prefixed remote method, returning the result as is. A RemoteException from any call
 * is logged and rethrown as ServiceConnectionException labelled with getServiceName(), so callers
 * never handle RMI types. Apart from the static logger no state is kept between calls; lifecycle
 * events arrive through updateData.
 */
package com.jalderia.fabgui.scheduler_new.service.lotstart;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.common.CLotReleaseInfo;
import com.jalderia.fabgui.scheduler_new.data.common.SchedAttributesDto;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CProductRequestLot;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CycleTime;
import com.jalderia.fabgui.scheduler_new.data.productrequest.DpmlConfigKey;
import com.jalderia.fabgui.scheduler_new.data.productrequest.DpmlConfigValue;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanTransferObject;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CSchedulerLotStartManager extends AbstractLocalService implements ISchedulerLotStartInterface, ISchedulerConstants {

    /**
     * The Throwable is created during static initialisation, so its first stack frame belongs to
     * this class and the logger is named after CSchedulerLotStartManager's fully qualified name.
     */
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

    /**
     * This fixed identifier is handed to every ServiceConnectionException thrown below, so a
     * connection failure names the service it came from.
     */
    public String getServiceName() {
        return "SCHEDNew.Service.LotStart";
    }

    @Override
    public Configuration getServerConfig() throws ServiceConnectionException, UIException {
        log.debug("getServerConfig()");
        try {
            // The stub is fetched on every call rather than held in a field, so this class keeps
            // no reference of its own that could go stale. The cast throws ClassCastException if
            // the object returned does not implement the lot-start remote interface.
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            return theRemoteService._getServerConfig();
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            // Wrapping keeps RMI types out of the local interface. The RemoteException is handed
            // to the new exception together with the service name.
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    public String[][] getProductInfos(String[] p_ProductIDs) throws ServiceConnectionException, UIException {
        log.debug("getRoutesOfProduct()");
        try {
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            // The ID array is passed straight through, so with an empty array the shape of the
            // returned String[][] is decided entirely by the remote side.
            return theRemoteService._getProductInfos(p_ProductIDs);
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    public StartsPlanTransferObject getStartsPlanData() throws ServiceConnectionException, UIException {
        log.debug("getStartsPlanData()");
        try {
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            return theRemoteService._getStartsPlanData();
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    public Integer getMaskLayersFromDB(String routeId) throws ServiceConnectionException, UIException {
        log.debug("getMaskLayersFromDB()");
        try {
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            // The result is a boxed Integer, so a null from the remote side reaches the caller as
            // null. It throws NullPointerException only if the caller unboxes it.
            return theRemoteService._getMaskLayersFromDB(routeId);
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    public CycleTime getCycleTime(String customerId, String prodSpecId) throws ServiceConnectionException, UIException {
        log.debug("getCycleTime()");
        try {
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            // The remote _getCycleTime also declares ServiceExecutionException. That exception is
            // not caught here, so it leaves this method exactly as the remote side raised it.
            return theRemoteService._getCycleTime(customerId, prodSpecId);
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    public Map<DpmlConfigKey, List<DpmlConfigValue>> getDpmlConfigData() throws ServiceConnectionException, UIException {
        log.debug("getDpmlConfigData()");
        try {
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            return theRemoteService._getDpmlConfigData();
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    public String[] processLotStarts(CLotReleaseInfo[] lotsToStb, boolean waitForSynchronize, String userName, String userPassword) throws ServiceConnectionException, UIException {
        log.debug("processLotStarts()");
        try {
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            return theRemoteService._processLotStarts(lotsToStb, waitForSynchronize, userName, userPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    public CProductRequestLot[] getProductRequestLotList(CSearchCriteria searchCriteria, String userName, String userPassword) throws UIException {
        log.debug("getProductRequestLotList()");
        try {
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            return theRemoteService._getProductRequestLotList(searchCriteria, userName, userPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    public CProductRequestLot[] performLotReleaseCancel(CProductRequestLot[] lotList, boolean waitForSynchronize, String claimMemo, String userName, String userPassword)
            throws UIException {
        // The returned lot array comes from the remote side; claimMemo and the credentials are
        // neither checked nor altered here.
        log.debug("performLotReleaseCancel()");
        try {
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            return theRemoteService._performLotReleaseCancel(lotList, waitForSynchronize, claimMemo, userName, userPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    public List<SchedAttributesDto> findErpItemsMatchingProductAtts(String product, String subLotType, String customerID, String target, String turnkeyType, String userName, String userPassword)
            throws UIException {
        log.debug("findErpItemsMatchingProductAtts()");
        try {
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            return theRemoteService._findErpItemsMatchingProductAtts(product, subLotType, customerID, target, turnkeyType, userName, userPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    public CResult<String> waitForLotReleaseSynchronizing(CLotReleaseInfo lotReleaseInfo, String userName, String userPassword) throws UIException {
        // The remote CResult is returned without being inspected, so the caller must read success
        // or failure from it. Only transport failures become exceptions here.
        log.debug("waitForLotReleaseSynchronizing()");
        try {
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            return theRemoteService._waitForLotReleaseSynchronizing(lotReleaseInfo, userName, userPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    public CResult<String> waitForLotCancelSynchronizing(CProductRequestLot deletedLotId, String userName, String userPassword) throws UIException {
        log.debug("waitForLotCancelSynchronizing()");
        try {
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            return theRemoteService._waitForLotCancelSynchronizing(deletedLotId, userName, userPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    public void runRTDReport() throws ServiceConnectionException, UIException {
        // There is no return value: normal return signals completion, and the wrapped exception
        // signals a connection failure.
        log.debug("runRTDReport()");
        try {
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            theRemoteService._runRTDReport();
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    public void reloadDatabase() throws UIException {
        // The remote _reloadDatabase may itself throw UIException. That exception is not caught
        // and reaches the caller directly, unlike a RemoteException, which is wrapped.
        log.debug("reloadDatabase()");
        try {
            ISchedulerRemoteLotStartInterface theRemoteService = (ISchedulerRemoteLotStartInterface) getRemoteService();
            theRemoteService._reloadDatabase();
        } catch (RemoteException rmex) {
            log.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    @Override
    protected void updateData(UIUpdateData theEvent) throws UIException {
        // Base-class handling runs first, then this class reacts. The three checks are separate
        // ifs rather than else-if, so an event matching more than one type triggers each matching
        // step in order. Both ConnectUpdateData and ResetUpdateData lead to resetService.
        log.debug("updateData(" + theEvent + ")");
        super.updateData(theEvent);
        if (theEvent instanceof InitUpdateData) {
            initService();
        }
        if (theEvent instanceof ConnectUpdateData) {
            resetService();
        }
        if (theEvent instanceof ResetUpdateData) {
            resetService();
        }
        log.info("updateDataEnd(" + theEvent + ")");
    }

    /**
     * Both hooks only write an info log line. There is no cached state to set up or clear, since
     * every call above fetches the stub afresh.
     */
    private void initService() {
        log.info("initService()");

    }

    private void resetService() {
        log.info("resetService()");
    }
}
