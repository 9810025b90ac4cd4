/*
 * Gathers one operation's data along a route: a sequence number, route and operation IDs, stage
 * IDs, machines, planned and actual times, flags, a ProcessRef and an array of ProcessBackupData.
 * Every public getter and setter is synchronized on the instance. The fields have no access
 * modifier, so other classes in this package can read and write them directly and bypass those
 * locks. Times are held as plain strings with no parsing or ordering check, so a planned end
 * earlier than its start is stored unchanged.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class OperationNameAttributes implements Serializable
{
	/**
	 * A long, so the sequence number can exceed the int range; it is zero until set.
	 */
	long seqno;
	ObjectIdentifier routeID;
	ObjectIdentifier operationID;
	/**
	 * After the no-argument constructor each String field starts as an empty string, while the
	 * ObjectIdentifier, ProcessRef and array fields start as null.
	 */
	String operationNumber = "";
	String operationName = "";
	String operationPass = "";
	String objrefPO = "";
	ProcessRef processRef;
	String testType = "";
	String inspectionType = "";
	ObjectIdentifier stageID;
	ObjectIdentifier stageGroupID;
	String maskLevel = "";
	String departmentNumber = "";
	/**
	 * The primitive flags default to false and the cycle time to 0.0; no unit is fixed for the
	 * cycle time here.
	 */
	boolean mandatoryOperationFlag;
	double standardCycleTime;
	String plannedStartTime = "";
	String plannedEndTime = "";
	ObjectIdentifier plannedMachine;
	String actualStartTime = "";
	String actualCompTime = "";
	ObjectIdentifier assignedMachine;
	boolean qtimeFlag;
	/**
	 * Both arrays are kept as the references given. The getters hand out those same arrays, so
	 * callers that change elements do so outside the instance lock.
	 */
	ObjectIdentifier[] machines;
	ProcessBackupData[] strProcessBackupDataSeq;
	
	public OperationNameAttributes()
	{
		
	}
	
	/**
	 * Takes all 25 fields in declaration order and assigns them without checks or locking. Many
	 * neighbouring parameters share a type, such as operationNumber, operationName, operationPass
	 * and objrefPO, four Strings in a row, so a swapped argument compiles and lands in the wrong
	 * field. For example, passing plannedEndTime before plannedStartTime stores the end time as
	 * the start.
	 */
	public OperationNameAttributes(long seqno, ObjectIdentifier routeID, ObjectIdentifier operationID,
			String operationNumber, String operationName, String operationPass, String objrefPO,
			ProcessRef processRef, String testType, String inspectionType, ObjectIdentifier stageID,
			ObjectIdentifier stageGroupID, String maskLevel, String departmentNumber,
			boolean mandatoryOperationFlag, double standardCycleTime, String plannedStartTime,
			String plannedEndTime, ObjectIdentifier plannedMachine, String actualStartTime,
			String actualCompTime, ObjectIdentifier assignedMachine, boolean qtimeFlag,
			ObjectIdentifier[] machines, ProcessBackupData[] strProcessBackupDataSeq)
	{
		this.seqno = seqno;
		this.routeID = routeID;
		this.operationID = operationID;
		this.operationNumber = operationNumber;
		this.operationName = operationName;
		this.operationPass = operationPass;
		this.objrefPO = objrefPO;
		this.processRef = processRef;
		this.testType = testType;
		this.inspectionType = inspectionType;
		this.stageID = stageID;
		this.stageGroupID = stageGroupID;
		this.maskLevel = maskLevel;
		this.departmentNumber = departmentNumber;
		this.mandatoryOperationFlag = mandatoryOperationFlag;
		this.standardCycleTime = standardCycleTime;
		this.plannedStartTime = plannedStartTime;
		this.plannedEndTime = plannedEndTime;
		this.plannedMachine = plannedMachine;
		this.actualStartTime = actualStartTime;
		this.actualCompTime = actualCompTime;
		this.assignedMachine = assignedMachine;
		this.qtimeFlag = qtimeFlag;
		this.machines = machines;
		this.strProcessBackupDataSeq = strProcessBackupDataSeq;
	}

	/**
	 * Actual start and completion times are separate string fields. Setting one does not touch the
	 * other, and nothing compares them.
	 */
	public synchronized String getActualCompTime()
	{
		return actualCompTime;
	}

	public synchronized void setActualCompTime(String actualCompTime)
	{
		this.actualCompTime = actualCompTime;
	}

	public synchronized String getActualStartTime()
	{
		return actualStartTime;
	}

	public synchronized void setActualStartTime(String actualStartTime)
	{
		this.actualStartTime = actualStartTime;
	}

	public synchronized ObjectIdentifier getAssignedMachine()
	{
		return assignedMachine;
	}

	public synchronized void setAssignedMachine(ObjectIdentifier assignedMachine)
	{
		this.assignedMachine = assignedMachine;
	}

	public synchronized String getDepartmentNumber()
	{
		return departmentNumber;
	}

	public synchronized void setDepartmentNumber(String departmentNumber)
	{
		this.departmentNumber = departmentNumber;
	}

	public synchronized String getInspectionType()
	{
		return inspectionType;
	}

	public synchronized void setInspectionType(String inspectionType)
	{
		this.inspectionType = inspectionType;
	}

	/**
	 * Returns the stored array itself, or null if none was set. Both an empty array and null are
	 * possible, and callers must handle each.
	 */
	public synchronized ObjectIdentifier[] getMachines()
	{
		return machines;
	}

	public synchronized void setMachines(ObjectIdentifier[] machines)
	{
		this.machines = machines;
	}

	public synchronized boolean isMandatoryOperationFlag()
	{
		return mandatoryOperationFlag;
	}

	public synchronized void setMandatoryOperationFlag(
			boolean mandatoryOperationFlag)
	{
		this.mandatoryOperationFlag = mandatoryOperationFlag;
	}

	public synchronized String getMaskLevel()
	{
		return maskLevel;
	}

	public synchronized void setMaskLevel(String maskLevel)
	{
		this.maskLevel = maskLevel;
	}

	public synchronized String getObjrefPO()
	{
		return objrefPO;
	}

	public synchronized void setObjrefPO(String objrefPO)
	{
		this.objrefPO = objrefPO;
	}

	public synchronized ObjectIdentifier getOperationID()
	{
		return operationID;
	}

	public synchronized void setOperationID(ObjectIdentifier operationID)
	{
		this.operationID = operationID;
	}

	public synchronized String getOperationName()
	{
		return operationName;
	}

	public synchronized void setOperationName(String operationName)
	{
		this.operationName = operationName;
	}

	public synchronized String getOperationNumber()
	{
		return operationNumber;
	}

	public synchronized void setOperationNumber(String operationNumber)
	{
		this.operationNumber = operationNumber;
	}

	public synchronized String getOperationPass()
	{
		return operationPass;
	}

	public synchronized void setOperationPass(String operationPass)
	{
		this.operationPass = operationPass;
	}

	public synchronized String getPlannedEndTime()
	{
		return plannedEndTime;
	}

	public synchronized void setPlannedEndTime(String plannedEndTime)
	{
		this.plannedEndTime = plannedEndTime;
	}

	public synchronized ObjectIdentifier getPlannedMachine()
	{
		return plannedMachine;
	}

	public synchronized void setPlannedMachine(ObjectIdentifier plannedMachine)
	{
		this.plannedMachine = plannedMachine;
	}

	public synchronized String getPlannedStartTime()
	{
		return plannedStartTime;
	}

	public synchronized void setPlannedStartTime(String plannedStartTime)
	{
		this.plannedStartTime = plannedStartTime;
	}

	public synchronized ProcessRef getProcessRef()
	{
		return processRef;
	}

	public synchronized void setProcessRef(ProcessRef processRef)
	{
		this.processRef = processRef;
	}

	public synchronized boolean isQtimeFlag()
	{
		return qtimeFlag;
	}

	public synchronized void setQtimeFlag(boolean qtimeFlag)
	{
		this.qtimeFlag = qtimeFlag;
	}

	public synchronized ObjectIdentifier getRouteID()
	{
		return routeID;
	}

	public synchronized void setRouteID(ObjectIdentifier routeID)
	{
		this.routeID = routeID;
	}

	/**
	 * The sequence number is only stored here; nothing in this class keeps it unique or ordered
	 * across instances.
	 */
	public synchronized long getSeqno()
	{
		return seqno;
	}

	public synchronized void setSeqno(long seqno)
	{
		this.seqno = seqno;
	}

	public synchronized ObjectIdentifier getStageGroupID()
	{
		return stageGroupID;
	}

	public synchronized void setStageGroupID(ObjectIdentifier stageGroupID)
	{
		this.stageGroupID = stageGroupID;
	}

	public synchronized ObjectIdentifier getStageID()
	{
		return stageID;
	}

	public synchronized void setStageID(ObjectIdentifier stageID)
	{
		this.stageID = stageID;
	}

	/**
	 * Returned exactly as stored, including negative or NaN values, since the setter accepts any
	 * double.
	 */
	public synchronized double getStandardCycleTime()
	{
		return standardCycleTime;
	}

	public synchronized void setStandardCycleTime(double standardCycleTime)
	{
		this.standardCycleTime = standardCycleTime;
	}

	/**
	 * Returns the same array reference that was passed in. Each element is a ProcessBackupData
	 * with its own synchronized accessors, so locking this object does not lock the elements.
	 */
	public synchronized ProcessBackupData[] getStrProcessBackupDataSeq()
	{
		return strProcessBackupDataSeq;
	}

	public synchronized void setStrProcessBackupDataSeq(
			ProcessBackupData[] strProcessBackupDataSeq)
	{
		this.strProcessBackupDataSeq = strProcessBackupDataSeq;
	}

	public synchronized String getTestType()
	{
		return testType;
	}

	public synchronized void setTestType(String testType)
	{
		this.testType = testType;
	}
	
	
}
