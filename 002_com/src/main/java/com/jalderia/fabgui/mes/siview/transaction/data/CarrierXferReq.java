/*
 * Holds, as one serializable object, a carrier ID and a lot ID, a zone type and a purge flag. It
 * also holds the source machine and port, a destination stocker group, an array of ToMachine
 * destinations, expected start and end times, a mandatory flag and a priority. Only the String
 * fields get empty defaults; the identifiers and the destination array start null and both flags
 * start false. Each accessor locks the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class CarrierXferReq implements Serializable {
	private boolean n2PurgeFlag;
	private boolean mandatoryFlag;
	private String expectedStartTime;
	private String expectedEndTime;
	private String priority;
	private String toStockerGroup;
	private String zoneType;
	/**
	 * An array of ToMachine entries rather than a single identifier. It stays null under the
	 * no-argument constructor, so callers must check it before looping.
	 */
	private ToMachine[] toMachine;
	private ObjectIdentifier carrierID;
	private ObjectIdentifier fromMachineID;
	private ObjectIdentifier fromPortID;
	private ObjectIdentifier lotID;

	public CarrierXferReq(){
		expectedStartTime = "";
		expectedEndTime = "";
		priority = "";
		toStockerGroup = "";
		zoneType = "";
	}
	
	/**
	 * The parameter order differs from the field order: carrierID and lotID come first, purgeFlag
	 * fills n2PurgeFlag, and toMachine follows toStockerGroup. All values are stored as given,
	 * without checks.
	 */
	public CarrierXferReq(ObjectIdentifier carrierID, ObjectIdentifier lotID, 
			String zoneType,boolean purgeFlag, ObjectIdentifier fromMachineID,ObjectIdentifier fromPortID,
			String toStockerGroup,ToMachine[] toMachine,
			String expectedStartTime,String expectedEndTime,
			boolean mandatoryFlag,String priority){
		this.n2PurgeFlag = purgeFlag;
		this.mandatoryFlag = mandatoryFlag;
		this.expectedStartTime = expectedStartTime;
		this.expectedEndTime = expectedEndTime;
		this.priority = priority;
		this.toStockerGroup = toStockerGroup;
		this.zoneType = zoneType;
		this.carrierID = carrierID;
		this.fromMachineID = fromMachineID;
		this.fromPortID = fromPortID;
		this.lotID = lotID;
		// The array reference is stored as is, so a caller that later changes its elements changes
		// this request too.
		this.toMachine = toMachine;
	}
	
	public synchronized boolean isN2PurgeFlag() {
		return n2PurgeFlag;
	}
	public synchronized void setN2PurgeFlag(boolean purgeFlag) {
		this.n2PurgeFlag = purgeFlag;
	}
	public synchronized boolean isMandatoryFlag() {
		return mandatoryFlag;
	}
	public synchronized void setMandatoryFlag(boolean mandatoryFlag) {
		this.mandatoryFlag = mandatoryFlag;
	}
	public synchronized String getExpectedStartTime() {
		return expectedStartTime;
	}
	public synchronized void setExpectedStartTime(String expectedStartTime) {
		this.expectedStartTime = expectedStartTime;
	}
	public synchronized String getExpectedEndTime() {
		return expectedEndTime;
	}
	public synchronized void setExpectedEndTime(String expectedEndTime) {
		this.expectedEndTime = expectedEndTime;
	}
	public synchronized String getPriority() {
		return priority;
	}
	public synchronized void setPriority(String priority) {
		this.priority = priority;
	}
	public synchronized String getToStockerGroup() {
		return toStockerGroup;
	}
	public synchronized void setToStockerGroup(String toStockerGroup) {
		this.toStockerGroup = toStockerGroup;
	}
	public synchronized String getZoneType() {
		return zoneType;
	}
	public synchronized void setZoneType(String zoneType) {
		this.zoneType = zoneType;
	}
	public synchronized ObjectIdentifier getCarrierID() {
		return carrierID;
	}
	public synchronized void setCarrierID(ObjectIdentifier carrierID) {
		this.carrierID = carrierID;
	}
	public synchronized ObjectIdentifier getFromMachineID() {
		return fromMachineID;
	}
	public synchronized void setFromMachineID(ObjectIdentifier fromMachineID) {
		this.fromMachineID = fromMachineID;
	}
	public synchronized ObjectIdentifier getFromPortID() {
		return fromPortID;
	}
	public synchronized void setFromPortID(ObjectIdentifier fromPortID) {
		this.fromPortID = fromPortID;
	}
	public synchronized ObjectIdentifier getLotID() {
		return lotID;
	}
	public synchronized void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}
	/**
	 * The lock covers only reading the field. The returned array is the stored one, so element
	 * changes made through it bypass the synchronization.
	 */
	public synchronized  ToMachine[] getToMachine() {
		return toMachine;
	}
	public synchronized void setToMachine(ToMachine[] toMachine) {
		this.toMachine = toMachine;
	}
}
