/*
 * Describes one reticle pod port: its identifier, equipment category, access mode, port status
 * with when and by whom it last changed, the loaded and reserved pod identifiers, transfer
 * reservation status and time, and dispatch status and time. All values are stored as given by
 * plain unsynchronized accessors. Status and time stamp values are free strings with no parsing
 * here.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ReticlePodPortInfo implements Serializable {
    ObjectIdentifier reticlePodPortID = null;
    /**
     * String fields default to the empty string while identifier fields default to null, so after
     * the no-argument constructor callers must test IDs for null but strings only for emptiness.
     */
    String equipmentCategory = "";
    String accessMode = "";
    String portStatus = "";
    String portStatusChangeTimeStamp = "";
    ObjectIdentifier portStatusChangeUserID = null;
    /**
     * Field, getter and setter all use the spelling Retcile, so code and bean tools must use
     * getLoadedRetcilePodID and setLoadedRetcilePodID as written.
     */
    ObjectIdentifier loadedRetcilePodID = null;
    /**
     * Loaded and reserved pods are separate fields; nothing here stops both from holding the same
     * pod or checks that one is null when the other is set.
     */
    ObjectIdentifier reservedReticlePodID = null;
    /**
     * Each status field is paired with a time stamp field; setting one does not update the other,
     * so callers must set both together to keep them consistent.
     */
    String transferReserveStatus = "";
    String transferReserveTimeStamp = "";
    String dispatchStatus = "";
    String dispatchTimeStamp = "";

    public ReticlePodPortInfo() {
    }

    /**
     * Assigns all twelve arguments in parameter order with no validation; a null string argument
     * replaces its empty-string default, so string getters may then return null.
     */
    public ReticlePodPortInfo(ObjectIdentifier reticlePodPortID, String equipmentCategory, String accessMode, String portStatus, String portStatusChangeTimeStamp, ObjectIdentifier portStatusChangeUserID, ObjectIdentifier loadedRetcilePodID, ObjectIdentifier reservedReticlePodID, String transferReserveStatus, String transferReserveTimeStamp, String dispatchStatus, String dispatchTimeStamp) {
        this.reticlePodPortID = reticlePodPortID;
        this.equipmentCategory = equipmentCategory;
        this.accessMode = accessMode;
        this.portStatus = portStatus;
        this.portStatusChangeTimeStamp = portStatusChangeTimeStamp;
        this.portStatusChangeUserID = portStatusChangeUserID;
        this.loadedRetcilePodID = loadedRetcilePodID;
        this.reservedReticlePodID = reservedReticlePodID;
        this.transferReserveStatus = transferReserveStatus;
        this.transferReserveTimeStamp = transferReserveTimeStamp;
        this.dispatchStatus = dispatchStatus;
        this.dispatchTimeStamp = dispatchTimeStamp;
    }

    public ObjectIdentifier getReticlePodPortID() {
        return reticlePodPortID;
    }

    public void setReticlePodPortID(ObjectIdentifier reticlePodPortID) {
        this.reticlePodPortID = reticlePodPortID;
    }

    public String getEquipmentCategory() {
        return equipmentCategory;
    }

    public void setEquipmentCategory(String equipmentCategory) {
        this.equipmentCategory = equipmentCategory;
    }

    public String getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public String getPortStatus() {
        return portStatus;
    }

    public void setPortStatus(String portStatus) {
        this.portStatus = portStatus;
    }

    public String getPortStatusChangeTimeStamp() {
        return portStatusChangeTimeStamp;
    }

    public void setPortStatusChangeTimeStamp(String portStatusChangeTimeStamp) {
        this.portStatusChangeTimeStamp = portStatusChangeTimeStamp;
    }

    public ObjectIdentifier getPortStatusChangeUserID() {
        return portStatusChangeUserID;
    }

    public void setPortStatusChangeUserID(ObjectIdentifier portStatusChangeUserID) {
        this.portStatusChangeUserID = portStatusChangeUserID;
    }

    public ObjectIdentifier getLoadedRetcilePodID() {
        return loadedRetcilePodID;
    }

    public void setLoadedRetcilePodID(ObjectIdentifier loadedRetcilePodID) {
        this.loadedRetcilePodID = loadedRetcilePodID;
    }

    public ObjectIdentifier getReservedReticlePodID() {
        return reservedReticlePodID;
    }

    public void setReservedReticlePodID(ObjectIdentifier reservedReticlePodID) {
        this.reservedReticlePodID = reservedReticlePodID;
    }

    public String getTransferReserveStatus() {
        return transferReserveStatus;
    }

    public void setTransferReserveStatus(String transferReserveStatus) {
        this.transferReserveStatus = transferReserveStatus;
    }

    public String getTransferReserveTimeStamp() {
        return transferReserveTimeStamp;
    }

    public void setTransferReserveTimeStamp(String transferReserveTimeStamp) {
        this.transferReserveTimeStamp = transferReserveTimeStamp;
    }

    public String getDispatchStatus() {
        return dispatchStatus;
    }

    public void setDispatchStatus(String dispatchStatus) {
        this.dispatchStatus = dispatchStatus;
    }

    public String getDispatchTimeStamp() {
        return dispatchTimeStamp;
    }

    public void setDispatchTimeStamp(String dispatchTimeStamp) {
        this.dispatchTimeStamp = dispatchTimeStamp;
    }
    
    
}
