/*
 * Describes one reticle held in a slot: its slot number, its identifier and a ReticleBrInfo
 * object, all plain settable fields in a serializable object.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ContainedReticleInfo  implements Serializable {
    private long slotNo ;
    private ObjectIdentifier reticleID;
    private ReticleBrInfo reticleBrInfo;
    /**
     * Setting 0 and null repeats the values Java already gives these fields, so these assignments
     * do not change behaviour.
     */
    public ContainedReticleInfo() {
    	slotNo = 0;
    	reticleID = null;
    	reticleBrInfo = null;
    }
    public ContainedReticleInfo(long slotNo,ObjectIdentifier reticleID,ReticleBrInfo reticleBrInfo ) {
        this.slotNo = slotNo;
        this.reticleID = reticleID;
        this.reticleBrInfo = reticleBrInfo;
    }
    public long getSlotNo() {
        return slotNo;
    }
    
    public void setSlotNo(long slotNo){
    	this.slotNo = slotNo;
    }
    
    public ObjectIdentifier getReticleID() {
        return reticleID;
    }
    
    public void setReticleID(ObjectIdentifier reticleID){
    	this.reticleID = reticleID;
    }
    public ReticleBrInfo getReticleBrInfo() {
        return reticleBrInfo;
    }
    
    public void setReticleBrInfo(ReticleBrInfo reticleBrInfo){
    	this.reticleBrInfo = reticleBrInfo;
    }

}
