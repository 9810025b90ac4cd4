/*
 * Signals an invalid chart layer class, quoting its name in brackets.
 */
package com.jalderia.fabgui.operatorinterface.exception;

public class ChartClassException extends ChartException {

	// Construction
	public ChartClassException(String theClass) {
		super("Invalid chart layer class ["+theClass+"].");
	}
}
