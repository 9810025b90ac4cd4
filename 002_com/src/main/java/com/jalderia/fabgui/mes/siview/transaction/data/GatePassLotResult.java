package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Return of GatePassLot.
 * This class covers information for following method in Java class.
 * <br>&nbsp;<code>GatePassLotResult</code>
 * <br>&nbsp;<code>getLotID</code>
 * <br>&nbsp;<code>setLotID</code>
 * <br>&nbsp;<code>getReturnCode</code>
 * <br>&nbsp;<code>setReturnCode</code>
 */
public class GatePassLotResult implements Serializable
{
	/**
	 * Both fields stay null after no-arg construction, since neither has a default value.
	 */
	private ObjectIdentifier lotID;
	// Value range: varchar(64Bytes)/64Chars
	private java.lang.String returnCode;

	public GatePassLotResult ()
	{
	}

	/**
	 * Stores both arguments as given, and nulls are kept.
	 */
	public GatePassLotResult (
	ObjectIdentifier lotID, 
	java.lang.String returnCode)
	{
		this.lotID = lotID;
		this.returnCode = returnCode;
	}


	/**
	 * Accessors are synchronized on this object but the constructors are not, so values given to
	 * the constructor are not published under the lock.
	 */
	public synchronized ObjectIdentifier getLotID() {
		return this.lotID;
	}

	public synchronized void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}
	public synchronized java.lang.String getReturnCode() {
		return this.returnCode;
	}

	public synchronized void setReturnCode(java.lang.String returnCode) {
		this.returnCode = returnCode;
	}
	
}
