/*
 * Wraps the outcome of executing a workflow item: the base status and error code, plus a lot info
 * change result.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.common.data.ResultBase;

public final class ExecuteWorkflowItemResult extends ResultBase<LotInfoChangeErrorCode>
{
	private final CLotInfoChangeResult result;
	
	public ExecuteWorkflowItemResult(Status status, LotInfoChangeErrorCode errorCode, CLotInfoChangeResult result)
	{
		// An empty parameter array goes to the base, so no extra parameters travel with this
		// result.
		super(status, errorCode, new Object[0]);
		this.result = result;
	}


	public CLotInfoChangeResult getResult()
	{
		return result;
	}
}
