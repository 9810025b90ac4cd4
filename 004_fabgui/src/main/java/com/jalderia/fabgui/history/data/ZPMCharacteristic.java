/*
 * Holds one characteristic as a key-to-value property table, and pairs it with a fixed table of
 * key and label rows taken from HistoryConstants. The getMapCount, getMappedValue, getTableLabel
 * and getMappedLabel methods all read the same index of that table. A caller can therefore loop
 * from 0 to getMapCount()-1 to get the selected columns, their values and their display labels.
 */
package com.jalderia.fabgui.history.data;

import com.jalderia.fabgui.history.HistoryConstants;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ZPMCharacteristic
implements Serializable, IZPMProperty, HistoryConstants
{
	private Hashtable m_Properties = null;
	/**
	 * Each row holds a property key at index 0 and a display label at index 1.
	 */
	private String[][] m_Mapping = HIST_ZPM_CHARACTERISTIC_SELECTION;		
	
	//--------------------------------------------------------------------------
	public ZPMCharacteristic()
	{
		m_Properties = new Hashtable();			
	}
	//--------------------------------------------------------------------------
	public void putProperty( String p_Key, Object p_Object)
	{
		m_Properties.put( p_Key, p_Object);
	}
	//--------------------------------------------------------------------------
	public Object getProperty( String p_Key)
	{
		return m_Properties.get( p_Key);
	}
	//--------------------------------------------------------------------------
	public Enumeration getPropertyKeys()
	{
		return m_Properties.keys();
	}	
	//--------------------------------------------------------------------------	
	public int getMapCount()
	{
		return m_Mapping.length;
	}
	//--------------------------------------------------------------------------	
	public Object getMappedValue( int p_Idx)
	{
		return m_Properties.get( m_Mapping[p_Idx][0]);
	}
	//--------------------------------------------------------------------------
	public String getTableLabel( int p_Idx)
	{
		return m_Mapping[p_Idx][0];
	}
	//--------------------------------------------------------------------------	
	public String getMappedLabel( int p_Idx)
	{
		// For example, a row {"A","Alpha"} gives "Alpha", and a row {"A",""} falls back to the key
		// "A".
		String l_Label = m_Mapping[p_Idx][1];
		if( l_Label.equals( ""))
		{
			return m_Mapping[p_Idx][0];
		}
		else		
		{
			return l_Label;
		}
	}
	//--------------------------------------------------------------------------
	public String toString()
	{
		try
		{
			// This returns null when MERKNR is absent. Only a value that is not a String fails the
			// cast and yields "N/A".
			return (String)m_Properties.get( "MERKNR");
		}    
		catch( Exception e)
		{
			return "N/A";
		}
	}                
	//--------------------------------------------------------------------------
}
