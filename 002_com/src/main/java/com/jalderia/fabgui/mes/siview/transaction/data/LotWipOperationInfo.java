/*
 * Holds the route and operation that a lot's work in progress is attributed to: two
 * ObjectIdentifier values plus an operation number and name kept as plain strings. Instances are
 * Serializable and are built either empty or all at once through the four-argument constructor.
 * The accessors are not synchronized.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotWipOperationInfo implements Serializable
{
	private ObjectIdentifier responsibleRouteID;

	private ObjectIdentifier responsibleOperationID;

	/**
	 * The number and the name default to empty strings, while both identifiers stay null after the
	 * no-argument constructor.
	 */
	private String responsibleOperationNumber = "";

	private String responsibleOperationName = "";
	
	
	public LotWipOperationInfo()
	{
	
	}
	
	/**
	 * Argument order is route, operation, number, then name; the last two are both strings and
	 * neither is validated.
	 */
	public LotWipOperationInfo(ObjectIdentifier responsibleRouteID,
			ObjectIdentifier responsibleOperationID,
			String responsibleOperationNumber, String responsibleOperationName)
	{
		this.responsibleRouteID = responsibleRouteID;
		this.responsibleOperationID = responsibleOperationID;
		this.responsibleOperationNumber = responsibleOperationNumber;
		this.responsibleOperationName = responsibleOperationName;
	}
	
	public ObjectIdentifier getResponsibleOperationID()
	{
		return responsibleOperationID;
	}

	public String getResponsibleOperationName()
	{
		return responsibleOperationName;
	}

	public String getResponsibleOperationNumber()
	{
		return responsibleOperationNumber;
	}

	public ObjectIdentifier getResponsibleRouteID()
	{
		return responsibleRouteID;
	}

	public void setResponsibleOperationID(
			ObjectIdentifier responsibleOperationID)
	{
		this.responsibleOperationID = responsibleOperationID;
	}

	public void setResponsibleOperationName(String responsibleOperationName)
	{
		this.responsibleOperationName = responsibleOperationName;
	}

	public void setResponsibleOperationNumber(String responsibleOperationNumber)
	{
		this.responsibleOperationNumber = responsibleOperationNumber;
	}

	public void setResponsibleRouteID(ObjectIdentifier responsibleRouteID)
	{
		this.responsibleRouteID = responsibleRouteID;
	}
}
