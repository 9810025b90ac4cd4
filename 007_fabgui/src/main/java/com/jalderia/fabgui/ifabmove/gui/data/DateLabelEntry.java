/*
 * Subclass of the webgui DateLabelEntry that passes every constructor's arguments unchanged to the
 * superclass. It changes only compareTo: if the superclass comparison throws ClassCastException,
 * the entry ranks as greater.
 */
package com.jalderia.fabgui.ifabmove.gui.data;

import com.jalderia.fabgui.webgui.gui.style.Label;

import java.text.DateFormat;
import java.util.Date;

public class DateLabelEntry
extends com.jalderia.fabgui.webgui.gui.data.DateLabelEntry
{
	//------------------------------------------------------------
	//	Member Variables
	//------------------------------------------------------------

	private Date		m_theDate		= null;
	private DateFormat	m_theFormat 	= null;

	//------------------------------------------------------------
	//	Constructors
	//------------------------------------------------------------
	
	/**
	 * Creates a new DateLabelEntry object
	 */
	public DateLabelEntry(Date theDate)
	{
		super(theDate);
	}
	
	/**
	 * Creates a new DateLabelEntry object
	 */
	public DateLabelEntry(Label thePrototype, Date theDate)
	{
		super(thePrototype, theDate);
	}
	
	/**
	 * Creates a new DateLabelEntry object
	 */
	public DateLabelEntry(Label thePrototype, Date theDate, DateFormat theFormat)
	{
		super(thePrototype, theDate, theFormat);
	}

	/**
	 * Any value the superclass rejects with ClassCastException makes this entry compare greater,
	 * so callers such as a table sort get a result instead of an exception.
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
