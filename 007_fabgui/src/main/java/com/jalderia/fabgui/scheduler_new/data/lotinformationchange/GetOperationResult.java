/*
 * Returns a single operation together with the base status and error code. The constructor stores
 * whatever operation it is given, including null, without checking it.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.ResultBase;

public final class GetOperationResult extends ResultBase<LotInfoChangeErrorCode>
{
	private final Operation operation;


	/**
	 * @param status
	 * @param errorCode
	 */
	public GetOperationResult(Status status, LotInfoChangeErrorCode errorCode, Operation operation)
	{
		super(status, errorCode, new Object[0]);
		this.operation = operation;
	}


	public Operation getOperation()
	{
		return operation;
	}

}
