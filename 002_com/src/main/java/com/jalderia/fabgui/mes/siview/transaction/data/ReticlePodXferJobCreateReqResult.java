/*
 * Pairs a reticle pod identifier with a return code string in a serializable holder with plain
 * unsynchronized accessors.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ReticlePodXferJobCreateReqResult implements Serializable {
    private String returnCode;
    private ObjectIdentifier reticlePodID;

    public ReticlePodXferJobCreateReqResult() {
    }

    /**
     * Takes the pod identifier first and the return code second, the reverse of the field
     * declaration order; neither argument is checked for null.
     */
    public ReticlePodXferJobCreateReqResult(ObjectIdentifier reticlePodID, String returnCode) {
        this.reticlePodID = reticlePodID;
        this.returnCode = returnCode;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public ObjectIdentifier getReticlePodID() {
        return reticlePodID;
    }

    public void setReticlePodID(ObjectIdentifier reticlePodID) {
        this.reticlePodID = reticlePodID;
    }
    
}
