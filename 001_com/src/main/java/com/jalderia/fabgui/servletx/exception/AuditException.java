package com.jalderia.fabgui.servletx.exception;

/**
* @exception AuditException
* An instance of this exception is thrown if an audit registry cannot be installed
*
*/
public class AuditException extends Exception
{
	private String m_theRegistry = null;

	/**
	* An instance of this exception is thrown if an audit registry
	* cannot be installed properly.
   * @param theRegistry the failing registry
	*/
	public AuditException(String theRegistry)
	{
		// The registry name is kept in a field, not passed to super, so getMessage() stays null
		// and only getDescription() and toString() carry it.
		super();
		m_theRegistry = theRegistry;
	}


	/**
	* Retrieves a desciption of this exception.
	* @return the description of this exception.
	*/
	public String getDescription()
	{
		// A null registry is shown as the text "null" inside the brackets.
		return "Error installing RMI audit: [Registry=" + m_theRegistry + "]";
	}

	/**
	* Build a text representation of this exception
	* @return the representation of this exception
	* @see Object#toString
	*/
	@Override
	public String toString()
	{
		return "Description=[" + getDescription() + "]";
	}
}
