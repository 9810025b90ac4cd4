/*
 * Bundles what one reticle pod inquiry returns: the pod identifier, a return code string, and
 * nested parts of types ReticlePodBrInfo, ReticlePodStatusInfo, ReticlePodPmInfo and
 * DurableLocationInfo. It is filled either all at once through the six-argument constructor, or
 * piece by piece through setters after the no-argument constructor. Callers then read the parts
 * back through the getters. The return code is stored as text only, and nothing in the class
 * interprets it or checks the nested parts against it.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * 
 * ReticlePodStatusInqResult
 *- ReticlePodID                : SiVi:Identifier
 *- ReturnCode                  : SiVi:ReturnCode
 *- ReticlePodBrInfo            : ReticlePodBrInfo
 *- ReticlePodStatusInfo        : ReticlePodStatusInfo
 *- ReticlePodPMInfo            : ReticlePodPmInfo
 *- ReticlePodLocationInfo      : DurableLocationInfo
 */

public class ReticlePodStatusInqResult implements Serializable {

    /**
     * All six fields start null, so an object built with the no-argument constructor returns null
     * from every getter until the matching setter is called.
     */
    private String returnCode                   = null;
    private ObjectIdentifier reticlePodID       = null;
    private ReticlePodBrInfo reticlePodBrInfo   = null;
    private ReticlePodStatusInfo reticlePodStatusInfo = null;
    private ReticlePodPmInfo reticlePodPMInfo   = null;
    private DurableLocationInfo reticlePodLocationInfo = null;

    /**
     * Constructor
     * 
     * @param reticlePodID
     * @param returnCode
     * @param reticlePodBrInfo
     * @param reticlePodStatusInfo
     * @param reticlePodPMInfo
     * @param reticlePodLocationInfo
     */
    public ReticlePodStatusInqResult(ObjectIdentifier reticlePodID, String returnCode, ReticlePodBrInfo reticlePodBrInfo, ReticlePodStatusInfo reticlePodStatusInfo, ReticlePodPmInfo reticlePodPMInfo, DurableLocationInfo reticlePodLocationInfo) {

        // The constructor takes the pod identifier before the return code, the reverse of the
        // field order, so positional calls must follow the parameter list.
        this.reticlePodID = reticlePodID;
        this.returnCode = returnCode;
        this.reticlePodBrInfo = reticlePodBrInfo;
        this.reticlePodStatusInfo = reticlePodStatusInfo;
        this.reticlePodPMInfo = reticlePodPMInfo;
        this.reticlePodLocationInfo = reticlePodLocationInfo;

    }

    /**
     * Constructor
     */
    public ReticlePodStatusInqResult() {}
    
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

    public ReticlePodBrInfo getReticlePodBrInfo() {

        return reticlePodBrInfo;
    }

    public void setReticlePodBrInfo(ReticlePodBrInfo reticlePodBrInfo) {

        this.reticlePodBrInfo = reticlePodBrInfo;
    }

    public ReticlePodStatusInfo getReticlePodStatusInfo() {

        // Returns the nested object itself, so changes made through it, for example with
        // setEmptyFlag, alter the data held in this result.
        return reticlePodStatusInfo;
    }

    public void setReticlePodStatusInfo(ReticlePodStatusInfo reticlePodStatusInfo) {

        this.reticlePodStatusInfo = reticlePodStatusInfo;
    }

    public ReticlePodPmInfo getReticlePodPMInfo() {

        return reticlePodPMInfo;
    }

    public void setReticlePodPMInfo(ReticlePodPmInfo reticlePodPMInfo) {

        this.reticlePodPMInfo = reticlePodPMInfo;
    }

    public DurableLocationInfo getReticlePodLocationInfo() {

        return reticlePodLocationInfo;
    }

    public void setReticlePodLocationInfo(DurableLocationInfo reticlePodLocationInfo) {

        this.reticlePodLocationInfo = reticlePodLocationInfo;
    }

}
