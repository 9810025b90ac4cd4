/*
 * Holds one piece of equipment's settings: eight boolean flags, four descriptive strings, a TCS
 * resource name, a special-control string array and three ObjectIdentifier references. Every
 * accessor is synchronized on the instance, so each single get or set is atomic and visible across
 * threads, while a sequence of calls is not. Flags start false, strings start empty and
 * specialControl starts as an empty array, but the three identifiers start null. The all-argument
 * constructor overwrites every default with whatever it receives, null included.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpBRInfo implements Serializable {
    /**
     * All eight flags default to false, so the no-argument constructor gives an object with every
     * flag off until a setter runs.
     */
    private boolean cassetteChangeFlag = false;
    private boolean emptyCassetteRequireFlag = false;
    private boolean eqpToEqpTransferFlag = false;
    private boolean monitorCreationFlag = false;
    private boolean reticleUseFlag = false;
    private boolean startLotsNotifyRequiredFlag = false;
    private boolean takeInOutTransferFlag = false;
    private boolean fixtureUseFlag = false;
    private String equipmentCategory = "";
    private String equipmentName = "";
    private String equipmentOwner = "";
    private String multiRecipeCapability = "";
    /**
     * Under JavaBeans introspection the property is named TCSResourceName, because a name whose
     * first two letters are capitals is not decapitalized; tools that map properties by name must
     * use that spelling.
     */
    private String TCSResourceName = "";
    /**
     * Starts as an empty array rather than null, so code reading it from a default object can loop
     * without a null check; the constructor and setSpecialControl can still store null.
     */
    private String[] specialControl = new String[0];
    /**
     * The three identifier fields default to null.
     */
    private ObjectIdentifier dummyBank;
    private ObjectIdentifier monitorBank;
    private ObjectIdentifier workArea;

    /**
     * No-argument constructor
     */
    public EqpBRInfo() {
        super();
    }

    /**
     * All-argument constructor
     */
    public EqpBRInfo(
            boolean cassetteChangeFlag,
            boolean emptyCassetteRequireFlag,
            boolean eqpToEqpTransferFlag,
            boolean monitorCreationFlag,
            boolean reticleUseFlag,
            boolean startLotsNotifyRequiredFlag,
            boolean takeInOutTransferFlag,
            boolean fixtureUseFlag,
            String equipmentCategory,
            String equipmentName,
            String equipmentOwner,
            String multiRecipeCapability,
            String TCSresourceName,
            String[] specialControl,
            ObjectIdentifier dummyBank,
            ObjectIdentifier monitorBank,
            ObjectIdentifier workArea) {
        // Every argument is assigned directly, so a null string or array replaces its default and
        // arrays are kept by reference.
        super();
        this.cassetteChangeFlag = cassetteChangeFlag;
        this.emptyCassetteRequireFlag = emptyCassetteRequireFlag;
        this.eqpToEqpTransferFlag = eqpToEqpTransferFlag;
        this.monitorCreationFlag = monitorCreationFlag;
        this.reticleUseFlag = reticleUseFlag;
        this.startLotsNotifyRequiredFlag = startLotsNotifyRequiredFlag;
        this.takeInOutTransferFlag = takeInOutTransferFlag;
        this.fixtureUseFlag = fixtureUseFlag;
        this.equipmentCategory = equipmentCategory;
        this.equipmentName = equipmentName;
        this.equipmentOwner = equipmentOwner;
        this.multiRecipeCapability = multiRecipeCapability;
        // Maps the differently capitalized parameter TCSresourceName onto the TCSResourceName
        // field.
        this.TCSResourceName = TCSresourceName;
        this.specialControl = specialControl;
        this.dummyBank = dummyBank;
        this.monitorBank = monitorBank;
        this.workArea = workArea;
    }

    /**
     * Locks on this instance like every accessor in the class; the constructors take no lock.
     */
    public synchronized boolean isCassetteChangeFlag() {
        return this.cassetteChangeFlag;
    }

    public synchronized void setCassetteChangeFlag(boolean cassetteChangeFlag) {
        this.cassetteChangeFlag = cassetteChangeFlag;
    }

    public synchronized boolean isEmptyCassetteRequireFlag() {
        return this.emptyCassetteRequireFlag;
    }

    public synchronized void setEmptyCassetteRequireFlag(boolean emptyCassetteRequireFlag) {
        this.emptyCassetteRequireFlag = emptyCassetteRequireFlag;
    }

    public synchronized boolean isEqpToEqpTransferFlag() {
        return this.eqpToEqpTransferFlag;
    }

    public synchronized void setEqpToEqpTransferFlag(boolean eqpToEqpTransferFlag) {
        this.eqpToEqpTransferFlag = eqpToEqpTransferFlag;
    }

    public synchronized boolean isMonitorCreationFlag() {
        return this.monitorCreationFlag;
    }

    public synchronized void setMonitorCreationFlag(boolean monitorCreationFlag) {
        this.monitorCreationFlag = monitorCreationFlag;
    }

    public synchronized boolean isReticleUseFlag() {
        return this.reticleUseFlag;
    }

    public synchronized void setReticleUseFlag(boolean reticleUseFlag) {
        this.reticleUseFlag = reticleUseFlag;
    }

    public synchronized boolean isStartLotsNotifyRequiredFlag() {
        return this.startLotsNotifyRequiredFlag;
    }

    public synchronized void setStartLotsNotifyRequiredFlag(boolean startLotsNotifyRequiredFlag) {
        this.startLotsNotifyRequiredFlag = startLotsNotifyRequiredFlag;
    }

    public synchronized boolean isTakeInOutTransferFlag() {
        return this.takeInOutTransferFlag;
    }

    public synchronized void setTakeInOutTransferFlag(boolean takeInOutTransferFlag) {
        this.takeInOutTransferFlag = takeInOutTransferFlag;
    }

    public synchronized boolean isFixtureUseFlag() {
        return this.fixtureUseFlag;
    }

    public synchronized void setFixtureUseFlag(boolean fixtureUseFlag) {
        this.fixtureUseFlag = fixtureUseFlag;
    }

    public synchronized String getEquipmentCategory() {
        return this.equipmentCategory;
    }

    public synchronized void setEquipmentCategory(String equipmentCategory) {
        this.equipmentCategory = equipmentCategory;
    }

    public synchronized String getEquipmentName() {
        return this.equipmentName;
    }

    public synchronized void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public synchronized String getEquipmentOwner() {
        return this.equipmentOwner;
    }

    public synchronized void setEquipmentOwner(String equipmentOwner) {
        this.equipmentOwner = equipmentOwner;
    }

    public synchronized String getMultiRecipeCapability() {
        return this.multiRecipeCapability;
    }

    public synchronized void setMultiRecipeCapability(String multiRecipeCapability) {
        this.multiRecipeCapability = multiRecipeCapability;
    }

    public synchronized String getTCSResourceName() {
        return this.TCSResourceName;
    }

    public synchronized void setTCSResourceName(String resourceName) {
        this.TCSResourceName = resourceName;
    }

    public synchronized String[] getSpecialControl() {
        // Returns the stored array, not a copy, so edits to its elements bypass the lock that
        // guards this getter.
        return this.specialControl;
    }

    public synchronized void setSpecialControl(String[] specialControl) {
        // Keeps the caller's array by reference, so a caller that goes on changing it shares that
        // state with this object.
        this.specialControl = specialControl;
    }

    public synchronized ObjectIdentifier getDummyBank() {
        return dummyBank;
    }

    public synchronized void setDummyBank(ObjectIdentifier dummyBank) {
        this.dummyBank = dummyBank;
    }

    public synchronized ObjectIdentifier getMonitorBank() {
        return monitorBank;
    }

    public synchronized void setMonitorBank(ObjectIdentifier monitorBank) {
        this.monitorBank = monitorBank;
    }

    public synchronized ObjectIdentifier getWorkArea() {
        return workArea;
    }

    public synchronized void setWorkArea(ObjectIdentifier workArea) {
        this.workArea = workArea;
    }
}
