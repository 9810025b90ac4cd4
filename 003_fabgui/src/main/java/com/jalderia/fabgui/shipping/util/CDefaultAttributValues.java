/*
 * Holds a list of attribute values parsed from a semicolon-separated string, and the first entry
 * serves as the default value. The constructor parses only a non-null string; otherwise the list
 * stays empty, and contains searches it with optional case folding.
 */
package com.jalderia.fabgui.shipping.util;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * DefaultAttributeValue
 *
 */
public class CDefaultAttributValues
{
	/**
	 * Default values.
	 */
	private String[] m_Values = new String[ 0 ];

	public CDefaultAttributValues( String p_AttributName, String p_AttributeValues )
	{
		if ( p_AttributeValues != null )
		{
			parse( p_AttributeValues );
		}
	}

	public String getDefaultValue()
	{
		if ( m_Values.length > 0 )
			return m_Values[ 0 ];
		else
			return null;
	}

	public String[] getValues()
	{
		return m_Values;
	}

	public void setValues( String[] p_Values )
	{
		m_Values = p_Values;
	}

	/**
	 * StringTokenizer skips empty tokens, so "a;;b;" yields the two values a and b, and an empty
	 * string yields none.
	 */
	public void parse( String p_AttributeValues )
	{
		Vector<String> l_Attributes = new Vector<String>();
		StringTokenizer l_StrToken = new StringTokenizer( p_AttributeValues, ";" );
		while ( l_StrToken.hasMoreTokens() )
		{
			l_Attributes.add( l_StrToken.nextToken() );
		}
		m_Values = l_Attributes.toArray( new String[ 0 ] );
	}

	public boolean contains( String p_Element, boolean p_IgnoreCase )
	{
		// setValues may store a null array, and this check keeps the loop from throwing on it.
		if ( m_Values == null )
			return false;

		for ( String l_ParameterValue : m_Values )
		{
			if ( p_IgnoreCase )
			{
				if ( l_ParameterValue.equalsIgnoreCase( p_Element ) )
					return true;
			}
			else
			{
				if ( l_ParameterValue.equals( p_Element ) )
					return true;
			}
		}
		return false;
	}
}
