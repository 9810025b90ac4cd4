/*
 * Holds one equipment record as plain values: eight boolean flags, five strings, a string array of
 * special controls, a work-area identifier and an array of control banks. Callers fill it either
 * through the 16-argument constructor or through the no-argument constructor followed by setters,
 * and read it back through getters; no method derives or checks anything. Every getter and setter
 * is synchronized on the instance, so a write made by one thread is seen by a later read from
 * another. A get-then-set sequence is still not atomic, so callers that read and then update must
 * lock the object themselves.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpBrInfoForInternalBuffer implements Serializable {

    /**
     * Each flag starts false, so an instance built with the no-argument constructor reports every
     * capability as off until a setter turns it on.
     */
    private boolean cassetteChangeFlag = false;
    private boolean emptyCassetteRequireFlag = false;
    private boolean eqpToEqpTransferFlag = false;
    private boolean monitorCreationFlag = false;
    private boolean reticleUseFlag = false;
    private boolean startLotsNotifyRequiredFlag = false;
    private boolean takeInOutTransferFlag = false;
    private boolean fixtureUseFlag = false;
    /**
     * The strings default to "" rather than null, so a caller can compare or concatenate them
     * right after the no-argument constructor without a null check; the full constructor replaces
     * these defaults with whatever it receives, including null.
     */
    private String equipmentCategory = "";
    private String equipmentName = "";
    private String equipmentOwner = "";
    private String multiRecipeCapability = "";
    private String TCSResourceName = "";
    /**
     * Starts as a zero-length array, so looping over getSpecialControl() on a default instance
     * runs zero times instead of failing.
     */
    private String[] specialControl = new String[0];

    /**
     * Has no default and stays null after the no-argument constructor until setWorkArea is called.
     */
    private ObjectIdentifier workArea;
    /**
     * Also null by default; for default serialization to succeed, the arrays and identifiers held
     * here must be serializable whenever they are non-null, because the class implements
     * Serializable.
     */
    private ControlBank[] controlBanks;

    /**
     * Leaves every field at the defaults declared above.
     */
    public EqpBrInfoForInternalBuffer() {
        super();
    }

    /**
     * The parameters come in a different order from the field declarations, and several
     * neighbouring booleans share a type. Swapping two of them at a call site still compiles, so
     * match each argument to its parameter by position.
     */
    public EqpBrInfoForInternalBuffer(String equipmentName, ObjectIdentifier workArea, String equipmentOwner, String theTCSresourceName,
                                      String equipmentCategory, boolean reticleUseFlag,
                                      boolean fixtureUseFlag, boolean cassetteChangeFlag,
                                      boolean startLotsNotifyRequiredFlag, boolean monitorCreationFlag,
                                      boolean eqpToEqpTransferFlag, boolean takeInOutTransferFlag,
                                      boolean emptyCassetteRequireFlag, ControlBank[] controlBanks,
                                      String[] specialControl, String multiRecipeCapability) {
        super();
        this.equipmentName = equipmentName;
        this.workArea = workArea;
        this.equipmentOwner = equipmentOwner;
        // The parameter is spelled theTCSresourceName, with a lower-case r, but it fills the
        // TCSResourceName field read by getTCSResourceName().
        this.TCSResourceName = theTCSresourceName;
        this.equipmentCategory = equipmentCategory;
        this.reticleUseFlag = reticleUseFlag;
        this.fixtureUseFlag = fixtureUseFlag;
        this.cassetteChangeFlag = cassetteChangeFlag;
        this.startLotsNotifyRequiredFlag = startLotsNotifyRequiredFlag;
        this.monitorCreationFlag = monitorCreationFlag;
        this.eqpToEqpTransferFlag = eqpToEqpTransferFlag;
        this.takeInOutTransferFlag = takeInOutTransferFlag;
        this.emptyCassetteRequireFlag = emptyCassetteRequireFlag;
        // Both arrays are stored by reference, not copied, so later changes the caller makes to
        // the array it passed in show up through the getters.
        this.controlBanks = controlBanks;
        this.specialControl = specialControl;
        this.multiRecipeCapability = multiRecipeCapability;
    }

    /**
     * @return the cassetteChangeFlag
     */
    public synchronized boolean isCassetteChangeFlag() {
        // The lock on this instance makes this read see the value last written by any synchronized
        // setter on the same object.
        return cassetteChangeFlag;
    }

    /**
     * @param cassetteChangeFlag the cassetteChangeFlag to set
     */
    public synchronized void setCassetteChangeFlag(boolean cassetteChangeFlag) {
        // Takes the same instance lock as the getter, so a concurrent reader sees either the old
        // value or the new one.
        this.cassetteChangeFlag = cassetteChangeFlag;
    }

    /**
     * @return the emptyCassetteRequireFlag
     */
    public synchronized boolean isEmptyCassetteRequireFlag() {
        return emptyCassetteRequireFlag;
    }

    /**
     * @param emptyCassetteRequireFlag the emptyCassetteRequireFlag to set
     */
    public synchronized void setEmptyCassetteRequireFlag(boolean emptyCassetteRequireFlag) {
        this.emptyCassetteRequireFlag = emptyCassetteRequireFlag;
    }

    /**
     * @return the eqpToEqpTransferFlag
     */
    public synchronized boolean isEqpToEqpTransferFlag() {
        return eqpToEqpTransferFlag;
    }

    /**
     * @param eqpToEqpTransferFlag the eqpToEqpTransferFlag to set
     */
    public synchronized void setEqpToEqpTransferFlag(boolean eqpToEqpTransferFlag) {
        this.eqpToEqpTransferFlag = eqpToEqpTransferFlag;
    }

    /**
     * @return the monitorCreationFlag
     */
    public synchronized boolean isMonitorCreationFlag() {
        return monitorCreationFlag;
    }

    /**
     * @param monitorCreationFlag the monitorCreationFlag to set
     */
    public synchronized void setMonitorCreationFlag(boolean monitorCreationFlag) {
        this.monitorCreationFlag = monitorCreationFlag;
    }

    /**
     * @return the reticleUseFlag
     */
    public synchronized boolean isReticleUseFlag() {
        return reticleUseFlag;
    }

    /**
     * @param reticleUseFlag the reticleUseFlag to set
     */
    public synchronized void setReticleUseFlag(boolean reticleUseFlag) {
        this.reticleUseFlag = reticleUseFlag;
    }

    /**
     * @return the startLotsNotifyRequiredFlag
     */
    public synchronized boolean isStartLotsNotifyRequiredFlag() {
        return startLotsNotifyRequiredFlag;
    }

    /**
     * @param startLotsNotifyRequiredFlag the startLotsNotifyRequiredFlag to
     * set
     */
    public synchronized void setStartLotsNotifyRequiredFlag(boolean startLotsNotifyRequiredFlag) {
        this.startLotsNotifyRequiredFlag = startLotsNotifyRequiredFlag;
    }

    /**
     * @return the takeInOutTransferFlag
     */
    public synchronized boolean isTakeInOutTransferFlag() {
        return takeInOutTransferFlag;
    }

    /**
     * @param takeInOutTransferFlag the takeInOutTransferFlag to set
     */
    public synchronized void setTakeInOutTransferFlag(boolean takeInOutTransferFlag) {
        this.takeInOutTransferFlag = takeInOutTransferFlag;
    }

    /**
     * @return the fixtureUseFlag
     */
    public synchronized boolean isFixtureUseFlag() {
        return fixtureUseFlag;
    }

    /**
     * @param fixtureUseFlag the fixtureUseFlag to set
     */
    public synchronized void setFixtureUseFlag(boolean fixtureUseFlag) {
        this.fixtureUseFlag = fixtureUseFlag;
    }

    /**
     * @return the equipmentCategory
     */
    public synchronized String getEquipmentCategory() {
        return equipmentCategory;
    }

    /**
     * @param equipmentCategory the equipmentCategory to set
     */
    public synchronized void setEquipmentCategory(String equipmentCategory) {
        this.equipmentCategory = equipmentCategory;
    }

    /**
     * @return the equipmentName
     */
    public synchronized String getEquipmentName() {
        return equipmentName;
    }

    /**
     * @param equipmentName the equipmentName to set
     */
    public synchronized void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    /**
     * @return the equipmentOwner
     */
    public synchronized String getEquipmentOwner() {
        return equipmentOwner;
    }

    /**
     * @param equipmentOwner the equipmentOwner to set
     */
    public synchronized void setEquipmentOwner(String equipmentOwner) {
        this.equipmentOwner = equipmentOwner;
    }

    /**
     * @return the multiRecipeCapability
     */
    public synchronized String getMultiRecipeCapability() {
        return multiRecipeCapability;
    }

    /**
     * @param multiRecipeCapability the multiRecipeCapability to set
     */
    public synchronized void setMultiRecipeCapability(String multiRecipeCapability) {
        this.multiRecipeCapability = multiRecipeCapability;
    }

    /**
     * @return the TCSResourceName
     */
    public synchronized String getTCSResourceName() {
        return TCSResourceName;
    }

    /**
     * @param TCSResourceName the TCSResourceName to set
     */
    public synchronized void setTCSResourceName(String TCSResourceName) {
        this.TCSResourceName = TCSResourceName;
    }

    /**
     * @return the specialControl
     */
    public synchronized String[] getSpecialControl() {
        // Returns the stored array itself, so element changes made by the caller alter this
        // object's state without going through a setter.
        return specialControl;
    }

    /**
     * @param specialControl the specialControl to set
     */
    public synchronized void setSpecialControl(String[] specialControl) {
        // Accepts null, which replaces the empty-array default; after that, callers that iterate
        // the result must check for null.
        this.specialControl = specialControl;
    }

    /**
     * @return the workArea
     */
    public synchronized ObjectIdentifier getWorkArea() {
        return workArea;
    }

    /**
     * @param workArea the workArea to set
     */
    public synchronized void setWorkArea(ObjectIdentifier workArea) {
        this.workArea = workArea;
    }

    /**
     * @return the controlBanks
     */
    public synchronized ControlBank[] getControlBanks() {
        // Returns the stored array or null; null means neither the full constructor nor
        // setControlBanks has supplied an array yet.
        return controlBanks;
    }

    /**
     * @param controlBanks the controlBanks to set
     */
    public synchronized void setControlBanks(ControlBank[] controlBanks) {
        // Replaces the whole array reference under the instance lock; it does not lock or copy the
        // individual ControlBank elements.
        this.controlBanks = controlBanks;
    }

}
