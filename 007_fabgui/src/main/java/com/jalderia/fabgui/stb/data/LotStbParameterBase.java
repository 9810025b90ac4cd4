/*
 * Shared base for lot STB request parameters; it holds the per-lot StbData list and the claim memo
 * next to the user. The list reference is stored and returned as given, without a copy.
 * getLotStbData and getParameterInfo are final, so every subclass logs the same fields under its
 * own class name.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

import java.util.List;

public abstract class LotStbParameterBase
    extends UserParameterBase {

  private final List<StbData> lotStbData;
  private final String claimMemo;

  public LotStbParameterBase(UserInfo userInfo, List<StbData> lotStbData, String claimMemo) {
    super(userInfo);
    this.lotStbData = lotStbData;
    this.claimMemo = claimMemo;
  }

  public final List<StbData> getLotStbData() {
    return lotStbData;
  }

  public String getClaimMemo() {
    return claimMemo;
  }

  @Override
  public final String getParameterInfo() {
    // getSimpleName gives the runtime subclass name, so an ExecuteLotStbParameter logs as
    // ExecuteLotStbParameter[...], and the list prints through its own toString.
    return getClass().getSimpleName()
        + "[" + "user = '" + getUserInfo() + "'"
        + ", lotStbData = '" + lotStbData + "'"
        + ", claimMemo = '" + claimMemo + "'"
        + "]";
  }
}
