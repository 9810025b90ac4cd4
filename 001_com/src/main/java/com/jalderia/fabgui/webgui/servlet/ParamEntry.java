/*
 * Holds one plugin parameter as a name and value string; the int constructor stores decimal text,
 * so 5 becomes "5".
 */
package com.jalderia.fabgui.webgui.servlet;

import java.io.Serializable;

/**
 * ParamEntry.java
 * <BR>
 * Class for holding a parameter entry.
 */

public class ParamEntry implements Serializable {
	
	private String m_theName  = "";
	private String m_theValue = "";

	public ParamEntry (String theName,String theValue) {
		m_theName = theName;
		m_theValue = theValue;
	}
	public ParamEntry (String theName,int theValue) {
		this(theName,Integer.toString(theValue));
	}
	public String getName () {
		return (m_theName);
	}
	public String getValue () {
		return (m_theValue);
	}
}
