/*
 * Holds maintenance counters for a reticle: run-time stamps and their maximum as strings,
 * operation start counts and their maximum, time since the last maintenance and the interval
 * between maintenances as ints, and the last maintenance time stamp and person identifier. No
 * method compares a value with its maximum; the class only stores what callers set.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ReticlePmInfo implements Serializable{
    /**
     *  Run time unit is an elapsed time since Reticle has been loaded onto machine.
     */
    String runTimeStamp = null;
    /**
     * Run time unit is an elapsed time since Reticle has been loaded onto 
     * machine.
     */
    String maximumRunTimeStamp = null;
    /**
     * Counts and intervals are primitive ints defaulting to 0, so a freshly built object cannot
     * tell an unset value from a real zero.
     */
    int operationStartCount = 0;
    int maximumOperationStartCount = 0;
    /**
     * Both are stored as given; as ints they range up to 2147483647, and no check rejects negative
     * values.
     */
    int passageTimeFromLastPM = 0;
    int intervalBetweenPM = 0;
    /**
     * The time stamp is a string passed through without parsing, so its format is set by whoever
     * fills the object.
     */
    String lastMaintenanceTimeStamp = null;
    ObjectIdentifier lastMaintenancePerson = null;

    public ReticlePmInfo() {
    }

    /**
     * Assigns every argument directly; no check relates a count to its maximum, so
     * operationStartCount may exceed maximumOperationStartCount.
     */
    public ReticlePmInfo(String runTimeStamp, String maximumRunTimeStamp, int operationStartCount, int maximumOperationStartCount, int passageTimeFromLastPM, int intervalBetweenPM, String lastMaintenanceTimeStamp, ObjectIdentifier lastMaintenancePerson) {
        this.runTimeStamp = runTimeStamp;
        this.maximumRunTimeStamp = maximumRunTimeStamp;
        this.operationStartCount = operationStartCount;
        this.maximumOperationStartCount = maximumOperationStartCount;
        this.passageTimeFromLastPM = passageTimeFromLastPM;
        this.intervalBetweenPM = intervalBetweenPM;
        this.lastMaintenanceTimeStamp = lastMaintenanceTimeStamp;
        this.lastMaintenancePerson = lastMaintenancePerson;
    }

    public String getRunTimeStamp() {
        return runTimeStamp;
    }

    public void setRunTimeStamp(String runTimeStamp) {
        this.runTimeStamp = runTimeStamp;
    }

    public String getMaximumRunTimeStamp() {
        return maximumRunTimeStamp;
    }

    public void setMaximumRunTimeStamp(String maximumRunTimeStamp) {
        this.maximumRunTimeStamp = maximumRunTimeStamp;
    }

    public int getOperationStartCount() {
        return operationStartCount;
    }

    public void setOperationStartCount(int operationStartCount) {
        this.operationStartCount = operationStartCount;
    }

    public int getMaximumOperationStartCount() {
        return maximumOperationStartCount;
    }

    public void setMaximumOperationStartCount(int maximumOperationStartCount) {
        this.maximumOperationStartCount = maximumOperationStartCount;
    }

    public int getPassageTimeFromLastPM() {
        return passageTimeFromLastPM;
    }

    public void setPassageTimeFromLastPM(int passageTimeFromLastPM) {
        this.passageTimeFromLastPM = passageTimeFromLastPM;
    }

    public int getIntervalBetweenPM() {
        return intervalBetweenPM;
    }

    public void setIntervalBetweenPM(int intervalBetweenPM) {
        this.intervalBetweenPM = intervalBetweenPM;
    }

    public String getLastMaintenanceTimeStamp() {
        return lastMaintenanceTimeStamp;
    }

    public void setLastMaintenanceTimeStamp(String lastMaintenanceTimeStamp) {
        this.lastMaintenanceTimeStamp = lastMaintenanceTimeStamp;
    }

    public ObjectIdentifier getLastMaintenancePerson() {
        return lastMaintenancePerson;
    }

    public void setLastMaintenancePerson(ObjectIdentifier lastMaintenancePerson) {
        this.lastMaintenancePerson = lastMaintenancePerson;
    }
    
    
}
