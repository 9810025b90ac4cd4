/*
 * Result of a reason-code lookup: Status.OK with the list, or Status.ERROR with an error code, the
 * message as its only parameter and a null list.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.ReasonCode;
import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public final class GetReasonCodesResult
    extends ResultBase<StbErrorCode> {
  private final List<ReasonCode> reasonCodes;

  public GetReasonCodesResult(List<ReasonCode> reasonCodes) {
    super(Status.OK, StbErrorCode.SUCCESS, new Object[0]);

    this.reasonCodes = reasonCodes;
  }

  /**
   * The list is null here, so callers must check the status before reading getReasonCodes.
   */
  public GetReasonCodesResult(StbErrorCode errorCode, String message) {
    super(Status.ERROR, errorCode, new Object[] {message});

    this.reasonCodes = null;
  }

  public List<ReasonCode> getReasonCodes() {
    return reasonCodes;
  }
}
