/*
 * Result of a production-request lookup: Status.OK with the list, or Status.ERROR with an error
 * code, the message as its only parameter and a null list.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public final class GetProdRequestsResult
    extends ResultBase<StbErrorCode> {
  private final List<ProdReqData> prodReqDatas;

  public GetProdRequestsResult(List<ProdReqData> prodReqDatas) {
    super(Status.OK, StbErrorCode.SUCCESS, new Object[0]);

    this.prodReqDatas = prodReqDatas;
  }

  /**
   * Callers must check the status first, because the list is null on this path.
   */
  public GetProdRequestsResult(StbErrorCode errorCode, String message) {
    super(Status.ERROR, errorCode, new Object[] {message});

    this.prodReqDatas = null;
  }

  public List<ProdReqData> getProdReqDatas() {
    return prodReqDatas;
  }
}
