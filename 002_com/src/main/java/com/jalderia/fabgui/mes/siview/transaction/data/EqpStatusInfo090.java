/*
 * Holds one equipment status snapshot as a serializable value object. It carries a reported status
 * with its code, E10 status, name, description, change time and user, plus an actual status with
 * the same parts. It also keeps an availability flag, the last recipe, a flow batch limit and flow
 * batch and control job reservations. Data comes in through the seventeen-argument constructor or
 * the setters and goes out through the matching getters; no method derives or checks a value. Most
 * accessors lock on the instance, so a single read or write is atomic. Reading several fields in
 * turn is still not a consistent snapshot if another thread sets them in between.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpStatusInfo090 implements Serializable  {
	
	/**
	 * The strings start empty and the flag starts false, so after the no-argument constructor
	 * these getters return empty text rather than null until something sets them.
	 */
	private boolean equipmentAvailableFlag 		= false;
	private String actualChangeTimeStamp 	    = "";
	private String actualE10Status 				= "";
	private String actualStatusDescription 		= "";
	private String actualStatusName 			= "";
	private String changeTimeStamp 				= "";
	private String E10Status 					= "";
	private String equipmentStatusDescription 	= "";
	private String equipmentStatusName 			= "";
	
	/**
	 * The identifier and array fields have no initializer, so they stay null until the full
	 * constructor or a setter supplies them; maxCountForFlowBatch starts at zero.
	 */
	private ObjectIdentifier actualStatusCode;
	private ObjectIdentifier changeUserID;
	private ObjectIdentifier equipmentStatusCode;
	private ObjectIdentifier lastRecipeID;
	private ObjectIdentifier[] reservedControlJobIDs;
	private ObjectIdentifier reservedFlowBatchID;
	private ObjectIdentifier[] reservedFlowBatchIDs;
	private long maxCountForFlowBatch;
	
	
	/**
	 * The parameters come in a different order from the fields: first the reported status group,
	 * then the actual status group, then availability, recipe, batch limit and reservations. Many
	 * neighbouring parameters share a type (String or ObjectIdentifier), so swapped arguments
	 * still compile; check callers by position. The arrays are stored by reference, not copied, so
	 * later changes to the caller's arrays show through the getters.
	 */
	public EqpStatusInfo090(ObjectIdentifier equipmentStatusCode,
							String E10Status,
							String equipmentStatusName,
							String equipmentStatusDescription,
							String changeTimeStamp,
							ObjectIdentifier changeUserID,
							ObjectIdentifier actualStatusCode,
							String actualE10Status,
							String actualStatusName,
							String actualStatusDescription,
							String actualChangeTimeStamp,
							boolean equipmentAvailableFlag,
							ObjectIdentifier lastRecipeID,							
							long maxCountForFlowBatch,
							ObjectIdentifier reservedFlowBatchID,
							ObjectIdentifier[] reservedControlJobIDs,
							ObjectIdentifier[] reservedFlowBatchIDs)    
	{	
		this.equipmentAvailableFlag = equipmentAvailableFlag;
		this.actualChangeTimeStamp = actualChangeTimeStamp;
		this.actualE10Status = actualE10Status;
		this.actualStatusDescription = actualStatusDescription;
		this.actualStatusName = actualStatusName;
		this.changeTimeStamp = changeTimeStamp;
		this.E10Status = E10Status;
		this.equipmentStatusDescription = equipmentStatusDescription;
		this.equipmentStatusName = equipmentStatusName;
		this.actualStatusCode = actualStatusCode; 
		this.changeUserID = changeUserID;
		this.equipmentStatusCode = equipmentStatusCode;
		this.lastRecipeID = lastRecipeID;
		this.reservedControlJobIDs = reservedControlJobIDs;
		this.reservedFlowBatchID = reservedFlowBatchID;
		
		this.reservedFlowBatchIDs = reservedFlowBatchIDs;
		this.maxCountForFlowBatch = maxCountForFlowBatch;
	
	}
	
	/**
	 * Leaves every field at its declared default, for callers that fill the object through the
	 * setters.
	 */
	public EqpStatusInfo090() {}
	
	public synchronized boolean isEquipmentAvailableFlag() {
		return equipmentAvailableFlag;
	}
	public synchronized void setEquipmentAvailableFlag(boolean equipmentAvailableFlag) {
		this.equipmentAvailableFlag = equipmentAvailableFlag;
	}
	public synchronized String getActualChangeTimeStamp() {
		return actualChangeTimeStamp;
	}
	public synchronized void setActualChangeTimeStamp(String actualChangeTimeStamp) {
		this.actualChangeTimeStamp = actualChangeTimeStamp;
	}
	public synchronized String getActualE10Status() {
		return actualE10Status;
	}
	public synchronized void setActualE10Status(String actualE10Status) {
		this.actualE10Status = actualE10Status;
	}
	public synchronized String getActualStatusDescription() {
		return actualStatusDescription;
	}
	public synchronized void setActualStatusDescription(String actualStatusDescription) {
		this.actualStatusDescription = actualStatusDescription;
	}
	public synchronized String getActualStatusName() {
		return actualStatusName;
	}
	public synchronized void setActualStatusName(String actualStatusName) {
		this.actualStatusName = actualStatusName;
	}
	public synchronized String getChangeTimeStamp() {
		return changeTimeStamp;
	}
	public synchronized void setChangeTimeStamp(String changeTimeStamp) {
		this.changeTimeStamp = changeTimeStamp;
	}
	public synchronized String getE10Status() {
		return E10Status;
	}
	/**
	 * Assigns the field E10Status directly; the parameter is named status, so there is no name
	 * clash and no this prefix is needed.
	 */
	public synchronized void setE10Status(String status) {
		E10Status = status;
	}
	public synchronized String getEquipmentStatusDescription() {
		return equipmentStatusDescription;
	}
	public synchronized void setEquipmentStatusDescription(String equipmentStatusDescription) {
		this.equipmentStatusDescription = equipmentStatusDescription;
	}
	public synchronized String getEquipmentStatusName() {
		return equipmentStatusName;
	}
	public synchronized void setEquipmentStatusName(String equipmentStatusName) {
		this.equipmentStatusName = equipmentStatusName;
	}
	public synchronized ObjectIdentifier getActualStatusCode() {
		return actualStatusCode;
	}
	public synchronized void setActualStatusCode(ObjectIdentifier actualStatusCode) {
		this.actualStatusCode = actualStatusCode;
	}
	public synchronized ObjectIdentifier getChangeUserID() {
		return changeUserID;
	}
	public synchronized void setChangeUserID(ObjectIdentifier changeUserID) {
		this.changeUserID = changeUserID;
	}
	public synchronized ObjectIdentifier getEquipmentStatusCode() {
		return equipmentStatusCode;
	}
	public synchronized void setEquipmentStatusCode(ObjectIdentifier equipmentStatusCode) {
		this.equipmentStatusCode = equipmentStatusCode;
	}
	public synchronized ObjectIdentifier getLastRecipeID() {
		return lastRecipeID;
	}
	public synchronized void setLastRecipeID(ObjectIdentifier lastRecipeID) {
		this.lastRecipeID = lastRecipeID;
	}
	/**
	 * Reads and writes the same reservedControlJobIDs field as getReservedControlJobIDs and
	 * setReservedControlJobIDs below; this pair takes the instance lock and that pair does not.
	 */
	public synchronized ObjectIdentifier[] getReservedControlJobID() {
		return reservedControlJobIDs;
	}
	public synchronized void setReservedControlJobID(ObjectIdentifier[] reservedControlJobIDs) {
		this.reservedControlJobIDs = reservedControlJobIDs;
	}
	public synchronized ObjectIdentifier getReservedFlowBatchID() {
		return reservedFlowBatchID;
	}
	public synchronized void setReservedFlowBatchID(ObjectIdentifier reservedFlowBatchID) {
		this.reservedFlowBatchID = reservedFlowBatchID;
	}
	/**
	 * Unlike the synchronized accessors above, this accessor and the ones after it take no lock.
	 */
	public ObjectIdentifier[] getReservedControlJobIDs() {
		return reservedControlJobIDs;
	}
	public void setReservedControlJobIDs(ObjectIdentifier[] reservedControlJobIDs) {
		this.reservedControlJobIDs = reservedControlJobIDs;
	}
	public ObjectIdentifier[] getReservedFlowBatchIDs() {
		return reservedFlowBatchIDs;
	}
	public void setReservedFlowBatchIDs(ObjectIdentifier[] reservedFlowBatchIDs) {
		this.reservedFlowBatchIDs = reservedFlowBatchIDs;
	}
	/**
	 * A plain long with no range check; it is zero when the no-argument constructor was used and
	 * nothing has set it.
	 */
	public long getMaxCountForFlowBatch() {
		return maxCountForFlowBatch;
	}
	public void setMaxCountForFlowBatch(long maxCountForFlowBatch) {
		this.maxCountForFlowBatch = maxCountForFlowBatch;
	}
	
	
	
}
