package com.jalderia.fabgui.xfactor.util.exceptions;

/**
 * Thrown when an action or component can't be set up with the data it was given.
 */
public class InitializationException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so callers must handle it; no cause is kept.
	 */
	public InitializationException(String message) {
		super(message);
	}
}
