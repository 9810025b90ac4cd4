package com.jalderia.fabgui.approvedloc.service;

import com.jalderia.fabgui.approvedloc.data.ApprovalCancelResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalConfirmResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalCreateResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.approvedloc.data.ApprovalQueryResult;
import com.jalderia.fabgui.approvedloc.data.GetLotDataResult;
import com.jalderia.fabgui.approvedloc.data.GetLotListForCarrierResult;
import com.jalderia.fabgui.approvedloc.data.GetOperationListResult;
import com.jalderia.fabgui.approvedloc.data.PsmCheckData;
import com.jalderia.fabgui.common.data.ReasonCode;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.Collection;
import java.util.List;

/**
 * Interface of APPROVEDLOCATE data service.
 */

public interface ApprovedLocateDataInterface extends LocalService
{
    /**
     * Get configuration sent from the server to the client.
     * 
     * @return Configuration
     * @throws UIException
     */
    public ConfigurationValues getConfigurationValues() throws UIException;

    /**
     * Get all reason codes without secured
     * 
     * @return List of reason codes
     * @throws UIException
     */
    public List<ReasonCode> getNonSecuredReasonCodes() throws UIException;

    /**
     * Get all reason codes with ClaimMemo = "Y"
     * 
     * @return List of reason codes
     * @throws UIException
     */
    public List<ReasonCode> getClaimMemoReasonCodes() throws UIException;

    /**
     * Get operation lists for the input lot or returns the subset of operations which are the first PDs of the specified
     * security level
     * 
     * @param lotIds
     * @param allPds
     * @param forward
     * @param validateNonProBank
     * @return GetOperationListResult
     * @throws UIException
     */
    public GetOperationListResult getOperationList( List<String> lotIds, boolean allPds, Boolean forward,
            boolean validateNonProBank ) throws UIException;

    /**
     * Get the corresponding lot list for input carrier ID
     * 
     * @param carrierId
     * @return GetLotListForCarrierResult
     * @throws UIException
     */
    public GetLotListForCarrierResult getLotListForCarrier( String carrierId ) throws UIException;

    /**
     * Get MWlot data for the specified list of lots
     * 
     * @param lotIds
     * @return GetLotDataResult
     * @throws UIException
     */
    public GetLotDataResult getLotData( Collection<String> lotIds ) throws UIException;

    /**
     * Select all approvals known by the server.
     * 
     * @throws UIException
     */
    public ApprovalQueryResult queryApprovals() throws UIException;

    /**
     * Create an approval against the current operation
     * 
     * @param row
     * @throws UIException
     */
    public ApprovalCreateResult createApproval( ApprovalDataRow row ) throws UIException;

    /**
     * Cancel approval
     * 
     * @param id
     * @param lotIdList
     * @param claimMemo
     * @param keepLotHoldFlag
     * @param lotHoldReasonCode
     * @param lotHoldClaimMemo
     * @throws UIException
     */
    public ApprovalCancelResult cancelApproval( long id, String lotIdList, String claimMemo,
            boolean keepLotHoldFlag, String lotHoldReasonCode, String lotHoldClaimMemo ) throws UIException;

    /**
     * Confirm an approval against its target operation, or confirm a moveIn/sort request for the carrier
     * 
     * @param id
     * @param lotIdList
     * @param claimMemo
     * @param currentOperationNumber
     * @param targetOperationNumber
     * @param targetHoldReasonCode
     * @param targetHoldClaimMemo
     * @throws UIException
     */
    public ApprovalConfirmResult confirmApproval( long id, String lotIdList, String claimMemo,
            String currentOperationNumber,
            String targetOperationNumber, String targetHoldReasonCode, String targetHoldClaimMemo ) throws UIException;

    /**
     * Get PSM data
     * 
     * @param lotIds
     * @param operationList
     * @throws UIException
     */
    public List<PsmCheckData> getPsmCheckData( List<String> lotIds, List<String> operationList )
            throws UIException;
}
