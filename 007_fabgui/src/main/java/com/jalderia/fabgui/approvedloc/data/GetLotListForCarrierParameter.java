/*
 * Parameter naming one carrier whose lots are to be listed. The carrier id is also shown in its
 * description.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.UserInfo;

public final class GetLotListForCarrierParameter extends ApprovalParameter {
    private static final long serialVersionUID = 1L;

    private final String carrierId;


    public GetLotListForCarrierParameter(UserInfo userInfo, String carrierId) {
        super(userInfo);
        this.carrierId = carrierId;
    }

    public String getCarrierId() {
        return carrierId;
    }

    @Override
    public String getParameterInfo() {
        return getClass().getSimpleName() + "[user = '" + getUserInfo() + "'" + ", carrierId = '" + getCarrierId() + "'" + "]";
    }
}
