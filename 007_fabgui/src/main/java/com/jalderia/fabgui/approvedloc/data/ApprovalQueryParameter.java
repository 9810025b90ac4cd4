/*
 * Request parameter for the approval list query, carrying only the user info, which also makes up
 * its description text.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.UserInfo;

public final class ApprovalQueryParameter extends ApprovalParameter {
    private static final long serialVersionUID = 1L;

    public ApprovalQueryParameter(UserInfo userInfo) {
        super(userInfo);
    }

    @Override
    public String getParameterInfo() {
        return getClass().getSimpleName() + "[user = '" + getUserInfo() + "']";
    }
}
