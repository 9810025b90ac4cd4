/*
 * Links a new lot and wafer to the source lot and wafer they come from, together with a slot
 * number, as a Serializable value.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists. Every ObjectIdentifier
 * field starts as null and slot starts at zero until a setter runs.
 */
public class NewWaferAttributes implements Serializable
{
	private ObjectIdentifier newLotID;
	private ObjectIdentifier newWaferID;
	private int slot;
	private ObjectIdentifier sourceLotID;
	private ObjectIdentifier sourceWaferID;

	public ObjectIdentifier getNewLotID()
	{
		return newLotID;
	}

	public void setNewLotID(ObjectIdentifier newLotID)
	{
		this.newLotID = newLotID;
	}

	public ObjectIdentifier getNewWaferID()
	{
		return newWaferID;
	}

	public void setNewWaferID(ObjectIdentifier newWaferID)
	{
		this.newWaferID = newWaferID;
	}

	public int getSlot()
	{
		return slot;
	}

	public void setSlot(int slot)
	{
		this.slot = slot;
	}

	public ObjectIdentifier getSourceLotID()
	{
		return sourceLotID;
	}

	public void setSourceLotID(ObjectIdentifier sourceLotID)
	{
		this.sourceLotID = sourceLotID;
	}

	public ObjectIdentifier getSourceWaferID()
	{
		return sourceWaferID;
	}

	public void setSourceWaferID(ObjectIdentifier sourceWaferID)
	{
		this.sourceWaferID = sourceWaferID;
	}

}
