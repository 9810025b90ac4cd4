/*
 * Subclass of the webgui NumberLabelEntry that passes each constructor's arguments unchanged to
 * the superclass. It changes only compareTo: a ClassCastException from the superclass comparison
 * is caught and the entry is reported as greater.
 */
package com.jalderia.fabgui.ifabmove.gui.data;

import com.jalderia.fabgui.webgui.gui.style.Label;

import java.text.NumberFormat;

public class NumberLabelEntry
extends com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry
{
	//------------------------------------------------------------
	//	Member Variables
	//------------------------------------------------------------

	private Number			m_theOrgNumber				= null;
	private Number			m_theNumber					= null;
	private NumberFormat	m_theFormat		    = null;

	//------------------------------------------------------------
	//	Constructors
	//------------------------------------------------------------
	
	/**
	 * Creates a new NumberLabelEntry object
	 */
	public NumberLabelEntry(Number theNumber)
	{
		super(theNumber);
	}
	
	/**
	 * Creates a new NumberLabelEntry object
	 */
	public NumberLabelEntry(Label thePrototype, Number theNumber)
	{
		super(thePrototype, theNumber);
	}
	
	/**
	 * Creates a new NumberLabelEntry object
	 */
	public NumberLabelEntry(Label thePrototype, Number theNumber, NumberFormat theFormat)
	{
		super(thePrototype, theNumber, theFormat);
	}

	/**
	 * A value of a type the superclass cannot compare against yields 1 rather than an exception.
	 * Every entry facing such a value therefore sorts after it, whichever side of the comparison
	 * it is on.
	 */
	public int compareTo(Object theValue)
	{
		try
		{
			return super.compareTo(theValue);
		}
		catch	(ClassCastException e)
		{
			return 1;
		}
	}
}
