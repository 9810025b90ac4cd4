/*
 * Pairs a lot identifier with a String return code. Both are null until set through the
 * constructor or the setters.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotReQueueReturn implements Serializable
{
	private ObjectIdentifier	lotID;
	/**
	 * The code is an uninterpreted String, and this class gives no meaning to any particular
	 * value.
	 */
	private String				returnCode;
	
	public LotReQueueReturn()
	{
		super();
	}
	
	public LotReQueueReturn(ObjectIdentifier p_lotID,String p_returnCode)
	{
		super();
		this.lotID = p_lotID;
		this.returnCode = p_returnCode;
	}

	public ObjectIdentifier getLotID()
	{
		return lotID;
	}

	public void setLotID(ObjectIdentifier p_lotID)
	{
		this.lotID = p_lotID;
	}

	public String getReturnCode()
	{
		return returnCode;
	}

	public void setReturnCode(String p_returnCode)
	{
		this.returnCode = p_returnCode;
	}
}
