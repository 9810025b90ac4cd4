package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.common.data.UserInfo;

import java.util.Set;

/**
 * Parameter only wrapping common data from super class
 *
 */
public final class ApproveWorkflowItemsParameter extends WorkflowItemsParameterBase {

	/**
	 * public Constructor
	 * 
	 * @param userInfo
	 * @param workflowItems
	 * @param claimMemo
	 */
	public ApproveWorkflowItemsParameter(final UserInfo userInfo, final Set<WorkflowItem> workflowItems, final String claimMemo) {
		// Only passes its arguments to the base class and adds nothing of its own.
		super(userInfo, workflowItems, claimMemo);
	}

	@Override
	public String getParameterInfo() {
		// Only the user is shown, not the workflow items or the claim memo.
		return this.getClass().getSimpleName() + "[user = '" + this.getUserInfo() + "']";
	}
}
