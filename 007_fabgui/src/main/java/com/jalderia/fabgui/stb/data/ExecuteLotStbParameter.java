/*
 * Request parameter that passes the user, the per-lot STB data list and the claim memo to
 * LotStbParameterBase unchanged.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.UserInfo;

import java.util.List;

public class ExecuteLotStbParameter
    extends LotStbParameterBase {
  public ExecuteLotStbParameter(UserInfo userInfo, List<StbData> lotStbData, String claimMemo) {
    super(userInfo, lotStbData, claimMemo);
  }
}
