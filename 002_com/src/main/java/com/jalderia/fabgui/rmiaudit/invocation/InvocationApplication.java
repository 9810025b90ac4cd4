/*
 * Stores the String array handed to the constructor and returns that same reference from getList.
 */
package com.jalderia.fabgui.rmiaudit.invocation;

public class InvocationApplication {
	
	private String[] m_applist = null;
	
	public InvocationApplication( String[] list ) {
		m_applist = list;
	}
	
	public String [] getList() {
		return m_applist;
	}

}
