/*
 * Client-side service that carries out each APPROVEDLOCATE request by calling the remote data
 * interface. Each public method looks up the remote service, casts it to
 * ApprovedLocateRemoteDataInterface, and forwards the call. Most methods first wrap their
 * arguments in a parameter object together with the caller's credentials from createUserInfo.
 * Configuration, non-secured reason codes and PSM data are requested without credentials. A
 * RemoteException is logged and rethrown as a ServiceConnectionException tagged with
 * getServiceName; any other exception reaches the caller unchanged. The class keeps no per-call
 * state; its only field besides the serial version is the static logger.
 */
package com.jalderia.fabgui.approvedloc.service;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.approvedloc.data.ApprovalCancelParameter;
import com.jalderia.fabgui.approvedloc.data.ApprovalCancelResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalConfirmParameter;
import com.jalderia.fabgui.approvedloc.data.ApprovalConfirmResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalCreateParameter;
import com.jalderia.fabgui.approvedloc.data.ApprovalCreateResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.approvedloc.data.ApprovalQueryParameter;
import com.jalderia.fabgui.approvedloc.data.ApprovalQueryResult;
import com.jalderia.fabgui.approvedloc.data.GetClaimMemoReasonCodesParameter;
import com.jalderia.fabgui.approvedloc.data.GetLotDataParameter;
import com.jalderia.fabgui.approvedloc.data.GetLotDataResult;
import com.jalderia.fabgui.approvedloc.data.GetLotListForCarrierParameter;
import com.jalderia.fabgui.approvedloc.data.GetLotListForCarrierResult;
import com.jalderia.fabgui.approvedloc.data.GetOperationListParameter;
import com.jalderia.fabgui.approvedloc.data.GetOperationListResult;
import com.jalderia.fabgui.approvedloc.data.PsmCheckData;
import com.jalderia.fabgui.common.data.ReasonCode;
import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handle the interaction with the APPROVED LOCATE plugin to get the data from the APPROVED LOCATE server.
 */
