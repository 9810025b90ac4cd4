/*
 * A lot type made of an ID, which defaults to empty, and its array of sublot types. That array
 * stays null until setSubLotTypes is called.
 */
package com.jalderia.fabgui.scheduler_new.data.masterdata;

import java.io.Serializable;

public class CLotType implements Serializable
{
	private String m_LotTypeID = "";
	private CSubLotType[ ] m_SubLotTypes;
	
	public synchronized String getLotTypeID( )
	{
		return m_LotTypeID;
	}
	
	public synchronized void setLotTypeID( String p_lotTypeID )
	{
		m_LotTypeID = p_lotTypeID;
	}
	
	public synchronized CSubLotType[ ] getSubLotTypes( )
	{
		return m_SubLotTypes;
	}
	
	public synchronized void setSubLotTypes( CSubLotType[ ]p_subLotTypes )
	{
		m_SubLotTypes = p_subLotTypes;
	}

	/**
	 * Shows only the ID, so a lot type whose ID was set to null prints as null.
	 */
	public String toString( )
	{
		return getLotTypeID( );
	}
}
