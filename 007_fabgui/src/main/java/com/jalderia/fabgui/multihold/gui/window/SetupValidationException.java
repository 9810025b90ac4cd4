/*
 * Keeps the description in its own field, read through getDescription, while only the cause goes
 * to UIException; the one-argument constructor passes a null cause.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.webgui.plugin.UIException;

/**
 * Exception carrying a description of a failed setup validation.
 */
final class SetupValidationException
	extends UIException
{
	private final String description;
	
	public SetupValidationException(String description) 
	{
		this(description, null);
	}
	
	public SetupValidationException(String description, Exception theException) 
	{
		super(theException);
		this.description = description;
	}
	
	public String getDescription()
	{
		return description;
	}

}
