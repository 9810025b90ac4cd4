package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Lot information.
 * This class covers information for following method in Java class.
 * <br>&nbsp;<code>LotBasicInfo</code>
 * <br>&nbsp;<code>getBankID</code>
 * <br>&nbsp;<code>setBankID</code>
 * <br>&nbsp;<code>getControlWaferCount</code>
 * <br>&nbsp;<code>setControlWaferCount</code>
 * <br>&nbsp;<code>getDueTimeStamp</code>
 * <br>&nbsp;<code>setDueTimeStamp</code>
 * <br>&nbsp;<code>getExternalPriority</code>
 * <br>&nbsp;<code>setExternalPriority</code>
 * <br>&nbsp;<code>getFamilyLotID</code>
 * <br>&nbsp;<code>setFamilyLotID</code>
 * <br>&nbsp;<code>getInternalPriority</code>
 * <br>&nbsp;<code>setInternalPriority</code>
 * <br>&nbsp;<code>getInventoryChangeTimeStamp</code>
 * <br>&nbsp;<code>setInventoryChangeTimeStamp</code>
 * <br>&nbsp;<code>getLastClaimedTimeStamp</code>
 * <br>&nbsp;<code>setLastClaimedTimeStamp</code>
 * <br>&nbsp;<code>getLastClaimedUserID</code>
 * <br>&nbsp;<code>setLastClaimedUserID</code>
 * <br>&nbsp;<code>getLotContent</code>
 * <br>&nbsp;<code>setLotContent</code>
 * <br>&nbsp;<code>getLotID</code>
 * <br>&nbsp;<code>setLotID</code>
 * <br>&nbsp;<code>getLotStatus</code>
 * <br>&nbsp;<code>setLotStatus</code>
 * <br>&nbsp;<code>getLotType</code>
 * <br>&nbsp;<code>setLotType</code>
 * <br>&nbsp;<code>getParentLotID</code>
 * <br>&nbsp;<code>setParentLotID</code>
 * <br>&nbsp;<code>getPriorityClass</code>
 * <br>&nbsp;<code>setPriorityClass</code>
 * <br>&nbsp;<code>getProcessLagTime</code>
 * <br>&nbsp;<code>setProcessLagTime</code>
 * <br>&nbsp;<code>getProductWaferCount</code>
 * <br>&nbsp;<code>setProductWaferCount</code>
 * <br>&nbsp;<code>isQtimeFlag</code>
 * <br>&nbsp;<code>setQtimeFlag</code>
 * <br>&nbsp;<code>getRequiredCassetteCategory</code>
 * <br>&nbsp;<code>setRequiredCassetteCategory</code>
 * <br>&nbsp;<code>getStateChangeTimeStamp</code>
 * <br>&nbsp;<code>setStateChangeTimeStamp</code>
 * <br>&nbsp;<code>getStrLotStatusList</code>
 * <br>&nbsp;<code>setStrLotStatusList</code>
 * <br>&nbsp;<code>getSubLotType</code>
 * <br>&nbsp;<code>setSubLotType</code>
 * <br>&nbsp;<code>getTotalBadDieCount</code>
 * <br>&nbsp;<code>setTotalBadDieCount</code>
 * <br>&nbsp;<code>getTotalGoodDieCount</code>
 * <br>&nbsp;<code>setTotalGoodDieCount</code>
 * <br>&nbsp;<code>getTotalWaferCount</code>
 * <br>&nbsp;<code>setTotalWaferCount</code>
 * <br>&nbsp;<code>getVendorLotID</code>
 * <br>&nbsp;<code>setVendorLotID</code>
 */
