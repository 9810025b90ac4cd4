package com.jalderia.fabgui.webgui.gui.data;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
*
* <p>A basic implementation of a filter that filters some given string objects.
* <p>The filter can be of one of the following modes:
*    <li>Equals</li>
*    <li>Equals-Ignore-Case</li>
*    <li>RegularExpression</li>
*    <li>Less</li>
*    <li>Greater</li>
*    <li>Less-Equals</li>
*    <li>Greater-Equals</li>
*    <li>Not-Equals</li>
* <p>
*
*/
public class StringFilter  implements Filter
{
	public static final int FILTER_EQUALS = 0;
	public static final int FILTER_EQUALS_IGNORE_CASE = 1;
	public static final int FILTER_REGULAR_EXPRESSIONS = 2;
	public static final int FILTER_LESS = 3;
	public static final int FILTER_GREATER = 4;
	public static final int FILTER_LESS_EQUALS = 5;
	public static final int FILTER_GREATER_EQUALS = 6;
	public static final int FILTER_NOT_EQUALS = 7;
	
	
	private String 	       	m_theID = null;
    private String 	       	m_theString = null;
    private int    	       	m_theMode = FILTER_EQUALS;
    private NumberFormat 	m_theNumberFormat = null;
    private DateFormat 		m_theDateFormat = null;
    
    /**
    * <p>Constructor
    *
    * @param theString The string to filter
    *
    */
    public StringFilter(String theString)
    {
        this(theString, FILTER_EQUALS);
    }
    
    /**
    * <p>Constructor
    *
    * @param theString The string to filter
    * @param theMode The filter mode
    *
    */
    public StringFilter(String theString, int theMode)
    {
        m_theString = theString;
        m_theMode = theMode;
    }
    
    /**
    * <p>Constructor
    *
    * @param theNumber The number to filter
    * @param theMode The filter mode
    *
    */
    public StringFilter(Number theNumber, int theMode)
    {
        this(theNumber, null, theMode);
    }
    
    /**
    * <p>Constructor
    *
    * @param theNumber The number to filter
    * @param theFormat The filter formatter
    * @param theMode The filter mode
    *
    */
    public StringFilter(Number theNumber, NumberFormat theFormat, int theMode)
    {
        // The number is turned into text once here. The format is kept so doFilter can render
        // values identically.
        this(theFormat == null ? theNumber.toString() : theFormat.format(theNumber), theMode);
        m_theNumberFormat = theFormat;
    }
    
    /**
    * <p>Constructor
    *
    * @param theDate The date to filter
    * @param theMode The filter mode
    *
    */
    public StringFilter(Date theDate, int theMode)
    {
        this(theDate, null, theMode);
    }
    
    /**
    * <p>Constructor
    *
    * @param theDate The date to filter
    * @param theFormat The filter formatter
    * @param theMode The filter mode
    *
    */
    public StringFilter(Date theDate,  DateFormat theFormat, int theMode)
    {
        // The same pattern applies to dates. Without a format, Date.toString is used on both
        // sides.
        this(theFormat == null ? theDate.toString() : theFormat.format(theDate), theMode);
        m_theDateFormat = theFormat;
    }
    
    
    public void setID(String theID)
    {
    	m_theID = theID;
    }
    
    
    public String getID()
    {
    	return m_theID == null ? m_theString : m_theID;
    }
    
    /**
    * <p>Filter operation.
    *
    * @return true if the object should be displayed, false otherwise.
    *
    * @see Filter
    *
    */
    public boolean doFilter(Object theValue)
    {
        if (m_theString == null)
        {
            return false;
        }
        
        if (theValue == null)
        {
            return false;
        }
        
        String theString = theValue.toString();
        
        // Formats the value the same way the filter string was formatted, so equal numbers or
        // dates produce equal text.
        if (theValue instanceof Number && m_theNumberFormat != null)
        {
        	theString = m_theNumberFormat.format((Number) theValue);
        }
        
        if (theValue instanceof Date && m_theDateFormat != null)
        {
        	theString = m_theDateFormat.format((Date) theValue);
        }
        
        // Catches errors such as an invalid regular expression, which then count as no match.
        try
        {
        	if (m_theMode == FILTER_EQUALS)
        	{
        		return theString.equals(m_theString);
        	}
        	else
        	if (m_theMode == FILTER_EQUALS_IGNORE_CASE)
        	{
        		return theString.equalsIgnoreCase(m_theString);
        	}
        	else
        	if (m_theMode == FILTER_LESS)
        	{
        		// All ordering modes compare strings lexicographically, with the filter string on
        		// the left. Here the result is true when the filter string sorts before the value.
        		// Numbers compare as text, so "10" sorts before "9".
        		return m_theString.compareTo(theString) < 0;
        	}
        	else
        	if (m_theMode == FILTER_GREATER)
        	{
        		return m_theString.compareTo(theString) > 0;
        	}
        	else
        	if (m_theMode == FILTER_LESS_EQUALS)
        	{
        		return m_theString.compareTo(theString) <= 0;
        	}
        	else
        	if (m_theMode == FILTER_GREATER_EQUALS)
        	{
        		return m_theString.compareTo(theString) >= 0;
        	}
        	else
        	if (m_theMode == FILTER_NOT_EQUALS)
        	{
        		return !theString.equals(m_theString);
        	}
        	else
        	if (m_theMode != FILTER_REGULAR_EXPRESSIONS)
        	{
        		return false;
        	}
        	
        	// String.matches must match the whole value, not a substring.
        	return theString.matches(m_theString);
        }
        
        catch (Exception ex)
        {
        	return false;
        }
    }
}
