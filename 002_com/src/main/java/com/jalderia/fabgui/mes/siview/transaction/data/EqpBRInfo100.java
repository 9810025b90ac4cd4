package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Holds one equipment's basic settings. Field values are never checked, and any of them may be set
 * to null or left empty.
 */
public class EqpBRInfo100 implements Serializable {

    private boolean cassetteChangeFlag = false;
    private boolean emptyCassetteRequireFlag = false;
    private boolean eqpToEqpTransferFlag = false;
    private boolean monitorCreationFlag = false;
    private boolean reticleUseFlag = false;
    private boolean startLotsNotifyRequiredFlag = false;
    private boolean takeInOutTransferFlag = false;
    private boolean fixtureUseFlag = false;
    private boolean slmCapabilityFlag = false;
    private String equipmentCategory = "";
    private String equipmentName = "";
    private String equipmentOwner = "";
    private String multiRecipeCapability = "";
    /**
     * The getter and setter keep the capital "TCS" spelling, so callers must use
     * getTCSResourceName and setTCSResourceName.
     */
    private String TCSResourceName = "";
    /**
     * Starts as an empty array, not null, so a default-built instance can be looped over at once.
     * The full constructor and the setter may still store null.
     */
    private String[] specialControl = new String[0];

    /**
     * Unlike the other fields, slmSwitch and slmCapabilityFlag are read and written without
     * synchronization. A thread that reads them may not see a value another thread just set.
     */
    private String slmSwitch="";
    /**
     * These three start as null in every constructor path unless the full constructor or a setter
     * supplies them.
     */
    private ObjectIdentifier dummyBank, monitorBank, workArea;

    /**
     * Leaves every string empty, every flag false and specialControl empty, while the banks and
     * the work area stay null.
     */
    public EqpBRInfo100() {
        super();
    }

    /**
     * The arguments are stored as given, with no check and no default for null. A null string or
     * array passed here replaces the empty default. Arguments of the same type are easy to swap by
     * mistake: the order is monitorBank before dummyBank, and the booleans come in a different
     * order from the field list.
     */
    public EqpBRInfo100(
            String equipmentName, ObjectIdentifier workArea, String equipmentOwner, String TCSresourceName,
            String equipmentCategory, boolean reticleUseFlag,
            boolean fixtureUseFlag, boolean cassetteChangeFlag,
            boolean startLotsNotifyRequiredFlag, boolean monitorCreationFlag,
            boolean eqpToEqpTransferFlag, boolean takeInOutTransferFlag,
            boolean emptyCassetteRequireFlag,boolean slmCapabilityFlag,String slmSwitch,
            ObjectIdentifier monitorBank, ObjectIdentifier dummyBank,
            String[] specialControl, String multiRecipeCapability) {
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
        this.TCSResourceName = TCSresourceName;
        // Stores the caller's array itself, so later changes to it through either reference show
        // up in both places.
        this.specialControl = specialControl;
        this.dummyBank = dummyBank;
        this.monitorBank = monitorBank;
        this.workArea = workArea;
        this.slmCapabilityFlag = slmCapabilityFlag;
        this.slmSwitch = slmSwitch;
    }

    /**
     * @return the cassetteChangeFlag
     */
    public synchronized boolean isCassetteChangeFlag() {
        return cassetteChangeFlag;
    }

    /**
     * @param cassetteChangeFlag the cassetteChangeFlag to set
     */
    public synchronized void setCassetteChangeFlag(boolean cassetteChangeFlag) {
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
        // Returns the stored array itself. Writing into it changes this object's state without
        // taking the lock.
        return specialControl;
    }

    /**
     * @param specialControl the specialControl to set
     */
    public synchronized void setSpecialControl(String[] specialControl) {
        // Keeps the given array as is and may set it to null. Later readers must allow for that.
        this.specialControl = specialControl;
    }

    /**
     * @return the dummyBank
     */
    public synchronized ObjectIdentifier getDummyBank() {
        return dummyBank;
    }

    /**
     * @param dummyBank the dummyBank to set
     */
    public synchronized void setDummyBank(ObjectIdentifier dummyBank) {
        this.dummyBank = dummyBank;
    }

    /**
     * @return the monitorBank
     */
    public synchronized ObjectIdentifier getMonitorBank() {
        return monitorBank;
    }

    /**
     * @param monitorBank the monitorBank to set
     */
    public synchronized void setMonitorBank(ObjectIdentifier monitorBank) {
        this.monitorBank = monitorBank;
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
     * @return the slmCapabilityFlag
     */
    public boolean isSlmCapabilityFlag() {
        // Not synchronized, unlike the getters above.
        return slmCapabilityFlag;
    }

    /**
     * @param slmFlag the slmCapabilityFlag to set
     */
    public void setSlmCapabilityFlag(boolean slmFlag) {
        // The parameter name differs from the field it sets.
        this.slmCapabilityFlag = slmFlag;
    }

    /**
     * @return the slmSwitch
     */
    public String getSlmSwitch() {
        return slmSwitch;
    }

    /**
     * @param slmSwitch the slmSwitch to set
     */
    public void setSlmSwitch(String slmSwitch) {
        this.slmSwitch = slmSwitch;
    }

}