public class LotBasicInfo implements Serializable
{
	/**
	 * The ObjectIdentifier fields and the status list array stay null after no-arg construction,
	 * the ints start at 0, the flag starts false, and the strings start as "".
	 */
	private ObjectIdentifier lotID;
	/**
	 * Field length: 1
	 * Value range: varchar(64Bytes)/64Chars
	 * op: "D"
	 */
	private java.lang.String lotType = "";
	/**
	 * Field length: 2
	 * Value range: varchar(64Bytes)/64Chars
	 * op: "AA"
	 */
	private java.lang.String subLotType = "";
	/**
	 * Value range: varchar(64Bytes)/64Chars
	 * op: PRODUCT,TEST,OTHER
	 * This item specifies the type of a Lot.
	 */
	private java.lang.String lotContent = "";
	/**
	 * Value range: varchar(64Bytes)/64Chars
	 * op: CREATING,CREATED,SHIPPING,SHIPPED,RELEASED,ONHOLD,SCRAPPED
	 * This item specifies the current global status  of a Lot.
	 * CREATING : This status is set when units are being created on the equipment and the LotStatusGlobal is created states from "SCRAPPED/RELEASED"
	 * CREATED : This status is set when units  are created on the equipment and the LotStatusGlobal is created states from "CREATING"
	 * SHIPPING : This status is set when a lot is being shipped and the LotStatusGlobal is shipping states from "CREATED" 
	 * SHIPPED : This status is set when a requested lot is shipped for which shipping instructions are given  
	 * RELEASED : This status is set when a released lot is switched or a received lot is registered  
	 * ONHOLD : This status is set when an active or other onhold occurs  
	 * SCRAPPED : This status is set when a lot is scrapped  
	 */
	private java.lang.String lotStatus = "";
	/**
	 * Held by reference, and the getter returns the same array.
	 */
	private LotStatusList[] strLotStatusList;
	/**
	 * Field length: 17
	 * Value range: varchar(64Bytes)/64Chars
	 * This item specifies the due timestamp of a Lot.
	 */
	private java.lang.String dueTimeStamp = "";
	/**
	 * Value range: varchar(64Bytes)/64Chars
	 * op: HOT1,PRIO1
	 */
	private java.lang.String priorityClass = "";
	/**
	 * Field length: 2
	 * Value range: varchar(64Bytes)/64Chars
	 */
	private java.lang.String internalPriority = "";
	/**
	 * Field length: 2
	 * Value range: varchar(64Bytes)/64Chars
	 */
	private java.lang.String externalPriority = "";
	/**
	 * This item specifies the total wafer count of a Lot. This count is the sum of the number of product wafers, the number of control wafers and the number of other wafers.
	 */
	private int totalWaferCount;
	/**
	 * This item specifies the number of product wafers loaded in a Lot.
	 */
	private int productWaferCount;
	/**
	 * This item specifies the number of control wafers loaded in a Lot.
	 */
	private int controlWaferCount;
	/**
	 * This item specifies the number of Good Dies loaded in a Lot.
	 */
	private int totalGoodDieCount;
	/**
	 * This item specifies the number of Bad Dies loaded in a Lot.
	 */
	private int totalBadDieCount;
	/**
	 * Can be null, as after no-arg construction.
	 */
	private ObjectIdentifier bankID;
	/**
	 * op: FALSE(0), TRUE (1)
	 * This item indicates that this is a Process Lag Time Lot or not.  
	 * (True means Process Lag Time Lot and False means not Process Lag Time Lot.)
	 */
	private boolean qtimeFlag;
	/**
	 * Field length: 9
	 * Value range: varchar(64Bytes)/64Chars
	 * This item specifies the Process Lag Time of a Lot.
	 */
	private java.lang.String processLagTime = "";
	/**
	 * This item specifies the Lot ID of the Parent Lot.
	 * The default is generated automatically or inherited.
	 */
	private ObjectIdentifier parentLotID;
	/**
	 * Value range: varchar(64Bytes)/64Chars
	 * This item specifies the vendor Lot ID from the upstream site.
	 */
	private java.lang.String vendorLotID = "";
	/**
	 * This item specifies the Family Lot ID.
	 */
	private ObjectIdentifier familyLotID;
	/**
	 * Value range: varchar(64Bytes)/64Chars
	 * This item specifies the time at which the Lot was locked for update or unlocked lastly.
	 */
	private java.lang.String lastClaimedTimeStamp = "";
	private ObjectIdentifier lastClaimedUserID;
	/**
	 * Value range: varchar(64Bytes)/64Chars
	 * This item specifies the time at which the LotStatus was changed lastly.
	 */
	private java.lang.String stateChangeTimeStamp = "";
	/**
	 * Value range: varchar(64Bytes)/64Chars
	 * This item specifies the time at which the status of a Lot was changed lastly (except LotStatus).
	 */
	private java.lang.String inventoryChangeTimeStamp = "";
	/**
	 * op: LIFEFT,LIRIGHT
	 */
	private java.lang.String requiredCassetteCategory = "";

