/*
 * Request parameter for fetching the wafers in one carrier; it carries the user and a carrier id
 * and prints both in getParameterInfo.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public final class GetWaferListParameter
    extends UserParameterBase {
  private final String carrierId;

  public GetWaferListParameter(UserInfo userInfo, String carrierId) {
    super(userInfo);

    this.carrierId = carrierId;
  }

  public String getCarrierId() {
    return carrierId;
  }

  @Override
  public String getParameterInfo() {
    // Produces text such as GetWaferListParameter[user = '...', carrierId = '...'], keeping null
    // ids visible as null.
    return getClass().getSimpleName()
        + "[" + "user = '" + getUserInfo() + "'"
        + ", carrierId = '" + getCarrierId() + "'"
        + "]";
  }
}
