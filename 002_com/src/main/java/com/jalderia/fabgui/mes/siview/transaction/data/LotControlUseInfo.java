/*
 * Records two counts and a control-use state string for a lot as a serializable value object.
 * Accessors are direct and unsynchronized.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * This class covers information for following method in Java class.
 * <br>&nbsp;<code>getControlUseState</code>
 * <br>&nbsp;<code>setControlUseState</code>
 * <br>&nbsp;<code>getRecycleCount</code>
 * <br>&nbsp;<code>setRecycleCount</code>
 * <br>&nbsp;<code>getUsedCount</code>
 * <br>&nbsp;<code>setUsedCount</code>
 */
public class LotControlUseInfo implements Serializable
{
	/**
	 * Both counts start at 0 and accept any int, including negatives. Nothing here links usedCount
	 * to recycleCount.
	 */
	private int usedCount;
	private int recycleCount;
	/**
	 * Starts as "", so a default object returns an empty state rather than null. The
	 * three-argument constructor can still set it to null.
	 */
	private java.lang.String controlUseState = "";

	public LotControlUseInfo ()
	{
	}

	public LotControlUseInfo (
	int usedCount, 
	int recycleCount, 
	java.lang.String controlUseState)
	{
		this.usedCount = usedCount;
		this.recycleCount = recycleCount;
		this.controlUseState = controlUseState;
	}


	public java.lang.String getControlUseState() {
		return this.controlUseState;
	}

	public void setControlUseState(java.lang.String controlUseState) {
		this.controlUseState = controlUseState;
	}
	public int getRecycleCount() {
		return this.recycleCount;
	}

	public void setRecycleCount(int recycleCount) {
		this.recycleCount = recycleCount;
	}
	public int getUsedCount() {
		return this.usedCount;
	}

	public void setUsedCount(int usedCount) {
		this.usedCount = usedCount;
	}
	
}
