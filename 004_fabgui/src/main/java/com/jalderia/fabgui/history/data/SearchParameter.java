/*
 * Holds the parameters of one history search as string pairs and derives the values ClientCache
 * needs: the start and end times as timestamps and the entity from the EQP entry. Times are parsed
 * on each call, so a bad value only fails when it is read.
 */
package com.jalderia.fabgui.history.data;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Query parameter
 *
 */
public class SearchParameter
	implements Serializable
{
	static final long serialVersionUID = 1;
	
	private Hashtable	m_theQueryParameters = new Hashtable();
	public SearchParameter()
	{
		super();
	}
	
	public synchronized Timestamp	getStartTime()
	{
		SimpleDateFormat	theSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		theSDF.setCalendar(Calendar.getInstance());
		Date				theDate = null;
		
		try
		{
			// Start time is read from "Starttime" in the format yyyy-MM-dd HH:mm. A missing or
			// unparsable value is reported as an IllegalArgumentException.
			theDate = theSDF.parse((String)m_theQueryParameters.get("Starttime"));
		}
		catch(Exception pe)
		{
			throw new IllegalArgumentException("Invalid Starttime", pe);
		}
		
		
		Calendar 			theCalendar = Calendar.getInstance();
		theCalendar.setTime(theDate);
		// Seconds and milliseconds are forced to zero, so a value of 14:30 becomes a timestamp at
		// exactly 14:30:00.000.
		theCalendar.set(Calendar.MILLISECOND, 0);
		theCalendar.set(Calendar.SECOND, 0);
		
		Timestamp			theTimestamp = new Timestamp(theCalendar.getTimeInMillis());
		
		
		return theTimestamp;
	}
	
	public synchronized Timestamp	getEndTime()
	{
		SimpleDateFormat	theSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		theSDF.setCalendar(Calendar.getInstance());
		Date				theDate = null;
		Timestamp			theTimestamp = null;
		
		try {
			// A missing Endtime reaches parse as null; that failure is caught and rethrown as
			// IllegalArgumentException like any unparsable value.
			theDate = theSDF.parse((String)m_theQueryParameters.get("Endtime"));
		} catch (Exception e) {
			throw new IllegalArgumentException("Invalid Endtime", e);
		}
		
		Calendar 			theCalendar = Calendar.getInstance();
		theCalendar.setTime(theDate);
		theCalendar.set(Calendar.MILLISECOND, 0);
		theCalendar.set(Calendar.SECOND, 0);
		
		theTimestamp = new Timestamp(theCalendar.getTimeInMillis());
		return theTimestamp;
	}
	
	public synchronized String	getEntity()
	{
		// Returns null when no EQP entry was set.
		return ((String)m_theQueryParameters.get("EQP"));
	}
	
	public synchronized void setQueryParameter(String theIdentifier, String theValue)
	{
		m_theQueryParameters.put(theIdentifier, theValue);
	}
	
	public String getQueryParameter(String theIdentifier)
	{
		return (String)m_theQueryParameters.get(theIdentifier);
	}
	
	public String getQueryID()
	{
		String	m_theSignature = null;
		
		
		// The signature is the table's toString, listing every key=value pair, so it changes
		// whenever any parameter changes.
		m_theSignature = m_theQueryParameters.toString();
		
		return m_theSignature;
	}
}
