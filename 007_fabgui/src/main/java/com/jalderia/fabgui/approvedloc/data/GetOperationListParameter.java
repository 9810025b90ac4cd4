/*
 * Immutable parameter for fetching an operation list for lots. It holds the lot ids, an all-PDs
 * switch, an optional direction and a non-pro-bank check switch.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.UserInfo;

import java.util.List;

public final class GetOperationListParameter extends ApprovalParameter {
    private static final long serialVersionUID = 1L;

    private final List<String> lotIds;
    private final boolean allPds;
    /**
     * Boxed, so null is allowed as a value apart from true and false.
     */
    private final Boolean forward;
    private final boolean validateNonProBank;

    public GetOperationListParameter(UserInfo userInfo, final List<String> lotIds, boolean allPds, final Boolean forward, boolean validateNonProBank) {
        super(userInfo);
        this.lotIds = lotIds;
        this.allPds = allPds;
        this.forward = forward;
        this.validateNonProBank = validateNonProBank;
    }

    public List<String> getLotIds() {
        return lotIds;
    }

    public boolean isAllPds() {
        return allPds;
    }

    public Boolean isForward() {
        return forward;
    }

    public boolean isValidateNonProBank() {
        return validateNonProBank;
    }

    @Override
    public String getParameterInfo() {
        // The description lists user, lotIds, allPds and forward, but leaves out
        // validateNonProBank.
        return getClass().getSimpleName() + "[user = '" + getUserInfo() + "', lotIds = " + getLotIds() + ", allPds = " + isAllPds() + ", forward = " + isForward() + "]";
    }
}
