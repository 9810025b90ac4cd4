/*
 * Describes a lot's backup situation as a serializable value object. It holds three flags for
 * whether backup processing is going on, whether the specified fab is the lot's current location,
 * and whether a transfer is executing. It also holds the born-site address, source and destination
 * sequences of LotBackupData, and a return route and operation number. Fields are read and written
 * directly, without locking or validation.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Lot backup information
 * This class covers information for following method in Java class.
 * <br>&nbsp;<code>LotBackupInfo</code>
 * <br>&nbsp;<code>isBackupProcessingFlag</code>
 * <br>&nbsp;<code>setBackupProcessingFlag</code>
 * <br>&nbsp;<code>isCurrentLocationFlag</code>
 * <br>&nbsp;<code>setCurrentLocationFlag</code>
 * <br>&nbsp;<code>isTransferFlag</code>
 * <br>&nbsp;<code>setTransferFlag</code>
 * <br>&nbsp;<code>getStrBornSiteAddress</code>
 * <br>&nbsp;<code>setStrBornSiteAddress</code>
 * <br>&nbsp;<code>getStrLotBackupSourceDataSeq</code>
 * <br>&nbsp;<code>setStrLotBackupSourceDataSeq</code>
 * <br>&nbsp;<code>getStrLotBackupDestDataSeq</code>
 * <br>&nbsp;<code>setStrLotBackupDestDataSeq</code>
 * <br>&nbsp;<code>getReturnRouteID</code>
 * <br>&nbsp;<code>setReturnRouteID</code>
 * <br>&nbsp;<code>getReturnOperationNumber</code>
 * <br>&nbsp;<code>setReturnOperationNumber</code>
 */
public class LotBackupInfo implements Serializable
{
	/**
	 * op: FALSE(0), TRUE (1)
	 * This item shows if the lot backup processing is going on.
	 */
	private boolean backupProcessingFlag;
	/**
	 * op: FALSE(0), TRUE (1)
	 * This item shows if this indicates specified Fab is the current location of lot(s) or not.
	 */
	private boolean currentLocationFlag;
	/**
	 * op: FALSE(0), TRUE (1)
	 * This item indicates the executing transfer or not.
	 */
	private boolean transferFlag;
	/**
	 * Null until set. A default-constructed object also has both LotBackupData arrays and
	 * returnRouteID null, while returnOperationNumber starts as "".
	 */
	private BackupAddress strBornSiteAddress;
	private LotBackupData[] strLotBackupSourceDataSeq;
	private LotBackupData[] strLotBackupDestDataSeq;
	private ObjectIdentifier returnRouteID;
	private java.lang.String returnOperationNumber = "";

	/**
	 * All three flags start false, as Java gives boolean fields. A fresh object therefore reports
	 * no backup processing, not the current location and no transfer.
	 */
	public LotBackupInfo ()
	{
	}

	/**
	 * Arguments are stored unchecked. Nothing ties the flags to each other or to the arrays, so
	 * transferFlag may be true while both data sequences are null or empty.
	 */
	public LotBackupInfo (
	boolean backupProcessingFlag, 
	boolean currentLocationFlag, 
	boolean transferFlag, 
	BackupAddress strBornSiteAddress, 
	LotBackupData[] strLotBackupSourceDataSeq, 
	LotBackupData[] strLotBackupDestDataSeq, 
	ObjectIdentifier returnRouteID, 
	java.lang.String returnOperationNumber)
	{
		this.backupProcessingFlag = backupProcessingFlag;
		this.currentLocationFlag = currentLocationFlag;
		this.transferFlag = transferFlag;
		this.strBornSiteAddress = strBornSiteAddress;
		// Both arrays are kept by reference, not copied. A caller that later edits its array
		// changes what getStrLotBackupSourceDataSeq and getStrLotBackupDestDataSeq return.
		this.strLotBackupSourceDataSeq = strLotBackupSourceDataSeq;
		this.strLotBackupDestDataSeq = strLotBackupDestDataSeq;
		this.returnRouteID = returnRouteID;
		this.returnOperationNumber = returnOperationNumber;
	}


	/**
	 * The boolean flags use is-prefixed getters. Under the JavaBeans convention,
	 * backupProcessingFlag, currentLocationFlag and transferFlag are therefore read as boolean
	 * properties.
	 */
	public boolean isCurrentLocationFlag() {
		return this.currentLocationFlag;
	}

	public void setCurrentLocationFlag(boolean currentLocationFlag) {
		this.currentLocationFlag = currentLocationFlag;
	}
	public java.lang.String getReturnOperationNumber() {
		return this.returnOperationNumber;
	}

	public void setReturnOperationNumber(java.lang.String returnOperationNumber) {
		this.returnOperationNumber = returnOperationNumber;
	}
	public ObjectIdentifier getReturnRouteID() {
		return this.returnRouteID;
	}

	public void setReturnRouteID(ObjectIdentifier returnRouteID) {
		this.returnRouteID = returnRouteID;
	}
	public BackupAddress getStrBornSiteAddress() {
		return this.strBornSiteAddress;
	}

	public void setStrBornSiteAddress(BackupAddress strBornSiteAddress) {
		this.strBornSiteAddress = strBornSiteAddress;
	}
	/**
	 * Returns the stored array itself. Each element is a LotBackupData holding a backupState
	 * string plus a BackupAddress and a BackupProcess.
	 */
	public LotBackupData[] getStrLotBackupDestDataSeq() {
		return this.strLotBackupDestDataSeq;
	}

	public void setStrLotBackupDestDataSeq(LotBackupData[] strLotBackupDestDataSeq) {
		this.strLotBackupDestDataSeq = strLotBackupDestDataSeq;
	}
	public LotBackupData[] getStrLotBackupSourceDataSeq() {
		return this.strLotBackupSourceDataSeq;
	}

	public void setStrLotBackupSourceDataSeq(LotBackupData[] strLotBackupSourceDataSeq) {
		this.strLotBackupSourceDataSeq = strLotBackupSourceDataSeq;
	}
	public boolean isTransferFlag() {
		return this.transferFlag;
	}

	public void setTransferFlag(boolean transferFlag) {
		this.transferFlag = transferFlag;
	}
	public boolean isBackupProcessingFlag() {
		return this.backupProcessingFlag;
	}

	public void setBackupProcessingFlag(boolean backupProcessingFlag) {
		this.backupProcessingFlag = backupProcessingFlag;
	}
	
}
