/*
 * Holds the status part of a reticle pod inquiry as a serializable bean: the pod and transfer
 * status strings, the equipment and stocker identifiers, an empty flag, the contained reticle
 * entries, and the time and person of the last claim. Data goes in through the seven-argument
 * constructor, or through the no-argument constructor followed by setters. It comes out unchanged
 * through the getters, and no value is checked or converted on the way.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * 
 * 
 *ReticlePodStatusInfo
 *- ReticlePodStatus            : string
 *- TransferStatus              : SiVi:TransferStatus
 *- EquipmentID                 : SiVi:Identifier
 *- StockerID                   : SiVi:Identifier
 *- EmptyFlag                   : boolean
 *- ContReticleInfo             : ContainedReticleInfo[]
 *- LastClaimedTimeStamp        : Time
 *- LastClaimedPerson           : InternalUserID
 */

public class ReticlePodStatusInfo implements Serializable {

    /**
     * Every field starts as null, or false for emptyFlag, so an object made by the no-argument
     * constructor returns those defaults from all getters until the matching setter runs.
     */
    private String reticlePodStatus                 = null;
    private String transferStatus                   = null;
    private ObjectIdentifier equipmentID            = null;
    private ObjectIdentifier stockerID              = null;
    /**
     * The full constructor has no parameter for this flag, so after that constructor it reads
     * false unless setEmptyFlag is called afterwards.
     */
    private boolean emptyFlag                        = false;
    private ContainedReticleInfo[] contReticleInfo  = null;
    /**
     * The claim time is held as whatever string the caller supplies; nothing here parses it or
     * checks its format.
     */
    private String lastClaimedTimeStamp             = null;
    private ObjectIdentifier lastClaimedPerson      = null;



    /**
     * Constructor
     * 
     * @param reticlePodStatus
     * @param transferStatus
     * @param equipmentID
     * @param stockerID
     * @param contReticleInfo
     * @param lastClaimedTimeStamp
     * @param lastClaimedPerson
     */
    public ReticlePodStatusInfo(String reticlePodStatus, String transferStatus, ObjectIdentifier equipmentID, ObjectIdentifier stockerID, ContainedReticleInfo[] contReticleInfo, String lastClaimedTimeStamp, ObjectIdentifier lastClaimedPerson) {

        this.reticlePodStatus = reticlePodStatus;
        this.transferStatus = transferStatus;
        this.equipmentID = equipmentID;
        this.stockerID = stockerID;
        // Keeps the caller's array itself, not a copy, so later changes the caller makes to its
        // elements show up through getContReticleInfo.
        this.contReticleInfo = contReticleInfo;
        this.lastClaimedTimeStamp = lastClaimedTimeStamp;
        this.lastClaimedPerson = lastClaimedPerson;

    }
    
    /**
     * Constructor
     */
    public ReticlePodStatusInfo() {}

    public String getReticlePodStatus() {

        return reticlePodStatus;
    }

    public void setReticlePodStatus(String reticlePodStatus) {

        this.reticlePodStatus = reticlePodStatus;
    }

    public String getTransferStatus() {

        return transferStatus;
    }

    public void setTransferStatus(String transferStatus) {

        this.transferStatus = transferStatus;
    }

    public ObjectIdentifier getEquipmentID() {

        return equipmentID;
    }

    public void setEquipmentID(ObjectIdentifier equipmentID) {

        this.equipmentID = equipmentID;
    }

    public ObjectIdentifier getStockerID() {

        return stockerID;
    }

    public void setStockerID(ObjectIdentifier stockerID) {

        this.stockerID = stockerID;
    }

    public boolean isEmptyFlag() {

        return emptyFlag;
    }

    public void setEmptyFlag(boolean emptyFlag) {

        this.emptyFlag = emptyFlag;
    }

    public ContainedReticleInfo[] getContReticleInfo() {

        // Returns the stored array reference, which is null when neither the constructor nor the
        // setter supplied one.
        return contReticleInfo;
    }

    public void setContReticleInfo(ContainedReticleInfo[] contReticleInfo) {

        this.contReticleInfo = contReticleInfo;
    }

    public String getLastClaimedTimeStamp() {

        return lastClaimedTimeStamp;
    }

    public void setLastClaimedTimeStamp(String lastClaimedTimeStamp) {

        this.lastClaimedTimeStamp = lastClaimedTimeStamp;
    }

    public ObjectIdentifier getLastClaimedPerson() {

        return lastClaimedPerson;
    }

    public void setLastClaimedPerson(ObjectIdentifier lastClaimedPerson) {

        this.lastClaimedPerson = lastClaimedPerson;
    }

}
