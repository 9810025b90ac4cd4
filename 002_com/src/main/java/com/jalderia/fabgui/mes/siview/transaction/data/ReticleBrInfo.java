/*
 * Holds descriptive data for a reticle: description, part and serial numbers, supplier name, a
 * usage-check flag, and a reticle group identifier with its description. Getters and setters
 * simply read and write the fields with no synchronization or validation.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ReticleBrInfo implements Serializable{

    /**
     * Fields have package access, so other classes in this package can read or change them
     * directly without going through the setters.
     */
    String description = null;
    String reticlePartNumber = null;
    String reticleSerialNumber = null;
    String supplierName = null;
    /**
     * Defaults to false, so the no-argument constructor yields false here and null for every other
     * field.
     */
    boolean usageCheckFlag = false;
    ObjectIdentifier reticleGroupID = null;
    String reticleGroupDescription = null;

    public ReticleBrInfo() {
    }

    public ReticleBrInfo(String description, String reticlePartNumber, String reticleSerialNumber, String supplierName, boolean usageCheckFlag, ObjectIdentifier reticleGroupID, String reticleGroupDescription) {
        this.description = description;
        this.reticlePartNumber = reticlePartNumber;
        this.reticleSerialNumber = reticleSerialNumber;
        this.supplierName = supplierName;
        this.usageCheckFlag = usageCheckFlag;
        this.reticleGroupID = reticleGroupID;
        this.reticleGroupDescription = reticleGroupDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReticlePartNumber() {
        return reticlePartNumber;
    }

    public void setReticlePartNumber(String reticlePartNumber) {
        this.reticlePartNumber = reticlePartNumber;
    }

    public String getReticleSerialNumber() {
        return reticleSerialNumber;
    }

    public void setReticleSerialNumber(String reticleSerialNumber) {
        this.reticleSerialNumber = reticleSerialNumber;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * The boolean getter uses the "is" prefix, so bean-style tools see the property as
     * usageCheckFlag.
     */
    public boolean isUsageCheckFlag() {
        return usageCheckFlag;
    }

    public void setUsageCheckFlag(boolean usageCheckFlag) {
        this.usageCheckFlag = usageCheckFlag;
    }

    public ObjectIdentifier getReticleGroupID() {
        return reticleGroupID;
    }

    public void setReticleGroupID(ObjectIdentifier reticleGroupID) {
        this.reticleGroupID = reticleGroupID;
    }

    public String getReticleGroupDescription() {
        return reticleGroupDescription;
    }

    public void setReticleGroupDescription(String reticleGroupDescription) {
        this.reticleGroupDescription = reticleGroupDescription;
    }
    
    
}
