/*
 * Client half of the dynamic branch service. Each public method builds the parameter object for
 * its remote counterpart, adds a UserInfo taken from the plug-in's security manager, and calls the
 * server-side DynamicBranchRemoteDataInterface. An RMI RemoteException is logged and turned into a
 * ServiceConnectionException. A ServiceExecutionException from the server or from the credential
 * lookup reaches the caller uncaught.
 */
package com.jalderia.fabgui.dynamicbranch.service;

import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.dynamicbranch.DynamicBranchConstants;
import com.jalderia.fabgui.dynamicbranch.data.ExecuteDynamicBranchParameter;
import com.jalderia.fabgui.dynamicbranch.data.GetConfigurationParameter;
import com.jalderia.fabgui.dynamicbranch.data.GetConfigurationResult;
import com.jalderia.fabgui.dynamicbranch.data.GetLotInfoParameter;
import com.jalderia.fabgui.dynamicbranch.data.GetLotInfoResult;
import com.jalderia.fabgui.dynamicbranch.data.GetRouteListParameter;
import com.jalderia.fabgui.dynamicbranch.data.GetRouteListResult;
import com.jalderia.fabgui.dynamicbranch.data.LotInfo;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Client side of the dynamic branch service: adds the user's credentials to each call and forwards
 * it to the server over RMI.
 */
public final class DynamicBranchDataManager extends AbstractLocalService implements DynamicBranchDataInterface,
        DynamicBranchConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = Logger.getLogger(DynamicBranchDataManager.class);

    public String getServiceName() {
        return SERVICE_DYNAMICBRANCH;
    }

    /**
     * Credentials can only be read from a PortalUserObject security manager. With any other kind
     * the call fails with a ServiceExecutionException naming the user, before the remote method is
     * called.
     */
    private UserInfo createUserInfo() throws UIException {
        UISecurityInterface securityManager = getUIPlugIn().getSecurityManager();
        String username = securityManager.getUser();
        if (securityManager instanceof PortalUserObject) {
            return new UserInfo(username, ((PortalUserObject) securityManager).getPassword());
        }
        throw new ServiceExecutionException(getServiceName(), "Can't determine user credentials (user = '" + username + "')");
    }

    /**
     * The cast assumes that the remote service paired with this local service implements the
     * dynamic branch server interface.
     */
    private DynamicBranchRemoteDataInterface remote() throws UIException {
        return (DynamicBranchRemoteDataInterface) getRemoteService();
    }

    public GetConfigurationResult getConfiguration() throws UIException {
        try {
            // Only connection failures are caught here; a ServiceExecutionException thrown by the
            // server passes through uncaught.
            return remote()._getConfiguration(new GetConfigurationParameter(createUserInfo()));
        } catch (RemoteException e) {
            LOGGER.error(getServiceName(), e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    public GetRouteListResult getDynamicBranchRoutesForDepartment(String department) throws UIException {
        try {
            // The department is passed on unchanged, and the server matches it against each
            // route's owner id.
            return remote()._getDynamicBranchRoutesForDepartment(new GetRouteListParameter(createUserInfo(), department));
        } catch (RemoteException e) {
            LOGGER.error(getServiceName(), e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    public GetLotInfoResult getLotInformation(String lotId) throws UIException {
        try {
            return remote()._getLotInformation(new GetLotInfoParameter(createUserInfo(), lotId));
        } catch (RemoteException e) {
            LOGGER.error(getServiceName(), e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    public ResultBase executeDynamicBranch(LotInfo lotInfo, String routeId, String claimMemo) throws UIException {
        try {
            // The server re-reads the lot and compares it with lotInfo. If the lot moved, this
            // returns an error result rather than throwing.
            return remote()._executeDynamicBranch(new ExecuteDynamicBranchParameter(createUserInfo(), lotInfo, routeId, claimMemo));
        } catch (RemoteException e) {
            LOGGER.error(getServiceName(), e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }
}
