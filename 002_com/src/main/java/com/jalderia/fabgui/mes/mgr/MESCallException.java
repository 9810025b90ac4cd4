package com.jalderia.fabgui.mes.mgr;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * This is a wrapper class for all occured MES-Exceptions. Because of this MES-Exceptions can
 * be throw through RMI Interface and the once how use the interface can read the whole text of
 * MES-Exception like a normal one.
 *
 */
public class MESCallException extends Exception
{
	/**
	 * Every overridden method delegates here, so the wrapper reports the wrapped exception's
	 * message, text and stack trace, not its own.
	 */
	private Exception intException = null;

	public MESCallException( Exception ex ){ intException = ex; }
	/**
	 * Wraps a plain Exception so only the message text has to cross the remote call.
	 */
	public MESCallException( String msg ){  intException = new Exception(msg); }
	public Throwable getInternalException() { return(intException);	}
	@Override
	public String getLocalizedMessage() {	return(intException.getLocalizedMessage()); }
	@Override
	public String getMessage() { return(intException.getMessage()); }
	@Override
	public void printStackTrace() { intException.printStackTrace();}
	@Override
	public void printStackTrace(PrintStream s) { intException.printStackTrace(s);  }
	@Override
	public void printStackTrace(PrintWriter s) { intException.printStackTrace(s); }
	@Override
	public String toString() { return(intException.toString()); }
}
