/*
 * Success result that wraps approval rows, fixed to status OK with code SUCCESS.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public final class ApprovalQueryResult extends ResultBase<ApprovedLocateErrorCode> {
    private static final long serialVersionUID = 1L;

    private final List<ApprovalDataRow> data;

    /**
     * Has no failure constructor. The list is stored as given.
     */
    public ApprovalQueryResult(List<ApprovalDataRow> data) {
        super(Status.OK, ApprovedLocateErrorCode.SUCCESS, new Object[0]);
        this.data = data;
    }

    public List<ApprovalDataRow> getData() {
        return data;
    }
}