	/**
	 * All the defaults listed at the fields apply. No count is derived from another.
	 */
	public LotBasicInfo ()
	{
	}

	/**
	 * Assigns all 26 arguments in order with no checks. Because the arguments are positional and
	 * many share a type, swapping two String or int arguments compiles silently. Null strings
	 * replace the "" defaults, negative counts are accepted, and the status list array is stored
	 * by reference.
	 */
	public LotBasicInfo (
	ObjectIdentifier lotID, 
	java.lang.String lotType, 
	java.lang.String subLotType, 
	java.lang.String lotContent, 
	java.lang.String lotStatus, 
	LotStatusList[] strLotStatusList, 
	java.lang.String dueTimeStamp, 
	java.lang.String priorityClass, 
	java.lang.String internalPriority, 
	java.lang.String externalPriority, 
	int totalWaferCount, 
	int productWaferCount, 
	int controlWaferCount, 
	int totalGoodDieCount, 
	int totalBadDieCount, 
	ObjectIdentifier bankID, 
	boolean qtimeFlag, 
	java.lang.String processLagTime, 
	ObjectIdentifier parentLotID, 
	java.lang.String vendorLotID, 
	ObjectIdentifier familyLotID, 
	java.lang.String lastClaimedTimeStamp, 
	ObjectIdentifier lastClaimedUserID, 
	java.lang.String stateChangeTimeStamp, 
	java.lang.String inventoryChangeTimeStamp, 
	java.lang.String requiredCassetteCategory)
	{
		this.lotID = lotID;
		this.lotType = lotType;
		this.subLotType = subLotType;
		this.lotContent = lotContent;
		this.lotStatus = lotStatus;
		this.strLotStatusList = strLotStatusList;
		this.dueTimeStamp = dueTimeStamp;
		this.priorityClass = priorityClass;
		this.internalPriority = internalPriority;
		this.externalPriority = externalPriority;
		this.totalWaferCount = totalWaferCount;
		this.productWaferCount = productWaferCount;
		this.controlWaferCount = controlWaferCount;
		this.totalGoodDieCount = totalGoodDieCount;
		this.totalBadDieCount = totalBadDieCount;
		this.bankID = bankID;
		this.qtimeFlag = qtimeFlag;
		this.processLagTime = processLagTime;
		this.parentLotID = parentLotID;
		this.vendorLotID = vendorLotID;
		this.familyLotID = familyLotID;
		this.lastClaimedTimeStamp = lastClaimedTimeStamp;
		this.lastClaimedUserID = lastClaimedUserID;
		this.stateChangeTimeStamp = stateChangeTimeStamp;
		this.inventoryChangeTimeStamp = inventoryChangeTimeStamp;
		this.requiredCassetteCategory = requiredCassetteCategory;
	}


	public ObjectIdentifier getBankID() {
		return this.bankID;
	}

	public void setBankID(ObjectIdentifier bankID) {
		this.bankID = bankID;
	}
	/**
	 * Accessors are not synchronized, so concurrent use needs outside locking.
	 */
	public int getControlWaferCount() {
		return this.controlWaferCount;
	}

	public void setControlWaferCount(int controlWaferCount) {
		this.controlWaferCount = controlWaferCount;
	}
	public java.lang.String getDueTimeStamp() {
		return this.dueTimeStamp;
	}

	public void setDueTimeStamp(java.lang.String dueTimeStamp) {
		this.dueTimeStamp = dueTimeStamp;
	}
	/**
	 * Priority is a String here but an int in LotExtPrty, so moving a value between them needs an
	 * explicit conversion.
	 */
	public java.lang.String getExternalPriority() {
		return this.externalPriority;
	}

	public void setExternalPriority(java.lang.String externalPriority) {
		this.externalPriority = externalPriority;
	}
	public ObjectIdentifier getFamilyLotID() {
		return this.familyLotID;
	}

	public void setFamilyLotID(ObjectIdentifier familyLotID) {
		this.familyLotID = familyLotID;
	}
	public java.lang.String getInternalPriority() {
		return this.internalPriority;
	}

	public void setInternalPriority(java.lang.String internalPriority) {
		this.internalPriority = internalPriority;
	}
	public java.lang.String getInventoryChangeTimeStamp() {
		return this.inventoryChangeTimeStamp;
	}

