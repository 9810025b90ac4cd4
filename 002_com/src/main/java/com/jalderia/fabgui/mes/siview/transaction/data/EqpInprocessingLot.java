/*
 * Describes one lot in process on equipment: its cassette, load and unload ports, lot identifier,
 * hold state, unload order and whether data collection is required. Every accessor is synchronized
 * on the instance, so a single read or write is atomic and visible across threads. A sequence of
 * setter calls is not atomic, so a caller updating several fields together must hold the object's
 * lock itself.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpInprocessingLot implements Serializable {
    private boolean dataCollectionRequiredFlag = false;
    /**
     * Unload order number, 0 until set. Nothing here checks its range or its uniqueness among
     * lots.
     */
    private int unloadSequenceNumber = 0;
    /**
     * Empty until set. The constructor and the setter both store whatever they receive, including
     * null.
     */
    private String holdState = "";
    private ObjectIdentifier cassetteID;
    private ObjectIdentifier loadPortID;
    private ObjectIdentifier lotID;
    private ObjectIdentifier unloadPortID;

    /**
     * Assigns each argument to its field without taking the lock that the accessors use.
     */
    public EqpInprocessingLot(boolean dataCollectionRequiredFlag, int unloadSequenceNumber,
                              String holdState, ObjectIdentifier cassetteID,
                              ObjectIdentifier loadPortID, ObjectIdentifier lotID,
                              ObjectIdentifier unloadPortID) {
        this.dataCollectionRequiredFlag = dataCollectionRequiredFlag;
        this.unloadSequenceNumber = unloadSequenceNumber;
        this.holdState = holdState;
        this.cassetteID = cassetteID;
        this.loadPortID = loadPortID;
        this.lotID = lotID;
        this.unloadPortID = unloadPortID;
    }

    public EqpInprocessingLot() {
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans tools see a property named
     * dataCollectionRequiredFlag.
     */
    public synchronized boolean isDataCollectionRequiredFlag() {
        return dataCollectionRequiredFlag;
    }

    public synchronized void setDataCollectionRequiredFlag(boolean dataCollectionRequiredFlag) {
        this.dataCollectionRequiredFlag = dataCollectionRequiredFlag;
    }

    public synchronized int getUnloadSequenceNumber() {
        return unloadSequenceNumber;
    }

    public synchronized void setUnloadSequenceNumber(int unloadSequenceNumber) {
        this.unloadSequenceNumber = unloadSequenceNumber;
    }

    public synchronized String getHoldState() {
        return holdState;
    }

    public synchronized void setHoldState(String HoldState) {
        this.holdState = HoldState;
    }

    public synchronized ObjectIdentifier getCassetteID() {
        return cassetteID;
    }

    public synchronized void setCassetteID(ObjectIdentifier cassetteID) {
        this.cassetteID = cassetteID;
    }

    public synchronized ObjectIdentifier getLoadPortID() {
        return loadPortID;
    }

    public synchronized void setLoadPortID(ObjectIdentifier loadPortID) {
        this.loadPortID = loadPortID;
    }

    public synchronized ObjectIdentifier getLotID() {
        return lotID;
    }

    public synchronized void setLotID(ObjectIdentifier lotID) {
        this.lotID = lotID;
    }

    public synchronized ObjectIdentifier getUnloadPortID() {
        return unloadPortID;
    }

    public synchronized void setUnloadPortID(ObjectIdentifier unloadPortID) {
        this.unloadPortID = unloadPortID;
    }

}
