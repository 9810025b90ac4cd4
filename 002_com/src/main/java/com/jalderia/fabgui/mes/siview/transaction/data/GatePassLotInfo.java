/*
 * Holds a lot identifier with its current route identifier and current operation number as a
 * serializable value object. It is filled either through the three-argument constructor or through
 * the setters. Accessors read and write the fields directly, with no locking and no checks, so the
 * object carries whatever values the caller supplies, including null.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Lot information for a gate pass reserved Lot.
 * This class covers information for following method in Java class.
 * <br>&nbsp;<code>GatePassLotInfo</code>
 * <br>&nbsp;<code>getLotID</code>
 * <br>&nbsp;<code>setLotID</code>
 * <br>&nbsp;<code>getCurrentRouteID</code>
 * <br>&nbsp;<code>setCurrentRouteID</code>
 * <br>&nbsp;<code>getCurrentOperationNumber</code>
 * <br>&nbsp;<code>setCurrentOperationNumber</code>
 */
public class GatePassLotInfo implements Serializable
{
	private ObjectIdentifier lotID;
	private ObjectIdentifier currentRouteID;
	// Value range: varchar(64Bytes)/64Chars
	private java.lang.String currentOperationNumber;

	/**
	 * Leaves all three fields null. Unlike the string fields of HoldReq or JobResult,
	 * currentOperationNumber has no empty-string initializer.
	 */
	public GatePassLotInfo ()
	{
	}

	public GatePassLotInfo (
	ObjectIdentifier lotID, 
	ObjectIdentifier currentRouteID, 
	java.lang.String currentOperationNumber)
	{
		this.lotID = lotID;
		this.currentRouteID = currentRouteID;
		this.currentOperationNumber = currentOperationNumber;
	}


	public ObjectIdentifier getLotID() {
		return this.lotID;
	}

	public void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}
	public ObjectIdentifier getCurrentRouteID() {
		return this.currentRouteID;
	}

	public void setCurrentRouteID(ObjectIdentifier currentRouteID) {
		this.currentRouteID = currentRouteID;
	}
	public java.lang.String getCurrentOperationNumber() {
		return this.currentOperationNumber;
	}

	public void setCurrentOperationNumber(java.lang.String currentOperationNumber) {
		this.currentOperationNumber = currentOperationNumber;
	}
	
}
