/*
 * Outcome of confirming one lot: a status, an error code, the lot id and the hold reason code. The
 * lot id and reason code are passed to ResultBase as extra arguments and also kept in
 * package-visible final fields.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.ResultBase;

public class ApprovalConfirmResult extends ResultBase<ApprovedLocateErrorCode> {
    private static final long serialVersionUID = 1L;

    final String lotId;
    final String holdReasonCode;

    public ApprovalConfirmResult(Status status, ApprovedLocateErrorCode errorCode, String lotId, String holdReasonCode) {
        super(status, errorCode, lotId, holdReasonCode);
        this.lotId = lotId;
        this.holdReasonCode = holdReasonCode;
    }
    
}
