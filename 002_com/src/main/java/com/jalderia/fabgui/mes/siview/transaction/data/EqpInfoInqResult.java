/*
 * Bundles the answer to an equipment information inquiry: the equipment identifier together with
 * BR, status, PM, chamber, port and stocker parts, the in-process control jobs, reserved control
 * job information and entity inhibitions. Each part is held as its own object or array. The class
 * only stores and hands back references, with no checks and no derived values, so the object graph
 * is exactly what the builder supplied. Under the no-argument constructor every field starts null,
 * so any part that is never set reads back as null.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpInfoInqResult implements Serializable {
    private ObjectIdentifier equipmentID;
    private EqpBRInfo equipmentBRInfo;
    private EqpStatusInfo equipmentStatusInfo;
    private EqpPMInfo equipmentPMInfo;
    private EqpChamberInfo equipmentChamberInfo;
    private EqpPortInfo equipmentPortInfo;
    /**
     * The array is stored and returned as the same reference, not a copy. A caller that changes an
     * element after setting or getting it changes this result as well. An empty array and null are
     * kept distinct.
     */
    private EqpInprocessingControlJob[] equipmentInprocessingControlJobs;
    private EqpReservedControlJobInfo equipmentReservedControlJobInfo;
    private EqpStockerInfo equipmentStockerInfo;
    /**
     * Inhibitions follow the same by-reference rule, so a null here and a zero-length array mean
     * different things to readers.
     */
    private EntityInhibitAttributes[] entityInhibitions;

    /**
     * Leaves every part null until its setter runs. Callers that read a part they never set must
     * handle null.
     */
    public EqpInfoInqResult() {
    }

    /**
     * Stores each equipment part argument in its matching field. The arrays are kept by reference,
     * so later changes to them by the caller show through this object.
     */
    public EqpInfoInqResult(String RetCode,
                            ObjectIdentifier equipmentID,
                            EqpBRInfo equipmentBRInfo,
                            EqpStatusInfo equipmentStatusInfo,
                            EqpPMInfo equipmentPMInfo,
                            EqpChamberInfo equipmentChamberInfo,
                            EqpPortInfo equipmentPortInfo,
                            EqpInprocessingControlJob[] equipmentInprocessingControlJobs,
                            EqpReservedControlJobInfo equipmentReservedControlJobInfo,
                            EqpStockerInfo equipmentStockerInfo,
                            EntityInhibitAttributes[] entityInhibitions) {
        this.equipmentID = equipmentID;
        this.equipmentBRInfo = equipmentBRInfo;
        this.equipmentStatusInfo = equipmentStatusInfo;

        this.equipmentPMInfo = equipmentPMInfo;
        this.equipmentBRInfo = equipmentBRInfo;
        this.equipmentChamberInfo = equipmentChamberInfo;
        this.equipmentPortInfo = equipmentPortInfo;
        this.equipmentInprocessingControlJobs = equipmentInprocessingControlJobs;
        this.equipmentReservedControlJobInfo = equipmentReservedControlJobInfo;
        this.equipmentStockerInfo = equipmentStockerInfo;
        this.entityInhibitions = entityInhibitions;

    }

    /**
     * Returns the stored array itself. Iterating it needs a null check first, because the default
     * constructor never assigns it.
     */
    public EntityInhibitAttributes[] getEntityInhibitions() {
        return entityInhibitions;
    }

    public void setEntityInhibitions(EntityInhibitAttributes[] entityInhibitions) {
        this.entityInhibitions = entityInhibitions;
    }

    public EqpBRInfo getEquipmentBRInfo() {
        return equipmentBRInfo;
    }

    public void setEquipmentBRInfo(EqpBRInfo equipmentBRInfo) {
        this.equipmentBRInfo = equipmentBRInfo;
    }

    public EqpChamberInfo getEquipmentChamberInfo() {
        return equipmentChamberInfo;
    }

    public void setEquipmentChamberInfo(EqpChamberInfo equipmentChamberInfo) {
        this.equipmentChamberInfo = equipmentChamberInfo;
    }

    public ObjectIdentifier getEquipmentID() {
        return equipmentID;
    }

    public void setEquipmentID(ObjectIdentifier equipmentID) {
        this.equipmentID = equipmentID;
    }

    /**
     * Returns the in-process control job array as stored. Each element carries its own
     * synchronized accessors, but this holder does not lock anything.
     */
    public EqpInprocessingControlJob[] getEquipmentInprocessingControlJobs() {
        return equipmentInprocessingControlJobs;
    }

    public void setEquipmentInprocessingControlJobs(EqpInprocessingControlJob[] equipmentInprocessingControlJobs) {
        this.equipmentInprocessingControlJobs = equipmentInprocessingControlJobs;
    }

    public EqpPMInfo getEquipmentPMInfo() {
        return equipmentPMInfo;
    }

    public void setEquipmentPMInfo(EqpPMInfo equipmentPMInfo) {
        this.equipmentPMInfo = equipmentPMInfo;
    }

    public EqpPortInfo getEquipmentPortInfo() {
        return equipmentPortInfo;
    }

    public void setEquipmentPortInfo(EqpPortInfo equipmentPortInfo) {
        this.equipmentPortInfo = equipmentPortInfo;
    }

    public EqpReservedControlJobInfo getEquipmentReservedControlJobInfo() {
        return equipmentReservedControlJobInfo;
    }

    public void setEquipmentReservedControlJobInfo(EqpReservedControlJobInfo equipmentReservedControlJobInfo) {
        this.equipmentReservedControlJobInfo = equipmentReservedControlJobInfo;
    }

    public EqpStatusInfo getEquipmentStatusInfo() {
        return equipmentStatusInfo;
    }

    public void setEquipmentStatusInfo(EqpStatusInfo equipmentStatusInfo) {
        this.equipmentStatusInfo = equipmentStatusInfo;
    }

    public EqpStockerInfo getEquipmentStockerInfo() {
        return equipmentStockerInfo;
    }

    public void setEquipmentStockerInfo(EqpStockerInfo equipmentStockerInfo) {
        this.equipmentStockerInfo = equipmentStockerInfo;
    }
   
}
