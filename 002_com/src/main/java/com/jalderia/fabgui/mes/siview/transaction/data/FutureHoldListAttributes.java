/*
 * Describes one future hold entry as a serializable record. It holds the lot and a related lot,
 * the route and operation where the hold applies, the reason code and its description, and the
 * user who set it. It also holds the hold type, a memo, a report time stamp and three flags.
 * Values come in through the fifteen-argument constructor or the setters and go out through
 * getters; every getter and setter locks on the instance. The fields have package access, so other
 * classes in this package can read or write them directly without that lock.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class FutureHoldListAttributes implements Serializable{
    
    /**
     * These fields have no access modifier and are visible to the whole package. The identifiers
     * start null.
     */
    ObjectIdentifier lotID;
    ObjectIdentifier relatedLotID;
    ObjectIdentifier routeID;
    ObjectIdentifier userID;
    ObjectIdentifier reasonCodeID;
    /**
     * The strings start empty, so unset text fields return empty text rather than null.
     */
    String operationName           = "";
    String operationNumber         = "";
    String holdType                = "";
    String userName                = "";
    String claimMemo               = "";
    String reasonCodeDescription    = "";
    String reportTimeStamp         = "";
    /**
     * The flags have no initializer and therefore default to false.
     */
    boolean cancelableFlag;
    boolean postFlag;
    boolean singleTriggerFlag;
  
    /**
     * Leaves identifiers null, strings empty and flags false, for callers that fill the record
     * through the setters.
     */
    public FutureHoldListAttributes(){
        
    }
    /**
     * The parameter order differs from the field order: reasonCodeID comes before userID, and
     * userName follows userID ahead of the operation fields. Five ObjectIdentifier parameters and
     * seven String parameters each sit in runs, so a swapped pair compiles unnoticed; match each
     * call against this list by position.
     */
    public FutureHoldListAttributes(
            ObjectIdentifier lotID,
            ObjectIdentifier relatedLotID,
            ObjectIdentifier routeID,
            ObjectIdentifier reasonCodeID,
            ObjectIdentifier userID,
            String userName,
            String operationName,
            String operationNumber,
            String holdType,            
            String claimMemo,               
            String reasonCodeDescription,            
            String reportTimeStamp,
            boolean cancelableFlag,
            boolean postFlag,
            boolean singleTriggerFlag            
            ) 
    {
        this.lotID = lotID;
        this.relatedLotID = relatedLotID;
        this.routeID = routeID;
        this.userID = userID; 
        this.reasonCodeID = reasonCodeID;        
        this.operationName = operationName;
        this.operationNumber = operationNumber;
        this.holdType = holdType;
        this.userName  = userName ;
        this.claimMemo = claimMemo;
        this.reasonCodeDescription = reasonCodeDescription;
        this.reportTimeStamp = reportTimeStamp;
        this.cancelableFlag = cancelableFlag;
        this.postFlag = postFlag;
        this.singleTriggerFlag = singleTriggerFlag;
        
    }

  

    /**
     * Each accessor locks on the instance, so one get or set is atomic. Reading several values in
     * turn is still not a consistent snapshot while another thread is writing.
     */
    public synchronized boolean isCancelableFlag() {
        return cancelableFlag;
    }

    public synchronized void setCancelableFlag(boolean cancelableFlag) {
        this.cancelableFlag = cancelableFlag;
    }

    public synchronized String getClaimMemo() {
        return claimMemo;
    }

    public synchronized void setClaimMemo(String claimMemo) {
        this.claimMemo = claimMemo;
    }

    public synchronized String getHoldType() {
        return holdType;
    }

    public synchronized void setHoldType(String holdType) {
        this.holdType = holdType;
    }

    public synchronized ObjectIdentifier getLotID() {
        return lotID;
    }

    public synchronized void setLotID(ObjectIdentifier lotID) {
        this.lotID = lotID;
    }

    public synchronized String getOperationName() {
        return operationName;
    }

    public synchronized void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public synchronized String getOperationNumber() {
        return operationNumber;
    }

    public synchronized void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

    public synchronized boolean isPostFlag() {
        return postFlag;
    }

    public synchronized void setPostFlag(boolean postFlag) {
        this.postFlag = postFlag;
    }

    public synchronized String getReasonCodeDescription() {
        return reasonCodeDescription;
    }

    public synchronized void setReasonCodeDescription(String reasonCodeDescription) {
        this.reasonCodeDescription = reasonCodeDescription;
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

    public synchronized String getReportTimeStamp() {
        return reportTimeStamp;
    }

    public synchronized void setReportTimeStamp(String reportTimeStamp) {
        this.reportTimeStamp = reportTimeStamp;
    }

    public synchronized ObjectIdentifier getRouteID() {
        return routeID;
    }

    public synchronized void setRouteID(ObjectIdentifier routeID) {
        this.routeID = routeID;
    }

    public synchronized boolean isSingleTriggerFlag() {
        return singleTriggerFlag;
    }

    public synchronized void setSingleTriggerFlag(boolean singleTriggerFlag) {
        this.singleTriggerFlag = singleTriggerFlag;
    }

    public synchronized ObjectIdentifier getUserID() {
        return userID;
    }

    public synchronized void setUserID(ObjectIdentifier userID) {
        this.userID = userID;
    }

    public synchronized String getUserName() {
        return userName;
    }

    public synchronized void setUserName(String userName) {
        this.userName = userName;
    }
}
