/*
 * Request parameter that carries only the requesting user and is used to ask for workflow items.
 * Its text form shows just the class name and the user.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public final class GetWorkflowItemsParameter extends UserParameterBase
{
	/**
	 * @param userInfo identifies the user who makes this request
	 */
	public GetWorkflowItemsParameter(UserInfo userInfo)
	{
		super(userInfo);
	}

	public String getParameterInfo()
	{
		return this.getClass().getSimpleName() + "[user = '" + this.getUserInfo() + "']";
	}
}
