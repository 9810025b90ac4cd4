/*
 * Request input holding the user and the department whose routes are asked for. The department is
 * not checked, and getParameterInfo prints it as given, null included.
 */
package com.jalderia.fabgui.dynamicbranch.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public class GetRouteListParameter extends UserParameterBase {

    private final String department;

    public GetRouteListParameter(final UserInfo userInfo, final String department) {

        super(userInfo);
        this.department = department;
    }

    public String getDepartment() {
        return department;
    }

    @Override
    public String getParameterInfo() {
        return getClass().getSimpleName() + "[user = '" + getUserInfo() + "', department = '" + department + "']";
    }

}
