/*
 * Extends DataStorage with a time range and inclusive comparisons that ClientCache uses to decide
 * whether a stored storage covers a request and which rows fall inside it. isInBounds checks that
 * this range lies within another storage's range; wants checks that one timestamp lies within this
 * range.
 */
package com.jalderia.fabgui.history.data;

import java.sql.Timestamp;

/**
 * Data storage
 * 
 */
public class ClientDataStorage extends DataStorage
{
	static final long serialVersionUID = 1;
	
	// Time range.
	protected Timestamp	m_theStartTime = new Timestamp(0L);
	/**
	 * Both bounds stay at epoch zero until setRange is called.
	 */
	protected Timestamp	m_theEndTime = new Timestamp(0L);
	
	public synchronized void	setRange(Timestamp theStartTime, Timestamp theEndTime)
	{
		m_theStartTime  = theStartTime;
		m_theEndTime	= theEndTime;
	}
	
	public synchronized Timestamp getStartTime()
	{
		return m_theStartTime;
	}
	
	public synchronized Timestamp getEndTime()
	{
		return m_theEndTime;
	}
	
	
	/**
	 * Reads the row at rowIndex, then its column by position; any failure, such as an index out of
	 * range, yields an empty string instead of an exception.
	 */
	public Object	getValue(int columnIndex, int rowIndex)
	{
		synchronized (m_theData)
		{
			try
			{
				DataSet	theRow = (DataSet)m_theData.get(rowIndex);
				
				return theRow.getValueAt(columnIndex);
			}
			catch(Exception e)
			{
				return new String("");
			}
		}
		
	}
	
	public Object	getValue(String columnName, int rowIndex)
	{
		synchronized (m_theData)
		{
			try
			{
				DataSet	theRow = (DataSet)m_theData.get(rowIndex);
				// The column name is resolved through this storage's identifiers, so
				// setIdentifiers must have been called first.
				return theRow.getValue(m_theIdentifiers, columnName);
			}
			catch(Exception e)
			{
				return new String("");
			}
		}
	}
	
	public boolean	startsBefore(Timestamp theOtherDataStorage)
	{
		if(this.getStartTime().compareTo(theOtherDataStorage) < 0 )
		{
			return true;
		}
		
		return false;
	}
	
	public boolean	startsAfter(Timestamp theOtherDataStorage)
	{
		if(this.getStartTime().compareTo(theOtherDataStorage) > 0 )
		{
			return true;
		}
		
		return false;
	}
	
	public boolean	endsBefore(Timestamp theOtherDataStorage)
	{
		if(this.getEndTime().compareTo(theOtherDataStorage) < 0)
		{
			return true;
		}
		
		return false;
	}
	
	public boolean	endsAfter(Timestamp theOtherDataStorage)
	{
		if(this.getEndTime().compareTo(theOtherDataStorage) > 0)
		{
			return true;
		}
		
		return false;
	}
	
	public boolean	startsEquals(Timestamp theOtherDataStorage)
	{
		if(this.getStartTime().compareTo(theOtherDataStorage) == 0 )
		{
			return true;
		}
		
		return false;
	}
	
	public boolean	endsEquals(Timestamp theOtherDataStorage)
	{
		if(this.getEndTime().compareTo(theOtherDataStorage) == 0 )
		{
			return true;
		}
		
		return false;
	}
	
	public boolean	isInBounds(ClientDataStorage	theOtherDataStorage)
	{
		// True when this start is at or after the other's start and this end at or before the
		// other's end: 10:00–11:00 against 09:00–11:00 is true.
		if(	(this.startsAfter(theOtherDataStorage.getStartTime()) == true ||
			 this.startsEquals(theOtherDataStorage.getStartTime()) == true) &&
			 
			 (this.endsBefore(theOtherDataStorage.getEndTime()) == true ||
			 this.endsEquals(theOtherDataStorage.getEndTime()) == true) )
		{
			return true;
		}
		
		return false;
	}
	
	public boolean		wants(Timestamp	theTimeStamp)
	{
		// Start <= timestamp <= end: with range 10:00–12:00, 12:00 is wanted and 12:01 is not.
		if(	(this.startsBefore(theTimeStamp) == true ||
			 this.startsEquals(theTimeStamp) == true) &&
			 (this.endsAfter(theTimeStamp)	== true ||
			 this.endsEquals(theTimeStamp) == true)
			 )
		{
			return true;
		}
		
		return false;
	}
	
	public void finalize()
	{
	}
}
