package com.jalderia.fabgui.multihold.data;

import java.io.Serializable;

/**
 * Checked exception for database calls; each constructor only passes its message and cause to
 * Exception.
 */
public class DatabaseException extends Exception implements Serializable
{
	public DatabaseException()
	{
		super();
	}

	public DatabaseException(String pMessage)
	{
		super(pMessage);
	}

	/**
	 * Keeps the cause, so the underlying database error stays in the stack trace.
	 */
	public DatabaseException(String pMessage, Throwable pCause)
	{
		super(pMessage, pCause);
	}

	public DatabaseException(Throwable pCause)
	{
		super(pCause);
	}
}
