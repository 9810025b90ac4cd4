/*
 * Request parameter that names one operation by route, operation ID and operation number for a
 * user. Unlike the list request, this class is not final and checks none of its values, so any of
 * them may be null.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public class GetOperationParameter extends UserParameterBase
{
	private final String routeId;
	private final String operationId;
	private final String operationNumber;


	/**
	 * @param userInfo
	 */
	public GetOperationParameter(UserInfo userInfo, String routeId, String operationId, String operationNumber)
	{
		super(userInfo);

		this.routeId = routeId;
		this.operationId = operationId;
		this.operationNumber = operationNumber;
	}


	/**
	 * @return the routeId
	 */
	public String getRouteId()
	{
		return routeId;
	}


	/**
	 * @return the operationId
	 */
	public String getOperationId()
	{
		return operationId;
	}


	/**
	 * @return the operationNumber
	 */
	public String getOperationNumber()
	{
		return operationNumber;
	}


	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.common.data.UserParameterBase#getParameterInfo()
	 */
	public String getParameterInfo()
	{
		// Only routeId is quoted here. operationId and operationNumber are printed bare, so a null
		// value appears as null in the text.
		return this.getClass().getSimpleName() + "[user = '" + this.getUserInfo() + "', routeId = '" + routeId
			   + "', operationId = " + operationId + ", operationNumber = " + operationNumber + "]";
	}

}
