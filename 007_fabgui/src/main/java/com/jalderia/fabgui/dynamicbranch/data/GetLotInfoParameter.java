/*
 * Request input holding the user and the lot id to look up, both fixed at construction.
 * getParameterInfo renders them as GetLotInfoParameter[user = '...', lotId = '...'].
 */
package com.jalderia.fabgui.dynamicbranch.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public class GetLotInfoParameter extends UserParameterBase {

    private final String lotId;

    public GetLotInfoParameter(final UserInfo userInfo, final String lotId) {

        super(userInfo);

        this.lotId = lotId;
    }

    public String getLotId() {
        return lotId;
    }

    @Override
    public String getParameterInfo() {
        return getClass().getSimpleName() + "[user = '" + getUserInfo() + "', lotId = '" + lotId + "']";
    }

}
