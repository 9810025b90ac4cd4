/*
 * Serializable bean for one operation on a product's route, keyed by product, route and sequence
 * number, plus the operation's ID, number and name. The String fields start as null and seqNo as 0
 * until their setters run. No method checks or converts values, so the caller must fill in every
 * field it later reads.
 */
package com.jalderia.fabgui.shipping.data;

import java.io.Serializable;

public class CShippingOperation implements Serializable {
	private static final long serialVersionUID = -7861578062310410896L;
	private String productID;
	private String routeID;
	private long seqNo;
	private String operationID;
	private String operationNumber;
	private String operationName;

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getRouteID() {
		return routeID;
	}

	public void setRouteID(String routeID) {
		this.routeID = routeID;
	}

	public long getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(long seqNo) {
		this.seqNo = seqNo;
	}

	public String getOperationID() {
		return operationID;
	}

	public void setOperationID(String operationID) {
		this.operationID = operationID;
	}

	public String getOperationNumber() {
		return operationNumber;
	}

	public void setOperationNumber(String operationNumber) {
		this.operationNumber = operationNumber;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	/**
	 * Static accessor that exposes the serialization version constant to callers.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
