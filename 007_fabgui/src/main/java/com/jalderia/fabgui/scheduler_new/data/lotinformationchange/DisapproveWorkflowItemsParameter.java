package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.common.data.UserInfo;

import java.util.Set;

/**
 * This is the same as the cancel parameter, but it is a separate type so the service can tell
 * which action is meant.
 */
public final class DisapproveWorkflowItemsParameter extends WorkflowItemsParameterBase
{
	/**
	 * @param userInfo identifies the user who makes this request
	 * @param workflowItems set of workflow items to disapprove
	 * @param claimMemo claim memo to write in database (must not be <code>null</code>)
	 */
	public DisapproveWorkflowItemsParameter(UserInfo userInfo, Set<WorkflowItem> workflowItems, String claimMemo)
	{
		super(userInfo, workflowItems, claimMemo);
	}
	
	@Override
	public String getParameterInfo()
	{
		// The summary holds only the user; memo and items are left out.
		return this.getClass().getSimpleName() + "[user = '" + this.getUserInfo() + "']";
	}
}
