package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface;

import java.util.Collections;
import java.util.Set;

/**
 * This wraps exactly one workflow item, together with the prepared lot data and the change modes
 * to apply.
 */
public final class ExecuteWorkflowItemParameter extends WorkflowItemsParameterBase
{
	private final CLotData preparedLot;
	
	private final Set<ISchedulerLotInfoChangeInterface.LotInformationChangeMode> changeMode;
	
	/**
	 * @param userInfo identifies the user who makes this request
	 * @param item workflow item to execute
	 * @param preparedLot modified data for the lot
	 * @param claimMemo claim memo to write in database (must not be <code>null</code>)
	 * @param changeMode Modes to set the lot.
	 */
	public ExecuteWorkflowItemParameter(UserInfo userInfo, 
			WorkflowItem item,
			CLotData preparedLot,
			String claimMemo,
			Set<ISchedulerLotInfoChangeInterface.LotInformationChangeMode> changeMode)
	{
		// A singleton set holds exactly one element and cannot be changed, so getWorkflowItem
		// always finds exactly one element. If item is null, the set contains null.
		super(userInfo, Collections.singleton(item), claimMemo);
		
		this.preparedLot = preparedLot;
		// The mode set is kept by reference and not copied, so later changes by the caller show up
		// here.
		this.changeMode = changeMode;
	}
	
	
	public WorkflowItem getWorkflowItem()
	{
		// This is safe because the constructor always builds a one-element set.
		return getWorkflowItems().iterator().next();
	}

	public CLotData getPreparedLot()
	{
		return preparedLot;
	}
	
	/**
	 * @return Modes to set the lot.
	 */
	public Set<ISchedulerLotInfoChangeInterface.LotInformationChangeMode> getChangeModes()
	{
		return changeMode;
	}
	
	@Override
	public String getParameterInfo()
	{
		return this.getClass().getSimpleName() + "[user = '" + this.getUserInfo() + "']";
	}
}
