/*
 * Carries the input for confirming an approval. It holds the fields passed to
 * ApprovalModificationParameter plus the current and target operation numbers and the reason code
 * and memo for a hold placed at the target. All four extra fields are final and set once in the
 * constructor, and are exposed through getters only, so the object cannot change after it is
 * built.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.UserInfo;

public final class ApprovalConfirmParameter extends ApprovalModificationParameter {
    private static final long serialVersionUID = 1L;

    private final String currentOperationNumber;
    private final String targetOperationNumber;
    private final String targetHoldReasonCode;
    private final String targetHoldClaimMemo;

    public ApprovalConfirmParameter(UserInfo uinfo, long id, String lotlist, String claimMemo, String currentOperationNumber, String targetOperationNumber, String targetHoldReasonCode, String targetHoldClaimMemo) {
        super(uinfo, id, lotlist, claimMemo);
        this.currentOperationNumber = currentOperationNumber;
        this.targetOperationNumber = targetOperationNumber;
        this.targetHoldReasonCode = targetHoldReasonCode;
        this.targetHoldClaimMemo = targetHoldClaimMemo;
    }

    public String getCurrentOperationNumber( ) {
        return currentOperationNumber;
    }

    public String getTargetOperationNumber( ) {
        return targetOperationNumber;
    }

    public String getTargetHoldReasonCode() {
        return targetHoldReasonCode;
    }

    public String getTargetHoldClaimMemo() {
        return targetHoldClaimMemo;
    }

    /**
     * Lists every field except the inherited claim memo, each in single quotes. A null value
     * prints as 'null' through string concatenation rather than failing.
     */
    @Override
    public String getParameterInfo() {
        return getClass().getSimpleName() + "[user = '" + getUserInfo() + "', id = '" + getId() + "', " +
        		"lotIdList = '" + getLotIdList() + "', " +
                "currentOperationNumber = '" + getCurrentOperationNumber() + "'," +
                " targetOperationNumber = '" + getTargetOperationNumber() + "'," +
        		" targetHoldReasonCode = '" + getTargetHoldReasonCode() + "'," +
        		" targetHoldClaimMemo = '" + getTargetHoldClaimMemo() + "']";
    }
}
