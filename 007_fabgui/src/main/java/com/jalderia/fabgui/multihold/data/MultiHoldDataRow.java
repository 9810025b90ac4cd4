/*
 * Defines a mutable, serializable bean for one lot row in the hold table, with nine string
 * properties filled through setters after the no-argument constructor. MFHoldTableModel reads the
 * properties through the getters, and HoldAction reads only the lot id.
 */
package com.jalderia.fabgui.multihold.data;

import java.io.Serializable;

public class MultiHoldDataRow implements Serializable{
	private String lotId;
	/**
	 * The field is named bank, but its accessors are getBankName and setBankName.
	 */
	private String bank;
	private String mainPD;
	private String product;
	private String sublottype;
	private String activChild;
	/**
	 * The wafer count is kept as text and never parsed.
	 */
	private String waferCount;
	private String operation;
	private String lotState;

	public MultiHoldDataRow(){
		super();
	}

	/**
	 * @return the lotId
	 */
	public String getLotId() {
		return lotId;
	}


	/**
	 * @param lotId the lotId to set
	 */
	public void setLotId(String lotId) {
		this.lotId = lotId;
	}

	public String getMainPD() {
		return mainPD;
	}

	public void setMainPD(String mainPD) {
		this.mainPD = mainPD;
	}

	public String getBankName() {
		return bank;
	}

	public void setBankName(String bank) {
		this.bank = bank;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getSublottype() {
		return sublottype;
	}

	public void setSublottype(String sublottype) {
		this.sublottype = sublottype;
	}

	public String getActivChild() {
		return activChild;
	}

	public void setActivChild(String activChild) {
		this.activChild = activChild;
	}

	public String getWaferCount() {
		return waferCount;
	}

	public void setWaferCount(String waferCount) {
		this.waferCount = waferCount;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getLotState() {
		return lotState;
	}

	public void setLotState(String lotState) {
		this.lotState = lotState;
	}
}
