/*
 * A sublot type made of an ID and the leading characters that CBaseMasterData maps to and from it.
 * Both default to empty strings. Instances sort by ID.
 */
package com.jalderia.fabgui.scheduler_new.data.masterdata;

import java.io.Serializable;

public class CSubLotType implements Comparable, Serializable
{
	private String l_SubLotTypeID = "";
	private String l_LeadingCharacters = "";
	
	public synchronized String getLeadingCharacters( )
	{
		return l_LeadingCharacters;
	}
	
	public synchronized void setLeadingCharacters( String p_leadingCharacters )
	{
		l_LeadingCharacters = p_leadingCharacters;
	}
	
	public synchronized String getSubLotTypeID( )
	{
		return l_SubLotTypeID;
	}
	
	public synchronized void setSubLotTypeID( String p_subLotTypeID )
	{
		l_SubLotTypeID = p_subLotTypeID;
	}
	
	public String toString( )
	{
		return getSubLotTypeID( );
	}
	
	
	/**
	 * The raw Comparable type lets any object in, so an argument that is not a CSubLotType is
	 * rejected at run time with ClassCastException. IDs are compared with case-sensitive String
	 * order, so "B" sorts before "a".
	 */
	public int compareTo( Object sublotType ) throws ClassCastException 
	{
		if (!(sublotType instanceof CSubLotType) )
		 throw new ClassCastException( "A CSubLotType object expected." );
		return l_SubLotTypeID.compareTo( ((CSubLotType) sublotType).l_SubLotTypeID );
	}
}
