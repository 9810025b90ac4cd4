/*
 * Groups a lot identifier with its product and route identifiers and a current operation number.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotReQueueAttribute implements Serializable
{
	/**
	 * These start as ObjectIdentifier objects built from two empty strings, not null. Code reading
	 * them after the no-argument constructor therefore gets an object it can call methods on. The
	 * four-argument constructor overwrites them and may store null.
	 */
	private ObjectIdentifier	lotID = new ObjectIdentifier("","");
	private ObjectIdentifier	productID = new ObjectIdentifier("","");
	private ObjectIdentifier	routeID = new ObjectIdentifier("","");
	private String				currentOperationNumber = "";
	
	public LotReQueueAttribute()
	{
		super();
	}
	
	public LotReQueueAttribute(ObjectIdentifier p_lotID,ObjectIdentifier p_productID,ObjectIdentifier p_routeID,String p_currentOperationNumber)
	{
		super();
		this.lotID = p_lotID;
		this.productID = p_productID;
		this.routeID = p_routeID;
		this.currentOperationNumber = p_currentOperationNumber;
	}

	public ObjectIdentifier getLotID()
	{
		return lotID;
	}

	/**
	 * Each setter stores the given reference, including null, replacing the non-null default.
	 */
	public void setLotID(ObjectIdentifier p_lotID)
	{
		this.lotID = p_lotID;
	}

	public ObjectIdentifier getProductID()
	{
		return productID;
	}

	public void setProductID(ObjectIdentifier p_productID)
	{
		this.productID = p_productID;
	}

	public ObjectIdentifier getRouteID()
	{
		return routeID;
	}

	public void setRouteID(ObjectIdentifier p_routeID)
	{
		this.routeID = p_routeID;
	}

	public String getCurrentOperationNumber()
	{
		return currentOperationNumber;
	}

	public void setCurrentOperationNumber(String p_currentOperationNumber)
	{
		this.currentOperationNumber = p_currentOperationNumber;
	}
}