public final class ApprovedLocateDataManager extends AbstractLocalService implements ApprovedLocateDataInterface,
        ApprovedLocateConstants
{
    /**
     * Serial version
     */
    private static final long serialVersionUID = 1L;

    /**
     * Logging support
     */
    private static final Logger LOGGER = Logger.getLogger( ApprovedLocateDataManager.class );


    /**
     * create a UserInfo object with user and password information
     * 
     * @return UserInfo
     */
    private UserInfo createUserInfo() throws UIException
    {
        // Credentials come from the plugin's security manager, so this can only succeed after the
        // plugin has a logged-in user.
        UISecurityInterface securityManager = getUIPlugIn().getSecurityManager();
        String username = securityManager.getUser();
        // Only a PortalUserObject exposes a password. With any other security manager there is no
        // password to send, so the call fails instead of sending a user without one.
        if ( securityManager instanceof PortalUserObject )
        {
            String password = ( ( PortalUserObject ) securityManager ).getPassword();
            return new UserInfo( username, password );
        }
        else
        {
            // This is not a RemoteException, so the catch blocks below do not wrap it. The caller
            // receives it as it is, and nothing is logged here.
            throw new ServiceExecutionException( getServiceName(),
                    "Can't determine user credentials (user = '" + username + "'" );
        }
    }



    /**
     * Get the name of this service
     * 
     * @return Name of service
     */
    public String getServiceName()
    {
        // Used both as the log message and as the service name in every exception this class
        // throws.
        return "APPROVEDLOC.Service.ApprovedLocate";
    }


    @Override
    public ConfigurationValues getConfigurationValues() throws UIException
    {
        try
        {
            // The cast assumes that getRemoteService returns an ApprovedLocateRemoteDataInterface.
            // Only RemoteException is caught, so a ClassCastException or a
            // ServiceExecutionException from the server passes through to the caller.
            ApprovedLocateRemoteDataInterface remoteService = ( ApprovedLocateRemoteDataInterface ) getRemoteService();
            return remoteService._getConfigurationValues();
        } catch ( RemoteException e )
        {
            // The error is logged before it is wrapped, so the stack trace of the remote failure
            // is recorded even if the caller drops the exception.
            LOGGER.error( getServiceName(), e );
            throw new ServiceConnectionException( getServiceName(), e );
        }
    }


    @Override
    public List<ReasonCode> getNonSecuredReasonCodes() throws UIException
    {
        try
        {
            ApprovedLocateRemoteDataInterface remoteService = ( ApprovedLocateRemoteDataInterface ) getRemoteService();
            // No user information is sent here, unlike the other reason-code request.
            return remoteService._getNonSecuredReasonCodes();
        } catch ( RemoteException e )
        {
            LOGGER.error( getServiceName(), e );
            throw new ServiceConnectionException( getServiceName(), e );
        }
    }


    @Override
    public List<ReasonCode> getClaimMemoReasonCodes() throws UIException
    {
        try
        {
            ApprovedLocateRemoteDataInterface remoteService = ( ApprovedLocateRemoteDataInterface ) getRemoteService();
            // createUserInfo runs after the remote lookup. If the credentials are missing, the
            // remote service has already been fetched but no call is made.
            GetClaimMemoReasonCodesParameter param = new GetClaimMemoReasonCodesParameter( createUserInfo() );
            return remoteService._getClaimMemoReasonCodes( param );
        } catch ( RemoteException e )
        {
            LOGGER.error( getServiceName(), e );
            throw new ServiceConnectionException( getServiceName(), e );
        }
    }


    @Override
    public GetLotListForCarrierResult getLotListForCarrier( String carrierId ) throws UIException
    {
        try
        {
            ApprovedLocateRemoteDataInterface remoteService = ( ApprovedLocateRemoteDataInterface ) getRemoteService();
            // The carrier ID goes to the server as it is. Any checks on null or empty IDs happen
            // outside this method.
            GetLotListForCarrierParameter param = new GetLotListForCarrierParameter( createUserInfo(), carrierId );
            return remoteService._getLotListForCarrier( param );
        } catch ( RemoteException e )
        {
            LOGGER.error( getServiceName(), e );
            throw new ServiceConnectionException( getServiceName(), e );
        }
    }


    @Override
    public GetLotDataResult getLotData( Collection<String> lotIds ) throws UIException
    {
        try
        {
            ApprovedLocateRemoteDataInterface remoteService = ( ApprovedLocateRemoteDataInterface ) getRemoteService();
            // The lot ID collection is passed to the parameter object, which decides whether to
            // copy it. Changing the collection after this call may affect what is sent.
            GetLotDataParameter param = new GetLotDataParameter( createUserInfo(), lotIds );
            return remoteService._getLotData( param );
        } catch ( RemoteException e )
        {
            LOGGER.error( getServiceName(), e );
            throw new ServiceConnectionException( getServiceName(), e );
        }
    }


    @Override
    public GetOperationListResult getOperationList( List<String> lotIds, boolean allPds, Boolean forward,
            boolean validateNonProBank ) throws UIException
    {
        try
        {
            ApprovedLocateRemoteDataInterface remoteService = ( ApprovedLocateRemoteDataInterface ) getRemoteService();
            // The Boolean "forward" is passed through unchanged, so null is forwarded as null. It
            // is not turned into false here.
            GetOperationListParameter param = new GetOperationListParameter( createUserInfo(), lotIds, allPds,
                    forward, validateNonProBank );
            return remoteService._getOperationList( param );
        } catch ( RemoteException e )
        {
            LOGGER.error( getServiceName(), e );
            throw new ServiceConnectionException( getServiceName(), e );
        }
    }


    /**
     * Select all approvals managed by the server.
     * 
     * @throws UIException
     */
    @Override
    public ApprovalQueryResult queryApprovals() throws UIException
    {
        try
        {
            // The method takes no filter. The only query input is the caller's identity from
            // createUserInfo.
            ApprovedLocateRemoteDataInterface remoteService = ( ApprovedLocateRemoteDataInterface ) getRemoteService();
            ApprovalQueryParameter param = new ApprovalQueryParameter( createUserInfo() );
            return remoteService._queryApprovals( param );
        } catch ( RemoteException e )
        {
            LOGGER.error( getServiceName(), e );
            throw new ServiceConnectionException( getServiceName(), e );
        }
    }


    @Override
    public ApprovalCreateResult createApproval( ApprovalDataRow row ) throws UIException
    {
        try
        {
            ApprovedLocateRemoteDataInterface remoteService = ( ApprovedLocateRemoteDataInterface ) getRemoteService();
            // The row is sent inside an ApprovalCreateParameter. The server's ApprovalCreateResult
            // is returned without being inspected.
            ApprovalCreateParameter param = new ApprovalCreateParameter( createUserInfo(), row );
            return remoteService._createApproval( param );
        } catch ( RemoteException e )
        {
            LOGGER.error( getServiceName(), e );
            throw new ServiceConnectionException( getServiceName(), e );
        }
    }


    @Override
    public ApprovalCancelResult cancelApproval( long id, String lotIdList, String claimMemo,
            boolean keepLotHoldFlag, String lotHoldReasonCode, String lotHoldClaimMemo ) throws UIException
    {
        try
        {
            ApprovedLocateRemoteDataInterface remoteService = ( ApprovedLocateRemoteDataInterface ) getRemoteService();
            // The credentials are fetched into a local variable before the parameter is built. The
            // effect is the same as inlining the call: it happens after the remote lookup and
            // before any remote call.
            UserInfo userInfo = createUserInfo();
            // The arguments must stay in the same order as the ApprovalCancelParameter
            // constructor, because several neighbouring ones are plain Strings. Swapping
            // lotHoldReasonCode and lotHoldClaimMemo, for example, would still compile.
            ApprovalCancelParameter param = new ApprovalCancelParameter( userInfo, id, lotIdList, claimMemo,
                    keepLotHoldFlag, lotHoldReasonCode, lotHoldClaimMemo );
            return remoteService._cancelApproval( param );
        } catch ( RemoteException e )
        {
            LOGGER.error( getServiceName(), e );
            throw new ServiceConnectionException( getServiceName(), e );
        }
    }


    @Override
    public ApprovalConfirmResult confirmApproval( long id, String lotIdList, String claimMemo,
            String currentOperationNumber,
            String targetOperationNumber, String targetHoldReasonCode, String targetHoldClaimMemo ) throws UIException
    {
        try
        {
            ApprovedLocateRemoteDataInterface remoteService = ( ApprovedLocateRemoteDataInterface ) getRemoteService();
            // The four trailing Strings (current operation, target operation, hold reason code,
            // hold claim memo) are matched only by position. Their order must match the
            // ApprovalConfirmParameter constructor.
            ApprovalConfirmParameter param = new ApprovalConfirmParameter( createUserInfo(), id, lotIdList,
                    claimMemo, currentOperationNumber, targetOperationNumber, targetHoldReasonCode,
                    targetHoldClaimMemo );
            return remoteService._confirmApproval( param );
        } catch ( RemoteException e )
        {
            LOGGER.error( getServiceName(), e );
            throw new ServiceConnectionException( getServiceName(), e );
        }
    }


    @Override
    public List<PsmCheckData> getPsmCheckData( List<String> lotIds, List<String> operationList )
            throws UIException
    {
        try
        {
            ApprovedLocateRemoteDataInterface remoteService = ( ApprovedLocateRemoteDataInterface ) getRemoteService();
            // The two lists are passed directly, without a parameter object or credentials. They
            // are presumably matched by position on the server side, but nothing here checks that
            // their lengths are equal.
            return remoteService._getPsmCheckData( lotIds, operationList );
        } catch ( RemoteException e )
        {
            LOGGER.error( getServiceName(), e );
            throw new ServiceConnectionException( getServiceName(), e );
        }
    }
}
