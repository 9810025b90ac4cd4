/*
 * Returns a list of operations together with the base status and error code. The list reference is
 * stored as given, so later changes to the caller's list show through.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public final class GetOperationListResult extends ResultBase<LotInfoChangeErrorCode>
{
	private final List<Operation> operationList;


	/**
	 * @param status
	 * @param errorCode
	 */
	public GetOperationListResult(Status status, LotInfoChangeErrorCode errorCode, List<Operation> operationList)
	{
		super(status, errorCode, new Object[0]);
		this.operationList = operationList;
	}


	public List<Operation> getOperationList()
	{
		return operationList;
	}

}
