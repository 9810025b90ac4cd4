/*
 * Checked exception carrying a message and, through the second constructor, an underlying cause.
 */
package com.jalderia.fabgui.webservices.pcms;

public class PcmsException extends Exception {

	private static final long serialVersionUID = 2998300565142438048L;

	public PcmsException(String msg) {
		super(msg);
	}

	public PcmsException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
}
