/*
 * Records one carrier job as a serializable object. It holds a job ID and status, a carrier ID, a
 * zone type and a purge flag. It also holds the source machine and port, the destination stocker
 * group, machine and port, the expected and estimated start and end times, a mandatory flag and a
 * priority. Times and priority are kept as strings, so no parsing or ordering check happens here.
 * Every accessor is synchronized on the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class CarrierJobResult implements Serializable {
	private String carrierJobID;
	private String carrierJobStatus;
	private ObjectIdentifier carrierID;
	private String zoneType;
	/**
	 * The constructor and setter take this flag as purgeFlag while the getter is isN2PurgeFlag;
	 * all three refer to this one field.
	 */
	private boolean n2PurgeFlag;
	private ObjectIdentifier fromMachineID;
	private ObjectIdentifier fromPortID;
	private String toStockerGroup;
	/**
	 * The destination machine is named toMachine, without the ID suffix used by fromMachineID,
	 * though both hold ObjectIdentifier values.
	 */
	private ObjectIdentifier toMachine;
	private ObjectIdentifier toPortID;
	/**
	 * Expected and estimated times form two separate pairs. The constructor takes the expected
	 * pair before mandatoryFlag and priority, and the estimated pair last.
	 */
	private String expectedStartTime;
	private String expectedEndTime;
	private boolean mandatoryFlag;
	private String priority;
	private String estimatedStartTime;
	private String estimatedEndTime;
	
	/**
	 * Every String field starts empty, but the five ObjectIdentifier fields stay null and both
	 * flags stay false. Getters for identifiers therefore need null checks after this constructor.
	 */
	public CarrierJobResult(){
		carrierJobID = "";
		carrierJobStatus = "";
		zoneType = "";
		toStockerGroup = "";
		expectedStartTime = "";
		expectedEndTime = "";
		priority = "";
		estimatedStartTime = "";
		estimatedEndTime= "";
	}
	
	/**
	 * All sixteen arguments are stored as given with no checks. Many are adjacent Strings of
	 * similar meaning, so swapping expectedStartTime with expectedEndTime, or the estimated pair,
	 * compiles without error and silently mixes the values.
	 */
	public CarrierJobResult(String carrierJobID,String carrierJobStatus,ObjectIdentifier carrierID,
			String zoneType,boolean purgeFlag, ObjectIdentifier fromMachineID,ObjectIdentifier fromPortID,
			String toStockerGroup,ObjectIdentifier toMachine,ObjectIdentifier toPortID,
			String expectedStartTime,String expectedEndTime,
			boolean mandatoryFlag,String priority,
			String estimatedStartTime,String estimatedEndTime){
		this.carrierJobID = carrierJobID;
		this.carrierJobStatus = carrierJobStatus;
		this.carrierID = carrierID;
		this.zoneType = zoneType;
		this.n2PurgeFlag = purgeFlag;
		this.fromMachineID = fromMachineID;
		this.fromPortID = fromPortID;
		this.toStockerGroup = toStockerGroup;
		this.toMachine = toMachine;
		this.toPortID = toPortID;
		this.expectedStartTime = expectedStartTime;
		this.expectedEndTime = expectedEndTime;
		this.mandatoryFlag = mandatoryFlag;
		this.priority = priority;
		this.estimatedStartTime = estimatedStartTime;
		this.estimatedEndTime = estimatedEndTime;
	}
	  
	/**
	 * Each accessor takes the instance lock on its own, so a single read or write is seen across
	 * threads. Reading several fields still takes separate locks, so a caller that needs a
	 * consistent set must synchronize on the object itself.
	 */
	public synchronized String getCarrierJobID() {
		return carrierJobID;
	}

	public synchronized void setCarrierJobID(String carrierJobID) {
		this.carrierJobID = carrierJobID;
	}

	public synchronized String getCarrierJobStatus() {
		return carrierJobStatus;
	}

	public synchronized void setCarrierJobStatus(String carrierJobStatus) {
		this.carrierJobStatus = carrierJobStatus;
	}

	public synchronized ObjectIdentifier getCarrierID() {
		return carrierID;
	}

	public synchronized void setCarrierID(ObjectIdentifier carrierID) {
		this.carrierID = carrierID;
	}

	public synchronized String getZoneType() {
		return zoneType;
	}

	public synchronized void setZoneType(String zoneType) {
		this.zoneType = zoneType;
	}

	public synchronized boolean isN2PurgeFlag() {
		return n2PurgeFlag;
	}

	public synchronized void setN2PurgeFlag(boolean purgeFlag) {
		this.n2PurgeFlag = purgeFlag;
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

	public synchronized String getToStockerGroup() {
		return toStockerGroup;
	}

	public synchronized void setToStockerGroup(String toStockerGroup) {
		this.toStockerGroup = toStockerGroup;
	}

	public synchronized ObjectIdentifier getToMachine() {
		return toMachine;
	}

	public synchronized void setToMachine(ObjectIdentifier toMachine) {
		this.toMachine = toMachine;
	}

	public synchronized ObjectIdentifier getToPortID() {
		return toPortID;
	}

	public synchronized void setToPortID(ObjectIdentifier toPortID) {
		this.toPortID = toPortID;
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

	public synchronized boolean isMandatoryFlag() {
		return mandatoryFlag;
	}

	public synchronized void setMandatoryFlag(boolean mandatoryFlag) {
		this.mandatoryFlag = mandatoryFlag;
	}

	public synchronized String getPriority() {
		return priority;
	}

	public synchronized void setPriority(String priority) {
		this.priority = priority;
	}

	public synchronized String getEstimatedStartTime() {
		return estimatedStartTime;
	}

	public synchronized void setEstimatedStartTime(String estimatedStartTime) {
		this.estimatedStartTime = estimatedStartTime;
	}

	public synchronized String getEstimatedEndTime() {
		return estimatedEndTime;
	}

	public synchronized void setEstimatedEndTime(String estimatedEndTime) {
		this.estimatedEndTime = estimatedEndTime;
	}
}
