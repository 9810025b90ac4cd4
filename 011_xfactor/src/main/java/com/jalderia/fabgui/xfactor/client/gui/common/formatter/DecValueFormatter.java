/*
 * Formats numbers as text with exactly two fraction digits using the default locale's
 * NumberFormat, and returns any other value unchanged.
 */
package com.jalderia.fabgui.xfactor.client.gui.common.formatter;

import java.text.NumberFormat;

public class DecValueFormatter implements ValueFormatter {

	NumberFormat numFormat =  NumberFormat.getInstance();
	
	/**
	 * Default Constructor
	 */
	public DecValueFormatter() {
		this.numFormat.setMaximumFractionDigits(2);
		this.numFormat.setMinimumFractionDigits(2);
	}
	
	@Override
	public Object format(Object value) {
		// Values that are not Numbers, including null, are returned as they are; a number such as
		// 1234.5 becomes "1,234.50" under an English locale.
		if(value instanceof Number) {
			return format((Number)value);
		} else {
			return value;
		}
	}
	
	private String format(Number value) {
		return numFormat.format(value);
	}

}
