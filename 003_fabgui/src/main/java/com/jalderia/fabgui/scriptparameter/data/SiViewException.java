package com.jalderia.fabgui.scriptparameter.data;

import java.io.Serializable;

/**
 * Checked exception with the four standard constructors, so a message and a cause can be carried.
 */
public class SiViewException extends Exception implements Serializable
{

	public SiViewException() 
	{
		super();
	}
	
/**
 * Creates a new Exception object.
 */
	public SiViewException(final String message)
	{
		super(message);
	}

/**
 * Creates a new Exception object.
 */
	public SiViewException(final String message, final Throwable cause)
	{
		super(message, cause);
	}

/**
 * Creates a new Exception object.
 */
	public SiViewException(final Throwable cause)
	{
		super(cause);
	}

}
