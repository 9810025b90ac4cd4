package com.jalderia.fabgui.stb.service;

import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.stb.data.BackupOperationLotData;
import com.jalderia.fabgui.stb.data.BackupOperationReceiveResult;
import com.jalderia.fabgui.stb.data.GetBackupOperationDetailDataResult;
import com.jalderia.fabgui.stb.data.GetBackupOperationLotsResult;
import com.jalderia.fabgui.stb.data.GetOperationListResult;
import com.jalderia.fabgui.stb.data.GetProdRequestsResult;
import com.jalderia.fabgui.stb.data.GetRawWaferVendorSpecResult;
import com.jalderia.fabgui.stb.data.GetReasonCodesResult;
import com.jalderia.fabgui.stb.data.GetSourceLotsResult;
import com.jalderia.fabgui.stb.data.GetWaferListResult;
import com.jalderia.fabgui.stb.data.LotStbResult;
import com.jalderia.fabgui.stb.data.ScriptParameterData;
import com.jalderia.fabgui.stb.data.StbData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.List;

/**
 * Local facade over the STB remote service; every method either returns the server result or
 * throws UIException, with connection failures surfacing as UIException subtypes.
 */
public interface StbDataManager extends LocalService {

    /**
     * Fetch configuration values from server
     */
    ConfigurationValues getConfigurationValues() throws UIException;

    /**
     * Prefetch the data.
     * 
     * @throws UIException
     */
    void prefetchData() throws UIException;

    /**
     * Fetch PCMS table from server
     * 
     * @return PCMS table
     * @throws UIException
     *             If there is a problem.
     */
    GetRawWaferVendorSpecResult getPcmsTable() throws UIException;

    /**
     * Fetch prod requests from server
     * 
     * @return Prod requests
     * @throws UIException
     *             If there is a problem.
     */
    GetProdRequestsResult getProdRequests() throws UIException;

    /**
     * Fetch source lots from server
     * 
     * @return Source lots
     * @throws UIException
     *             If there is a problem.
     */
    GetSourceLotsResult getSourceLots(String productId, String productRequestId) throws UIException;

    /**
     * Fetch wafer list from server
     * 
     * @return Wafer list
     * @throws UIException
     *             If there is a problem.
     */
    GetWaferListResult getWaferList(String carrierId) throws UIException;

    /**
     * Fetch operation list from server
     * 
     * @return Operation list
     * @throws UIException
     *             If there is a problem.
     */
    GetOperationListResult getOperationList(String routeId) throws UIException;

    /**
     * Fetch hold reason codes from server
     * 
     * @return Reason codes
     * @throws UIException
     *             If there is a problem.
     */
    GetReasonCodesResult getHoldCodes() throws UIException;

    /**
     * Sends the lot STB data to the server for checking only; the result has the same type as
     * lotStb so both can be handled alike.
     */
    LotStbResult validateLotStb(List<StbData> lotStbData) throws UIException;

    /**
     * Performs the lot STB with the given data; claimMemo is passed through to the server
     * unchanged.
     */
    LotStbResult lotStb(List<StbData> lotStbData, String claimMemo) throws UIException;

    /**
     * Lists lots for the backup operation for the current user.
     */
    GetBackupOperationLotsResult getBackupOperationLots() throws UIException;

    /**
     * Fetches detail data for one lot chosen from getBackupOperationLots.
     */
    GetBackupOperationDetailDataResult getBackupOperationDetailData(BackupOperationLotData lotData) throws UIException;

    /**
     * Receives a backup-operation lot into the given carrier; executeGatePass and the script
     * parameters are forwarded as given.
     */
    BackupOperationReceiveResult backupOperationReceive(BackupOperationLotData lotData, String carrierId,
            List<ScriptParameterData> scriptParameters, boolean executeGatePass, String claimMemo) throws UIException;

}
