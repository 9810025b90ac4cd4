/*
 * Carries a cassette's maintenance counters and times. It holds the start count with its maximum,
 * the time since the last maintenance with the interval, and the run time with its maximum as
 * strings. It also records when and by whom the last maintenance was done. Each field is read and
 * written only through its own getter and setter, and no method compares a current value with its
 * maximum.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class CassettePmInfo  implements Serializable {
    /**
     * The four long fields are 0 until set, and nothing here keeps a count below its maximum.
     */
    private long operationStartCount;
    private long maximumOperationStartCount;
    private long passageTimeFromLastPM  ;
    private long intervalBetweenPM ;
    /**
     * These three time values are kept as text and start as "", so an object built with the
     * no-argument constructor returns "" and not null for them.
     */
    private String runTime = "";
    private String maximumRunTime= "";
    private String lastMaintenanceTimeStamp= "";
    /**
     * This is null in an object built with the no-argument constructor. If it is non-null when
     * this object is serialized, its class must also be serializable or writing fails.
     */
    private ObjectIdentifier lastMaintenancePerson;
    public CassettePmInfo() {
    }
    /**
     * The run-time strings come first and the counters follow. Every value, including a null
     * string, is stored without any check.
     */
    public CassettePmInfo(String runTime,
                          String maximumRunTime,
                          long operationStartCount  ,
                          long maximumOperationStartCount,
                          long passageTimeFromLastPM,
                          long intervalBetweenPM,
                          String lastMaintenanceTimeStamp,
                          ObjectIdentifier lastMaintenancePerson ) {
        this.runTime =runTime;
        this.maximumRunTime = maximumRunTime;
        this.operationStartCount= operationStartCount;
        this.maximumOperationStartCount =maximumOperationStartCount;
        this.passageTimeFromLastPM =passageTimeFromLastPM;
        this.intervalBetweenPM=intervalBetweenPM;
        this.lastMaintenanceTimeStamp= lastMaintenanceTimeStamp;
        this.lastMaintenancePerson = lastMaintenancePerson;
    }
    public long getOperationStartCount() {
        return operationStartCount;
    }
    
    public void setOperationStartCount(long operationStartCount){
    	this.operationStartCount = operationStartCount;
    }
    
    public long getMaximumOperationStartCount() {
        return maximumOperationStartCount;
    }
    
    public void setMaximumOperationStartCount(long maximumOperationStartCount){
    	this.maximumOperationStartCount = maximumOperationStartCount;
    }
    public long getPassageTimeFromLastPM() {
        return passageTimeFromLastPM;
    }
    
    public void setPassageTimeFromLastPM(long passageTimeFromLastPM){
    	this.passageTimeFromLastPM = passageTimeFromLastPM;
    }
    
    public long getIntervalBetweenPM() {
        return intervalBetweenPM;
    }
    
    public void setIntervalBetweenPM(long intervalBetweenPM){
    	this.intervalBetweenPM = intervalBetweenPM;
    }
    
    public String getRunTime() {
        return runTime;
    }
    
    public void setRunTime(String runTime){
    	this.runTime = runTime;
    }
    
    public String getMaximumRunTime() {
        return maximumRunTime;
    }
    
    public void setMaximumRunTime(String maximumRunTime){
    	this.maximumRunTime = maximumRunTime;
    }
    
    public String getLastMaintenanceTimeStamp() {
        return lastMaintenanceTimeStamp;
    }
    
    public void setLastMaintenanceTimeStamp(String lastMaintenanceTimeStamp){
    	this.lastMaintenanceTimeStamp = lastMaintenanceTimeStamp;
    }
    
    public ObjectIdentifier getLastMaintenancePerson() {
        return lastMaintenancePerson;
    }
    
    public void setLastMaintenancePerson(ObjectIdentifier lastMaintenancePerson){
    	this.lastMaintenancePerson = lastMaintenancePerson;
    }

}
