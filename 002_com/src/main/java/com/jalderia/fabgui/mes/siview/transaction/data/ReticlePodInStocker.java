/*
 * Pairs a reticle pod identifier with an array of reticle identifiers; the accessors synchronize
 * on the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ReticlePodInStocker implements Serializable {
    ObjectIdentifier[] reticleID = null;
    ObjectIdentifier reticlePodID = null;

    public ReticlePodInStocker() {
    }

    public ReticlePodInStocker(ObjectIdentifier[] reticleID, ObjectIdentifier reticlePodID) {
        this.reticleID = reticleID;
        this.reticlePodID = reticlePodID;
    }

    /**
     * Returns the stored array itself, so element changes by callers happen outside this lock; the
     * plural accessor name makes bean tools see a reticleIDs property.
     */
    public synchronized ObjectIdentifier[] getReticleIDs() {
        return reticleID;
    }

    public synchronized void setReticleIDs(ObjectIdentifier[] reticleID) {
        this.reticleID = reticleID;
    }

    public synchronized ObjectIdentifier getReticlePodID() {
        return reticlePodID;
    }

    public synchronized void setReticlePodID(ObjectIdentifier reticlePodID) {
        this.reticlePodID = reticlePodID;
    }
    
    
}
