/*
 * One row per lot in a request. It holds a selection checkbox, the request id, the lot and its
 * current product spec, route, operation id and number, and its execution status. It also holds
 * the ERP item, sublot type, customer, target, turnkey type and a list of target ERP items. Every
 * accessor is a plain get or set with no checks or defaults.
 */
package com.jalderia.fabgui.partconversion.data;

import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;

import java.io.Serializable;
import java.util.List;

/**
 * ViewObject class for storing attributes of a particular lot which is part of the request
 *
 */
public class LotErpAttribute implements Serializable {

	private static final long serialVersionUID = 1L;


	private CheckBoxEntry flag;

	/**
	 * An int here, while both request beans hold requestId as a long, so copying the id into this
	 * row needs a narrowing cast.
	 */
	private int requestId;

	private String lotId;

	private String lotcurrentProdSpecId;

	private String lotCurrentRoute;

	private String lotCurrentOperationId;

	private String lotCurrentOperationNo;

	/**
	 * Kept as free text; no set of allowed statuses is enforced here.
	 */
	private String lotExecutionStatus;

	private String erpItemNumber;

	private String subLotType;

	private String customer;

	private String target;

	private String turnkeyType;

	private List<String> targetErpList;



	public int getRequestId() {
		return requestId;
	}


	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}


	public CheckBoxEntry getFlag() {
		return flag;
	}


	public void setFlag(CheckBoxEntry flag) {
		this.flag = flag;
	}


	public String getLotId() {
		return lotId;
	}


	public void setLotId(String lotId) {
		this.lotId = lotId;
	}


	public String getLotcurrentProdSpecId() {
		return lotcurrentProdSpecId;
	}


	public void setLotcurrentProdSpecId(String lotcurrentProdSpecId) {
		this.lotcurrentProdSpecId = lotcurrentProdSpecId;
	}


	/**
	 * The getter and setter spell the property lotcurrentRoute while the field is lotCurrentRoute;
	 * the same holds for the operation id and number below.
	 */
	public String getLotcurrentRoute() {
		return lotCurrentRoute;
	}


	public void setLotcurrentRoute(String lotcurrentRoute) {
		this.lotCurrentRoute = lotcurrentRoute;
	}


	public String getLotcurrentOperationId() {
		return lotCurrentOperationId;
	}


	public void setLotcurrentOperationId(String lotcurrentOperationId) {
		this.lotCurrentOperationId = lotcurrentOperationId;
	}


	public String getLotcurrentOperationNo() {
		return lotCurrentOperationNo;
	}


	public void setLotcurrentOperationNo(String lotcurrentOperationNo) {
		this.lotCurrentOperationNo = lotcurrentOperationNo;
	}


	public String getErpItemNumber() {
		return erpItemNumber;
	}


	public void setErpItemNumber(String erpItemNumber) {
		this.erpItemNumber = erpItemNumber;
	}


	public String getSubLotType() {
		return subLotType;
	}


	public void setSubLotType(String subLotType) {
		this.subLotType = subLotType;
	}


	public String getCustomer() {
		return customer;
	}


	public void setCustomer(String customer) {
		this.customer = customer;
	}


	public String getTarget() {
		return target;
	}


	public void setTarget(String target) {
		this.target = target;
	}


	public String getTurnkeyType() {
		return turnkeyType;
	}


	public void setTurnkeyType(String turnkeyType) {
		this.turnkeyType = turnkeyType;
	}

	/**
	 * Under JavaBeans naming this property is lotexecutionstatus, all lower case, not the field
	 * name lotExecutionStatus.
	 */
	public String getLotexecutionstatus() {
		return lotExecutionStatus;
	}


	public void setLotexecutionstatus(String lotexecutionstatus) {
		this.lotExecutionStatus = lotexecutionstatus;
	}


	/**
	 * Returns the stored list itself, and the setter keeps the caller's reference too.
	 */
	public List<String> getTargetErpList() {
		return targetErpList;
	}


	public void setTargetErpList(List<String> targetErpList) {
		this.targetErpList = targetErpList;
	}


}
