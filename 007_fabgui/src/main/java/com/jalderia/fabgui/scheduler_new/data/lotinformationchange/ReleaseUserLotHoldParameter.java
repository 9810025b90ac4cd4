/*
 * Request parameter carrying the user and the ID of the lot whose user hold is to be released. The
 * lot ID is stored unchecked, so it may be null or empty.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public final class ReleaseUserLotHoldParameter extends UserParameterBase
{
	private final String lotId;


	/**
	 * @param userInfo
	 * @param lotId
	 */
	public ReleaseUserLotHoldParameter(UserInfo userInfo, String lotId)
	{
		super(userInfo);
		
		this.lotId = lotId;
	}


	public String getLotId()
	{
		return lotId;
	}


	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.common.data.UserParameterBase#getParameterInfo()
	 */
	public String getParameterInfo()
	{
		return this.getClass().getSimpleName() + "[user = '" + this.getUserInfo() + "', lotId = '" + lotId + "']";
	}

}
