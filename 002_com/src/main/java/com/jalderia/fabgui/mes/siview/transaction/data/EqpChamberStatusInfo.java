/*
 * Holds the status of one chamber as plain values: an availability flag, five strings, and six
 * identifiers for the status codes, the chamber and the user who made the change. It can be built
 * in one call through the 13-argument constructor, or empty and then filled with setters. Every
 * accessor is synchronized on the instance, so values written by one thread are visible to readers
 * on another. Nothing is computed or validated; each getter returns exactly what was last stored.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpChamberStatusInfo implements Serializable{
    /**
     * Starts false, so a record built with the no-argument constructor reports the chamber as
     * unavailable until it is set.
     */
    private boolean chamberAvailableFlag = false;
    /**
     * The timestamp fields are kept as plain strings and are never parsed here, so any format the
     * source supplies is returned unchanged. Like the other strings, they default to "" rather
     * than null.
     */
    private String actualChangeTimeStamp = "";
    private String actualStatusDescription = "";
    private String actualStatusName = "";
    private String chamberStatusDescription = "";
    private String chamberStatusName = "";
    private String changeTimeStamp = "";
    /**
     * These six identifiers have no initializer, so they stay null after the no-argument
     * constructor until their setters run.
     */
    private ObjectIdentifier actualE10Status, actualStatusCode, chamberID, chamberStatusCode, changeUserID, E10Status;
    
    /**
     * Arguments must follow this exact order: one boolean, seven strings, then six identifiers.
     * Because the strings and identifiers share types within each group, a swapped pair still
     * compiles but silently lands in the wrong field.
     */
    public EqpChamberStatusInfo(boolean chamberAvailableFlag,
                               String actualChangeTimeStamp,
                               String actualStatusDescription,
                               String actualStatusName,
                               String chamberStatusDescription,
                               String chamberStatusName,
                               String changeTimeStamp,
                               ObjectIdentifier actualE10Status,
                               ObjectIdentifier actualStatusCode,
                               ObjectIdentifier chamberID,
                               ObjectIdentifier chamberStatusCode,
                               ObjectIdentifier changeUserID,
                               ObjectIdentifier status) {
        super();
        this.chamberAvailableFlag = chamberAvailableFlag;
        this.actualChangeTimeStamp = actualChangeTimeStamp;
        this.actualStatusDescription = actualStatusDescription;
        this.actualStatusName = actualStatusName;
        this.chamberStatusDescription = chamberStatusDescription;
        this.chamberStatusName = chamberStatusName;
        this.changeTimeStamp = changeTimeStamp;        
        this.actualE10Status = actualE10Status;
        this.actualStatusCode = actualStatusCode;
        this.chamberID = chamberID;
        this.chamberStatusCode = chamberStatusCode;
        this.changeUserID = changeUserID;
        // The last parameter is named status, but it fills E10Status, which getE10Status()
        // returns.
        this.E10Status = status;
    }

    
    /**
     * Keeps the declared defaults: false for the flag, "" for the strings and null for the
     * identifiers.
     */
    public EqpChamberStatusInfo(){}

    /**
     * @return the chamberAvailableFlag
     */
    public synchronized boolean isChamberAvailableFlag() {
        // Synchronized on this instance, like every accessor in the class, so the read sees the
        // latest synchronized write.
        return chamberAvailableFlag;
    }

    /**
     * @param chamberAvailableFlag the chamberAvailableFlag to set
     */
    public synchronized void setChamberAvailableFlag(boolean chamberAvailableFlag) {
        this.chamberAvailableFlag = chamberAvailableFlag;
    }

    /**
     * @return the actualChangeTimeStamp
     */
    public synchronized String getActualChangeTimeStamp() {
        return actualChangeTimeStamp;
    }

    /**
     * @param actualChangeTimeStamp the actualChangeTimeStamp to set
     */
    public synchronized void setActualChangeTimeStamp(String actualChangeTimeStamp) {
        // Stores the string as given, with no format check, so an empty or null value passes
        // straight through to getActualChangeTimeStamp().
        this.actualChangeTimeStamp = actualChangeTimeStamp;
    }

    /**
     * @return the actualStatusDescription
     */
    public synchronized String getActualStatusDescription() {
        return actualStatusDescription;
    }

    /**
     * @param actualStatusDescription the actualStatusDescription to set
     */
    public synchronized void setActualStatusDescription(String actualStatusDescription) {
        this.actualStatusDescription = actualStatusDescription;
    }

    /**
     * @return the actualStatusName
     */
    public synchronized String getActualStatusName() {
        return actualStatusName;
    }

    /**
     * @param actualStatusName the actualStatusName to set
     */
    public synchronized void setActualStatusName(String actualStatusName) {
        this.actualStatusName = actualStatusName;
    }

    /**
     * @return the chamberStatusDescription
     */
    public synchronized String getChamberStatusDescription() {
        return chamberStatusDescription;
    }

    /**
     * @param chamberStatusDescription the chamberStatusDescription to set
     */
    public synchronized void setChamberStatusDescription(String chamberStatusDescription) {
        this.chamberStatusDescription = chamberStatusDescription;
    }

    /**
     * @return the chamberStatusName
     */
    public synchronized String getChamberStatusName() {
        return chamberStatusName;
    }

    /**
     * @param chamberStatusName the chamberStatusName to set
     */
    public synchronized void setChamberStatusName(String chamberStatusName) {
        this.chamberStatusName = chamberStatusName;
    }

    /**
     * @return the changeTimeStamp
     */
    public synchronized String getChangeTimeStamp() {
        // Kept separate from actualChangeTimeStamp, so each getter returns only the value stored
        // through its own setter or constructor argument.
        return changeTimeStamp;
    }

    /**
     * @param changeTimeStamp the changeTimeStamp to set
     */
    public synchronized void setChangeTimeStamp(String changeTimeStamp) {
        this.changeTimeStamp = changeTimeStamp;
    }

    /**
     * @return the actualE10Status
     */
    public synchronized ObjectIdentifier getActualE10Status() {
        return actualE10Status;
    }

    /**
     * @param actualE10Status the actualE10Status to set
     */
    public synchronized void setActualE10Status(ObjectIdentifier actualE10Status) {
        this.actualE10Status = actualE10Status;
    }

    /**
     * @return the actualStatusCode
     */
    public synchronized ObjectIdentifier getActualStatusCode() {
        return actualStatusCode;
    }

    /**
     * @param actualStatusCode the actualStatusCode to set
     */
    public synchronized void setActualStatusCode(ObjectIdentifier actualStatusCode) {
        this.actualStatusCode = actualStatusCode;
    }

    /**
     * @return the chamberID
     */
    public synchronized ObjectIdentifier getChamberID() {
        return chamberID;
    }

    /**
     * @param chamberID the chamberID to set
     */
    public synchronized void setChamberID(ObjectIdentifier chamberID) {
        this.chamberID = chamberID;
    }

    /**
     * @return the chamberStatusCode
     */
    public synchronized ObjectIdentifier getChamberStatusCode() {
        return chamberStatusCode;
    }

    /**
     * @param chamberStatusCode the chamberStatusCode to set
     */
    public synchronized void setChamberStatusCode(ObjectIdentifier chamberStatusCode) {
        this.chamberStatusCode = chamberStatusCode;
    }

    /**
     * @return the changeUserID
     */
    public synchronized ObjectIdentifier getChangeUserID() {
        return changeUserID;
    }

    /**
     * @param changeUserID the changeUserID to set
     */
    public synchronized void setChangeUserID(ObjectIdentifier changeUserID) {
        this.changeUserID = changeUserID;
    }

    /**
     * @return the E10Status
     */
    public synchronized ObjectIdentifier getE10Status() {
        // Returns null on a record built empty until setE10Status or the full constructor supplies
        // a value.
        return E10Status;
    }

    /**
     * @param status the E10Status to set
     */
    public synchronized void setE10Status(ObjectIdentifier status) {
        // The parameter is named status but writes the E10Status field.
        this.E10Status = status;
    }
}
