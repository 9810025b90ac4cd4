/*
 * Result of a wafer-list lookup: Status.OK with the list, or Status.ERROR with an error code, the
 * message as its only parameter and a null list.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public final class GetWaferListResult
    extends ResultBase<StbErrorCode> {
  private final List<StbWaferData> stbWaferDatas;

  public GetWaferListResult(List<StbWaferData> stbWaferDatas) {
    super(Status.OK, StbErrorCode.SUCCESS, new Object[0]);

    this.stbWaferDatas = stbWaferDatas;
  }

  /**
   * The list is null here, so callers must check the status before reading getStbWaferDatas.
   */
  public GetWaferListResult(StbErrorCode errorCode, String message) {
    super(Status.ERROR, errorCode, new Object[] {message});

    this.stbWaferDatas = null;
  }

  public List<StbWaferData> getStbWaferDatas() {
    return stbWaferDatas;
  }
}
