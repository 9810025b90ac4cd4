/*
 * Outcome of a lot STB run that keeps the per-lot StbData list on success and on error, so the
 * outcome for each lot can be looked up by lot id. All public constructors delegate to one private
 * constructor.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;

import java.util.List;

public class LotStbResult
    extends ResultBase<StbErrorCode> {
  private final List<StbData> stbDatas;

  public LotStbResult(List<StbData> stbDatas) {
    this(Status.OK, StbErrorCode.SUCCESS, new Object[0], stbDatas);
  }

  public LotStbResult(StbErrorCode errorCode, Exception e, List<StbData> stbDatas) {
    // Always records StbErrorCode.EXCEPTION with the exception message, or with its toString when
    // the message is null, as the single parameter.
    this(Status.ERROR, StbErrorCode.EXCEPTION, new Object[] {e.getMessage() == null ? e.toString() : e.getMessage()},
        stbDatas);
  }

  public LotStbResult(StbErrorCode errorCode, List<StbData> stbDatas) {
    this(Status.ERROR, errorCode, new Object[0], stbDatas);
  }

  private LotStbResult(Status status, StbErrorCode errorCode, Object[] params, List<StbData> stbDatas) {
    super(status, errorCode, params);
    this.stbDatas = stbDatas;
  }

  public List<StbData> getStbDatas() {
    return stbDatas;
  }

  /**
   * Linear search that returns the first entry whose lot id equals lotId, or null when none
   * matches; a null list or a null lot id on an entry throws.
   */
  public StbData getStbData(String lotId) {
    for (StbData stbData : stbDatas) {
      if (stbData.getLotId().equals(lotId)) {
        return stbData;
      }
    }
    return null;
  }

  /**
   * Returns null both for an unknown lot and when that lot's StbData holds a null result list.
   */
  public List<ServiceExecutionException> getErrors(String lotId) {
    StbData stbData = getStbData(lotId);
    return (stbData == null ? null : stbData.getResult());
  }
}
