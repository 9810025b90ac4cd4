/*
 * Extends the base number label entry, handing the number, prototype label and optional format
 * from each constructor straight to the superclass. Ordering is the superclass comparison, except
 * that a ClassCastException from it yields 1.
 */
package com.jalderia.fabgui.extpriority.gui.data;

import com.jalderia.fabgui.webgui.gui.style.Label;

import java.text.NumberFormat;

public class NumberLabelEntry extends com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry
{
	private Number       m_theOrgNumber    = null;
	
	private Number       m_theNumber        = null;
    

	private NumberFormat m_theFormat = null;
	

	public NumberLabelEntry(Number theNumber) {
		super(theNumber);
	}

	public NumberLabelEntry(Label thePrototype, Number theNumber) {
		super(thePrototype, theNumber);
	}

	public NumberLabelEntry(Label thePrototype, Number theNumber , NumberFormat theFormat) {
		super(thePrototype, theNumber, theFormat);
	}
	
	
	
	
	/**
	 * A positive result ranks this entry above a value of another type, so a table sort meeting
	 * such a value keeps going instead of failing.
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
