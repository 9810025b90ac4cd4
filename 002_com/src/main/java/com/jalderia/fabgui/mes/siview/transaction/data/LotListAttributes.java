/*
 * Holds one row of lot-list data as a flat serializable record: identifiers, status, order,
 * timestamps, counts and backup information. Values are filled in either through the
 * twenty-four-argument constructor or through the empty constructor and setters, then read back
 * through matching getters. The fields have no access modifier, so code in this package can also
 * read and write them directly, bypassing the accessors. No accessor takes a lock and no value is
 * checked or copied.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotListAttributes  implements Serializable {

    /**
     * Fields without an initializer take Java defaults: references are null, the two longs are 0
     * and the flag is false. Text here therefore starts as null, not "" as in the hold-list
     * record.
     */
    ObjectIdentifier lotID;
    String lotType;
    String lotStatus;
    /**
     * lotStatus and this array are stored separately, and no code here keeps them in agreement.
     */
    LotStatusList[] strLotStatusList;
    ObjectIdentifier bankID;
    String orderNumber;
    String customerCode;
    ObjectIdentifier productID;
    /**
     * All timestamps are plain strings, stored as given and never parsed, so their format is up to
     * whoever fills the record.
     */
    String lastClaimedTimeStamp;
    String dueTimeStamp;
    ObjectIdentifier routeID;
    String operationNumber;
    /**
     * Stored as a long with no range check, so negative or zero values pass through unchanged.
     */
    long totalWaferCount;
    boolean bankInRequiredFlag;
    String controlUseState;
    /**
     * Has no bound here either; a setter call such as setUsedCount(-1) is stored as -1.
     */
    long usedCount;
    String completionTimeStamp;
    ObjectIdentifier lotFamilyID;
    ObjectIdentifier productRequestID;
    String subLotType;
    ObjectIdentifier lotOwnerID;
    String requiredCassetteCategory;
    LotBackupInfo strLotBackupInfo;
    ObjectIdentifier carrierID;
    
    /**
     * Leaves every field at its Java default until a setter runs or package code assigns the field
     * directly.
     */
    public LotListAttributes() {
		
	}

	/**
	 * The p_-prefixed arguments follow the field order one for one, from lotID through carrierID.
	 * Passing two arguments of the same type in swapped order compiles without error and stores
	 * them in the wrong fields.
	 */
	public LotListAttributes(ObjectIdentifier p_lotID, String p_lotType, String p_lotStatus,
			LotStatusList[] p_strLotStatusList, ObjectIdentifier p_bankID, String p_orderNumber,
			String p_customerCode, ObjectIdentifier p_productID, String p_lastClaimedTimeStamp,
			String p_dueTimeStamp, ObjectIdentifier p_routeID, String p_operationNumber, long p_totalWaferCount,
			boolean p_bankInRequiredFlag, String p_controlUseState, long p_usedCount, String p_completionTimeStamp,
			ObjectIdentifier p_lotFamilyID, ObjectIdentifier p_productRequestID, String p_subLotType,
			ObjectIdentifier p_lotOwnerID, String p_requiredCassetteCategory, LotBackupInfo p_strLotBackupInfo,
			ObjectIdentifier p_carrierID) {
		super();
		this.lotID = p_lotID;
		this.lotType = p_lotType;
		this.lotStatus = p_lotStatus;
		this.strLotStatusList = p_strLotStatusList;
		this.bankID = p_bankID;
		this.orderNumber = p_orderNumber;
		this.customerCode = p_customerCode;
		this.productID = p_productID;
		this.lastClaimedTimeStamp = p_lastClaimedTimeStamp;
		this.dueTimeStamp = p_dueTimeStamp;
		this.routeID = p_routeID;
		this.operationNumber = p_operationNumber;
		this.totalWaferCount = p_totalWaferCount;
		this.bankInRequiredFlag = p_bankInRequiredFlag;
		this.controlUseState = p_controlUseState;
		this.usedCount = p_usedCount;
		this.completionTimeStamp = p_completionTimeStamp;
		this.lotFamilyID = p_lotFamilyID;
		this.productRequestID = p_productRequestID;
		this.subLotType = p_subLotType;
		this.lotOwnerID = p_lotOwnerID;
		this.requiredCassetteCategory = p_requiredCassetteCategory;
		this.strLotBackupInfo = p_strLotBackupInfo;
		this.carrierID = p_carrierID;
	}

	public ObjectIdentifier getLotID() {
		return lotID;
	}

	public void setLotID(ObjectIdentifier p_lotID) {
		this.lotID = p_lotID;
	}

	public String getLotType() {
		return lotType;
	}

	public void setLotType(String p_lotType) {
		this.lotType = p_lotType;
	}

	public String getLotStatus() {
		return lotStatus;
	}

	public void setLotStatus(String p_lotStatus) {
		this.lotStatus = p_lotStatus;
	}

	/**
	 * Returns the stored array reference, so element changes made by the caller show in this
	 * record.
	 */
	public LotStatusList[] getStrLotStatusList() {
		return strLotStatusList;
	}

	/**
	 * Takes the array as it is, including null or a zero-length array.
	 */
	public void setStrLotStatusList(LotStatusList[] p_strLotStatusList) {
		this.strLotStatusList = p_strLotStatusList;
	}

	public ObjectIdentifier getBankID() {
		return bankID;
	}

	public void setBankID(ObjectIdentifier p_bankID) {
		this.bankID = p_bankID;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String p_orderNumber) {
		this.orderNumber = p_orderNumber;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String p_customerCode) {
		this.customerCode = p_customerCode;
	}

	public ObjectIdentifier getProductID() {
		return productID;
	}

	public void setProductID(ObjectIdentifier p_productID) {
		this.productID = p_productID;
	}

	public String getLastClaimedTimeStamp() {
		return lastClaimedTimeStamp;
	}

	public void setLastClaimedTimeStamp(String p_lastClaimedTimeStamp) {
		this.lastClaimedTimeStamp = p_lastClaimedTimeStamp;
	}

	public String getDueTimeStamp() {
		return dueTimeStamp;
	}

	public void setDueTimeStamp(String p_dueTimeStamp) {
		this.dueTimeStamp = p_dueTimeStamp;
	}

	public ObjectIdentifier getRouteID() {
		return routeID;
	}

	public void setRouteID(ObjectIdentifier p_routeID) {
		this.routeID = p_routeID;
	}

	public String getOperationNumber() {
		return operationNumber;
	}

	public void setOperationNumber(String p_operationNumber) {
		this.operationNumber = p_operationNumber;
	}

	/**
	 * Returns the raw stored count, which is 0 when nothing set it.
	 */
	public long getTotalWaferCount() {
		return totalWaferCount;
	}

	public void setTotalWaferCount(long p_totalWaferCount) {
		this.totalWaferCount = p_totalWaferCount;
	}

	/**
	 * Returns false when neither the constructor nor the setter supplied a value.
	 */
	public boolean isBankInRequiredFlag() {
		return bankInRequiredFlag;
	}

	public void setBankInRequiredFlag(boolean p_bankInRequiredFlag) {
		this.bankInRequiredFlag = p_bankInRequiredFlag;
	}

	public String getControlUseState() {
		return controlUseState;
	}

	public void setControlUseState(String p_controlUseState) {
		this.controlUseState = p_controlUseState;
	}

	public long getUsedCount() {
		return usedCount;
	}

	public void setUsedCount(long p_usedCount) {
		this.usedCount = p_usedCount;
	}

	/**
	 * Returns null when the record came from the empty constructor and this field was never set.
	 */
	public String getCompletionTimeStamp() {
		return completionTimeStamp;
	}

	public void setCompletionTimeStamp(String p_completionTimeStamp) {
		this.completionTimeStamp = p_completionTimeStamp;
	}

	public ObjectIdentifier getLotFamilyID() {
		return lotFamilyID;
	}

	public void setLotFamilyID(ObjectIdentifier p_lotFamilyID) {
		this.lotFamilyID = p_lotFamilyID;
	}

	public ObjectIdentifier getProductRequestID() {
		return productRequestID;
	}

	public void setProductRequestID(ObjectIdentifier p_productRequestID) {
		this.productRequestID = p_productRequestID;
	}

	public String getSubLotType() {
		return subLotType;
	}

	public void setSubLotType(String p_subLotType) {
		this.subLotType = p_subLotType;
	}

	public ObjectIdentifier getLotOwnerID() {
		return lotOwnerID;
	}

	public void setLotOwnerID(ObjectIdentifier p_lotOwnerID) {
		this.lotOwnerID = p_lotOwnerID;
	}

	public String getRequiredCassetteCategory() {
		return requiredCassetteCategory;
	}

	public void setRequiredCassetteCategory(String p_requiredCassetteCategory) {
		this.requiredCassetteCategory = p_requiredCassetteCategory;
	}

	/**
	 * Returns the backup object this record shares with whoever supplied it.
	 */
	public LotBackupInfo getStrLotBackupInfo() {
		return strLotBackupInfo;
	}

	public void setStrLotBackupInfo(LotBackupInfo p_strLotBackupInfo) {
		this.strLotBackupInfo = p_strLotBackupInfo;
	}

	/**
	 * carrierID is the last constructor argument and its last assignment, and it stays null when
	 * the empty constructor is used.
	 */
	public ObjectIdentifier getCarrierID() {
		return carrierID;
	}

	public void setCarrierID(ObjectIdentifier p_carrierID) {
		this.carrierID = p_carrierID;
	}
}
