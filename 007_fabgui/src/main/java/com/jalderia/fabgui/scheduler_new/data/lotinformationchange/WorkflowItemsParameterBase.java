package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

import java.util.Set;

public class WorkflowItemsParameterBase extends UserParameterBase
{
	/**
	 * The set is stored by reference and not copied, so the caller can still change it after
	 * construction.
	 */
	private final Set<WorkflowItem> workflowItems;
	private final String claimMemo;
	
	/**
	 * @param userInfo identifies the user who makes this request
	 * @param workflowItems set of workflow items concerned by this request
	 * @param claimMemo claim memo to write in database (must not be <code>null</code>)
	 */
	public WorkflowItemsParameterBase(UserInfo userInfo, Set<WorkflowItem> workflowItems, String claimMemo)
	{
		super(userInfo);
		this.workflowItems = workflowItems;
		this.claimMemo = claimMemo;
	}

	public Set<WorkflowItem> getWorkflowItems()
	{
		return workflowItems;
	}

	public String getClaimMemo()
	{
		return claimMemo;
	}

	public String getParameterInfo()
	{
		// This prints the whole set, so the summary grows with the number of items and depends on
		// WorkflowItem's toString, which is inherited from Object.
		return this.getClass().getSimpleName() + "[user = '" + this.getUserInfo() + "', claimMemo = '" + this.getClaimMemo() + "', workflowItems = " + this.getWorkflowItems() + "]";
	}
}
