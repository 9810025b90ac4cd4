/*
 * Carries the attributes of one lot hold as a plain serializable record: memo, hold type, reason
 * code, user, timestamp and responsible route and operation. Every accessor locks on the instance,
 * so a single get or set is ordered against the others on the same object. Reading several fields
 * in a row is not atomic, because another thread may call a setter between two gets.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotHoldListAttributes implements Serializable {

	/**
	 * Text fields start as the empty string from their initializers, and the four identifiers
	 * start as null.
	 */
	public LotHoldListAttributes() {

	}

	/**
	 * Java runs the empty-string initializers below before this body, so every argument, including
	 * null, replaces the default. For example, passing null for claimMemo leaves getClaimMemo
	 * returning null, not "".
	 */
	public LotHoldListAttributes(String claimMemo, String holdType, String codeDescription, String userName,
			String holdTimeStamp, String responsibleOperationMark, String responsibleOperationNumber,
			String responsibleOperationName, ObjectIdentifier reasonCodeID, ObjectIdentifier userID,
			ObjectIdentifier responsibleRouteID, ObjectIdentifier relatedLotID) {
		super();
		this.claimMemo = claimMemo;
		this.holdType = holdType;
		this.codeDescription = codeDescription;
		this.userName = userName;
		this.holdTimeStamp = holdTimeStamp;
		this.responsibleOperationMark = responsibleOperationMark;
		this.responsibleOperationNumber = responsibleOperationNumber;
		this.responsibleOperationName = responsibleOperationName;
		this.reasonCodeID = reasonCodeID;
		this.userID = userID;
		this.responsibleRouteID = responsibleRouteID;
		this.relatedLotID = relatedLotID;
	}

	/**
	 * These defaults matter only for the no-argument constructor and for setters that are never
	 * called. A reader of a default-built instance gets "" rather than null for text.
	 */
	private String claimMemo = "";
	private String holdType = "";
	private String codeDescription = "";
	private String userName = "";
	/**
	 * The timestamp is kept as free text, and no code here parses or checks its format.
	 */
	private String holdTimeStamp = "";
	private String responsibleOperationMark = "";
	private String responsibleOperationNumber = "";
	private String responsibleOperationName = "";
	/**
	 * Identifier fields have no initializer, so they stay null until they are set.
	 */
	private ObjectIdentifier reasonCodeID;
	private ObjectIdentifier userID;
	private ObjectIdentifier responsibleRouteID;
	private ObjectIdentifier relatedLotID;

	/**
	 * Takes the same instance lock as every other accessor in the class.
	 */
	public synchronized String getClaimMemo() {
		return claimMemo;
	}

	public synchronized void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
	}

	public synchronized String getCodeDescription() {
		return codeDescription;
	}

	public synchronized void setCodeDescription(String codeDescription) {
		this.codeDescription = codeDescription;
	}

	public synchronized String getHoldTimeStamp() {
		return holdTimeStamp;
	}

	public synchronized void setHoldTimeStamp(String holdTimeStamp) {
		this.holdTimeStamp = holdTimeStamp;
	}

	public synchronized String getHoldType() {
		return holdType;
	}

	public synchronized void setHoldType(String holdType) {
		this.holdType = holdType;
	}

	public synchronized ObjectIdentifier getReasonCodeID() {
		return reasonCodeID;
	}

	public synchronized void setReasonCodeID(ObjectIdentifier reasonCodeID) {
		this.reasonCodeID = reasonCodeID;
	}

	public synchronized ObjectIdentifier getRelatedLotID() {
		return relatedLotID;
	}

	public synchronized void setRelatedLotID(ObjectIdentifier relatedLotID) {
		this.relatedLotID = relatedLotID;
	}

	public synchronized String getResponsibleOperationMark() {
		return responsibleOperationMark;
	}

	public synchronized void setResponsibleOperationMark(String responsibleOperationMark) {
		this.responsibleOperationMark = responsibleOperationMark;
	}

	public synchronized String getResponsibleOperationName() {
		return responsibleOperationName;
	}

	public synchronized void setResponsibleOperationName(String responsibleOperationName) {
		this.responsibleOperationName = responsibleOperationName;
	}

	public synchronized String getResponsibleOperationNumber() {
		return responsibleOperationNumber;
	}

	public synchronized void setResponsibleOperationNumber(String responsibleOperationNumber) {
		this.responsibleOperationNumber = responsibleOperationNumber;
	}

	public synchronized ObjectIdentifier getResponsibleRouteID() {
		return responsibleRouteID;
	}

	public synchronized void setResponsibleRouteID(ObjectIdentifier responsibleRouteID) {
		this.responsibleRouteID = responsibleRouteID;
	}

	public synchronized ObjectIdentifier getUserID() {
		return userID;
	}

	public synchronized void setUserID(ObjectIdentifier userID) {
		this.userID = userID;
	}

	public synchronized String getUserName() {
		return userName;
	}

	public synchronized void setUserName(String userName) {
		this.userName = userName;
	}

}
