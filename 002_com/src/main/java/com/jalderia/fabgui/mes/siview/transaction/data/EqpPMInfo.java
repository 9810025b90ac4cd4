/*
 * Holds one equipment maintenance snapshot as a Serializable value with five int counters and
 * limits and three String values, and has no logic of its own. Either the all-field constructor
 * fills every slot at once, or the no-arg constructor leaves the ints at 0 and the strings at ""
 * for the setters to fill one by one. Every accessor locks the instance monitor, so a single read
 * or write is seen whole across threads. A read-then-write sequence, such as incrementing a
 * counter, needs the caller to hold the object's lock around both calls.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpPMInfo implements Serializable {

    /**
     * Field initializers run before the constructor body, so these 0 and "" defaults only survive
     * the no-arg constructor. The full constructor overwrites each one with its argument, null
     * strings included, since nothing here checks what it receives.
     */
    private int maximumOperationStartCount = 0;
    private int maximumRunWafer = 0;
    private int operationStartCount = 0;
    private int pmIntervalTime = 0;
    private int runWafer = 0;
    /**
     * The time and duration values are kept as raw strings that nothing here parses or compares,
     * so any format rules belong to the code that fills and reads them.
     */
    private String lastMaintenanceTimeStamp = "";
    private String maximumRunTime = "";
    private String runTime = "";

    public EqpPMInfo(int maximumOperationStartCount, int maximumRunWafer,
            int operationStartCount, int pmIntervalTime, int runWafer,
            String lastMaintenanceTimeStamp, String maximumRunTime,
            String runTime) {
        super();
        this.maximumOperationStartCount = maximumOperationStartCount;
        this.maximumRunWafer = maximumRunWafer;
        this.operationStartCount = operationStartCount;
        this.pmIntervalTime = pmIntervalTime;
        this.runWafer = runWafer;
        this.lastMaintenanceTimeStamp = lastMaintenanceTimeStamp;
        this.maximumRunTime = maximumRunTime;
        this.runTime = runTime;
    }

    public EqpPMInfo() {
        super();
    }

    public synchronized int getMaximumOperationStartCount() {
        return maximumOperationStartCount;
    }

    public synchronized void setMaximumOperationStartCount(
            int maximumOperationStartCount) {
        this.maximumOperationStartCount = maximumOperationStartCount;
    }

    public synchronized int getMaximumRunWafer() {
        return maximumRunWafer;
    }

    public synchronized void setMaximumRunWafer(int maximumRunWafer) {
        this.maximumRunWafer = maximumRunWafer;
    }

    public synchronized int getOperationStartCount() {
        return operationStartCount;
    }

    public synchronized void setOperationStartCount(int operationStartCount) {
        this.operationStartCount = operationStartCount;
    }

    public synchronized int getPmIntervalTime() {
        return pmIntervalTime;
    }

    public synchronized void setPmIntervalTime(int pmIntervalTime) {
        this.pmIntervalTime = pmIntervalTime;
    }

    public synchronized int getRunWafer() {
        return runWafer;
    }

    public synchronized void setRunWafer(int runWafer) {
        this.runWafer = runWafer;
    }

    public synchronized String getLastMaintenanceTimeStamp() {
        return lastMaintenanceTimeStamp;
    }

    public synchronized void setLastMaintenanceTimeStamp(
            String lastMaintenanceTimeStamp) {
        this.lastMaintenanceTimeStamp = lastMaintenanceTimeStamp;
    }

    public synchronized String getMaximumRunTime() {
        return maximumRunTime;
    }

    public synchronized void setMaximumRunTime(String maximumRunTime) {
        this.maximumRunTime = maximumRunTime;
    }

    public synchronized String getRunTime() {
        return runTime;
    }

    public synchronized void setRunTime(String runTime) {
        this.runTime = runTime;
    }



}
