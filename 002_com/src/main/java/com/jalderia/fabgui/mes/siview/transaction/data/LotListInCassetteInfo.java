/*
 * Holds one cassette's identifier with the identifiers of the lots recorded in it and a multi-lot
 * type string. It is filled either through the full constructor or through the no-argument
 * constructor followed by setters.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotListInCassetteInfo implements Serializable
{

	private ObjectIdentifier cassetteID;
	private String multiLotType = "";
	/**
	 * The same array reference is stored and returned, so later edits to the caller's array show
	 * through getLotID. It is null until set.
	 */
	private ObjectIdentifier[] lotID;

	public LotListInCassetteInfo()
	{
		super();
	}

	public LotListInCassetteInfo(ObjectIdentifier cassetteID,
			 String multiLotType,
			 ObjectIdentifier[] lotID) {
		super();
		this.cassetteID = cassetteID;
		this.multiLotType = multiLotType;
		this.lotID = lotID;
	}

	public ObjectIdentifier getCassetteID() {
		return cassetteID;
	}

	public void setCassetteID(ObjectIdentifier cassetteID) {
		this.cassetteID = cassetteID;
	}

	public ObjectIdentifier[] getLotID() {
		return lotID;
	}

	public void setLotID(ObjectIdentifier[] lotID) {
		this.lotID = lotID;
	}

	public String getMultiLotType() {
		return multiLotType;
	}

	public void setMultiLotType(String multiLotType) {
		this.multiLotType = multiLotType;
	}
}
