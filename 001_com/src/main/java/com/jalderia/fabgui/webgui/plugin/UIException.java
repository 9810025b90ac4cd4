package com.jalderia.fabgui.webgui.plugin;

/**
 * Base for framework errors; may wrap a Java exception, and subclasses supply the description
 * text.
 */
public abstract class UIException extends Exception
	{
	private Exception					  m_theException		      = null;

	/**
	 * Constructor 	
	 *
	 */
	public UIException()
		{
		super();
		} // UIException


	/**
	 * Constructor 	
	 *
	 * @param theException the original java exception
	 */
	public UIException(Exception theException)
		{
		// The wrapped exception is kept in a field only, not passed to super as the cause, so
		// getCause() stays null.
		m_theException = theException;
		} // UIException






	/**
	 * Gets the original java exception
	 *
	 * @return the java exception (null if there is none)
	 */
	public Exception getException()
		{
		return(m_theException);
		} // getException


 

	/**
	 * Gets the description string.
	 *
	 * @return the description string
	 */
	public abstract String getDescription();






	/**
	 * Converts this exception to a string
	 *
	 * @return the String
	 */
	public String toString()
		{
		if (m_theException == null)
			return("Description=["+getDescription()+"]");
		else
			return("Description=["+getDescription()+"]; Exception=["+m_theException+"]");
		} // toString

	} // UIException
