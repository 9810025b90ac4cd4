/*
 * Matches values against one stored pattern string, using a mode chosen at construction, and
 * reports an ID for the filter. doFilter turns each value into a string, then applies the mode.
 * For Numbers and Dates it reuses the format kept by the private constructors, so both sides are
 * written alike. Every failure or unknown mode yields false.
 */
package com.jalderia.fabgui.scriptparameter.data;

import com.jalderia.fabgui.webgui.gui.data.Filter;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

public class MyStringFilter implements Filter
{
	/**
	 * Mode codes that doFilter checks in turn; the constructor accepts any other int, but such a
	 * mode matches nothing.
	 */
	public static final int FILTER_EQUALS        = 0;
	public static final int FILTER_EQUALS_IGNORE_CASE  = 1;
	public static final int FILTER_REGULAR_EXPRESSIONS = 2;
	public static final int FILTER_LESS = 3;
	public static final int FILTER_GREATER = 4;
	public static final int FILTER_LESS_EQUALS = 5;
	public static final int FILTER_GREATER_EQUALS = 6;
	public static final int FILTER_UNEQUALS = 7;
	
	private String  m_theID       = null;
	private String  m_theString   = null;
	private int     m_theMode     = FILTER_EQUALS;
	private NumberFormat m_theNumberFormat = null;
	private DateFormat   m_theDateFormat   = null;
	
	public MyStringFilter(String theString)
	{
		this(theString, FILTER_EQUALS);
	}
	
	public MyStringFilter(String theString, int theMode)
	{
		m_theString = theString;
		
		m_theMode = theMode;
	}
	
	private MyStringFilter(Number theNumber, int theMode)
	{
		this(theNumber, null, theMode);
	}
	
	/**
	 * The number is rendered into the pattern, e.g. with toString 5 becomes "5"; the format is
	 * kept so doFilter renders incoming numbers the same way.
	 */
	private MyStringFilter(Number theNumber, NumberFormat theFormat, int theMode)
	{
		this(theFormat == null ? theNumber.toString() : theFormat.format(theNumber), theMode);
		
		m_theNumberFormat = theFormat;
	}
	
	private MyStringFilter(Date theDate, int theMode)
	{
		this(theDate, null, theMode);
	}
	
	private MyStringFilter(Date theDate, DateFormat theFormat, int theMode)
	{
		this(theFormat == null ? theDate.toString() : theFormat.format(theDate), theMode);
		
		m_theDateFormat = theFormat;
	}

	public void setID(String theID)
	{
		m_theID = theID;
	}

	/**
	 * Falls back to the pattern string when no ID was set.
	 */
	public String getID()
	{
		return m_theID == null ? m_theString : m_theID;
	}
	

	public boolean doFilter(Object theValue)
	{
		if(m_theString == null)
		{
			return false;
		}
		if(theValue == null)
		{
			return false;
		}
		String theString = theValue.toString();
		
		if(theValue instanceof Number && m_theNumberFormat != null)
		{
			theString = m_theNumberFormat.format((Number)theValue);
		}
		
		if(theValue instanceof Date && m_theDateFormat != null)
		{
			theString = m_theDateFormat.format((Date)theValue);
		}
		
		try
		{
			if(m_theMode == FILTER_EQUALS)
			{
				return theString.equals(m_theString);
			}
			else if(m_theMode == FILTER_EQUALS_IGNORE_CASE)
			{
				return theString.equalsIgnoreCase(m_theString);
			}
			else if(m_theMode == FILTER_LESS)  
			{
				// The order comparisons put the pattern first and are lexicographic: pattern "10"
				// against value "9" gives "10".compareTo("9") < 0, so FILTER_LESS accepts the
				// value.
				return (m_theString.compareTo(theString) < 0);
			}
			else if(m_theMode == FILTER_GREATER)
			{
				return (m_theString.compareTo(theString) > 0);
			}
			else if(m_theMode == FILTER_LESS_EQUALS)
			{
				return (m_theString.compareTo(theString) <= 0);
			}
			else if(m_theMode == FILTER_GREATER_EQUALS)
			{
				return (m_theString.compareTo(theString) >= 0);
			}
			else if(m_theMode == FILTER_REGULAR_EXPRESSIONS)
			{
				// matches needs the whole value to fit the expression; a malformed expression
				// throws, and the catch turns that into false.
				return theString.matches(m_theString);
			}
			else if (m_theMode == FILTER_UNEQUALS)
			{
				
				// An empty value is never counted as unequal.
				return !theString.equals(m_theString) && !theString.equals("");
			}
						
			return false;
		}
		catch(Exception theEx)
		{
			return false;
		}
	}
	

}
