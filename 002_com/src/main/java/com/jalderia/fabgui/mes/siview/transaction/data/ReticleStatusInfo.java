package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * 
 * ReticleStatusInfo
 *- ReticleStatus               : string
 *- TransferStatus              : SiVi:TransferStatus
 *- EquipmentID                 : SiVi:Identifier
 *- StockerID                   : SiVi:Identifier
 *- ReticlePodID                : SiVi:Identifier
 *- LastClaimedTimeStamp        : Time
 *- LastClaimedPerson           : InternalUserID
 */
public class ReticleStatusInfo implements Serializable {

    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * setters.
     */
    String reticleStatus = null;
    String transferStatus = null;
    ObjectIdentifier equipmentID = null;
    ObjectIdentifier stockerID = null;
    ObjectIdentifier reticlePodID = null;
    String lastClaimedTimeStamp = null;
    ObjectIdentifier lastClaimedPerson = null;



    /**
     * @param reticleStatus : string
     * @param transferStatus : SiVi:TransferStatus
     * @param equipmentID : SiVi:Identifier
     * @param stockerID : SiVi:Identifier
     * @param reticlePodID : SiVi:Identifier
     * @param lastClaimedTimeStamp : Time
     * @param lastClaimedPerson : InternalUserID
     */
    public ReticleStatusInfo(String reticleStatus, String transferStatus, ObjectIdentifier equipmentID, ObjectIdentifier stockerID, ObjectIdentifier reticlePodID, String lastClaimedTimeStamp, ObjectIdentifier lastClaimedPerson) {

        this.reticleStatus = reticleStatus;
        this.transferStatus = transferStatus;
        this.equipmentID = equipmentID;
        this.stockerID = stockerID;
        this.reticlePodID = reticlePodID;
        this.lastClaimedTimeStamp = lastClaimedTimeStamp;
        this.lastClaimedPerson = lastClaimedPerson;

    }
    
    /**
     * Constructor
     */
    public ReticleStatusInfo() {}

    
    /**
     * get the ReticleStatus
     * 
     * @return
     */
    public String getReticleStatus() {

        return reticleStatus;
    }

    /**
     * set the ReticleStatus
     * 
     * @param reticleStatus
     */
    public void setReticleStatus(String reticleStatus) {

        this.reticleStatus = reticleStatus;
    }

    /**
     * get the TransferStatus
     * 
     * @return
     */
    public String getTransferStatus() {

        return transferStatus;
    }

    /**
     * set the TransferStatus
     * 
     * @param transferStatus
     */
    public void setTransferStatus(String transferStatus) {

        this.transferStatus = transferStatus;
    }

    /**
     * get the EquipmentID
     * 
     * @return
     */
    public ObjectIdentifier getEquipmentID() {

        return equipmentID;
    }

    /**
     * set the EquipmentID
     * 
     * @param equipmentID
     */
    public void setEquipmentID(ObjectIdentifier equipmentID) {

        this.equipmentID = equipmentID;
    }

    /**
     * get the StockerID
     * 
     * @return
     */
    public ObjectIdentifier getStockerID() {

        return stockerID;
    }

    /**
     * set the StockerID
     * 
     * @param stockerID
     */
    public void setStockerID(ObjectIdentifier stockerID) {

        this.stockerID = stockerID;
    }

    /**
     * get the ReticlePodID
     * 
     * @return
     */
    public ObjectIdentifier getReticlePodID() {

        // The pod holding this reticle, if any; it may be null, and nothing here ties it to a
        // ReticlePodStatusInfo.
        return reticlePodID;
    }

    /**
     * set the ReticlePodID
     * 
     * @param reticlePodID
     */
    public void setReticlePodID(ObjectIdentifier reticlePodID) {

        this.reticlePodID = reticlePodID;
    }

    
    /**
     * get the LastClaimedTimeStamp
     * 
     * @return
     */
    public String getLastClaimedTimeStamp() {

        // Returned as the raw String stored, in whatever format the source supplied.
        return lastClaimedTimeStamp;
    }

    /**
     * set the LastClaimedTimeStamp
     * 
     * @param lastClaimedTimeStamp
     */
    public void setLastClaimedTimeStamp(String lastClaimedTimeStamp) {

        this.lastClaimedTimeStamp = lastClaimedTimeStamp;
    }

    /**
     * get the LastClaimedPerson
     * 
     * @return
     */
    public ObjectIdentifier getLastClaimedPerson() {

        return lastClaimedPerson;
    }

    /**
     * set the LastClaimedPerson
     * 
     * @param lastClaimedPerson
     */
    public void setLastClaimedPerson(ObjectIdentifier lastClaimedPerson) {

        this.lastClaimedPerson = lastClaimedPerson;
    }



}
