/*
 * Records one equipment status snapshot. It holds an availability flag, string timestamps, names
 * and descriptions for both the set and the actual status, identifier objects for codes, user,
 * recipe and batch, and an array of reserved control job identifiers. It only stores and returns
 * values; nothing here derives one status pair from the other or keeps them in step. Every
 * accessor locks the instance, so one call is atomic. Reading several fields as one consistent
 * snapshot requires the caller to synchronize on the object around all the reads.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpStatusInfo implements Serializable {
    /**
     * An instance made with the no-arg constructor reads false here until the flag is set. Its
     * strings start as "", and its identifiers and array start null.
     */
    private boolean equipmentAvailableFlag = false;
    /**
     * Timestamps are plain strings; nothing here parses them or orders changeTimeStamp against
     * actualChangeTimeStamp.
     */
    private String actualChangeTimeStamp = "";
    private String actualE10Status = "";
    private String actualStatusDescription = "";
    private String actualStatusName = "";
    private String changeTimeStamp = "";
    /**
     * The field name is capitalized and is reached only through getE10Status and setE10Status. The
     * setter can assign it without this. because its parameter is named status and does not shadow
     * the field.
     */
    private String E10Status = "";
    private String equipmentStatusDescription = "";
    private String equipmentStatusName = "";
    private ObjectIdentifier actualStatusCode;
    private ObjectIdentifier changeUserID;
    private ObjectIdentifier equipmentStatusCode;
    private ObjectIdentifier lastRecipeID;
    /**
     * Null by default. Its accessors are named getReservedControlJobID and setReservedControlJobID
     * in the singular, so JavaBeans-style tools see the property as reservedControlJobID, not
     * reservedControlJobIDs.
     */
    private ObjectIdentifier[] reservedControlJobIDs;
    private ObjectIdentifier reservedFlowBatchID;

    /**
     * Assigns every field from its argument in declaration order, replacing the "" and false
     * defaults set by the initializers. No argument is checked, so null strings and a null array
     * are stored as given.
     */
    public EqpStatusInfo(boolean equipmentAvailableFlag,
            String actualChangeTimeStamp, String actualE10Status,
            String actualStatusDescription, String actualStatusName,
            String changeTimeStamp, String E10Status,
            String equipmentStatusDescription, String equipmentStatusName,
            ObjectIdentifier actualStatusCode, ObjectIdentifier changeUserID,
            ObjectIdentifier equipmentStatusCode,
            ObjectIdentifier lastRecipeID,
            ObjectIdentifier[] reservedControlJobIDs,
            ObjectIdentifier reservedFlowBatchID) {
        super();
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
    }

    public EqpStatusInfo() {
        super();
    }

    /**
     * Uses the is prefix allowed for boolean getters, so the bean property name is
     * equipmentAvailableFlag.
     */
    public synchronized boolean isEquipmentAvailableFlag() {
        return equipmentAvailableFlag;
    }

    public synchronized void setEquipmentAvailableFlag(
            boolean equipmentAvailableFlag) {
        this.equipmentAvailableFlag = equipmentAvailableFlag;
    }

    public synchronized String getActualChangeTimeStamp() {
        return actualChangeTimeStamp;
    }

    public synchronized void setActualChangeTimeStamp(
            String actualChangeTimeStamp) {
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

    public synchronized void setActualStatusDescription(
            String actualStatusDescription) {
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

    public synchronized void setE10Status(String status) {
        E10Status = status;
    }

    public synchronized String getEquipmentStatusDescription() {
        return equipmentStatusDescription;
    }

    public synchronized void setEquipmentStatusDescription(
            String equipmentStatusDescription) {
        this.equipmentStatusDescription = equipmentStatusDescription;
    }

    public synchronized String getEquipmentStatusName() {
        return equipmentStatusName;
    }

    public synchronized void setEquipmentStatusName(
            String equipmentStatusName) {
        this.equipmentStatusName = equipmentStatusName;
    }

    public synchronized ObjectIdentifier getActualStatusCode() {
        return actualStatusCode;
    }

    public synchronized void setActualStatusCode(
            ObjectIdentifier actualStatusCode) {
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

    public synchronized void setEquipmentStatusCode(
            ObjectIdentifier equipmentStatusCode) {
        this.equipmentStatusCode = equipmentStatusCode;
    }

    public synchronized ObjectIdentifier getLastRecipeID() {
        return lastRecipeID;
    }

    public synchronized void setLastRecipeID(ObjectIdentifier lastRecipeID) {
        this.lastRecipeID = lastRecipeID;
    }

    /**
     * Returns the stored array itself. Element writes by a caller are not covered by this object's
     * lock and show up for every other holder of the reference.
     */
    public synchronized ObjectIdentifier[] getReservedControlJobID() {
        return reservedControlJobIDs;
    }

    public synchronized void setReservedControlJobID(
            ObjectIdentifier[] reservedControlJobIDs) {
        this.reservedControlJobIDs = reservedControlJobIDs;
    }

    public synchronized ObjectIdentifier getReservedFlowBatchID() {
        return reservedFlowBatchID;
    }

    public synchronized void setReservedFlowBatchID(
            ObjectIdentifier reservedFlowBatchID) {
        this.reservedFlowBatchID = reservedFlowBatchID;
    }

}
