/*
 * Describes one operation of a lot on its route. It holds route, operation and stage identifiers,
 * the operation number and name, mask level and department, mandatory and process-hold flags, and
 * candidate equipment as a LotEquipmentList array. It also holds planned start and end times,
 * planned equipment, queue time, test specification, inspection type and rework count. Values
 * enter through the seventeen-argument constructor or the setters and come back unchanged through
 * the getters. No field is derived from another.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotOperationInfo implements Serializable
{
	private ObjectIdentifier routeID;
	private ObjectIdentifier operationID;
	/**
	 * Under the no-argument constructor the String fields default to an empty string and the
	 * identifier fields to null.
	 */
	private String operationNumber = "";
	private String operationName = "";
	private ObjectIdentifier stageID;
	private String maskLevel = "";
	private String department = "";
	/**
	 * Both flags default to false.
	 */
	private boolean mandatoryOperationFlag;
	private boolean processHoldFlag;
	/**
	 * The caller's array reference is stored, not a copy. Changes to that array after construction
	 * or setStrLotEquipmentList show through getStrLotEquipmentList. It stays null when never set.
	 */
	private LotEquipmentList[] strLotEquipmentList;
	/**
	 * Time stamps are plain Strings, and nothing here relates the start value to the end value.
	 */
	private String planStartTimeStamp = "";
	private String planEndTimeStamp = "";
	private ObjectIdentifier plannedEquipmentID;
	private String queuedTimeStamp = "";
	private ObjectIdentifier testSpecID;
	private String inspectionType = "";
	/**
	 * Defaults to 0. setReworkCount stores any int, negatives included.
	 */
	private int reworkCount;

	public LotOperationInfo()
	{
		super();
	}

	/**
	 * Arguments map one-to-one onto fields in declaration order. Several same-typed parameters sit
	 * side by side, such as operationNumber and operationName or planStartTimeStamp and
	 * planEndTimeStamp, so a swapped pair compiles without error.
	 */
	public LotOperationInfo(ObjectIdentifier routeID,
							ObjectIdentifier operationID,
							String operationNumber,
							String operationName,
							ObjectIdentifier stageID,
							String maskLevel,
							String department,
							boolean mandatoryOperationFlag,
							boolean processHoldFlag,
							LotEquipmentList[] strLotEquipmentList,
							String planStartTimeStamp,
							String planEndTimeStamp,
							ObjectIdentifier plannedEquipmentID,
							String queuedTimeStamp,
							ObjectIdentifier testSpecID,
							String inspectionType,
							int reworkCount) {
		super();
		this.routeID = routeID;
		this.operationID = operationID;
		this.operationNumber = operationNumber;
		this.operationName = operationName;
		this.stageID = stageID;
		this.maskLevel = maskLevel;
		this.department = department;
		this.mandatoryOperationFlag = mandatoryOperationFlag;
		this.processHoldFlag = processHoldFlag;
		this.strLotEquipmentList = strLotEquipmentList;
		this.planStartTimeStamp = planStartTimeStamp;
		this.planEndTimeStamp = planEndTimeStamp;
		this.plannedEquipmentID = plannedEquipmentID;
		this.queuedTimeStamp = queuedTimeStamp;
		this.testSpecID = testSpecID;
		this.inspectionType = inspectionType;
		this.reworkCount = reworkCount;
	}

	/**
	 * Getters and then setters are each sorted alphabetically rather than following field order.
	 */
	public String getDepartment() {
		return department;
	}

	public String getInspectionType() {
		return inspectionType;
	}

	public boolean isMandatoryOperationFlag() {
		return mandatoryOperationFlag;
	}

	public String getMaskLevel() {
		return maskLevel;
	}

	public ObjectIdentifier getOperationID() {
		return operationID;
	}

	public String getOperationName() {
		return operationName;
	}

	public String getOperationNumber() {
		return operationNumber;
	}

	public String getPlanEndTimeStamp() {
		return planEndTimeStamp;
	}

	public ObjectIdentifier getPlannedEquipmentID() {
		return plannedEquipmentID;
	}

	public String getPlanStartTimeStamp() {
		return planStartTimeStamp;
	}

	public boolean isProcessHoldFlag() {
		return processHoldFlag;
	}

	public String getQueuedTimeStamp() {
		return queuedTimeStamp;
	}

	public int getReworkCount() {
		return reworkCount;
	}

	public ObjectIdentifier getRouteID() {
		return routeID;
	}

	public ObjectIdentifier getStageID() {
		return stageID;
	}

	public LotEquipmentList[] getStrLotEquipmentList() {
		return strLotEquipmentList;
	}

	public ObjectIdentifier getTestSpecID() {
		return testSpecID;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setInspectionType(String inspectionType) {
		this.inspectionType = inspectionType;
	}

	public void setMandatoryOperationFlag(boolean mandatoryOperationFlag) {
		this.mandatoryOperationFlag = mandatoryOperationFlag;
	}

	public void setMaskLevel(String maskLevel) {
		this.maskLevel = maskLevel;
	}

	public void setOperationID(ObjectIdentifier operationID) {
		this.operationID = operationID;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public void setOperationNumber(String operationNumber) {
		this.operationNumber = operationNumber;
	}

	public void setPlanEndTimeStamp(String planEndTimeStamp) {
		this.planEndTimeStamp = planEndTimeStamp;
	}

	public void setPlannedEquipmentID(ObjectIdentifier plannedEquipmentID) {
		this.plannedEquipmentID = plannedEquipmentID;
	}

	public void setPlanStartTimeStamp(String planStartTimeStamp) {
		this.planStartTimeStamp = planStartTimeStamp;
	}

	public void setProcessHoldFlag(boolean processHoldFlag) {
		this.processHoldFlag = processHoldFlag;
	}

	public void setQueuedTimeStamp(String queuedTimeStamp) {
		this.queuedTimeStamp = queuedTimeStamp;
	}

	public void setReworkCount(int reworkCount) {
		this.reworkCount = reworkCount;
	}

	public void setRouteID(ObjectIdentifier routeID) {
		this.routeID = routeID;
	}

	public void setStageID(ObjectIdentifier stageID) {
		this.stageID = stageID;
	}

	public void setStrLotEquipmentList(LotEquipmentList[] strLotEquipmentList) {
		this.strLotEquipmentList = strLotEquipmentList;
	}

	public void setTestSpecID(ObjectIdentifier testSpecID) {
		this.testSpecID = testSpecID;
	}

}
