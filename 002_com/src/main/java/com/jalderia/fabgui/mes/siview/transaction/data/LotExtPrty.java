/*
 * Pairs a lot identifier with an integer external priority as a serializable value object whose
 * accessors lock the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * This class covers information for following method in Java class.
 * <br>&nbsp;<code>LotExtPrty</code>
 * <br>&nbsp;<code>getExternalPriority</code>
 * <br>&nbsp;<code>setExternalPriority</code>
 * <br>&nbsp;<code>getLotID</code>
 * <br>&nbsp;<code>setLotID</code>
 */
public class LotExtPrty implements Serializable
{
	/**
	 * Held as an int, unlike the two-character string externalPriority in LotBasicInfo. Moving a
	 * value between the two classes needs parsing or formatting.
	 */
	private int externalPriority = 0;
	private ObjectIdentifier lotID;

	public LotExtPrty ()
	{
	}

	public LotExtPrty (
	int externalPriority, 
	ObjectIdentifier lotID)
	{
		this.externalPriority = externalPriority;
		this.lotID = lotID;
	}


	public synchronized int getExternalPriority() {
		return this.externalPriority;
	}

	public synchronized void setExternalPriority(int externalPriority) {
		this.externalPriority = externalPriority;
	}
	public synchronized ObjectIdentifier getLotID() {
		return this.lotID;
	}

	public synchronized void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}
	
}
