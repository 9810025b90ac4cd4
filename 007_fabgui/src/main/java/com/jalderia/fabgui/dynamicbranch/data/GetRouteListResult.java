/*
 * Result holding a status, an error code and a list of RouteData entries. Unlike the other result
 * types here, it binds ResultBase's type parameter to DynamicBranchErrorCode.
 */
package com.jalderia.fabgui.dynamicbranch.data;

import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public class GetRouteListResult extends ResultBase<DynamicBranchErrorCode> {

    private static final long serialVersionUID = 1L;

    private final List<RouteData> routeDatas;

    public GetRouteListResult(final ResultBase.Status status, final DynamicBranchErrorCode errorCode,
            final List<RouteData> routeDatas) {

        super(status, errorCode, new Object[0]);
        // The list is stored by reference, so later changes to the caller's list show through
        // getRouteDatas.
        this.routeDatas = routeDatas;
    }

    public List<RouteData> getRouteDatas() {
        return routeDatas;
    }

}
