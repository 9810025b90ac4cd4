package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Lot ID and result (OK, NG) structure used at the time of request to hold a wafer lot in a BANK/staying at BANK.
 * This class covers information for following method in Java class.
 * <br>&nbsp;<code>HoldBankLotResult</code>
 * <br>&nbsp;<code>getLotID</code>
 * <br>&nbsp;<code>setLotID</code>
 * <br>&nbsp;<code>getStrResult</code>
 * <br>&nbsp;<code>setStrResult</code>
 */
public class HoldBankLotResult implements Serializable
{
	/**
	 * Both fields stay null after no-arg construction.
	 */
	private ObjectIdentifier lotID;
	/**
	 * op: NG,OK
	 */
	private java.lang.String strResult;

	public HoldBankLotResult ()
	{
	}

	/**
	 * The result string is stored unchecked, so a value other than NG or OK is kept as is.
	 */
	public HoldBankLotResult (
	ObjectIdentifier lotID, 
	java.lang.String strResult)
	{
		this.lotID = lotID;
		this.strResult = strResult;
	}


	/**
	 * Accessors are synchronized on this object, so a read and a write to the same instance do not
	 * interleave.
	 */
	public synchronized ObjectIdentifier getLotID() {
		return this.lotID;
	}

	public synchronized void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}
	public synchronized java.lang.String getStrResult() {
		return this.strResult;
	}

	public synchronized void setStrResult(java.lang.String strResult) {
		this.strResult = strResult;
	}
	
}
