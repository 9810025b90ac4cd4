package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * lot backup information
 * This class covers information for following method in Java class.
 * <br>&nbsp;<code>LotBackupData</code>
 * <br>&nbsp;<code>getBackupState</code>
 * <br>&nbsp;<code>setBackupState</code>
 * <br>&nbsp;<code>getStrBackupAddress</code>
 * <br>&nbsp;<code>setStrBackupAddress</code>
 * <br>&nbsp;<code>getStrBackupProcess</code>
 * <br>&nbsp;<code>setStrBackupProcess</code>
 */
public class LotBackupData implements Serializable
{
	/**
	 * op: ON/OFF
	 * This item indicates on/off of lot back up feature.
	 */
	private java.lang.String backupState = "";
	/**
	 * Both nested objects stay null after no-arg construction, while backupState starts as "".
	 */
	private BackupAddress strBackupAddress;
	private BackupProcess strBackupProcess;

	public LotBackupData ()
	{
	}

	/**
	 * Stores the arguments as given, so a backupState other than ON or OFF, or null, is kept.
	 */
	public LotBackupData (
	java.lang.String backupState, 
	BackupAddress strBackupAddress, 
	BackupProcess strBackupProcess)
	{
		this.backupState = backupState;
		this.strBackupAddress = strBackupAddress;
		this.strBackupProcess = strBackupProcess;
	}


	/**
	 * Accessors here are not synchronized, unlike several sibling classes, so sharing an instance
	 * across threads needs outside locking.
	 */
	public java.lang.String getBackupState() {
		return this.backupState;
	}

	public void setBackupState(java.lang.String backupState) {
		this.backupState = backupState;
	}
	public BackupAddress getStrBackupAddress() {
		return this.strBackupAddress;
	}

	public void setStrBackupAddress(BackupAddress strBackupAddress) {
		this.strBackupAddress = strBackupAddress;
	}
	public BackupProcess getStrBackupProcess() {
		return this.strBackupProcess;
	}

	public void setStrBackupProcess(BackupProcess strBackupProcess) {
		this.strBackupProcess = strBackupProcess;
	}
	
}
