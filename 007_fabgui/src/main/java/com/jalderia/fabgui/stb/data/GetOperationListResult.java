/*
 * Result of an operation-list lookup: success carries the list, and error carries an error code
 * with the message as its only parameter.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public final class GetOperationListResult
    extends ResultBase<StbErrorCode> {
  private final List<Operation> operationList;

  public GetOperationListResult(List<Operation> operationList) {
    super(Status.OK, StbErrorCode.SUCCESS, new Object[0]);

    this.operationList = operationList;
  }

  public List<Operation> getOperationList() {
    return operationList;
  }

  /**
   * On error the list is null, so callers must check the status before reading getOperationList.
   */
  public GetOperationListResult(StbErrorCode errorCode, String message) {
    super(Status.ERROR, errorCode, new Object[] {message});

    operationList = null;
  }
}
