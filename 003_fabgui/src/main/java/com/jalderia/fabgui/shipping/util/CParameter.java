package com.jalderia.fabgui.shipping.util;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * This class is helping to get the correct values from the given Parameter Name, that could contain both the Name and the
 * Value in the Format: "name=value".
 * 
 */
public class CParameter implements Serializable
{

	private static final long	serialVersionUID	= -4903328301167824582L;
	
	/**
	 * This is the Name of the Parameter.
	 */
	private final String		m_ParameterName;
	
	/**
	 * This is the Value of the Parameter.
	 */
	private final String		m_ParameterValue;

	/**
	 * Create a new Class, that holds a reference for the reciped Name/Value of an given Parameter as String.
	 * 
	 * @param p_ParameterString
	 */
	public CParameter( String p_ParameterString )
	{
		StringTokenizer l_Tokenizer = new StringTokenizer( p_ParameterString, "=" );
		// "name" alone is one token and has no value. Leading, trailing and repeated "=" are
		// skipped, so "=x" gives the name "x" and no value.
		if ( l_Tokenizer.countTokens() == 1 )
		{
			m_ParameterName = l_Tokenizer.nextToken();
			m_ParameterValue = null;
		}
		else
		{
			m_ParameterName = l_Tokenizer.nextToken();
			// Only the second token is kept: "a=b=c" gives the value "b", and "a=" gives no value.
			m_ParameterValue = l_Tokenizer.nextToken();
		}
	}
	
	/**
	 * Create a new Class, that holds a reference for the reciped Name/Value of an given Parameter as String.
	 * 
	 * @param p_parameterName
	 * @param p_parameterValue
	 */
	public CParameter( String p_parameterName, String p_parameterValue )
	{
		m_ParameterName = p_parameterName;
		m_ParameterValue = p_parameterValue;
	}

	/**
	 * Returns the Name of the Parameter.
	 * 
	 * @return A <b>String</b> Reference to the Name.
	 */
	public String getParameterName()
	{
		return m_ParameterName;
	}
	
	/**
	 * Returns the Value of the Parameter.
	 * 
	 * @return A <b>String</b> Reference to the Value.
	 */
	public String getParameterValue()
	{
		return m_ParameterValue;
	}

	/**
	 * Returns true, if we have found the Value in the reciped String. 
	 * @return Returns true if the Parameter has a Value associated.
	 */
	public boolean hasValue()
	{
		return ( m_ParameterValue != null );
	}
}
