/*
 * Wraps only the requesting user. getParameterInfo reports the simple class name and the user, as
 * in GetConfigurationParameter[user = '...'].
 */
package com.jalderia.fabgui.dynamicbranch.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public class GetConfigurationParameter extends UserParameterBase {

    public GetConfigurationParameter(final UserInfo userInfo) {

        super(userInfo);
    }

    @Override
    public String getParameterInfo() {
        return getClass().getSimpleName() + "[user = '" + getUserInfo() + "']";
    }

}
