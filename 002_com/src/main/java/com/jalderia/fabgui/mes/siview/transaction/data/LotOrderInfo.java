/*
 * Holds a lot's order number, customer code and ship-required flag, set through the constructor or
 * the setters.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotOrderInfo implements Serializable{
	/**
	 * Both Strings start empty and the flag starts false. The three-argument constructor can
	 * replace the Strings with null.
	 */
	private String orderNumber = "";
	private String customerCode = "";
	private boolean shipRequireFlag;

	public LotOrderInfo() {
		super();
	}

	public LotOrderInfo(String orderNumber,String customerCode,
										boolean shipRequireFlag) {
		super();
		this.orderNumber = orderNumber;
		this.customerCode = customerCode;
		this.shipRequireFlag = shipRequireFlag;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public boolean isShipRequireFlag() {
		return shipRequireFlag;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setShipRequireFlag(boolean shipRequireFlag) {
		this.shipRequireFlag = shipRequireFlag;
	}
}
