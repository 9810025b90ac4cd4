/*
 * Request parameter for fetching the operations of one route; it carries the user plus a route id
 * and prints both in getParameterInfo.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public final class GetOperationListParameter
    extends UserParameterBase {
  private final String routeId;

  public GetOperationListParameter(UserInfo userInfo, String routeId) {
    super(userInfo);

    this.routeId = routeId;
  }

  public String getRouteId() {
    return routeId;
  }

  @Override
  public String getParameterInfo() {
    // Produces text such as GetOperationListParameter[user = '...', routeId = '...'], embedding
    // the route id even when it is null.
    return getClass().getSimpleName()
        + "[" + "user = '" + getUserInfo() + "'"
        + ", routeId = '" + getRouteId() + "'"
        + "]";
  }
}
