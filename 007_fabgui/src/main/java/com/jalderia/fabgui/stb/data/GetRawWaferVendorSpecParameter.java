/*
 * Request parameter for fetching raw-wafer vendor specs; it carries only the user, and
 * getParameterInfo prints it under the class name.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public final class GetRawWaferVendorSpecParameter
    extends UserParameterBase {
  public GetRawWaferVendorSpecParameter(UserInfo userInfo) {
    super(userInfo);
  }

  @Override
  public String getParameterInfo() {
    return getClass().getSimpleName()
        + "[" + "user = '" + getUserInfo() + "'"
        + "]";
  }
}
