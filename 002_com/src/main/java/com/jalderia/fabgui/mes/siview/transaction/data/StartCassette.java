package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * One cassette in a start request, with its load order, purpose, ports and lots. Every accessor
 * locks this instance, so each single read or write is atomic and visible to other threads.
 * Sequences of calls are not atomic as a whole.
 */
public class StartCassette implements Serializable {

    // Private State ..
    private int loadSequenceNumber;
    private String loadPurposeType = "";
    private ObjectIdentifier cassetteID;
    private ObjectIdentifier loadPortID;
    private ObjectIdentifier unloadPortID;
    private LotInCassette[] lotInCassette;

    /**
     * Constructor
     */
    public StartCassette() {
    }
    
        /**
     * Constructor
     */
    public StartCassette(int loadSequenceNumber, String loadPurposeType,
            ObjectIdentifier cassetteID,
            ObjectIdentifier loadPortID,
            ObjectIdentifier unloadPortID,
            LotInCassette[] lotInCassette) {
        // The constructor takes no lock. The array is stored by reference, and nulls are stored as
        // given.
        this.loadSequenceNumber = loadSequenceNumber;
        this.loadPurposeType = loadPurposeType;
        this.cassetteID = cassetteID;
        this.loadPortID = loadPortID;
        this.unloadPortID = unloadPortID;
        this.lotInCassette = lotInCassette;
    }

    /**
     * @return the loadSequenceNumber
     */
    public synchronized int getLoadSequenceNumber() {
        return loadSequenceNumber;
    }

    /**
     * @param loadSequenceNumber the loadSequenceNumber to set
     */
    public synchronized void setLoadSequenceNumber(int loadSequenceNumber) {
        this.loadSequenceNumber = loadSequenceNumber;
    }

    /**
     * @return the loadPurposeType
     */
    public synchronized String getLoadPurposeType() {
        return loadPurposeType;
    }

    /**
     * @param loadPurposeType the loadPurposeType to set
     */
    public synchronized void setLoadPurposeType(String loadPurposeType) {
        this.loadPurposeType = loadPurposeType;
    }

    /**
     * @return the cassetteID
     */
    public synchronized ObjectIdentifier getCassetteID() {
        return cassetteID;
    }

    /**
     * @param cassetteID the cassetteID to set
     */
    public synchronized void setCassetteID(ObjectIdentifier cassetteID) {
        this.cassetteID = cassetteID;
    }

    /**
     * @return the loadPortID
     */
    public synchronized ObjectIdentifier getLoadPortID() {
        return loadPortID;
    }

    /**
     * @param loadPortID the loadPortID to set
     */
    public synchronized void setLoadPortID(ObjectIdentifier loadPortID) {
        this.loadPortID = loadPortID;
    }

    /**
     * @return the unloadPortID
     */
    public synchronized ObjectIdentifier getUnloadPortID() {
        return unloadPortID;
    }

    /**
     * @param unloadPortID the unloadPortID to set
     */
    public synchronized void setUnloadPortID(ObjectIdentifier unloadPortID) {
        this.unloadPortID = unloadPortID;
    }

    /**
     * @return the lotInCassette
     */
    public synchronized LotInCassette[] getLotInCassette() {
        // Returns the shared array itself. Changes to its elements happen outside this object's
        // lock.
        return lotInCassette;
    }

    /**
     * @param lotInCassette the lotInCassette to set
     */
    public synchronized void setLotInCassette(LotInCassette[] lotInCassette) {
        this.lotInCassette = lotInCassette;
    }
}
