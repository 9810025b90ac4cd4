/*
 * Holds the per-lot outcomes of a cancel. The constructor always sets Status.OK with SUCCESS, so
 * the overall status is fixed and any per-lot detail lives in the list.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public class ApprovalCancelResult extends ResultBase<ApprovedLocateErrorCode> {
    private static final long serialVersionUID = 1L;
    
    final List<LotResult> lotResults;

    public ApprovalCancelResult( List<LotResult> lotResults) {
        super(Status.OK, ApprovedLocateErrorCode.SUCCESS);
        this.lotResults = lotResults;
    }
}
