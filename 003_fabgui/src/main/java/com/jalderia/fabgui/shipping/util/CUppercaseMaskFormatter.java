/*
 * A MaskFormatter that upper-cases typed text before the standard mask parsing turns it into a
 * value.
 */
package com.jalderia.fabgui.shipping.util;

import java.text.ParseException;

import javax.swing.text.MaskFormatter;

public class CUppercaseMaskFormatter extends MaskFormatter
{
	public CUppercaseMaskFormatter() {
		super();
	}

	public CUppercaseMaskFormatter(String p_Format) throws ParseException {
		super(p_Format);
	}

	public Object stringToValue(String p_value) throws ParseException {
		// A null input fails here, before the mask is applied.
		p_value = p_value.toUpperCase();
		return super.stringToValue(p_value);
	}
}
