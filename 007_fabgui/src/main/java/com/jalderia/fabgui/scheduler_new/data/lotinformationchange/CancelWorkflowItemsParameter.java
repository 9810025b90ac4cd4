package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.common.data.UserInfo;

import java.util.Set;

/**
 * This adds only a short summary of the parameter info to the base class.
 */
public final class CancelWorkflowItemsParameter extends WorkflowItemsParameterBase
{
	/**
	 * @param userInfo identifies the user who makes this request
	 * @param workflowItems set of workflow items to cancel
	 * @param claimMemo claim memo to write in database (must not be <code>null</code>)
	 */
	public CancelWorkflowItemsParameter(UserInfo userInfo, Set<WorkflowItem> workflowItems, String claimMemo)
	{
		super(userInfo, workflowItems, claimMemo);
	}

	@Override
	public String getParameterInfo()
	{
		// Claim memo and items are left out of this summary, unlike in the base class.
		return this.getClass().getSimpleName() + "[user = '" + this.getUserInfo() + "']";
	}
}
