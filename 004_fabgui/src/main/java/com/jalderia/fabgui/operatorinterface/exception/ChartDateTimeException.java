/*
 * Signals a failed date-time conversion, quoting the offending date-time text in brackets.
 */
package com.jalderia.fabgui.operatorinterface.exception;

public class ChartDateTimeException extends ChartException {

	// Construction
	public ChartDateTimeException(String theDateTime) {
		super("Date-Time conversion problem ["+theDateTime+"].");
	}
}
