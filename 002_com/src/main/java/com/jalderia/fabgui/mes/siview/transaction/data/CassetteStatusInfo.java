/*
 * Gathers a cassette's current state: its status and transfer status, and where it is (equipment
 * and stocker). It also records who reserved a transfer and who last claimed it, its empty flag,
 * lot and zone types, priority, and the lots it holds. Values are set through one long constructor
 * or one at a time through setters, and read back through getters. No method derives or checks one
 * value from another.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class CassetteStatusInfo  implements Serializable {
    private boolean emptyFlag;
    
    /**
     * The four ObjectIdentifier fields are null until set, so code reading them from a
     * default-built object must handle null.
     */
    private ObjectIdentifier transferReserveUserID;
    private ObjectIdentifier equipmentID;
    private ObjectIdentifier stockerID;
    private ObjectIdentifier lastClaimedPerson;
    
    /**
     * The six String fields start as "", so their getters return "" rather than null unless a
     * constructor argument or setter stores null.
     */
    private String cassetteStatus     = "";
    private String transferStatus= "";
    private String multiLotType  = "";
    private String zoneType= "";
    private String priority= "";
    private String lastClaimedTimeStamp= "";
    
    /**
     * Unlike the other fields this one is package-private, so classes in this package can reach it
     * directly. It is null until set, which differs from a zero-length array, so readers have to
     * allow for both.
     */
    ContainedLotInfo[] containedLotInfo;
    
    public CassetteStatusInfo() {
    }
    /**
     * Takes twelve values in an order that mixes types, with emptyFlag in the middle and the
     * contained lots near the end. Swapping two adjacent String arguments still compiles, so
     * callers must follow this order exactly.
     */
    public CassetteStatusInfo(String cassetteStatus,
                          String transferStatus,
                          ObjectIdentifier transferReserveUserID,
                          ObjectIdentifier equipmentID,
                          ObjectIdentifier stockerID,
                          boolean emptyFlag  ,
                          String multiLotType,
                          String zoneType,
                          String priority,
                          ContainedLotInfo[] containedLotInfo,
                          String lastClaimedTimeStamp,
                          ObjectIdentifier lastClaimedPerson ) {
        this.cassetteStatus =cassetteStatus;
        this.transferStatus = transferStatus;
        this.transferReserveUserID = transferReserveUserID;
        this.equipmentID = equipmentID;
        this.stockerID = stockerID;
        this.emptyFlag =emptyFlag;
        this.multiLotType=multiLotType;
        this.zoneType= zoneType;
        this.priority= priority;
        this.containedLotInfo= containedLotInfo;
        this.lastClaimedTimeStamp= lastClaimedTimeStamp;
        this.lastClaimedPerson= lastClaimedPerson;
    }
    public boolean isEmptyFlag() {
        return emptyFlag;
    }
    
    public void setEmptyFlag(boolean emptyFlag){
    	this.emptyFlag = emptyFlag;
    }
    
    public ObjectIdentifier getTransferReserveUserID() {
        return transferReserveUserID;
    }
    public void setTransferReserveUserID(ObjectIdentifier transferReserveUserID){
    	this.transferReserveUserID = transferReserveUserID;
    }
    public ObjectIdentifier getEquipmentID() {
        return equipmentID;
    }
    public void setEquipmentID(ObjectIdentifier equipmentID){
    	this.equipmentID = equipmentID;
    }
    public ObjectIdentifier getStockerID() {
        return stockerID;
    }
    public void setStockerID(ObjectIdentifier stockerID){
    	this.stockerID = stockerID;
    }
    
    public ObjectIdentifier getLastClaimedPerson() {
        return lastClaimedPerson;
    }
    
    public void setLastClaimedPerson(ObjectIdentifier lastClaimedPerson){
    	this.lastClaimedPerson = lastClaimedPerson;
    }
    
    public String getCassetteStatus() {
        return cassetteStatus;
    }
    
    public void setCassetteStatus(String cassetteStatus){
    	this.cassetteStatus = cassetteStatus;
    }
    
    public String getTransferStatus() {
        return transferStatus;
    }
    
    public void setTransferStatus(String transferStatus){
    	this.transferStatus = transferStatus;
    }
    
    public String getMultiLotType() {
        return multiLotType;
    }
    
    public void setMultiLotType(String multiLotType){
    	this.multiLotType = multiLotType;
    }
    
    public String getZoneType() {
        return zoneType;
    }
    
    public void setZoneType(String zoneType){
    	this.zoneType = zoneType;
    }
    public String getPriority() {
        return priority;
    }
    
    public void setPriority(String priority){
    	this.priority = priority;
    }
    
    public String getLastClaimedTimeStamp() {
        return lastClaimedTimeStamp;
    }
    
    public void setLastClaimedTimeStamp(String lastClaimedTimeStamp){
    	this.lastClaimedTimeStamp = lastClaimedTimeStamp;
    }
    
    /**
     * Returns the stored array itself, not a copy. Changing its elements changes this object, and
     * the array may be shared with whoever passed it in.
     */
    public ContainedLotInfo[] getContainedLotInfo() {
        return containedLotInfo;
    }
    
    public void setContainedLotInfo(ContainedLotInfo[] containedLotInfo){
    	this.containedLotInfo = containedLotInfo;
    }

}
