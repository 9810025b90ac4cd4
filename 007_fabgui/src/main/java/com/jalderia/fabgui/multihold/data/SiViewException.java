/*
 * Checked exception whose four constructors hand an optional message and cause straight to
 * Exception, so callers must catch or declare it.
 */
package com.jalderia.fabgui.multihold.data;

import java.io.Serializable;

public class SiViewException extends Exception implements Serializable
{
	public SiViewException()
	{
		super();
	}

	public SiViewException(String pMessage)
	{
		super(pMessage);
	}

	public SiViewException(String pMessage, Throwable pCause)
	{
		super(pMessage, pCause);
	}

	public SiViewException(Throwable pCause)
	{
		super(pCause);
	}
}
