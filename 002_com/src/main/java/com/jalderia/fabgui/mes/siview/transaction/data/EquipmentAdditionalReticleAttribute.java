/*
 * Carries reticle storage data for one piece of equipment: a maximum count, a limit count, an
 * array of ReticlePodPortInfo entries and an array of StoredReticle entries. It is a plain
 * serializable holder, and none of its accessors lock or validate.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EquipmentAdditionalReticleAttribute implements Serializable{
    /**
     * The counts default to zero and the arrays to null. No code relates the limit count to the
     * maximum count, so any pair of longs is accepted, negative values included.
     */
    private long                       reticleStoreMaxCount   = 0L;
    private long                       reticleStoreLimitCount = 0L;
    private ReticlePodPortInfo[]       reticlePodPortIDs      = null;
    private StoredReticle[]            storedReticles         = null;
    
    /**
     * Both arrays are kept by reference, so later changes to the caller's arrays show through the
     * getters.
     */
    public EquipmentAdditionalReticleAttribute (long                      reticleStoreMaxCount,
                                                long                      reticleStoreLimitCount,
                                                ReticlePodPortInfo[]      reticlePodPortIDs,
                                                StoredReticle[]           storedReticles) {
        this.reticleStoreMaxCount               = reticleStoreMaxCount;
        this.reticleStoreLimitCount             = reticleStoreLimitCount;
        this.reticlePodPortIDs                  = reticlePodPortIDs;
        this.storedReticles                     = storedReticles;
    }
    
    public EquipmentAdditionalReticleAttribute() {}

    public long getReticleStoreMaxCount() {
        return reticleStoreMaxCount;
    }

    public void setReticleStoreMaxCount(long reticleStoreMaxCount) {
        this.reticleStoreMaxCount = reticleStoreMaxCount;
    }

    public long getReticleStoreLimitCount() {
        return reticleStoreLimitCount;
    }

    public void setReticleStoreLimitCount(long reticleStoreLimitCount) {
        this.reticleStoreLimitCount = reticleStoreLimitCount;
    }

    /**
     * Despite its name, the field holds ReticlePodPortInfo entries rather than bare identifiers.
     */
    public ReticlePodPortInfo[] getReticlePodPortIDs() {
        return reticlePodPortIDs;
    }

    public void setReticlePodPortIDs(ReticlePodPortInfo[] reticlePodPortIDs) {
        this.reticlePodPortIDs = reticlePodPortIDs;
    }

    public StoredReticle[] getStoredReticles() {
        return storedReticles;
    }

    public void setStoredReticles(StoredReticle[] storedReticles) {
        this.storedReticles = storedReticles;
    }
}
