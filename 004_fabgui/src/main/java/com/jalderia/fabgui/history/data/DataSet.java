/*
 * Holds one row of history data as a Vector of column values, whose positions match an identifier
 * Vector kept by the owning DataStorage. Values are read by position or by identifier name;
 * equality compares the value Vectors.
 */
package com.jalderia.fabgui.history.data;

import java.io.Serializable;
import java.util.Vector;

/**
 * One data set 
 */
public class DataSet
	implements Serializable
{
	static final long serialVersionUID = 1;
	
	/**
	 * Container for storing data of an DataSet.
	 */
	protected Vector m_theData = null;
	
	public DataSet()
	{
		super();
		m_theData = new Vector();
	}
	
	public DataSet(Vector	theData)
	{	
		// Keeps the passed Vector itself, so later changes by the caller show up in this row.
		m_theData = theData;
	}
	
	public boolean	equals(Object obj)
	{
		try
        {
			DataSet	theOtherDataSet = (DataSet)obj;
			
			if(this.m_theData.equals(theOtherDataSet.m_theData) != true)
			{
				return false;
			}
        }
		catch(ClassCastException cce)
        {
			return false;
        }
		return true;
	}
	
	public void		addColumnValues(Vector	theData)
	{
		m_theData = theData;
	}
	
	
	public void addColumnValue(String theValue)
	{
		m_theData.add(theValue);
	}
	public void addColumnValue(Object theValue)
	{
		m_theData.add(theValue);
	}
	
	public void addColumnValue(Object theValue, int index)
	{
		m_theData.add(index, theValue);
	}
	
	public Object[] getDataArray()
	{
		return m_theData.toArray();
	}
	
	public Vector getDataVector()
	{
		return m_theData;
	}
	
	public Object getValue(Vector theIdentifiers, String key)
	{
		// The key's position in theIdentifiers selects the column; a key not found gives indexOf
		// -1, and Vector.get(-1) throws ArrayIndexOutOfBoundsException.
		return m_theData.get(theIdentifiers.indexOf(key));
	}
	
	public Object getValue(Vector theIdentifiers, Object key)
	{
		return m_theData.get(theIdentifiers.indexOf(key));
	}
	
	public Object getValueAt(int index)
	{
		return m_theData.get(index);
	}
	
	/**
	 * Overrides default behavior and prints Vector as string.
	 * 
	 * @return m_theData Vector as a string.
	 */
	public String	toString()
	{
		return m_theData.toString();
	}
	
	public void finalize()
	{
	}
}
