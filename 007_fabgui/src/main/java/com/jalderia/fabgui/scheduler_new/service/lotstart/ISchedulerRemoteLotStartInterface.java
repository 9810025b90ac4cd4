/*
 * RMI remote contract for the lot-start scheduler service, obtained as a stub and called by
 * CSchedulerLotStartManager. Extending java.rmi.Remote and declaring RemoteException on every
 * member is what lets an RMI stub implement it. Each local interface method has an
 * underscore-prefixed counterpart here. Arguments and results cross the wire, so every parameter
 * and return type must be serializable or itself remote for a call to succeed.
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
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public interface ISchedulerRemoteLotStartInterface extends Remote {
    Configuration _getServerConfig() throws RemoteException;

    StartsPlanTransferObject _getStartsPlanData() throws RemoteException;

    Integer _getMaskLayersFromDB(String routeId) throws RemoteException;
    
    /**
     * This is the only member that also declares ServiceExecutionException. The manager catches
     * only RemoteException, so this exception reaches the manager's callers unwrapped.
     */
    CycleTime _getCycleTime(String customerId, String prodSpecId) throws ServiceExecutionException, RemoteException;

    Map<DpmlConfigKey, List<DpmlConfigValue>>  _getDpmlConfigData() throws RemoteException;

    String[] _processLotStarts(CLotReleaseInfo[] lotsToStb, boolean waitForSynchronize, String userName, String userPassword) throws RemoteException;
    
    void _runRTDReport() throws RemoteException;

    String[][] _getProductInfos(String[] p_ProductIDs) throws RemoteException;
    
    CProductRequestLot[] _getProductRequestLotList(CSearchCriteria searchCriteria, String userName, String userPassword) throws RemoteException;

    CProductRequestLot[] _performLotReleaseCancel(CProductRequestLot[] lotList, boolean waitForSynchronize, String claimMemo, String userName, String userPassword) throws RemoteException;

    CResult<String> _waitForLotReleaseSynchronizing(CLotReleaseInfo lotReleaseInfo, String userName, String userPassword) throws RemoteException;

    CResult<String> _waitForLotCancelSynchronizing(CProductRequestLot deletedLotId, String userName, String userPassword) throws RemoteException;

    List<SchedAttributesDto> _findErpItemsMatchingProductAtts(String product, String subLotType, String customerId, String target, String turnkeyType, String userName, String userPassword)
            throws RemoteException;
    
    /**
     * UIException may be raised directly by the remote side here, and the manager lets it through
     * unchanged.
     */
    void _reloadDatabase() throws RemoteException, UIException;

    /**
     * This is the one member without the underscore prefix. It takes the same arguments as
     * _processLotStarts plus a trailing boolean option, and the manager forwards its
     * processLotStarts to _processLotStarts, not to this member.
     */
    String[] processLotStarts(CLotReleaseInfo[] lotsToStb, boolean waitForSynchronize, String userName, String userPassword, boolean option) throws RemoteException;
}
