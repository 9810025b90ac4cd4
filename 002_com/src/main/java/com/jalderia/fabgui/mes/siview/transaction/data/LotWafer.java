/*
 * Holds one wafer's slot position, identifier, three flags, a status text and an array of start
 * recipe parameters as a Serializable value. Every getter and setter is synchronized on the
 * instance, so a single field read or write from one thread is seen by other threads. A sequence
 * of such calls is still not atomic as a whole.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * A structure containing info of lot and wafers
 * 
 */
public class LotWafer implements Serializable
{
	private boolean controlWaferFlag = false;

	private boolean parameterUpdateFlag = false;

	private boolean processJobExecFlag = false;

	private int slotNumber;

	/**
	 * Starts as an empty string when the no-argument constructor is used; the full constructor
	 * stores whatever is passed, including null.
	 */
	private String processJobStatus = "";

	private ObjectIdentifier waferID;

	/**
	 * Stored and returned as the same array reference, so element changes a caller makes go
	 * through without the instance lock.
	 */
	private StartRecipeParameter[] strStartRecipeParameter;

	public LotWafer()
	{

	}

	/**
	 * Assigns every field directly, with no null or range checks and without holding the lock that
	 * the accessors use.
	 */
	public LotWafer(boolean controlWaferFlag, boolean parameterUpdateFlag,
			boolean processJobExecFlag, int slotNumber, String processJobStatus,
			ObjectIdentifier waferID,
			StartRecipeParameter[] strStartRecipeParameter)
	{
		this.controlWaferFlag = controlWaferFlag;
		this.parameterUpdateFlag = parameterUpdateFlag;
		this.processJobExecFlag = processJobExecFlag;
		this.slotNumber = slotNumber;
		this.processJobStatus = processJobStatus;
		this.waferID = waferID;
		this.strStartRecipeParameter = strStartRecipeParameter;

	}

	public synchronized boolean isControlWaferFlag()
	{
		return controlWaferFlag;
	}

	public synchronized void setControlWaferFlag(boolean controlWaferFlag)
	{
		this.controlWaferFlag = controlWaferFlag;
	}

	public synchronized boolean isParameterUpdateFlag()
	{
		return parameterUpdateFlag;
	}

	public synchronized void setParameterUpdateFlag(boolean parameterUpdateFlag)
	{
		this.parameterUpdateFlag = parameterUpdateFlag;
	}

	public synchronized boolean isProcessJobExecFlag()
	{
		return processJobExecFlag;
	}

	public synchronized void setProcessJobExecFlag(boolean processJobExecFlag)
	{
		this.processJobExecFlag = processJobExecFlag;
	}

	public synchronized int getSlotNumber()
	{
		return slotNumber;
	}

	public synchronized void setSlotNumber(int slotNumber)
	{
		this.slotNumber = slotNumber;
	}

	public synchronized String getProcessJobStatus()
	{
		return processJobStatus;
	}

	public synchronized void setProcessJobStatus(String processJobStatus)
	{
		this.processJobStatus = processJobStatus;
	}

	public synchronized ObjectIdentifier getWaferID()
	{
		return waferID;
	}

	public synchronized void setWaferID(ObjectIdentifier waferID)
	{
		this.waferID = waferID;
	}

	public synchronized StartRecipeParameter[] getStrStartRecipeParameter()
	{
		return strStartRecipeParameter;
	}

	public synchronized void setStrStartRecipeParameter(
			StartRecipeParameter[] strStartRecipeParameter)
	{
		this.strStartRecipeParameter = strStartRecipeParameter;
	}
}
