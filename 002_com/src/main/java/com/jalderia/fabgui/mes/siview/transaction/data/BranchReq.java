/*
 * Holds a lot ID, a current route and operation number, a sub route ID, a return operation number,
 * an event transaction ID and a dynamic-route flag as one serializable object. The string fields
 * start empty and the flag starts false through their initialisers, while the three identifiers
 * start null. Every accessor is synchronized on the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class BranchReq implements Serializable {
	private boolean dynamicRoute = false;
	private String eventTxId = "";
	private String returnOperationNumber = "";
	private String currentOperationNumber = "";
	private ObjectIdentifier lotID;
	private ObjectIdentifier currentRouteID;
	private ObjectIdentifier subRouteID;

	/**
	 * Repeats the values already set by the field initialisers, so these lines do not change the
	 * defaults.
	 */
	public BranchReq() {
		eventTxId = "";
		returnOperationNumber = "";
		currentOperationNumber = "";
		dynamicRoute = false;
	}
	/**
	 * A null eventTxId is skipped, so the field keeps its empty-string initial value. The other
	 * strings are stored as given, nulls included.
	 */
	public BranchReq(ObjectIdentifier lotID, ObjectIdentifier currentRouteID,
			String currentOperationNumber, ObjectIdentifier subRouteID,
			String returnOperationNumber, String eventTxId, boolean dynamicRoute) {
		this.lotID = lotID;
		this.currentRouteID = currentRouteID;
		this.currentOperationNumber = currentOperationNumber;
		this.subRouteID = subRouteID;
		this.returnOperationNumber = returnOperationNumber;
		if(eventTxId!=null) {
			this.eventTxId = eventTxId;
		}
		this.dynamicRoute = dynamicRoute;
	}
	/**
	 * With no event transaction ID argument, eventTxId keeps the empty string from its
	 * initialiser.
	 */
	public BranchReq(ObjectIdentifier lotID, ObjectIdentifier currentRouteID,
			String currentOperationNumber, ObjectIdentifier subRouteID,
			String returnOperationNumber, boolean dynamicRoute) {
		this.lotID = lotID;
		this.currentRouteID = currentRouteID;
		this.currentOperationNumber = currentOperationNumber;
		this.subRouteID = subRouteID;
		this.returnOperationNumber = returnOperationNumber;
		this.dynamicRoute = dynamicRoute;
	}
	  
	public synchronized boolean isDynamicRoute() {
		return dynamicRoute;
	}
	public synchronized void setDynamicRoute(boolean dynamicRoute) {
		this.dynamicRoute = dynamicRoute;
	}
	public synchronized String getEventTxId() {
		return eventTxId;
	}
	/**
	 * This setter has no null check like the constructor's, so a null passed here is stored and
	 * later returned.
	 */
	public synchronized void setEventTxId(String eventTxId) {
		this.eventTxId = eventTxId;
	}
	public synchronized String getReturnOperationNumber() {
		return returnOperationNumber;
	}
	public synchronized void setReturnOperationNumber(
			String returnOperationNumber) {
		this.returnOperationNumber = returnOperationNumber;
	}
	public synchronized String getCurrentOperationNumber() {
		return currentOperationNumber;
	}
	public synchronized void setCurrentOperationNumber(
			String currentOperationNumber) {
		this.currentOperationNumber = currentOperationNumber;
	}
	public synchronized ObjectIdentifier getLotID() {
		return lotID;
	}
	public synchronized void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}
	public synchronized ObjectIdentifier getCurrentRouteID() {
		return currentRouteID;
	}
	public synchronized void setCurrentRouteID(ObjectIdentifier currentRouteID) {
		this.currentRouteID = currentRouteID;
	}
	public synchronized ObjectIdentifier getSubRouteID() {
		return subRouteID;
	}
	public synchronized void setSubRouteID(ObjectIdentifier subRouteID) {
		this.subRouteID = subRouteID;
	}	
}
