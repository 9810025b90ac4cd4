/*
 * Local, RMI-free contract for the lot-start scheduler service that GUI code programs against.
 * CSchedulerLotStartManager implements it by forwarding each method to the matching
 * underscore-prefixed member of ISchedulerRemoteLotStartInterface. Some methods declare
 * ServiceConnectionException alongside UIException. getProductRequestLotList,
 * performLotReleaseCancel, the two wait methods, findErpItemsMatchingProductAtts and
 * reloadDatabase declare UIException alone, yet the manager still throws
 * ServiceConnectionException from them when the transport fails.
 */
package com.jalderia.fabgui.scheduler_new.service.lotstart;

import com.jalderia.fabgui.config.api.Configuration;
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
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.List;
import java.util.Map;

public interface ISchedulerLotStartInterface extends LocalService {
    Configuration getServerConfig() throws ServiceConnectionException, UIException;

    StartsPlanTransferObject getStartsPlanData() throws ServiceConnectionException, UIException;

    Integer getMaskLayersFromDB(String routeId) throws ServiceConnectionException, UIException;

    CycleTime getCycleTime(String customerId, String prodSpecId) throws ServiceConnectionException, UIException;

    Map<DpmlConfigKey, List<DpmlConfigValue>> getDpmlConfigData() throws ServiceConnectionException, UIException;

    /**
     * waitForSynchronize and the user credentials travel unchanged to the remote side, and the
     * returned strings come straight from it.
     */
    String[] processLotStarts(CLotReleaseInfo[] lotsToStb, boolean waitForSynchronize, String userName, String userPassword) throws ServiceConnectionException, UIException;

    void runRTDReport() throws ServiceConnectionException, UIException;

    String[][] getProductInfos(String[] productIds) throws ServiceConnectionException, UIException;
    
    CProductRequestLot[] getProductRequestLotList(CSearchCriteria searchCriteria, String userName, String userPassword) throws UIException;

    /**
     * The cancel call takes a claimMemo in addition to the lots and credentials, and returns the
     * lot array produced by the remote side.
     */
    CProductRequestLot[] performLotReleaseCancel(CProductRequestLot[] lotList, boolean waitForSynchronize, String claimMemo, String userName, String userPassword) throws UIException;

    /**
     * Both wait methods report their outcome inside a CResult<String>; only connection failures
     * arrive as exceptions.
     */
    CResult<String> waitForLotReleaseSynchronizing(CLotReleaseInfo lotReleaseInfo, String userName, String userPassword) throws UIException;

    CResult<String> waitForLotCancelSynchronizing(CProductRequestLot deletedLotId, String userName, String userPassword) throws UIException;

    List<SchedAttributesDto> findErpItemsMatchingProductAtts(String product, String subLotType, String customerId, String target, String turnkeyType, String userName, String userPassword) throws UIException;
    
    void reloadDatabase() throws UIException;
}
