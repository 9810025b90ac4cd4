/*
 * Pairs a key with an object, both fixed at construction and only read afterwards.
 */
package com.jalderia.fabgui.webgui.data;

public class Ressource
{
	private Object m_theKey    = null;
	private Object m_theObject = null;

	public Ressource(Object theKey, Object theObject)
	{
		m_theKey    = theKey;
		m_theObject = theObject;
	}

	public Object getKey()
	{
		return m_theKey;
	}

	public Object getObject()
	{
		return m_theObject;
	}
}
