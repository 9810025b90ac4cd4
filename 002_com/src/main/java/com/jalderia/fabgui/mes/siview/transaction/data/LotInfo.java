/*
 * Gathers one lot's full detail into a single serializable object with fourteen parts. Twelve are
 * single info objects, such as basic, flow-batch, operation, recipe, location and backup; the
 * other two are arrays of wafer attributes and entity inhibitions. Callers build it with the
 * all-arguments constructor or the empty constructor followed by setters. Each part is then read
 * through its own getter. No accessor takes a lock and no argument is copied, so the object shares
 * its parts with whoever built it.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotInfo  implements Serializable {

    /**
     * Declared apart from the other parts, but set by the first constructor argument like the
     * rest.
     */
    private LotBasicInfo strLotBasicInfo;
	/**
	 * Assigns each of the fourteen arguments to its field in order. Nothing is checked, so any
	 * part may be null, and callers must test each part before they follow it.
	 */
	public LotInfo(LotBasicInfo strLotBasicInfo, LotControlUseInfo strLotControlUseInfo,
			LotFlowBatchInfo strLotFlowBatchInfo, LotNoteFlagInfo strLotNoteFlagInfo,
			LotOperationInfo strLotOperationInfo, LotOrderInfo strLotOrderInfo,
			LotControlJobInfo strLotControlJobInfo, LotProductInfo strLotProductInfo,
			LotRecipeInfo strLotRecipeInfo, LotLocationInfo strLotLocationInfo,
			LotWipOperationInfo strLotWipOperationInfo, LotWaferAttributes[] strLotWaferAttributes,
			EntityInhibitAttributes[] entityInhibitions, LotBackupInfo strLotBackupInfo) {
		super();
		this.strLotBasicInfo = strLotBasicInfo;
		this.strLotControlUseInfo = strLotControlUseInfo;
		this.strLotFlowBatchInfo = strLotFlowBatchInfo;
		this.strLotNoteFlagInfo = strLotNoteFlagInfo;
		this.strLotOperationInfo = strLotOperationInfo;
		this.strLotOrderInfo = strLotOrderInfo;
		this.strLotControlJobInfo = strLotControlJobInfo;
		this.strLotProductInfo = strLotProductInfo;
		this.strLotRecipeInfo = strLotRecipeInfo;
		this.strLotLocationInfo = strLotLocationInfo;
		this.strLotWipOperationInfo = strLotWipOperationInfo;
		this.strLotWaferAttributes = strLotWaferAttributes;
		this.entityInhibitions = entityInhibitions;
		this.strLotBackupInfo = strLotBackupInfo;
	}
	/**
	 * Stored as the caller's array reference, so later changes to its elements show through
	 * getEntityInhibitions.
	 */
	private EntityInhibitAttributes[] entityInhibitions;
	/**
	 * The same backup type also appears in the list-row record, so both shapes can carry backup
	 * details.
	 */
	private LotBackupInfo strLotBackupInfo;
	private LotControlUseInfo strLotControlUseInfo;
    /**
     * Holds the flow-batch holder defined above, which is itself unlocked and mutable.
     */
    private LotFlowBatchInfo strLotFlowBatchInfo;
    private LotNoteFlagInfo strLotNoteFlagInfo;
    private LotOperationInfo strLotOperationInfo;
    private LotOrderInfo strLotOrderInfo;
    private LotControlJobInfo strLotControlJobInfo;
    private LotProductInfo strLotProductInfo;
    private LotRecipeInfo strLotRecipeInfo;
    private LotLocationInfo strLotLocationInfo;
    private LotWipOperationInfo strLotWipOperationInfo;
    /**
     * Held by reference like the inhibition array; null and empty arrays are both accepted.
     */
    private LotWaferAttributes[] strLotWaferAttributes;
    /**
     * Returns the stored array itself, not a copy.
     */
    public EntityInhibitAttributes[] getEntityInhibitions() {
		return entityInhibitions;
	}
	public void setEntityInhibitions(EntityInhibitAttributes[] entityInhibitions) {
		this.entityInhibitions = entityInhibitions;
	}
	public LotBackupInfo getStrLotBackupInfo() {
		return strLotBackupInfo;
	}
	public void setStrLotBackupInfo(LotBackupInfo strLotBackupInfo) {
		this.strLotBackupInfo = strLotBackupInfo;
	}
	/**
	 * Leaves all fourteen parts null. Code that reads a field through a chain of getters, such as
	 * getStrLotBasicInfo and then a field of it, fails with a NullPointerException unless that
	 * part was set first.
	 */
	public LotInfo(){
    	
    }
    public LotBasicInfo getStrLotBasicInfo() {
		return strLotBasicInfo;
	}
	public void setStrLotBasicInfo(LotBasicInfo strLotBasicInfo) {
		this.strLotBasicInfo = strLotBasicInfo;
	}
	public LotControlJobInfo getStrLotControlJobInfo() {
		return strLotControlJobInfo;
	}
	public void setStrLotControlJobInfo(LotControlJobInfo strLotControlJobInfo) {
		this.strLotControlJobInfo = strLotControlJobInfo;
	}
	public LotControlUseInfo getStrLotControlUseInfo() {
		return strLotControlUseInfo;
	}
	public void setStrLotControlUseInfo(LotControlUseInfo strLotControlUseInfo) {
		this.strLotControlUseInfo = strLotControlUseInfo;
	}
	public LotFlowBatchInfo getStrLotFlowBatchInfo() {
		return strLotFlowBatchInfo;
	}
	public void setStrLotFlowBatchInfo(LotFlowBatchInfo strLotFlowBatchInfo) {
		this.strLotFlowBatchInfo = strLotFlowBatchInfo;
	}
	public LotLocationInfo getStrLotLocationInfo() {
		return strLotLocationInfo;
	}
	public void setStrLotLocationInfo(LotLocationInfo strLotLocationInfo) {
		this.strLotLocationInfo = strLotLocationInfo;
	}
	public LotNoteFlagInfo getStrLotNoteFlagInfo() {
		return strLotNoteFlagInfo;
	}
	public void setStrLotNoteFlagInfo(LotNoteFlagInfo strLotNoteFlagInfo) {
		this.strLotNoteFlagInfo = strLotNoteFlagInfo;
	}
	public LotOperationInfo getStrLotOperationInfo() {
		return strLotOperationInfo;
	}
	public void setStrLotOperationInfo(LotOperationInfo strLotOperationInfo) {
		this.strLotOperationInfo = strLotOperationInfo;
	}
	public LotOrderInfo getStrLotOrderInfo() {
		return strLotOrderInfo;
	}
	public void setStrLotOrderInfo(LotOrderInfo strLotOrderInfo) {
		this.strLotOrderInfo = strLotOrderInfo;
	}
	public LotProductInfo getStrLotProductInfo() {
		return strLotProductInfo;
	}
	public void setStrLotProductInfo(LotProductInfo strLotProductInfo) {
		this.strLotProductInfo = strLotProductInfo;
	}
	public LotRecipeInfo getStrLotRecipeInfo() {
		return strLotRecipeInfo;
	}
	public void setStrLotRecipeInfo(LotRecipeInfo strLotRecipeInfo) {
		this.strLotRecipeInfo = strLotRecipeInfo;
	}
	/**
	 * Returns the same array the constructor or setter received.
	 */
	public LotWaferAttributes[] getStrLotWaferAttributes() {
		return strLotWaferAttributes;
	}
	/**
	 * Replaces the whole array reference. Elements of the old array are not touched.
	 */
	public void setStrLotWaferAttributes(LotWaferAttributes[] strLotWaferAttributes) {
		this.strLotWaferAttributes = strLotWaferAttributes;
	}
	public LotWipOperationInfo getStrLotWipOperationInfo() {
		return strLotWipOperationInfo;
	}
	public void setStrLotWipOperationInfo(LotWipOperationInfo strLotWipOperationInfo) {
		this.strLotWipOperationInfo = strLotWipOperationInfo;
	}
    
    
    
}
