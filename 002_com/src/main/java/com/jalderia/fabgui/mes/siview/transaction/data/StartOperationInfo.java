package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Identifies the operation a lot starts at, by route, operation ID, operation number and pass
 * count. Accessors lock this instance.
 */
public class StartOperationInfo implements Serializable {

    // Private State ..
    private int passCount;
    private String operationNumber = "";
    private ObjectIdentifier operationID;
    private ObjectIdentifier routeID;

    /**
     * Constructor
     */
    public StartOperationInfo() {
    }

    /**
     * Constructor
     *
     * @param passCount
     * @param operationNumber
     * @param operationID
     * @param routeID
     */
    public StartOperationInfo(int passCount, String operationNumber,
            ObjectIdentifier operationID,
            ObjectIdentifier routeID) {
        // No range check is applied here. passCount may be zero or negative, and nulls are stored
        // as given.
        this.passCount = passCount;
        this.operationNumber = operationNumber;
        this.operationID = operationID;
        this.routeID = routeID;
    }

    /**
     * @return the passCount
     */
    public synchronized int getPassCount() {
        return passCount;
    }

    /**
     * @param passCount the passCount to set
     */
    public synchronized void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    /**
     * @return the operationNumber
     */
    public synchronized String getOperationNumber() {
        return operationNumber;
    }

    /**
     * @param operationNumber the operationNumber to set
     */
    public synchronized void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

    /**
     * @return the operationID
     */
    public synchronized ObjectIdentifier getOperationID() {
        return operationID;
    }

    /**
     * @param operationID the operationID to set
     */
    public synchronized void setOperationID(ObjectIdentifier operationID) {
        this.operationID = operationID;
    }

    /**
     * @return the routeID
     */
    public synchronized ObjectIdentifier getRouteID() {
        return routeID;
    }

    /**
     * @param routeID the routeID to set
     */
    public synchronized void setRouteID(ObjectIdentifier routeID) {
        this.routeID = routeID;
    }
}
