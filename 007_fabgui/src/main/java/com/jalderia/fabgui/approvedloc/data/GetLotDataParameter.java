/*
 * Parameter for loading data on a set of lots. It keeps the caller's collection as given and shows
 * it in its description.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.UserInfo;

import java.util.Collection;

public final class GetLotDataParameter extends ApprovalParameter {
    private static final long serialVersionUID = 1L;

    private final Collection<String> lotIds;


    public GetLotDataParameter(UserInfo userInfo, Collection<String> lotIds) {
        super(userInfo);
        this.lotIds = lotIds;
    }

    public Collection<String> getLotIds() {
        return lotIds;
    }

    @Override
    public String getParameterInfo() {
        // The lot ids appear through the collection's own toString.
        return getClass().getSimpleName() + "[user = '" + getUserInfo() + "'" + ", lotIds = '" + getLotIds() + "'" + "]";
    }
}
