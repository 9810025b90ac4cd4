/*
 * Carries a wafer's identifier, cassette, slot, product, four unit counts, two flags and a rework
 * count as a Serializable value. An instance is built in one step by the full constructor or
 * filled in through setters. Unlike LotWafer, no accessor here is synchronized, so sharing an
 * instance across threads needs locking by the caller.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotWaferAttributes implements Serializable
{
	private ObjectIdentifier waferID;

	private ObjectIdentifier cassetteID;

	/**
	 * The only String field, and it defaults to an empty string; the three ObjectIdentifier fields
	 * default to null and the numeric fields to zero until set.
	 */
	private String aliasWaferName = "";

	private int slotNumber;

	private ObjectIdentifier productID;

	/**
	 * The four unit counts are stored independently; nothing here checks that good, repair and
	 * fail add up to the gross count, or that any of them is non-negative.
	 */
	private int grossUnitCount;

	private int goodUnitCount;

	private int repairUnitCount;

	private int failUnitCount;

	private boolean controlWaferFlag;

	private boolean STBAllocFlag;

	private int reworkCount;

	public LotWaferAttributes()
	{

	}

	/**
	 * Takes twelve arguments in field order. The four int counts sit next to each other, so
	 * passing them in the wrong order still compiles and silently swaps values.
	 */
	public LotWaferAttributes(ObjectIdentifier waferID,
			ObjectIdentifier cassetteID, String aliasWaferName, int slotNumber,
			ObjectIdentifier productID, int grossUnitCount, int goodUnitCount,
			int repairUnitCount, int failUnitCount, boolean controlWaferFlag,
			boolean STBAllocFlag, int reworkCount)
	{
		this.waferID = waferID;
		this.cassetteID = cassetteID;
		this.aliasWaferName = aliasWaferName;
		this.slotNumber = slotNumber;
		this.productID = productID;
		this.grossUnitCount = grossUnitCount;
		this.goodUnitCount = goodUnitCount;
		this.repairUnitCount = repairUnitCount;
		this.failUnitCount = failUnitCount;
		this.controlWaferFlag = controlWaferFlag;
		this.STBAllocFlag = STBAllocFlag;
		this.reworkCount = reworkCount;
	}

	public String getAliasWaferName()
	{
		return aliasWaferName;
	}

	public ObjectIdentifier getCassetteID()
	{
		return cassetteID;
	}

	public boolean isControlWaferFlag()
	{
		return controlWaferFlag;
	}

	public int getFailUnitCount()
	{
		return failUnitCount;
	}

	public int getGoodUnitCount()
	{
		return goodUnitCount;
	}

	public int getGrossUnitCount()
	{
		return grossUnitCount;
	}

	public ObjectIdentifier getProductID()
	{
		return productID;
	}

	public int getRepairUnitCount()
	{
		return repairUnitCount;
	}

	public int getReworkCount()
	{
		return reworkCount;
	}

	public int getSlotNumber()
	{
		return slotNumber;
	}

	public boolean isSTBAllocFlag()
	{
		return STBAllocFlag;
	}

	public ObjectIdentifier getWaferID()
	{
		return waferID;
	}

	public void setAliasWaferName(String aliasWaferName)
	{
		this.aliasWaferName = aliasWaferName;
	}

	public void setCassetteID(ObjectIdentifier cassetteID)
	{
		this.cassetteID = cassetteID;
	}

	public void setControlWaferFlag(boolean controlWaferFlag)
	{
		this.controlWaferFlag = controlWaferFlag;
	}

	public void setFailUnitCount(int failUnitCount)
	{
		this.failUnitCount = failUnitCount;
	}

	public void setGoodUnitCount(int goodUnitCount)
	{
		this.goodUnitCount = goodUnitCount;
	}

	public void setGrossUnitCount(int grossUnitCount)
	{
		this.grossUnitCount = grossUnitCount;
	}

	public void setProductID(ObjectIdentifier productID)
	{
		this.productID = productID;
	}

	public void setRepairUnitCount(int repairUnitCount)
	{
		this.repairUnitCount = repairUnitCount;
	}

	public void setReworkCount(int reworkCount)
	{
		this.reworkCount = reworkCount;
	}

	public void setSlotNumber(int slotNumber)
	{
		this.slotNumber = slotNumber;
	}

	/**
	 * The parameter name differs from the field name, so the assignment needs no this prefix.
	 */
	public void setSTBAllocFlag(boolean allocFlag)
	{
		STBAllocFlag = allocFlag;
	}

	public void setWaferID(ObjectIdentifier waferID)
	{
		this.waferID = waferID;
	}

}
