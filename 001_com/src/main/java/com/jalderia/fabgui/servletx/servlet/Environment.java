package com.jalderia.fabgui.servletx.servlet;

import java.util.Properties;

/**
*
* This interface defines a simple way to access additional environment information.
*
*/
public interface Environment
{
	/**
	* get the environment element with the given key.
	* @param theVariable the key that identifies the desired element
	* @return the environment element, represented as a string or <tt>null</tt>.
	*/
	String getEnvironment(String theVariable);

	/**
	* get the complete environment properties
	* @return the environment properties
	*/
	Properties getEnvironment();
}