	public void setInventoryChangeTimeStamp(java.lang.String inventoryChangeTimeStamp) {
		this.inventoryChangeTimeStamp = inventoryChangeTimeStamp;
	}
	public java.lang.String getLastClaimedTimeStamp() {
		return this.lastClaimedTimeStamp;
	}

	public void setLastClaimedTimeStamp(java.lang.String lastClaimedTimeStamp) {
		this.lastClaimedTimeStamp = lastClaimedTimeStamp;
	}
	public ObjectIdentifier getLastClaimedUserID() {
		return this.lastClaimedUserID;
	}

	public void setLastClaimedUserID(ObjectIdentifier lastClaimedUserID) {
		this.lastClaimedUserID = lastClaimedUserID;
	}
	public java.lang.String getLotContent() {
		return this.lotContent;
	}

	public void setLotContent(java.lang.String lotContent) {
		this.lotContent = lotContent;
	}
	public ObjectIdentifier getLotID() {
		return this.lotID;
	}

	public void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}
	public java.lang.String getLotStatus() {
		return this.lotStatus;
	}

	public void setLotStatus(java.lang.String lotStatus) {
		this.lotStatus = lotStatus;
	}
	public java.lang.String getLotType() {
		return this.lotType;
	}

	public void setLotType(java.lang.String lotType) {
		this.lotType = lotType;
	}
	public ObjectIdentifier getParentLotID() {
		return this.parentLotID;
	}

	public void setParentLotID(ObjectIdentifier parentLotID) {
		this.parentLotID = parentLotID;
	}
	public java.lang.String getPriorityClass() {
		return this.priorityClass;
	}

	public void setPriorityClass(java.lang.String priorityClass) {
		this.priorityClass = priorityClass;
	}
	public java.lang.String getProcessLagTime() {
		return this.processLagTime;
	}

	public void setProcessLagTime(java.lang.String processLagTime) {
		this.processLagTime = processLagTime;
	}
	public int getProductWaferCount() {
		return this.productWaferCount;
	}

	public void setProductWaferCount(int productWaferCount) {
		this.productWaferCount = productWaferCount;
	}
	public boolean isQtimeFlag() {
		return this.qtimeFlag;
	}

	public void setQtimeFlag(boolean qtimeFlag) {
		this.qtimeFlag = qtimeFlag;
	}
	public java.lang.String getRequiredCassetteCategory() {
		return this.requiredCassetteCategory;
	}

	public void setRequiredCassetteCategory(java.lang.String requiredCassetteCategory) {
		this.requiredCassetteCategory = requiredCassetteCategory;
	}
	public java.lang.String getStateChangeTimeStamp() {
		return this.stateChangeTimeStamp;
	}

	public void setStateChangeTimeStamp(java.lang.String stateChangeTimeStamp) {
		this.stateChangeTimeStamp = stateChangeTimeStamp;
	}
	/**
	 * Returns the stored array itself.
	 */
	public LotStatusList[] getStrLotStatusList() {
		return this.strLotStatusList;
	}

	/**
	 * Stores the given array by reference.
	 */
	public void setStrLotStatusList(LotStatusList[] strLotStatusList) {
		this.strLotStatusList = strLotStatusList;
	}
	public java.lang.String getSubLotType() {
		return this.subLotType;
	}

	public void setSubLotType(java.lang.String subLotType) {
		this.subLotType = subLotType;
	}
	public int getTotalBadDieCount() {
		return this.totalBadDieCount;
	}

	public void setTotalBadDieCount(int totalBadDieCount) {
		this.totalBadDieCount = totalBadDieCount;
	}
	public int getTotalGoodDieCount() {
		return this.totalGoodDieCount;
	}

	public void setTotalGoodDieCount(int totalGoodDieCount) {
		this.totalGoodDieCount = totalGoodDieCount;
	}
	public int getTotalWaferCount() {
		return this.totalWaferCount;
	}

	/**
	 * Setting this does not adjust the product or control counts, nor the other way round.
	 */
	public void setTotalWaferCount(int totalWaferCount) {
		this.totalWaferCount = totalWaferCount;
	}
	public java.lang.String getVendorLotID() {
		return this.vendorLotID;
	}

	public void setVendorLotID(java.lang.String vendorLotID) {
		this.vendorLotID = vendorLotID;
	}
	
}
