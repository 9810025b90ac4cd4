/*
 * Holds one schedule entry for a lot release: an operation number, the equipment to use and the
 * planned start and finish times, with everything except the equipment identifier kept as a plain
 * string.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * This class is for storing a release lot schedule entry.
 */
public class ReleaseLotSchedule implements Serializable{
  // operation number
  private String operationNumber = "";
  // Equipment ID
  private ObjectIdentifier equipmentID;
  // planned start time
  private String plannedStartTime = "";
  // planned finish time
  private String plannedFinishTime = "";

  /**
   * Keeps the field defaults: the three strings start as empty strings, while equipmentID stays
   * null.
   */
  public ReleaseLotSchedule() {
  }

    /**
     * Overwrites the empty-string defaults with the arguments as given, so passing null leaves
     * those fields null rather than empty.
     */
    public ReleaseLotSchedule(String operationNumber, ObjectIdentifier equipmentID, String plannedStartTime, String plannedFinishTime) {
        super();
        this.operationNumber = operationNumber;
        this.equipmentID = equipmentID;
        this.plannedStartTime = plannedStartTime;
        this.plannedFinishTime = plannedFinishTime;
    }

    public ObjectIdentifier getEquipmentID() {
        return equipmentID;
    }

    public void setEquipmentID(ObjectIdentifier equipmentID) {
        this.equipmentID = equipmentID;
    }

    public String getOperationNumber() {
        return operationNumber;
    }

    public void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

    public String getPlannedFinishTime() {
        return plannedFinishTime;
    }

    public void setPlannedFinishTime(String plannedFinishTime) {
        this.plannedFinishTime = plannedFinishTime;
    }

    public String getPlannedStartTime() {
        return plannedStartTime;
    }

    public void setPlannedStartTime(String plannedStartTime) {
        this.plannedStartTime = plannedStartTime;
    }

}
