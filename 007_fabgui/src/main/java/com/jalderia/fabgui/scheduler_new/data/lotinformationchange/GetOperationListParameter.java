/*
 * Request parameter asking, for a user, for the operations of a lot counted backward and forward.
 * The constructor rejects negative counts, so the getters only ever return zero or more.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public final class GetOperationListParameter extends UserParameterBase
{
	private final String lotId;
	private final int backCount;
	private final int forwardCount;


	public GetOperationListParameter(UserInfo userInfo, String lotId, int backCount, int forwardCount)
	{
		super(userInfo);
		this.lotId = lotId;
		
		// Zero is accepted. For example, backCount -1 throws here before forwardCount is checked,
		// and no object is produced.
		if (backCount < 0)
		{
			throw new IllegalArgumentException("Parameter backCount must not be < 0");
		}
		this.backCount = backCount;
		
		if (forwardCount < 0)
		{
			throw new IllegalArgumentException("Parameter forwardCount must not be < 0");
		}
		this.forwardCount = forwardCount;
	}


	public String getLotId()
	{
		return lotId;
	}


	public int getBackCount()
	{
		return backCount;
	}


	public int getForwardCount()
	{
		return forwardCount;
	}


	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.common.data.UserParameterBase#getParameterInfo()
	 */
	public String getParameterInfo()
	{
		// Builds text such as GetOperationListParameter[user = '...', lotId = 'L1', backCount = 2,
		// forwardCount = 3], where the lot ID is quoted and the counts are not.
		return this.getClass().getSimpleName() + "[user = '" + this.getUserInfo() + "', lotId = '" + lotId
			   + "', backCount = " + backCount + ", forwardCount = " + forwardCount + "]";
	}
}
