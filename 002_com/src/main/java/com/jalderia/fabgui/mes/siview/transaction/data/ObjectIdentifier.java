/*
 * Wraps an identifier string and an accompanying stringified object reference, both starting as
 * empty strings. A debug log line is written whenever an instance is built through a constructor.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class ObjectIdentifier implements Serializable
{
	/**
	 * Static, so the logger belongs to the class and is not part of an instance's serialized form.
	 */
	private static Logger log = Logger
			.getLogger(ObjectIdentifier.class.getName());

	private String identifier = "";
	private String stringifiedObjectReference = "";

	public ObjectIdentifier()
	{
		log.debug("ObjectIdentifier Constructor");
	}

	public ObjectIdentifier(String identifier)
	{
		// Delegates with an empty reference, so new ObjectIdentifier("X") gives identifier "X" and
		// reference "".
		this(identifier, "");
	}

	public ObjectIdentifier(String identifier, String stringifiedObjectReference)
	{
		log.debug("ObjectIdentifier Constructor - String " + identifier
				+ ", String " + stringifiedObjectReference + " called");
		this.identifier = identifier;
		this.stringifiedObjectReference = stringifiedObjectReference;
	}

	public String getIdentifier()
	{
		return identifier;
	}

	public String getStringifiedObjectReference()
	{
		return stringifiedObjectReference;
	}

	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	public void setStringifiedObjectReference(
			String stringifiedObjectReference)
	{
		this.stringifiedObjectReference = stringifiedObjectReference;
	}
}
