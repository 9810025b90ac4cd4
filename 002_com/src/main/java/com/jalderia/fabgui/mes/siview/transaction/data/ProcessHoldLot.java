/*
 * Pairs a lot identifier with a RetCode result in a Serializable value with synchronized
 * accessors.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ProcessHoldLot implements Serializable
{
	private ObjectIdentifier lotID;
	private RetCode strResult;
	
	public ProcessHoldLot()
	{
		
	}
	
	/**
	 * Parameters come result first, then lotID, the reverse of the field order; the two types
	 * differ, so a swapped call will not compile.
	 */
	public ProcessHoldLot(RetCode strResult, ObjectIdentifier lotID)
	{
		this.lotID = lotID;
		this.strResult = strResult;
	}

	public synchronized ObjectIdentifier getLotID()
	{
		return lotID;
	}

	public synchronized void setLotID(ObjectIdentifier lotID)
	{
		this.lotID = lotID;
	}

	public synchronized RetCode getStrResult()
	{
		return strResult;
	}

	public synchronized void setStrResult(RetCode strResult)
	{
		this.strResult = strResult;
	}
}
