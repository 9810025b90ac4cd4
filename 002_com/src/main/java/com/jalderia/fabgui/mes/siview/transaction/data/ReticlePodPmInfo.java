package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Serializable pod maintenance data with package-visible fields; the two PM values are long.
 */
public class ReticlePodPmInfo implements Serializable {
    /**
     * Unit is the following.
     *   a. The unit of passage time from last PM is minute.
     *   b. The unit of interval between PMs is total second.
     */
    long passageTimeFromLastPM = 0;
    /**
     * Unit is the following.
     *   a. The unit of passage time from last PM is minute.
     *   b. The unit of interval between PMs is total second.
     */
    long intervalBetweenPM = 0;
    String lastMaintenanceTimeStamp = null;
    ObjectIdentifier lastMaintenancePerson = null;

    public ReticlePodPmInfo() {
    }

    /**
     * Takes int arguments that widen to the long fields, so values above the int range can only be
     * set through the setters.
     */
    public ReticlePodPmInfo(int passageTimeFromLastPM, int intervalBetweenPM, String lastMaintenanceTimeStamp, ObjectIdentifier lastMaintenancePerson) {
        this.passageTimeFromLastPM = passageTimeFromLastPM;
        this.intervalBetweenPM = intervalBetweenPM;
        this.lastMaintenanceTimeStamp = lastMaintenanceTimeStamp;
        this.lastMaintenancePerson = lastMaintenancePerson;
    }

    public long getPassageTimeFromLastPM() {
        return passageTimeFromLastPM;
    }

    public void setPassageTimeFromLastPM(long passageTimeFromLastPM) {
        this.passageTimeFromLastPM = passageTimeFromLastPM;
    }

    public long getIntervalBetweenPM() {
        return intervalBetweenPM;
    }

    public void setIntervalBetweenPM(long intervalBetweenPM) {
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
