/*
 * Result of a source-lot lookup: Status.OK with the list, or Status.ERROR with an error code, the
 * message as its only parameter and a null list.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public final class GetSourceLotsResult
    extends ResultBase<StbErrorCode> {
  private final List<SrcLotData> srcLotDatas;

  public GetSourceLotsResult(List<SrcLotData> srcLotDatas) {
    super(Status.OK, StbErrorCode.SUCCESS, new Object[0]);

    this.srcLotDatas = srcLotDatas;
  }

  /**
   * The list is null on this path, so the status must be checked before reading getSrcLotDatas.
   */
  public GetSourceLotsResult(StbErrorCode errorCode, String message) {
    super(Status.ERROR, errorCode, new Object[] {message});

    this.srcLotDatas = null;
  }

  public List<SrcLotData> getSrcLotDatas() {
    return srcLotDatas;
  }
}
