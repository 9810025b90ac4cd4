/*
 * Describes one equipment port as a flat Serializable record: an int sequence number, string modes
 * and states, a string array of capabilities, identifier objects for related ports, cassettes and
 * jobs, and an array of lot entries. It has no behaviour beyond storing and returning these
 * values. An instance built with the no-arg constructor starts with "" strings, 0, and an empty
 * capability array, while every identifier and the lot array start null, so readers must handle
 * both empty and null. Each accessor synchronizes on the instance, which makes single calls atomic
 * but not sequences of them.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpPortStatusInfo implements Serializable {
    /**
     * These initializers give the no-arg constructor its defaults; the full constructor replaces
     * every one of them.
     */
    private int loadSequenceNumber = 0;
    private String accessMode = "";
    private String cassetteLoadPurposeType = "";
    private String dispatchMode = "";
    private String dispatchState = "";
    /**
     * A timestamp kept as an unparsed string beside dispatchState; nothing ties the two together,
     * so changing one leaves the other as it was.
     */
    private String dispatchState_TimeStamp = "";
    private String loadPurposeType = "";
    private String onlineMode = "";
    private String operationCompMode = "";
    private String operationMode = "";
    private String operationStartMode = "";
    private String portGroup = "";
    private String portState = "";
    private String portUsage = "";
    /**
     * Starts as an empty array rather than null, so a default instance can be looped over without
     * a null check. The setter and the full constructor can still store null here.
     */
    private String[] cassetteCategoryCapability = new String[] {};
    /**
     * The identifiers have no initializer and stay null until set, unlike the string fields above.
     */
    private ObjectIdentifier associatedPortID;
    private ObjectIdentifier cassetteControlJobID;
    private ObjectIdentifier dispatchLoadCassetteID;
    private ObjectIdentifier dispatchUnloadCassetteID;
    private ObjectIdentifier loadedCassetteID;
    private ObjectIdentifier loadReservedCassetteID;
    private ObjectIdentifier operationModeID;
    private ObjectIdentifier portID;
    /**
     * Null by default rather than empty, unlike cassetteCategoryCapability, so code iterating over
     * a default instance must check for null first.
     */
    private LotOnPort[] strLotOnPort;



    /**
     * Stores each argument as given, in field-list order. The arrays are kept by reference, so
     * later changes the caller makes to them show through this object.
     */
    public EqpPortStatusInfo(int loadSequenceNumber, String accessMode,
            String cassetteLoadPurposeType, String dispatchMode,
            String dispatchState, String dispatchState_TimeStamp,
            String loadPurposeType, String onlineMode,
            String operationCompMode, String operationMode,
            String operationStartMode, String portGroup, String portState,
            String portUsage, String[] cassetteCategoryCapability,
            ObjectIdentifier associatedPortID,
            ObjectIdentifier cassetteControlJobID,
            ObjectIdentifier dispatchLoadCassetteID,
            ObjectIdentifier dispatchUnloadCassetteID,
            ObjectIdentifier loadedCassetteID,
            ObjectIdentifier loadReservedCassetteID,
            ObjectIdentifier operationModeID, ObjectIdentifier portID,
            LotOnPort[] strLotOnPort) {
        // After super() returns, the field initializers run, and then the assignments below
        // overwrite every one of them. For example, a null portGroup argument leaves portGroup
        // null, not "".
        super();
        this.loadSequenceNumber = loadSequenceNumber;
        this.accessMode = accessMode;
        this.cassetteLoadPurposeType = cassetteLoadPurposeType;
        this.dispatchMode = dispatchMode;
        this.dispatchState = dispatchState;
        this.dispatchState_TimeStamp = dispatchState_TimeStamp;
        this.loadPurposeType = loadPurposeType;
        this.onlineMode = onlineMode;
        this.operationCompMode = operationCompMode;
        this.operationMode = operationMode;
        this.operationStartMode = operationStartMode;
        this.portGroup = portGroup;
        this.portState = portState;
        this.portUsage = portUsage;
        this.cassetteCategoryCapability = cassetteCategoryCapability;
        this.associatedPortID = associatedPortID;
        this.cassetteControlJobID = cassetteControlJobID;
        this.dispatchLoadCassetteID = dispatchLoadCassetteID;
        this.dispatchUnloadCassetteID = dispatchUnloadCassetteID;
        this.loadedCassetteID = loadedCassetteID;
        this.loadReservedCassetteID = loadReservedCassetteID;
        this.operationModeID = operationModeID;
        this.portID = portID;
        this.strLotOnPort = strLotOnPort;
    }

    public EqpPortStatusInfo() {
        super();
    }

    /**
     * All getters and setters lock this object, so a value set in one thread is visible to a
     * getter in another. Checking one value and then setting another still needs an outer
     * synchronized block on the instance to stay consistent.
     */
    public synchronized int getLoadSequenceNumber() {
        return loadSequenceNumber;
    }

    public synchronized void setLoadSequenceNumber(int loadSequenceNumber) {
        this.loadSequenceNumber = loadSequenceNumber;
    }

    public synchronized String getAccessMode() {
        return accessMode;
    }

    public synchronized void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public synchronized String getCassetteLoadPurposeType() {
        return cassetteLoadPurposeType;
    }

    public synchronized void setCassetteLoadPurposeType(
            String cassetteLoadPurposeType) {
        this.cassetteLoadPurposeType = cassetteLoadPurposeType;
    }

    public synchronized String getDispatchMode() {
        return dispatchMode;
    }

    public synchronized void setDispatchMode(String dispatchMode) {
        this.dispatchMode = dispatchMode;
    }

    public synchronized String getDispatchState() {
        return dispatchState;
    }

    public synchronized void setDispatchState(String dispatchState) {
        this.dispatchState = dispatchState;
    }

    public synchronized String getDispatchState_TimeStamp() {
        return dispatchState_TimeStamp;
    }

    public synchronized void setDispatchState_TimeStamp(
            String dispatchState_TimeStamp) {
        this.dispatchState_TimeStamp = dispatchState_TimeStamp;
    }

    public synchronized String getLoadPurposeType() {
        return loadPurposeType;
    }

    public synchronized void setLoadPurposeType(String loadPurposeType) {
        this.loadPurposeType = loadPurposeType;
    }

    public synchronized String getOnlineMode() {
        return onlineMode;
    }

    public synchronized void setOnlineMode(String onlineMode) {
        this.onlineMode = onlineMode;
    }

    public synchronized String getOperationCompMode() {
        return operationCompMode;
    }

    public synchronized void setOperationCompMode(String operationCompMode) {
        this.operationCompMode = operationCompMode;
    }

    public synchronized String getOperationMode() {
        return operationMode;
    }

    public synchronized void setOperationMode(String operationMode) {
        this.operationMode = operationMode;
    }

    public synchronized String getOperationStartMode() {
        return operationStartMode;
    }

    public synchronized void setOperationStartMode(String operationStartMode) {
        this.operationStartMode = operationStartMode;
    }

    public synchronized String getPortGroup() {
        return portGroup;
    }

    public synchronized void setPortGroup(String portGroup) {
        this.portGroup = portGroup;
    }

    public synchronized String getPortUsage() {
        return portUsage;
    }

    public synchronized void setPortUsage(String portUsage) {
        this.portUsage = portUsage;
    }

    /**
     * Returns the stored array itself, so writes into its elements bypass this object's lock. The
     * monitor guards only which array is held, not its contents.
     */
    public synchronized String[] getCassetteCategoryCapability() {
        return cassetteCategoryCapability;
    }

    public synchronized void setCassetteCategoryCapability(
            String[] cassetteCategoryCapability) {
        this.cassetteCategoryCapability = cassetteCategoryCapability;
    }

    public synchronized ObjectIdentifier getAssociatedPortID() {
        return associatedPortID;
    }

    public synchronized void setAssociatedPortID(
            ObjectIdentifier associatedPortID) {
        this.associatedPortID = associatedPortID;
    }

    public synchronized ObjectIdentifier getCassetteControlJobID() {
        return cassetteControlJobID;
    }

    public synchronized void setCassetteControlJobID(
            ObjectIdentifier cassetteControlJobID) {
        this.cassetteControlJobID = cassetteControlJobID;
    }

    public synchronized ObjectIdentifier getDispatchLoadCassetteID() {
        return dispatchLoadCassetteID;
    }

    public synchronized void setDispatchLoadCassetteID(
            ObjectIdentifier dispatchLoadCassetteID) {
        this.dispatchLoadCassetteID = dispatchLoadCassetteID;
    }

    public synchronized ObjectIdentifier getDispatchUnloadCassetteID() {
        return dispatchUnloadCassetteID;
    }

    public synchronized void setDispatchUnloadCassetteID(
            ObjectIdentifier dispatchUnloadCassetteID) {
        this.dispatchUnloadCassetteID = dispatchUnloadCassetteID;
    }

    public synchronized ObjectIdentifier getLoadedCassetteID() {
        return loadedCassetteID;
    }

    public synchronized void setLoadedCassetteID(
            ObjectIdentifier loadedCassetteID) {
        this.loadedCassetteID = loadedCassetteID;
    }

    public synchronized ObjectIdentifier getLoadReservedCassetteID() {
        return loadReservedCassetteID;
    }

    public synchronized void setLoadReservedCassetteID(
            ObjectIdentifier loadReservedCassetteID) {
        this.loadReservedCassetteID = loadReservedCassetteID;
    }

    public synchronized ObjectIdentifier getOperationModeID() {
        return operationModeID;
    }

    public synchronized void setOperationModeID(
            ObjectIdentifier operationModeID) {
        this.operationModeID = operationModeID;
    }

    public synchronized ObjectIdentifier getPortID() {
        return portID;
    }

    public synchronized void setPortID(ObjectIdentifier portID) {
        this.portID = portID;
    }

    /**
     * Like the capability array, this returns the live field, and it may be null.
     */
    public synchronized LotOnPort[] getStrLotOnPort() {
        return strLotOnPort;
    }

    public synchronized void setStrLotOnPort(LotOnPort[] strLotOnPort) {
        this.strLotOnPort = strLotOnPort;
    }

    public synchronized String getPortState() {
        return portState;
    }

    public synchronized void setPortState(String portState) {
        this.portState = portState;
    }




}
