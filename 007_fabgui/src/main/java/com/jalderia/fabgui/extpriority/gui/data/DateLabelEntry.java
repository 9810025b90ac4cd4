/*
 * Extends the base date label entry without changing how it is built, since every constructor
 * passes its arguments straight to the superclass. Only ordering differs: compareTo turns a
 * ClassCastException from the superclass comparison into 1.
 */
package com.jalderia.fabgui.extpriority.gui.data;

import com.jalderia.fabgui.webgui.gui.style.Label;

import java.text.DateFormat;
import java.util.Date;

public class DateLabelEntry extends com.jalderia.fabgui.webgui.gui.data.DateLabelEntry
{
	private Date       m_theDate   = null;

	private DateFormat m_theFormat = null;
	

	public DateLabelEntry(Date theDate) {
		super(theDate);
	}

	public DateLabelEntry(Label thePrototype, Date theDate) {
		super(thePrototype, theDate);
	}

	public DateLabelEntry(Label thePrototype, Date theDate , DateFormat theFormat) {
		super(thePrototype, theDate , theFormat);
	}
	
 
	 
	/**
	 * A positive result ranks this entry above the incompatible value, so a sort keeps going
	 * instead of failing.
	 */
	public int compareTo(Object theValue) 
	{
		try {
	        
	        return super.compareTo(theValue);
	        
		} catch (ClassCastException ex) {
			
			//
			// The other value is not comparable with this label,
			// so it is treated as not equal.
			//
			return 1;
		}
	}
	
	
}
