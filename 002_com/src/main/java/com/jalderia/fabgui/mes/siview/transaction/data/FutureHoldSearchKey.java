/*
 * Bundles the criteria for looking up future holds: lot, hold type, reason code, user, route,
 * operation number, related lot, phase and trigger level. It only stores them and applies no
 * matching of its own.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class FutureHoldSearchKey implements Serializable{
    /**
     * The identifiers start null and the strings start empty, so a key built with the no-argument
     * constructor carries no criterion values until set.
     */
    private ObjectIdentifier lotID;
    private ObjectIdentifier reasonCodeID;
    private ObjectIdentifier relatedLotID;
    private ObjectIdentifier routeID;
    private ObjectIdentifier userID;
    private String holdType             = "";
    private String operationNumber      = "";
    private String phase                = "";
    private String triggerLevel         = "";

    
    /**
     * The parameter order is lotID, holdType, reasonCodeID, userID, routeID, operationNumber,
     * relatedLotID, phase, triggerLevel, which differs from the field order. Identifier and string
     * parameters alternate irregularly, so check positions when adding or reordering arguments.
     */
    public FutureHoldSearchKey(ObjectIdentifier lotID, String holdType, ObjectIdentifier reasonCodeID,
                         ObjectIdentifier userID, ObjectIdentifier routeID, String operationNumber,
                         ObjectIdentifier relatedLotID, String phase, String triggerLevel) {
        this.lotID = lotID;
        this.holdType = holdType;
        this.reasonCodeID = reasonCodeID;
        this.userID = userID;
        this.routeID = routeID;
        this.operationNumber = operationNumber;
        this.relatedLotID = relatedLotID;
        this.phase = phase;
        this.triggerLevel = triggerLevel;
    }
    
    public FutureHoldSearchKey() {
        
    }

   

    /**
     * Every accessor locks on the instance. The fields are private, so after construction these
     * accessors are the class's only path to them.
     */
    public synchronized ObjectIdentifier getLotID() {
        return lotID;
    }

    public synchronized void setLotID(ObjectIdentifier lotID) {
        this.lotID = lotID;
    }

    public synchronized ObjectIdentifier getReasonCodeID() {
        return reasonCodeID;
    }

    public synchronized void setReasonCodeID(ObjectIdentifier reasonCodeID) {
        this.reasonCodeID = reasonCodeID;
    }

    public synchronized ObjectIdentifier getRelatedLotID() {
        return relatedLotID;
    }

    public synchronized void setRelatedLotID(ObjectIdentifier relatedLotID) {
        this.relatedLotID = relatedLotID;
    }

    public synchronized ObjectIdentifier getRouteID() {
        return routeID;
    }

    public synchronized void setRouteID(ObjectIdentifier routeID) {
        this.routeID = routeID;
    }

    public synchronized ObjectIdentifier getUserID() {
        return userID;
    }

    public synchronized void setUserID(ObjectIdentifier userID) {
        this.userID = userID;
    }

    public synchronized String getHoldType() {
        return holdType;
    }

    public synchronized void setHoldType(String holdType) {
        this.holdType = holdType;
    }

    public synchronized String getOperationNumber() {
        return operationNumber;
    }

    public synchronized void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

    public synchronized String getPhase() {
        return phase;
    }

    public synchronized void setPhase(String phase) {
        this.phase = phase;
    }

    public synchronized String getTriggerLevel() {
        return triggerLevel;
    }

    public synchronized void setTriggerLevel(String triggerLevel) {
        this.triggerLevel = triggerLevel;
    }
}
