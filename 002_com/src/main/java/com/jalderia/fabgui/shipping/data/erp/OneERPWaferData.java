/*
 * Carries one wafer's identifiers and die quantity as a serializable bean of plain strings;
 * OneERPShippingData holds these records in its waferData array.
 */
package com.jalderia.fabgui.shipping.data.erp;

import java.io.Serializable;

public class OneERPWaferData implements Serializable
{
	/**
	 * Every field starts as an empty string, so getters return "" until a setter stores another
	 * value, null included; no setter checks or trims its input.
	 */
	private String lotNumber = ""; // LotNumber -> Name
	private String sublotID = ""; // SublotID -> Lotnumer with wafer id -> Full Barcode COdE
	private String organizationID = ""; // OrganizationID -> Identifier for FAB (WALDKR -> GD ? or NNY)
	private String waferScribe = ""; // WaferScribe -> Barcode
	private String dieQuantity = ""; // DieQuantity -> not filled
	private String custWaferId = ""; // CustWaferId -> Desc_Text_2 (Recipe)

	public String getLotNumber()
	{
		return lotNumber;
	}

	public void setLotNumber(String aLotNumber)
	{
		lotNumber = aLotNumber;
	}

	public String getSublotID()
	{
		return sublotID;
	}

	public void setSublotID(String aSublotID)
	{
		sublotID = aSublotID;
	}

	public String getOrganizationID()
	{
		return organizationID;
	}

	public void setOrganizationID(String aOrganizationID)
	{
		organizationID = aOrganizationID;
	}

	public String getWaferScribe()
	{
		return waferScribe;
	}

	public void setWaferScribe(String aWaferScribe)
	{
		waferScribe = aWaferScribe;
	}

	public String getDieQuantity()
	{
		return dieQuantity;
	}

	public void setDieQuantity(String aDieQuantity)
	{
		dieQuantity = aDieQuantity;
	}

	/**
	 * The custWaferId accessors are final, so subclasses cannot override them, unlike the other
	 * accessors.
	 */
	public final String getCustWaferId()
	{
		return custWaferId;
	}

	public final void setCustWaferId(String aCustWaferId)
	{
		this.custWaferId = aCustWaferId;
	}

}
