/*
 * Bundles what one reticle inquiry returns: the reticle identifier, a return code string, nested
 * parts of types ReticleBrInfo, ReticleStatusInfo and ReticlePmInfo, and an array of
 * EntityInhibitAttributes. It is used in the same way as the pod result: fill it through the
 * six-argument constructor or through setters after the no-argument one, then read the parts back
 * through the getters.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ReticleStatusInqResult implements Serializable {

    /**
     * These fields have no initializers, so Java's defaults apply and each one reads null until it
     * is assigned.
     */
    private ObjectIdentifier reticleID;
    private String returnCode;
    private ReticleBrInfo reticleBrInfo;
    private ReticleStatusInfo reticleStatusInfo;
    private ReticlePmInfo reticlePMInfo;
    private EntityInhibitAttributes[] entityInhibitAttributes;



    public ReticleStatusInqResult(ObjectIdentifier reticleID, String returnCode, ReticleBrInfo reticleBrInfo, ReticleStatusInfo reticleStatusInfo, ReticlePmInfo reticlePMInfo, EntityInhibitAttributes[] entityInhibitAttributes) {

        this.reticleID = reticleID;
        this.returnCode = returnCode;
        this.reticleBrInfo = reticleBrInfo;
        this.reticleStatusInfo = reticleStatusInfo;
        this.reticlePMInfo = reticlePMInfo;
        // Stores the caller's array reference, not a copy, and accepts both null and an empty
        // array as given.
        this.entityInhibitAttributes = entityInhibitAttributes;
        

    }
    
    public ReticleStatusInqResult() {}

    
    public ObjectIdentifier getReticleID() {

        return reticleID;
    }

    public void setReticleID(ObjectIdentifier reticleID) {

        this.reticleID = reticleID;
    }

    public String getReturnCode() {

        return returnCode;
    }

    public void setReturnCode(String returnCode) {

        this.returnCode = returnCode;
    }

    public ReticleBrInfo getReticleBrInfo() {

        return reticleBrInfo;
    }

    public void setReticleBrInfo(ReticleBrInfo reticleBrInfo) {

        this.reticleBrInfo = reticleBrInfo;
    }

    public ReticleStatusInfo getReticleStatusInfo() {

        return reticleStatusInfo;
    }

    public void setReticleStatusInfo(ReticleStatusInfo reticleStatusInfo) {

        this.reticleStatusInfo = reticleStatusInfo;
    }

    public ReticlePmInfo getReticlePMInfo() {

        return reticlePMInfo;
    }

    public void setReticlePMInfo(ReticlePmInfo reticlePMInfo) {

        this.reticlePMInfo = reticlePMInfo;
    }

    public EntityInhibitAttributes[] getEntityInhibitAttributes() {

        // Returns the same array held here, or null if none was supplied.
        return entityInhibitAttributes;
    }

    public void setEntityInhibitAttributes(EntityInhibitAttributes[] entityInhibitAttributes) {

        this.entityInhibitAttributes = entityInhibitAttributes;
    }

}
