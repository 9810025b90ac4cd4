/*
 * Serializable bean holding one row of the future hold cancel table. Every field except
 * correlationId is a string as displayed. Each field has a plain getter and setter with no checks,
 * so a field never set stays null and no field is derived from another.
 */
package com.jalderia.fabgui.multihold.data;

import java.io.Serializable;

/**
 * One future hold of a lot as shown in the future hold cancel table. The correlation id is set by
 * the client before a cancel request and comes back in the matching MultiHoldResult.
 */
public class FHoldCancelDataRow implements Serializable {

	/**
	 * A fixed serialVersionUID lets a row still be deserialized after the class is recompiled with
	 * compatible changes. Without it, Java derives the id from the class shape, so adding a member
	 * would break rows sent by an older client.
	 */
	private static final long serialVersionUID = 1L;

	private String lotId;
	private String carrier;
	private String futureHoldType;
	private String reason;
	private String route;
	private String product;
	private String user;
	/**
	 * The timestamp is kept as text; nothing here parses or validates its format.
	 */
	private String timestamp;
	private String currentOperation;
	private String currentOperationNo;
	private String holdRoute;
	private String operationNo;
	private String operation;
	private String timing;
	private String trigger;
	private String relatedLot;
	private String claimmemo;
	/**
	 * A primitive long defaults to 0, the same value the three-argument MultiHoldResult
	 * constructor leaves. A row whose id was never set therefore matches such results, and a
	 * client pairing results with rows by id cannot tell these apart from an id deliberately set
	 * to 0.
	 */
	private long correlationId;

	public String getLotId() { return lotId; }
	public void setLotId(String lotId) { this.lotId = lotId; }
	public String getCarrier() { return carrier; }
	public void setCarrier(String carrier) { this.carrier = carrier; }
	public String getFutureHoldType() { return futureHoldType; }
	public void setFutureHoldType(String futureHoldType) { this.futureHoldType = futureHoldType; }
	public String getReason() { return reason; }
	public void setReason(String reason) { this.reason = reason; }
	public String getRoute() { return route; }
	public void setRoute(String route) { this.route = route; }
	public String getProduct() { return product; }
	public void setProduct(String product) { this.product = product; }
	public String getUser() { return user; }
	public void setUser(String user) { this.user = user; }
	public String getTimestamp() { return timestamp; }
	public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
	public String getCurrentOperation() { return currentOperation; }
	public void setCurrentOperation(String currentOperation) { this.currentOperation = currentOperation; }
	public String getCurrentOperationNo() { return currentOperationNo; }
	public void setCurrentOperationNo(String currentOperationNo) { this.currentOperationNo = currentOperationNo; }
	public String getHoldRoute() { return holdRoute; }
	public void setHoldRoute(String holdRoute) { this.holdRoute = holdRoute; }
	public String getOperationNo() { return operationNo; }
	public void setOperationNo(String operationNo) { this.operationNo = operationNo; }
	public String getOperation() { return operation; }
	public void setOperation(String operation) { this.operation = operation; }
	public String getTiming() { return timing; }
	public void setTiming(String timing) { this.timing = timing; }
	public String getTrigger() { return trigger; }
	public void setTrigger(String trigger) { this.trigger = trigger; }
	public String getRelatedLot() { return relatedLot; }
	public void setRelatedLot(String relatedLot) { this.relatedLot = relatedLot; }
	public String getClaimmemo() { return claimmemo; }
	public void setClaimmemo(String claimmemo) { this.claimmemo = claimmemo; }
	public long getCorrelationId() { return correlationId; }
	public void setCorrelationId(long correlationId) { this.correlationId = correlationId; }
}
