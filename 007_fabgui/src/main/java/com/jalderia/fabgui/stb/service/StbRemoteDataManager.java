/*
 * Lists the calls the STB server offers over Java RMI, which StbDataManagerImpl forwards to. Each
 * method takes a single request object holding the user credentials and arguments and returns a
 * result object. The configuration call takes no request. Every method may throw RemoteException,
 * and most also declare ServiceExecutionException for errors reported by the server.
 */
package com.jalderia.fabgui.stb.service;

import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.stb.data.BackupOperationReceiveParameter;
import com.jalderia.fabgui.stb.data.BackupOperationReceiveResult;
import com.jalderia.fabgui.stb.data.ExecuteLotStbParameter;
import com.jalderia.fabgui.stb.data.GetBackupOperationDetailDataParameter;
import com.jalderia.fabgui.stb.data.GetBackupOperationDetailDataResult;
import com.jalderia.fabgui.stb.data.GetBackupOperationLotsParameter;
import com.jalderia.fabgui.stb.data.GetBackupOperationLotsResult;
import com.jalderia.fabgui.stb.data.GetOperationListParameter;
import com.jalderia.fabgui.stb.data.GetOperationListResult;
import com.jalderia.fabgui.stb.data.GetProdRequestsParameter;
import com.jalderia.fabgui.stb.data.GetProdRequestsResult;
import com.jalderia.fabgui.stb.data.GetRawWaferVendorSpecParameter;
import com.jalderia.fabgui.stb.data.GetRawWaferVendorSpecResult;
import com.jalderia.fabgui.stb.data.GetReasonCodesParameter;
import com.jalderia.fabgui.stb.data.GetReasonCodesResult;
import com.jalderia.fabgui.stb.data.GetSourceLotsParameter;
import com.jalderia.fabgui.stb.data.GetSourceLotsResult;
import com.jalderia.fabgui.stb.data.GetWaferListParameter;
import com.jalderia.fabgui.stb.data.GetWaferListResult;
import com.jalderia.fabgui.stb.data.LotStbResult;
import com.jalderia.fabgui.stb.data.ValidateLotStbParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Extending Remote lets an RMI stub implement this interface, and every method must therefore
 * declare RemoteException.
 */
public interface StbRemoteDataManager extends Remote {

    /**
     * Unlike the other calls this one takes no request object and therefore no UserInfo.
     */
    ConfigurationValues _getConfigurationValues() throws RemoteException;

    GetRawWaferVendorSpecResult _getPcmsTable(GetRawWaferVendorSpecParameter param) throws RemoteException;

    GetProdRequestsResult _getProdRequests(GetProdRequestsParameter param) throws RemoteException;

    /**
     * Declaring ServiceExecutionException lets the server send its own error through this call.
     * StbDataManagerImpl does not catch it, so it reaches the UI unchanged.
     */
    GetSourceLotsResult _getSourceLots(GetSourceLotsParameter param) throws RemoteException, ServiceExecutionException;

    GetWaferListResult _getWaferList(GetWaferListParameter param) throws RemoteException, ServiceExecutionException;

    GetOperationListResult _getOperationList(GetOperationListParameter param) throws RemoteException, ServiceExecutionException;

    GetReasonCodesResult _getHoldCodes(GetReasonCodesParameter param) throws RemoteException, ServiceExecutionException;

    LotStbResult _validateLotStb(ValidateLotStbParameter param) throws RemoteException, ServiceExecutionException;

    LotStbResult _lotStb(ExecuteLotStbParameter param) throws RemoteException, ServiceExecutionException;

    GetBackupOperationLotsResult _getBackupOperationLots(GetBackupOperationLotsParameter param) throws RemoteException,
            ServiceExecutionException;

    GetBackupOperationDetailDataResult _getBackupOperationDetailData(GetBackupOperationDetailDataParameter param)
            throws RemoteException, ServiceExecutionException;

    BackupOperationReceiveResult _backupOperationReceive(BackupOperationReceiveParameter param) throws RemoteException,
            ServiceExecutionException;
}
