/*
 * Carries the input for executing a branch: the requesting user, held by the base class, the lot
 * information, the target route id and a claim memo. All of these are fixed at construction and
 * exposed through getters.
 */
package com.jalderia.fabgui.dynamicbranch.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public class ExecuteDynamicBranchParameter extends UserParameterBase {

    private final LotInfo lotInfo;

    private final String routeId;

    private final String claimMemo;

    public ExecuteDynamicBranchParameter(final UserInfo userInfo, final LotInfo lotInfo, final String routeId,
            final String claimMemo) {

        super(userInfo);

        this.lotInfo = lotInfo;
        this.routeId = routeId;
        this.claimMemo = claimMemo;
    }

    public LotInfo getLotInfo() {
        return lotInfo;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getClaimMemo() {
        return claimMemo;
    }

    @Override
    public String getParameterInfo() {
        // The summary names the user, lot and route but leaves out the claim memo.
        return getClass().getSimpleName() + "[user = '" + getUserInfo() + "', lotInfo = '" + lotInfo + "', routeId = '"
                + routeId + "']";
    }

}
