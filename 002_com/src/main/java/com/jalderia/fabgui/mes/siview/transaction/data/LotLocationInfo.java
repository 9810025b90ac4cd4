/*
 * Carries where a cassette is and how it is moving: its identifier, transfer status and reserving
 * user, the stocker and equipment identifiers, three shelf coordinates and a category. Nothing is
 * computed. Each getter returns exactly what the matching constructor argument or setter last
 * stored.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotLocationInfo implements Serializable
{
	/**
	 * Under the no-argument constructor the identifier fields start as null and every String field
	 * starts as an empty string.
	 */
	private ObjectIdentifier cassetteID;
	private String	transferStatus = "";
	private String	transferReserveUserID = "";
	private ObjectIdentifier stockerID;
	private ObjectIdentifier equipmentID;
	/**
	 * The shelf coordinates are kept as text, so a caller comparing or ordering positions must
	 * parse them itself. Setting one coordinate does not require setting the other two.
	 */
	private String	shelfPositionX = "";
	private String	shelfPositionY = "";
	private String	shelfPositionZ = "";
	private String cassetteCategory = "";

	
	public LotLocationInfo()
	{
		super();
	}


	/**
	 * Arguments are stored in the order given. Passing null for any String replaces its
	 * empty-string default with null.
	 */
	public LotLocationInfo(ObjectIdentifier cassetteID,
						   String transferStatus,
						   String transferReserveUserID,
						   ObjectIdentifier stockerID,
						   ObjectIdentifier equipmentID,
						   String shelfPositionX,
						   String shelfPositionY,
						   String shelfPositionZ,
						   String cassetteCategory) {
		super();
		this.cassetteID = cassetteID;
		this.transferStatus = transferStatus;
		this.transferReserveUserID = transferReserveUserID;
		this.stockerID = stockerID;
		this.equipmentID = equipmentID;
		this.shelfPositionX = shelfPositionX;
		this.shelfPositionY = shelfPositionY;
		this.shelfPositionZ = shelfPositionZ;
		this.cassetteCategory = cassetteCategory;
	}


	/**
	 * The accessors are listed alphabetically rather than in field order. Each pair reads or
	 * writes exactly one field with no validation.
	 */
	public String getCassetteCategory() {
		return cassetteCategory;
	}


	public void setCassetteCategory(String cassetteCategory) {
		this.cassetteCategory = cassetteCategory;
	}


	public ObjectIdentifier getCassetteID() {
		return cassetteID;
	}


	public void setCassetteID(ObjectIdentifier cassetteID) {
		this.cassetteID = cassetteID;
	}


	public ObjectIdentifier getEquipmentID() {
		return equipmentID;
	}


	public void setEquipmentID(ObjectIdentifier equipmentID) {
		this.equipmentID = equipmentID;
	}


	public String getShelfPositionX() {
		return shelfPositionX;
	}


	public void setShelfPositionX(String shelfPositionX) {
		this.shelfPositionX = shelfPositionX;
	}


	public String getShelfPositionY() {
		return shelfPositionY;
	}


	public void setShelfPositionY(String shelfPositionY) {
		this.shelfPositionY = shelfPositionY;
	}


	public String getShelfPositionZ() {
		return shelfPositionZ;
	}


	public void setShelfPositionZ(String shelfPositionZ) {
		this.shelfPositionZ = shelfPositionZ;
	}


	public ObjectIdentifier getStockerID() {
		return stockerID;
	}


	public void setStockerID(ObjectIdentifier stockerID) {
		this.stockerID = stockerID;
	}


	public String getTransferReserveUserID() {
		return transferReserveUserID;
	}


	public void setTransferReserveUserID(String transferReserveUserID) {
		this.transferReserveUserID = transferReserveUserID;
	}


	public String getTransferStatus() {
		return transferStatus;
	}


	public void setTransferStatus(String transferStatus) {
		this.transferStatus = transferStatus;
	}
}
