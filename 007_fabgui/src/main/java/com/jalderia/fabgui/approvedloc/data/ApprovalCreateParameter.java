/*
 * Wraps the requesting user and a single ApprovalDataRow as the input for creating an approval.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.UserInfo;

public final class ApprovalCreateParameter extends ApprovalParameter {
    private static final long serialVersionUID = 1L;

    private final ApprovalDataRow row;

    public ApprovalCreateParameter(UserInfo uinfo, ApprovalDataRow row) {
        super(uinfo);
        this.row = row;
    }

    public ApprovalDataRow getRow() {
        return row;
    }

    /**
     * Reads row.getLotIds() directly, so a null row, which the constructor accepts, makes this
     * method throw NullPointerException.
     */
    @Override
    public String getParameterInfo() {
        return getClass().getSimpleName() + "[user = '" + getUserInfo() + "', lotIds = '" + row.getLotIds() + "']";
    }
}
