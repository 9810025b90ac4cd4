/*
 * Holds a planned schedule entry for one operation: an equipment identifier, an operation number,
 * and planned start and finish times kept as strings.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ChangedLotSchedule  implements Serializable {
    private ObjectIdentifier equipmentID;
    /**
     * These Strings have no "" default, so all four fields are null after the no-argument
     * constructor.
     */
    private String operationNumber  ;
    private String plannedStartTime ;
    private String plannedFinishTime;
    public ChangedLotSchedule() {
    }
    /**
     * Start time comes before finish time in the arguments, although the accessors list finish
     * first. Nothing checks that start precedes finish.
     */
    public ChangedLotSchedule(ObjectIdentifier equipmentID,
                              String operationNumber,
                              String plannedStartTime,
                              String plannedFinishTime) {
        this.equipmentID = equipmentID;
        this.operationNumber = operationNumber;
        this.plannedStartTime = plannedStartTime;
        this.plannedFinishTime = plannedFinishTime;
    }
    public ObjectIdentifier getEquipmentID() {
        return equipmentID;
    }
    
    public void setEquipmentID(ObjectIdentifier equipmentID){
    	this.equipmentID = equipmentID;
    }
    
    public String getOperationNumber() {
        return operationNumber;
    }
    
    public void setOperationNumber(String operationNumber){
    	this.operationNumber = operationNumber;
    }
    
    public String getPlannedFinishTime() {
        return plannedFinishTime;
    }
    
    public void setPlannedFinishTime(String plannedFinishTime){
    	this.plannedFinishTime = plannedFinishTime;
    }
    
    public String getPlannedStartTime() {
        return plannedStartTime;
    }
    
    public void setPlannedStartTime(String plannedStartTime){
    	this.plannedStartTime = plannedStartTime;
    }
}
