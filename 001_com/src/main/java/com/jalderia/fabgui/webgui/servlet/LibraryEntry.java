package com.jalderia.fabgui.webgui.servlet;

import java.io.Serializable;

/**
 * LibraryEntry.java
 * <BR>
 * Class for holding a library entry.
 */

public class LibraryEntry implements Serializable {

	// Constants
	
	/**
	 * Serial version UID for object serialization.
	 */
	
	private static final long serialVersionUID = -4371043048510648000L;
	
	// Instance Data
	
	private String m_thePlugInID     = "";     // Plugin id
	/**
	 * Getters map a null plugin id or package to an empty string; the library array is returned as
	 * stored and may be null.
	 */
	private String m_thePackage      = "";     // Package name
	private String[] m_theLibraries   = new String[0];     // Library names (Jar files)
	private boolean m_theDynamicFlag = false;  // Force dynamic class loading
	private int m_thePriority        = 0;      // Priority number.
	
	// Constructor
	
	public LibraryEntry (String thePackage,String[] theLibraries) {
		// Defaults to an empty plugin id, priority 0 and static loading.
		this("",thePackage,theLibraries,false);
	}
	public LibraryEntry (String thePlugInID,String thePackage,String[] theLibraries,boolean theDynamicFlag) {
		// Priority defaults to 0.
		this(thePlugInID,thePackage,theLibraries,0,theDynamicFlag);
	}
	public LibraryEntry (String thePlugInID,String thePackage,String[] theLibraries,
	                     int thePriority,boolean theDynamicFlag) {
		m_thePlugInID = thePlugInID;
		m_thePackage = thePackage;
		m_theLibraries = theLibraries;
		m_thePriority = thePriority;
		m_theDynamicFlag = theDynamicFlag;
	}	
	public String getPlugInID () {
		return m_thePlugInID == null ? "" : m_thePlugInID;
	}
	
	public String getPackage () {
		return m_thePackage == null ? "" : m_thePackage;
	}
	public String[] getLibraries () {
		return (m_theLibraries);
	}
	public int getPriority () {
		return m_thePriority;
	}
	public boolean isDynamic () {
		return (m_theDynamicFlag);
	}
}
