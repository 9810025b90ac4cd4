/*
 * Pairs a reticle identifier with a return code string in a serializable holder with plain
 * accessors and no synchronization.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ReticleXferJobCreateReqResult implements Serializable {
    private String returnCode;
    private ObjectIdentifier reticleID;

    public ReticleXferJobCreateReqResult() {
    }

    /**
     * Argument order is identifier then return code, opposite to the field order; no argument is
     * checked for null.
     */
    public ReticleXferJobCreateReqResult(ObjectIdentifier reticleID, String returnCode) {
        this.reticleID = reticleID;
        this.returnCode = returnCode;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public ObjectIdentifier getReticleID() {
        return reticleID;
    }

    public void setReticleID(ObjectIdentifier reticleID) {
        this.reticleID = reticleID;
    }
    
}
