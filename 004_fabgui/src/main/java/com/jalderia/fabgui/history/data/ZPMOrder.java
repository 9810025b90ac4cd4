/*
 * Holds one order as a key-to-value property table plus an ordered list of ZPMOperation children,
 * and each child in turn holds its characteristics. This makes the top of a three-level order,
 * operation and characteristic tree. A fixed table of key and label rows from HistoryConstants
 * drives the mapped accessors, so that a display can list the selected properties in the table's
 * order.
 */
package com.jalderia.fabgui.history.data;

import com.jalderia.fabgui.history.HistoryConstants;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ZPMOrder
implements Serializable, IZPMProperty, HistoryConstants
{
	/**
	 * Operations are stored in the order addOperation was called, and getOperation reads them back
	 * by that position.
	 */
	private Vector m_Operations = null;
	private Hashtable m_Properties = null;
	private String[][] m_Mapping =  HIST_ZPM_ORDER_SELECTION;
	

	//--------------------------------------------------------------------------
	public ZPMOrder()
	{
		m_Operations = new Vector();
		m_Properties = new Hashtable();
	}
	//--------------------------------------------------------------------------
	public void addOperation( ZPMOperation p_Operation)
	{
		m_Operations.add( p_Operation);
	}
	//--------------------------------------------------------------------------
	public void putProperty( String p_Key, Object p_Object)
	{
		m_Properties.put( p_Key, p_Object);
	}
	//--------------------------------------------------------------------------
	public ZPMOperation getOperation( int p_ID)
	{
		// The index must lie in 0..getOperationCount()-1, or Vector throws.
		return (ZPMOperation)m_Operations.get( p_ID);
	}
	//--------------------------------------------------------------------------
	public int getOperationCount()
	{
		return m_Operations.size();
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
	//-------------------------------------------------------------------------
	public int getMapCount()
	{
		return m_Mapping.length;
	}
	//-------------------------------------------------------------------------
	public Object getMappedValue( int p_Idx)
	{
		// The mapping row's key selects the property. The result is null if that key was never
		// put.
		return m_Properties.get( m_Mapping[p_Idx][0]);
	}
	//--------------------------------------------------------------------------
	public String getTableLabel( int p_Idx)
	{
		return m_Mapping[p_Idx][0];
	}
	//-------------------------------------------------------------------------		
	public String getMappedLabel( int p_Idx)
	{
		String l_Label = m_Mapping[p_Idx][1];
		// This falls back to the raw key when the configured label is empty.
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
			// Returns the AUFNR property. A missing value gives null, and a value that is not a
			// String gives "N/A".
			return (String)m_Properties.get( "AUFNR");
		}    
		catch( Exception e)
		{
			return "N/A";
		}
	}
}
