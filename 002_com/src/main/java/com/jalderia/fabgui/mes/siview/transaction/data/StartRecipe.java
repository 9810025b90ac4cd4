package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Recipe settings for a start, with data-collection definitions, fixtures and reticles. The
 * no-argument constructor leaves the flag false, the physical recipe ID empty, and the IDs and
 * arrays null.
 */
public class StartRecipe implements Serializable {

    // Private State ..
    private boolean dataCollectionFlag = false;
    private String physicalRecipeID = "";
    private ObjectIdentifier logicalRecipeID;

    private ObjectIdentifier machineRecipeID;
    private DCDef[] strDCDef;
    private StartFixture[] strStartFixture;
    private StartReticle[] strStartReticle;

    /**
     * Constructor
     */
    public StartRecipe() {
    }
    
     /**
     * Constructor
     *
     * @param dataCollectionFlag
     * @param physicalRecipeID
     * @param logicalRecipeID
     * @param machineRecipeID
     * @param strDCDef
     * @param strStartFixture
     * @param strStartReticle
     */
    public StartRecipe(boolean dataCollectionFlag, String physicalRecipeID,
            ObjectIdentifier logicalRecipeID,
            ObjectIdentifier machineRecipeID, DCDef[] strDCDef,
            StartFixture[] strStartFixture, StartReticle[] strStartReticle) {
        // The arrays are kept by reference, not copied. Any of them may be null.
        this.dataCollectionFlag = dataCollectionFlag;
        this.physicalRecipeID = physicalRecipeID;
        this.logicalRecipeID = logicalRecipeID;
        this.machineRecipeID = machineRecipeID;
        this.strDCDef = strDCDef;
        this.strStartFixture = strStartFixture;
        this.strStartReticle = strStartReticle;
    }

    /**
     * @return the dataCollectionFlag
     */
    public synchronized boolean isDataCollectionFlag() {
        return dataCollectionFlag;
    }

    /**
     * @param dataCollectionFlag the dataCollectionFlag to set
     */
    public synchronized void setDataCollectionFlag(boolean dataCollectionFlag) {
        this.dataCollectionFlag = dataCollectionFlag;
    }

    /**
     * @return the physicalRecipeID
     */
    public synchronized String getPhysicalRecipeID() {
        return physicalRecipeID;
    }

    /**
     * @param physicalRecipeID the physicalRecipeID to set
     */
    public synchronized void setPhysicalRecipeID(String physicalRecipeID) {
        this.physicalRecipeID = physicalRecipeID;
    }

    /**
     * @return the logicalRecipeID
     */
    public synchronized ObjectIdentifier getLogicalRecipeID() {
        return logicalRecipeID;
    }

    /**
     * @param logicalRecipeID the logicalRecipeID to set
     */
    public synchronized void setLogicalRecipeID(ObjectIdentifier logicalRecipeID) {
        this.logicalRecipeID = logicalRecipeID;
    }

    /**
     * @return the machineRecipeID
     */
    public synchronized ObjectIdentifier getMachineRecipeID() {
        return machineRecipeID;
    }

    /**
     * @param machineRecipeID the machineRecipeID to set
     */
    public synchronized void setMachineRecipeID(ObjectIdentifier machineRecipeID) {
        this.machineRecipeID = machineRecipeID;
    }

    /**
     * @return the strDCDef
     */
    public synchronized DCDef[] getStrDCDef() {
        // Returns the stored array itself. Its elements can be changed without taking this
        // object's lock.
        return strDCDef;
    }

    /**
     * @param strDCDef the strDCDef to set
     */
    public synchronized void setStrDCDef(DCDef[] strDCDef) {
        this.strDCDef = strDCDef;
    }

    /**
     * @return the strStartFixture
     */
    public synchronized StartFixture[] getStrStartFixture() {
        return strStartFixture;
    }

    /**
     * @param strStartFixture the strStartFixture to set
     */
    public synchronized void setStrStartFixture(StartFixture[] strStartFixture) {
        this.strStartFixture = strStartFixture;
    }

    /**
     * @return the strStartReticle
     */
    public synchronized StartReticle[] getStrStartReticle() {
        return strStartReticle;
    }

    /**
     * @param strStartReticle the strStartReticle to set
     */
    public synchronized void setStrStartReticle(StartReticle[] strStartReticle) {
        this.strStartReticle = strStartReticle;
    }
}
