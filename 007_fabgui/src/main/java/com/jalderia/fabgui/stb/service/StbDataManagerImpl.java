/*
 * Serves the STB screens' data requests by forwarding each one to a remote StbRemoteDataManager.
 * Each data method, except getConfigurationValues, follows the same pattern: build a request
 * object around the caller's credentials from createUserInfo plus the method's own arguments, look
 * up the remote service through getRemote, and return the remote result unchanged. A
 * RemoteException from the call is logged and rethrown as a ServiceConnectionException tagged with
 * getServiceName(). Other exceptions, including credential failures and remote
 * ServiceExecutionExceptions, pass out unchanged. No state is kept between calls, so the methods
 * can be called in any order.
 */
package com.jalderia.fabgui.stb.service;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.stb.data.BackupOperationLotData;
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
import com.jalderia.fabgui.stb.data.ScriptParameterData;
import com.jalderia.fabgui.stb.data.StbData;
import com.jalderia.fabgui.stb.data.ValidateLotStbParameter;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class StbDataManagerImpl extends AbstractLocalService implements StbDataManager {

    private static final Logger log = Logger.getLogger(StbDataManagerImpl.class);
    private static final long serialVersionUID = -7052804803755568974L;

    private final Map<String, String> parameterCache = new HashMap<>();

    /**
     * This name is the first argument of every ServiceConnectionException and
     * ServiceExecutionException thrown here, so changing it changes how those errors are labelled.
     */
    public String getServiceName() {
        return "STB.Service.DataManager";
    }

    /**
     * Get the Remote Service
     * 
     * @return
     * @throws UIException
     */
    private StbRemoteDataManager getRemote() throws UIException {
        // The inherited lookup is cast without a check, so a remote service of any other type
        // fails here with a ClassCastException before any remote call.
        StbRemoteDataManager service = (StbRemoteDataManager) getRemoteService();
        return service;
    }

    /**
     * Create user info based on UI session
     * 
     * @return
     * @throws UIException
     */
    private UserInfo createUserInfo() throws UIException {
        // Credentials come from the plug-in's security manager for the current session and are
        // built again on every request, nothing is cached.
        UISecurityInterface securityManager = this.getUIPlugIn().getSecurityManager();
        String username = securityManager.getUser();
        // Only a PortalUserObject exposes a password, so any other security manager makes every
        // credentialed method below fail before contacting the server.
        if (securityManager instanceof PortalUserObject) {
            String password = ((PortalUserObject) securityManager).getPassword();
            return new UserInfo(username, password);
        } else {
            throw new ServiceExecutionException(getServiceName(), "Can't determine user credentials (user = '" + username + "'");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalderia.fabgui.stb.service.StbDataManager#
     * getConfigurationValues()
     */
    @Override
    public ConfigurationValues getConfigurationValues() throws UIException {
        try {
            // The only remote call that sends no UserInfo, so it works even when createUserInfo
            // would fail.
            return getRemote()._getConfigurationValues();
        } catch (RemoteException e) {
            // The exception is logged with its toString(), which for a StbServiceException gives
            // its type and description.
            log.error("RemoteException: " + e);
            // The RemoteException is kept as the cause, so callers only see a UIException subtype
            // and never a checked java.rmi exception.
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalderia.fabgui.stb.service.StbDataManager#
     * prefetchData()
     */
    @Override
    public void prefetchData() throws UIException {
        // Do nothing
    }

    /*
     * (non-Javadoc)
     * @see com.jalderia.fabgui.webgui.service.AbstractLocalService#
     * updateData(com.jalderia.fabgui.webgui.plugin.UIUpdateData)
     */
    @Override
    protected void updateData(UIUpdateData theEvent) throws UIException {
        // The end message is logged only if the superclass update returns normally; an exception
        // from it skips the second log line.
        log.debug("updateData(" + theEvent + ")");
        super.updateData(theEvent);
        log.info("updateDataEnd(" + theEvent + ")");
    }

    /*
     * (non-Javadoc)
     * @see com.jalderia.fabgui.stb.service.StbDataManager#
     * getPcmsTable()
     */
    @Override
    public GetRawWaferVendorSpecResult getPcmsTable() throws UIException {
        try {
            // Credentials are resolved before getRemote(), so a missing password fails without a
            // remote lookup.
            GetRawWaferVendorSpecParameter param = new GetRawWaferVendorSpecParameter(createUserInfo());
            return getRemote()._getPcmsTable(param);
        } catch (RemoteException e) {
            log.error("RemoteException: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalderia.fabgui.stb.service.StbDataManager#
     * getSourceLots(java.lang.String, java.lang.String)
     */
    @Override
    public GetSourceLotsResult getSourceLots(String productId, String productRequestId) throws UIException {
        try {
            // Both IDs are passed through as given; empty or null values are not checked here and
            // are left to the server.
            GetSourceLotsParameter param = new GetSourceLotsParameter(createUserInfo(), productId, productRequestId);
            return getRemote()._getSourceLots(param);
        } catch (RemoteException e) {
            log.error("RemoteException: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalderia.fabgui.stb.service.StbDataManager#
     * getWaferList(java.lang.String)
     */
    @Override
    public GetWaferListResult getWaferList(String carrierId) throws UIException {
        try {
            // The carrier ID goes to the server unchanged; no local check or trimming is done.
            GetWaferListParameter param = new GetWaferListParameter(createUserInfo(), carrierId);
            return getRemote()._getWaferList(param);
        } catch (RemoteException e) {
            log.error("RemoteException: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalderia.fabgui.stb.service.StbDataManager#
     * getOperationList(java.lang.String)
     */
    @Override
    public GetOperationListResult getOperationList(String routeId) throws UIException {
        try {
            // The route ID goes to the server unchanged, like the other lookup arguments.
            GetOperationListParameter param = new GetOperationListParameter(createUserInfo(), routeId);
            return getRemote()._getOperationList(param);
        } catch (RemoteException e) {
            log.error("RemoteException: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalderia.fabgui.stb.service.StbDataManager#
     * getHoldCodes()
     */
    @Override
    public GetReasonCodesResult getHoldCodes() throws UIException {
        try {
            // Here Java evaluates getRemote() before the argument, so the remote service is looked
            // up before credentials are checked, the reverse of the other methods.
            return getRemote()._getHoldCodes(new GetReasonCodesParameter(createUserInfo()));
        } catch (RemoteException e) {
            log.error("RemoteException: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalderia.fabgui.stb.service.StbDataManager#
     * getProdRequests()
     */
    @Override
    public GetProdRequestsResult getProdRequests() throws UIException {
        try {
            GetProdRequestsParameter param = new GetProdRequestsParameter(createUserInfo());
            return getRemote()._getProdRequests(param);
        } catch (RemoteException e) {
            log.error("RemoteException: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalderia.fabgui.stb.service.StbDataManager#validateLotStb(
     * java.util.List)
     */
    @Override
    public LotStbResult validateLotStb(List<StbData> lotStbData) throws UIException {
        try {
            // Sends the same list that lotStb would send, so the server can check it before lotStb
            // is called with it; nothing here requires that order.
            ValidateLotStbParameter param = new ValidateLotStbParameter(createUserInfo(), lotStbData);
            return getRemote()._validateLotStb(param);
        } catch (RemoteException e) {
            log.error("RemoteException: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalderia.fabgui.stb.service.StbDataManager#
     * lotStb(java.util.List, java.lang.String)
     */
    @Override
    public LotStbResult lotStb(List<StbData> lotStbData, String claimMemo) throws UIException {
        try {
            // Same list as validateLotStb plus the claim memo; whether validation ran first is not
            // checked here.
            ExecuteLotStbParameter param = new ExecuteLotStbParameter(createUserInfo(), lotStbData, claimMemo);
            return getRemote()._lotStb(param);
        } catch (RemoteException e) {
            log.error("RemoteException: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalderia.fabgui.stb.service.StbDataManager#
     * getBackupOperationLots()
     */
    @Override
    public GetBackupOperationLotsResult getBackupOperationLots() throws UIException {
        try {
            // Takes only the credentials; the server chooses which lots to return.
            GetBackupOperationLotsParameter param = new GetBackupOperationLotsParameter(createUserInfo());
            return getRemote()._getBackupOperationLots(param);
        } catch (RemoteException e) {
            log.error("RemoteException: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalderia.fabgui.stb.service.StbDataManager#
     * getBackupOperationDetailData(com.jalderia.fabgui.stb.data.
     * BackupOperationLotData)
     */
    @Override
    public GetBackupOperationDetailDataResult getBackupOperationDetailData(BackupOperationLotData lotData) throws UIException {
        try {
            // The lot object is passed as given, typically one taken from a getBackupOperationLots
            // result.
            GetBackupOperationDetailDataParameter param = new GetBackupOperationDetailDataParameter(createUserInfo(), lotData);
            return getRemote()._getBackupOperationDetailData(param);
        } catch (RemoteException e) {
            log.error("RemoteException: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    @Override
    public BackupOperationReceiveResult backupOperationReceive(BackupOperationLotData lotData, String carrierId,
            List<ScriptParameterData> scriptParameters, boolean executeGatePass, String claimMemo) throws UIException {
        try {
            // All five arguments are packed into one request object in this order after the
            // credentials; the executeGatePass flag is passed through without being read here.
            BackupOperationReceiveParameter param = new BackupOperationReceiveParameter(createUserInfo(), lotData,
                    carrierId, scriptParameters, executeGatePass, claimMemo);
            return getRemote()._backupOperationReceive(param);
        } catch (RemoteException e) {
            log.error("RemoteException: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }
}
