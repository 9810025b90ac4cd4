package com.jalderia.fabgui.xfactor.client.gui.common.formatter;

/**
 * Interface for the formatting of values.
 *
 */
public interface ValueFormatter {

	/**
	 * May return the input itself when it cannot be formatted, so the result is not always a
	 * String.
	 */
	public Object format(Object value);
	
}
