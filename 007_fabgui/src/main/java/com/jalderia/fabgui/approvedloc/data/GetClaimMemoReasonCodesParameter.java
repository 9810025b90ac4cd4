/*
 * Parameter for fetching claim memo reason codes. It carries only the user info, which also makes
 * up its description.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.UserInfo;

public final class GetClaimMemoReasonCodesParameter extends ApprovalParameter {
    private static final long serialVersionUID = 1L;

    public GetClaimMemoReasonCodesParameter(UserInfo userInfo) {
        super(userInfo);
    }

    @Override
    public String getParameterInfo() {
        return getClass().getSimpleName() + "[user = '" + getUserInfo() + "']";

    }

}
