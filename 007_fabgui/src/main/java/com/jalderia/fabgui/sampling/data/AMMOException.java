package com.jalderia.fabgui.sampling.data;

import java.io.Serializable;

/**
 * Checked exception for this package, with the four usual constructors for message and cause.
 */
public class AMMOException extends Exception implements Serializable{

	/** Creates a new instance of <code>AMMOException</code> without detail message. */
	public AMMOException() 
	{      
	}


	/** Constructs an instance of <code>AMMOException</code> with the specified detail message.
	@param msg the detail message */
	public AMMOException(String msg) 
	{ 
		super(msg); 
	}

	
	/** Constructs an instance of <code>AMMOException</code> with the specified detail message and cause.
	@param message the detail message
	@param cause original throwable object */
	public AMMOException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/** Constructs an instance of <code>AMMOException</code> with the specified cause.
	@param cause original throwable object */
	public AMMOException(final Throwable cause) {
		super(cause);
	}
		
}
