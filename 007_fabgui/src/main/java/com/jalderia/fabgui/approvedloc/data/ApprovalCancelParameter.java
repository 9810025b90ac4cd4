/*
 * Carries the input for cancelling an approval. The user, approval id, lot list and claim memo are
 * passed to ApprovalModificationParameter, and this class adds a flag for keeping the lot hold
 * plus the reason code and memo for that hold. Unlike ApprovalConfirmParameter, its extra fields
 * are mutable through setters after construction.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.UserInfo;

public final class ApprovalCancelParameter extends ApprovalModificationParameter {
    private static final long serialVersionUID = 1L;

    private boolean keepLotHoldFlag;
    private String lotHoldReasonCode;
    private String lotHoldClaimMemo;

    public ApprovalCancelParameter(UserInfo userinfo, long id, String lotIdList, String claimMemo, boolean keepLotHoldFlag, String lotHoldReasonCode, String lotHoldClaimMemo) {
        super(userinfo, id, lotIdList, claimMemo);
        this.keepLotHoldFlag = keepLotHoldFlag;
        this.lotHoldReasonCode = lotHoldReasonCode;
        this.lotHoldClaimMemo = lotHoldClaimMemo;
    }

    /**
     * The log summary names only the user, id and lot list, leaving out the claim memo, the
     * keep-hold flag and the hold reason code and memo.
     */
    @Override
    public String getParameterInfo() {
        return getClass().getSimpleName() + "[user = '" + getUserInfo() + "', id = '" + getId() + "', lotIdList = '" + getLotIdList() + "']";
    }

    public boolean isKeepLotHoldFlag() {
        return keepLotHoldFlag;
    }

    public void setKeepLotHoldFlag(boolean keepLotHoldFlag) {
        this.keepLotHoldFlag = keepLotHoldFlag;
    }

    public String getLotHoldReasonCode() {
        return lotHoldReasonCode;
    }

    public void setLotHoldReasonCode(String lotHoldReasonCode) {
        this.lotHoldReasonCode = lotHoldReasonCode;
    }

    public String getLotHoldClaimMemo() {
        return lotHoldClaimMemo;
    }

    public void setLotHoldClaimMemo(String lotHoldClaimMemo) {
        this.lotHoldClaimMemo = lotHoldClaimMemo;
    }
}
