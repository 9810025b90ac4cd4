/*
 * Signals a failed format conversion, quoting the offending item in brackets.
 */
package com.jalderia.fabgui.operatorinterface.exception;

public class ChartFormatException extends ChartException {

	// Construction
	public ChartFormatException(String theItem) {
		super("Format conversion problem ["+theItem+"].");
	}
}
