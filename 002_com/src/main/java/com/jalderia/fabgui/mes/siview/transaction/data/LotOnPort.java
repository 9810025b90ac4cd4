/*
 * Describes a lot on a port: its identifier, its lot and sub-lot types, and two flags for monitor
 * lot and operation start.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotOnPort implements Serializable
{
	private boolean	monitorLotFlag = false;
	private boolean	operationStartFlag = false;
	private String lotType = "";
	private String subLotType = "";
	private ObjectIdentifier lotID;
	
	/**
	 * This constructor takes no lock, unlike every accessor below.
	 */
	public LotOnPort(boolean monitorLotFlag,
					  boolean operationStartFlag,
					  String lotType,
					  String subLotType,
					  ObjectIdentifier lotID) {
		super();
		this.monitorLotFlag = monitorLotFlag;
		this.operationStartFlag = operationStartFlag;
		this.lotType = lotType;
		this.subLotType = subLotType;
		this.lotID = lotID;
	}
	
	

	public LotOnPort() {
		super();
	}



	/**
	 * Every accessor locks on the instance, so a value written on one thread is visible to later
	 * reads on another. A read followed by a write is still two separately locked steps, not one
	 * atomic update.
	 */
	public synchronized boolean isMonitorLotFlag() {
		return monitorLotFlag;
	}
	public synchronized void setMonitorLotFlag(boolean monitorLotFlag) {
		this.monitorLotFlag = monitorLotFlag;
	}
	public synchronized boolean isOperationStartFlag() {
		return operationStartFlag;
	}
	public synchronized void setOperationStartFlag(boolean operationStartFlag) {
		this.operationStartFlag = operationStartFlag;
	}
	public synchronized String getLotType() {
		return lotType;
	}
	public synchronized void setLotType(String lotType) {
		this.lotType = lotType;
	}
	public synchronized String getSubLotType() {
		return subLotType;
	}
	public synchronized void setSubLotType(String subLotType) {
		this.subLotType = subLotType;
	}
	public synchronized ObjectIdentifier getLotID() {
		return lotID;
	}
	public synchronized void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}
	
}
