/*
 * Request parameter for fetching reason codes; it carries only the user, which getParameterInfo
 * prints.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public final class GetReasonCodesParameter
    extends UserParameterBase {
  public GetReasonCodesParameter(UserInfo userInfo) {
    super(userInfo);
  }

  @Override
  public String getParameterInfo() {
    return getClass().getSimpleName() + "[user = '" + getUserInfo() + "']";
  }
}
