/*
 * Groups three object identifiers as a serializable value object: the control job, plus the
 * equipment and user named for the process reservation. Getters and setters are plain and
 * unsynchronized, and each works on one field, so the three values can be set in any order.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * This class covers information for following method in Java class.
 * <br>&nbsp;<code>LotControlJobInfo</code>
 * <br>&nbsp;<code>getControlJobID</code>
 * <br>&nbsp;<code>setControlJobID</code>
 * <br>&nbsp;<code>getProcessReserveEquipmentID</code>
 * <br>&nbsp;<code>setProcessReserveEquipmentID</code>
 * <br>&nbsp;<code>getProcessReserveUserID</code>
 * <br>&nbsp;<code>setProcessReserveUserID</code>
 */
public class LotControlJobInfo implements Serializable
{
	/**
	 * All three identifiers start null when the no-arg constructor is used, and stay null until a
	 * setter assigns them.
	 */
	private ObjectIdentifier controlJobID;
	private ObjectIdentifier processReserveEquipmentID;
	private ObjectIdentifier processReserveUserID;

	public LotControlJobInfo ()
	{
	}

	/**
	 * Stores the arguments as given, without checks, so any mix of null and non-null identifiers
	 * is accepted.
	 */
	public LotControlJobInfo (
	ObjectIdentifier controlJobID, 
	ObjectIdentifier processReserveEquipmentID, 
	ObjectIdentifier processReserveUserID)
	{
		this.controlJobID = controlJobID;
		this.processReserveEquipmentID = processReserveEquipmentID;
		this.processReserveUserID = processReserveUserID;
	}


	public ObjectIdentifier getControlJobID() {
		return this.controlJobID;
	}

	public void setControlJobID(ObjectIdentifier controlJobID) {
		this.controlJobID = controlJobID;
	}
	public ObjectIdentifier getProcessReserveEquipmentID() {
		return this.processReserveEquipmentID;
	}

	public void setProcessReserveEquipmentID(ObjectIdentifier processReserveEquipmentID) {
		this.processReserveEquipmentID = processReserveEquipmentID;
	}
	public ObjectIdentifier getProcessReserveUserID() {
		return this.processReserveUserID;
	}

	public void setProcessReserveUserID(ObjectIdentifier processReserveUserID) {
		this.processReserveUserID = processReserveUserID;
	}
	
}
