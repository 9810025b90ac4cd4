package com.jalderia.fabgui.approvedloc.service;

import com.jalderia.fabgui.approvedloc.data.ApprovalCancelParameter;
import com.jalderia.fabgui.approvedloc.data.ApprovalCancelResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalConfirmParameter;
import com.jalderia.fabgui.approvedloc.data.ApprovalConfirmResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalCreateParameter;
import com.jalderia.fabgui.approvedloc.data.ApprovalCreateResult;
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
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Interface of APPROVED LOCATE remote service, providing access to the APPROVED LOCATE server.
 * 
 */
public interface ApprovedLocateRemoteDataInterface extends Remote
{
    /**
     * Get configuration sent from the server to the client.
     * 
     * @return Configuration
     * @throws RemoteException          Call to service failed
     * @throws ServiceExecutionException Error from server during processing of request
     */
    public ConfigurationValues _getConfigurationValues() throws RemoteException, ServiceExecutionException;

    /**
     * Get all reason codes without secured codes
     * 
     * @return List of reason codes
     * @throws RemoteException          Call to service failed
     * @throws ServiceExecutionException Error from server during processing of request
     */
    public List<ReasonCode> _getNonSecuredReasonCodes() throws RemoteException, ServiceExecutionException;

    /**
     * Get all reason codes with ClaimMemo = "Y"
     * 
     * @return List of reason codes
     * @throws RemoteException          Call to service failed
     * @throws ServiceExecutionException Error from server during processing of request
     */
    public List<ReasonCode> _getClaimMemoReasonCodes( GetClaimMemoReasonCodesParameter param ) throws RemoteException,
            ServiceExecutionException;

    /**
     * Get operation lists for the input lot or returns the subset of operations which are the first PDs of the
     * specified security level.
     * 
     * @param param      Describes which operations to get.
     * @return List of operations
     * @throws RemoteException          Call to service failed
     * @throws ServiceExecutionException Error from server during processing of request
     */
    GetOperationListResult _getOperationList( GetOperationListParameter param ) throws RemoteException,
            ServiceExecutionException;

    /**
     * Get the corresponding lot list for input carrier ID
     * 
     * @param param Describes which carrier to get the lots for
     * @return GetLotListForCarrierResult
     * @throws RemoteException          Call to service failed
     * @throws ServiceExecutionException Error from server during processing of request
     */
    public GetLotListForCarrierResult _getLotListForCarrier( GetLotListForCarrierParameter param )
            throws RemoteException, ServiceExecutionException;

    /**
     * Select all approvals known by the server.
     * 
     * @param param Query parameters
     * @throws RemoteException Call to service failed
     */
    public ApprovalQueryResult _queryApprovals( ApprovalQueryParameter param ) throws RemoteException;

    /**
     * Create an approval with the given approval data.
     * 
     * @param param Approval to create
     * @throws RemoteException          Call to service failed
     * @throws ServiceExecutionException Error from server during processing of request
     */
    public ApprovalCreateResult _createApproval( ApprovalCreateParameter param ) throws RemoteException,
            ServiceExecutionException;

    /**
     * Cancel the given approval.
     * 
     * @param param Approval to cancel
     * @throws RemoteException Call to service failed
     */
    public ApprovalCancelResult _cancelApproval( ApprovalCancelParameter param ) throws RemoteException, ServiceExecutionException;

    /**
     * Confirm an approval, or confirm a moveIn/sort request for the carrier
     * 
     * @param param Confirmation details
     * @throws RemoteException Call to service failed
     */
    public ApprovalConfirmResult _confirmApproval( ApprovalConfirmParameter param ) throws RemoteException,
            ServiceExecutionException;

    /**
     * Get lot data from MW
     * 
     * @param param Lots for which the data is requested
     * @return LotData objects for the requested lots
     */
    public GetLotDataResult _getLotData( GetLotDataParameter param ) throws RemoteException, ServiceExecutionException;

    /**
     * Get PSM data for selected lots.
     * 
     * @param lotIdList Lots for which PSM data is requested
     * @param targetOperationList Target operations for lots
     * @return List of {@link PsmCheckData}
     */
    public List<PsmCheckData> _getPsmCheckData( List<String> lotIdList, List<String> targetOperationList )
            throws RemoteException, ServiceExecutionException;
}
