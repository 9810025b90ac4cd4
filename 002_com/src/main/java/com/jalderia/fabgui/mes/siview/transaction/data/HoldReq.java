/*
 * Gathers what describes one hold on a lot as a serializable value object: its type and reason,
 * who placed it, the route and operation it refers to, a related lot and a free-text memo. Every
 * getter and setter is synchronized on the instance. A value written by one thread's setter is
 * therefore seen by another thread's later getter on the same object. The constructors take no
 * lock.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Hold list
 * This class covers information for following method in Java class.
 * <br>&nbsp;<code>HoldReq</code>
 * <br>&nbsp;<code>getHoldType</code>
 * <br>&nbsp;<code>setHoldType</code>
 * <br>&nbsp;<code>getHoldReasonCodeID</code>
 * <br>&nbsp;<code>setHoldReasonCodeID</code>
 * <br>&nbsp;<code>getHoldUserID</code>
 * <br>&nbsp;<code>setHoldUserID</code>
 * <br>&nbsp;<code>getResponsibleOperationMark</code>
 * <br>&nbsp;<code>setResponsibleOperationMark</code>
 * <br>&nbsp;<code>getRouteID</code>
 * <br>&nbsp;<code>setRouteID</code>
 * <br>&nbsp;<code>getOperationNumber</code>
 * <br>&nbsp;<code>setOperationNumber</code>
 * <br>&nbsp;<code>getRelatedLotID</code>
 * <br>&nbsp;<code>setRelatedLotID</code>
 * <br>&nbsp;<code>getClaimMemo</code>
 * <br>&nbsp;<code>setClaimMemo</code>
 */
public class HoldReq implements Serializable
{
	/**
	 * Value range: varchar(64Bytes)/64Chars
	 * op: SYST,TEST,SYSTBYPASS,QUAL,NPW,BANK
	 */
	private java.lang.String holdType = "";
	/**
	 * Object-identifier fields start as null, while the string fields start as the empty string.
	 * Code reading a default-constructed HoldReq must handle both.
	 */
	private ObjectIdentifier holdReasonCodeID;
	private ObjectIdentifier holdUserID;
	/**
	 * Value range: varchar(64Bytes)/64Chars
	 */
	private java.lang.String responsibleOperationMark = "";
	private ObjectIdentifier routeID;
	/**
	 * Value range: varchar(64Bytes)/64Chars
	 */
	private java.lang.String operationNumber = "";
	private ObjectIdentifier relatedLotID;
	/**
	 * Value range: varchar(1024Bytes)/1024Chars
	 * Field length: 1024
	 */
	private java.lang.String claimMemo = "";

	/**
	 * Keeps the field initializers, so each string field is "" and each ObjectIdentifier field is
	 * null.
	 */
	public HoldReq ()
	{
	}

	/**
	 * Stores each argument as given, so a null string argument replaces the "" default with null.
	 * No length or option check is made against the ranges in the field comments, such as the 1024
	 * characters noted for claimMemo.
	 */
	public HoldReq (
	java.lang.String holdType, 
	ObjectIdentifier holdReasonCodeID, 
	ObjectIdentifier holdUserID, 
	java.lang.String responsibleOperationMark, 
	ObjectIdentifier routeID, 
	java.lang.String operationNumber, 
	ObjectIdentifier relatedLotID, 
	java.lang.String claimMemo)
	{
		this.holdType = holdType;
		this.holdReasonCodeID = holdReasonCodeID;
		this.holdUserID = holdUserID;
		this.responsibleOperationMark = responsibleOperationMark;
		this.routeID = routeID;
		this.operationNumber = operationNumber;
		this.relatedLotID = relatedLotID;
		this.claimMemo = claimMemo;
	}


	/**
	 * Each accessor locks this instance, so a get and a set on one object from two threads run one
	 * after the other. A sequence of several setters is not atomic as a whole, so another thread
	 * can read a partly updated hold entry between those calls.
	 */
	public synchronized java.lang.String getClaimMemo() {
		return this.claimMemo;
	}

	public synchronized void setClaimMemo(java.lang.String claimMemo) {
		this.claimMemo = claimMemo;
	}
	public synchronized ObjectIdentifier getHoldReasonCodeID() {
		return this.holdReasonCodeID;
	}

	public synchronized void setHoldReasonCodeID(ObjectIdentifier holdReasonCodeID) {
		this.holdReasonCodeID = holdReasonCodeID;
	}
	public synchronized java.lang.String getHoldType() {
		return this.holdType;
	}

	public synchronized void setHoldType(java.lang.String holdType) {
		this.holdType = holdType;
	}
	public synchronized ObjectIdentifier getHoldUserID() {
		return this.holdUserID;
	}

	public synchronized void setHoldUserID(ObjectIdentifier holdUserID) {
		this.holdUserID = holdUserID;
	}
	public synchronized java.lang.String getOperationNumber() {
		return this.operationNumber;
	}

	public synchronized void setOperationNumber(java.lang.String operationNumber) {
		this.operationNumber = operationNumber;
	}
	public synchronized ObjectIdentifier getRelatedLotID() {
		return this.relatedLotID;
	}

	public synchronized void setRelatedLotID(ObjectIdentifier relatedLotID) {
		this.relatedLotID = relatedLotID;
	}
	public synchronized java.lang.String getResponsibleOperationMark() {
		return this.responsibleOperationMark;
	}

	public synchronized void setResponsibleOperationMark(java.lang.String responsibleOperationMark) {
		this.responsibleOperationMark = responsibleOperationMark;
	}
	public synchronized ObjectIdentifier getRouteID() {
		return this.routeID;
	}

	public synchronized void setRouteID(ObjectIdentifier routeID) {
		this.routeID = routeID;
	}
	
}
