/*
 * Holds an immutable, serializable record of one lot hold: thirteen strings set once by the
 * constructor and read back through getters. There is no validation or parsing, so nulls and any
 * formatting pass through unchanged, and the timestamp stays text rather than a date.
 */
package com.jalderia.fabgui.multihold.data;

import java.io.Serializable;

public class HoldLotAttributes implements Serializable {

	private final String lotID;
	private final String carrierID;
	private final String holdType;
	/**
	 * Filled from the constructor parameter holdReasonCode and read back through getReasonCodeID.
	 */
	private final String reasonCodeID;
	private final String userID;
	private final String holdTimeStamp;
	private final String responsibleOperationMark;
	private final String responsibleRouteID;
	private final String productID;
	private final String responsibleOperationId;
	private final String responsibleOperationNumber;
	private final String relatedLotID;
	private final String claimMemo;

	/**
	 * Every parameter is a String, so swapping two arguments still compiles; the order must match
	 * the field order shown above.
	 */
	public HoldLotAttributes(String lotID, String carrierID, String holdType,
			String holdReasonCode, String userID, String holdTimeStamp,
			String responsibleOperationMark, String responsibleRouteID,
			String productID, String responsibleOperationId,
			String responsibleOperationNumber, String relatedLotID, String claimMemo) {
		super();
		this.lotID = lotID;
		this.carrierID = carrierID;
		this.holdType = holdType;
		this.reasonCodeID = holdReasonCode;
		this.userID = userID;
		this.holdTimeStamp = holdTimeStamp;
		this.responsibleOperationMark = responsibleOperationMark;
		this.responsibleRouteID = responsibleRouteID;
		this.productID = productID;
		this.responsibleOperationId = responsibleOperationId;
		this.responsibleOperationNumber = responsibleOperationNumber;
		this.relatedLotID = relatedLotID;
		this.claimMemo = claimMemo;
	}

	public String getLotID() {
		return lotID;
	}

	public String getCarrierID() {
		return carrierID;
	}

	public String getHoldType() {
		return holdType;
	}

	public String getReasonCodeID() {
		return reasonCodeID;
	}

	public String getUserID() {
		return userID;
	}

	public String getHoldTimeStamp() {
		return holdTimeStamp;
	}

	public String getResponsibleOperationMark() {
		return responsibleOperationMark;
	}

	public String getResponsibleRouteID() {
		return responsibleRouteID;
	}

	public String getProductID() {
		return productID;
	}

	public String getResponsibleOperationId() {
		return responsibleOperationId;
	}

	public String getResponsibleOperationNumber() {
		return responsibleOperationNumber;
	}

	public String getRelatedLotID() {
		return relatedLotID;
	}

	public String getClaimMemo() {
		return claimMemo;
	}

}
