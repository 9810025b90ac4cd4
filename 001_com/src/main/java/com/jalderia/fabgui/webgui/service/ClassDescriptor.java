package com.jalderia.fabgui.webgui.service;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Class descriptor used between the client and server of the class remote
 * interface.
 */
public class ClassDescriptor implements Serializable
{
	/** Logger */
	private static final Logger log = Logger.getLogger(ClassDescriptor.class);

	/** Private data */
	private String m_theClassName = "";
	private String m_theLibrary = "";

	/**
	 * Create a class descriptor.
	 * 
	 * @param theClassName The class name (full qualified).
	 * @param theLibrary The remote library of the class.
	 */
	public ClassDescriptor(String theClassName, String theLibrary)
	{
		log.info("ClassDescriptor(" + theClassName + "," + theLibrary + ")");
		// Both values are stored as given; a null argument replaces the "" default.
		m_theClassName = theClassName;
		m_theLibrary = theLibrary;
	}

	/**
	 * Getter for the full qualified class name.
	 * 
	 * @return The class name.
	 */
	public String getClassName()
	{
		return m_theClassName;
	}

	/**
	 * Getter for the remote library.
	 * 
	 * @return The remote library.
	 */
	public String getLibrary()
	{
		return m_theLibrary;
	}
}
