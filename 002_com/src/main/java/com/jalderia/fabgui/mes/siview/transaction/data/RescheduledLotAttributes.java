/*
 * Carries a lot's rescheduling data: lot, product and route identifiers, original and current
 * operation numbers, scheduling mode, priority class, planned start and finish times kept as
 * strings, and an array of changed schedule entries. Its accessors are not synchronized, so an
 * instance shared across threads needs outside locking. Because the class is serializable, any
 * non-null field value must itself be serializable or writing the object fails.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class RescheduledLotAttributes implements Serializable{
    private ObjectIdentifier lotID;
    private ObjectIdentifier productID;
    private ObjectIdentifier routeID;
    /**
     * Kept as a plain String, unlike routeID which is an ObjectIdentifier, so callers read the two
     * route fields through different types.
     */
    private String originalRouteID;
    private String originalOperationNumber;
    private String currentOperationNumber;
    private String schedulingMode;
    private String priorityClass;
    /**
     * Planned times are held as strings with no parsing or format check; whatever text the caller
     * supplies is returned unchanged.
     */
    private String plannedStartTime;
    private String plannedFinishTime;
    /**
     * The array reference is stored and returned as is, with no copy and no null check, so a
     * caller that edits the array after passing it in changes this object's contents too.
     */
    private ChangedLotSchedule[] strChangedLotSchedule;

    /**
     * All fields start null with this constructor, so setters must fill them before readers use
     * them.
     */
    public RescheduledLotAttributes() {
    }

    /**
     * Assigns each argument to its field with no validation; null arguments are accepted.
     */
    public RescheduledLotAttributes(ObjectIdentifier lotID, ObjectIdentifier productID, ObjectIdentifier routeID, String originalRouteID, String originalOperationNumber, String currentOperationNumber, String schedulingMode, String priorityClass, String plannedStartTime, String plannedFinishTime, ChangedLotSchedule[] strChangedLotSchedule) {
        this.lotID = lotID;
        this.productID = productID;
        this.routeID = routeID;
        this.originalRouteID = originalRouteID;
        this.originalOperationNumber = originalOperationNumber;
        this.currentOperationNumber = currentOperationNumber;
        this.schedulingMode = schedulingMode;
        this.priorityClass = priorityClass;
        this.plannedStartTime = plannedStartTime;
        this.plannedFinishTime = plannedFinishTime;
        this.strChangedLotSchedule = strChangedLotSchedule;
    }

    public String getCurrentOperationNumber() {
        return currentOperationNumber;
    }

    public void setCurrentOperationNumber(String currentOperationNumber) {
        this.currentOperationNumber = currentOperationNumber;
    }

    public ObjectIdentifier getLotID() {
        return lotID;
    }

    public void setLotID(ObjectIdentifier lotID) {
        this.lotID = lotID;
    }

    public String getOriginalOperationNumber() {
        return originalOperationNumber;
    }

    public void setOriginalOperationNumber(String originalOperationNumber) {
        this.originalOperationNumber = originalOperationNumber;
    }

    public String getOriginalRouteID() {
        return originalRouteID;
    }

    public void setOriginalRouteID(String originalRouteID) {
        this.originalRouteID = originalRouteID;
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

    public String getPriorityClass() {
        return priorityClass;
    }

    public void setPriorityClass(String priorityClass) {
        this.priorityClass = priorityClass;
    }

    public ObjectIdentifier getProductID() {
        return productID;
    }

    public void setProductID(ObjectIdentifier productID) {
        this.productID = productID;
    }

    public ObjectIdentifier getRouteID() {
        return routeID;
    }

    public void setRouteID(ObjectIdentifier routeID) {
        this.routeID = routeID;
    }

    public String getSchedulingMode() {
        return schedulingMode;
    }

    public void setSchedulingMode(String schedulingMode) {
        this.schedulingMode = schedulingMode;
    }

    public ChangedLotSchedule[] getStrChangedLotSchedule() {
        return strChangedLotSchedule;
    }

    public void setStrChangedLotSchedule(ChangedLotSchedule[] strChangedLotSchedule) {
        this.strChangedLotSchedule = strChangedLotSchedule;
    }
    
    
}
