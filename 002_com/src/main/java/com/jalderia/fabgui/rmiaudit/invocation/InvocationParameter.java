/*
 * Describes one parameter by its Class and a name.
 */
package com.jalderia.fabgui.rmiaudit.invocation;

public class InvocationParameter {
	
	private Class m_type = null;
	private String m_name = null;
	
	public InvocationParameter( Class type, String name ) {
		m_type = type;
		m_name = name;
	}
	
	/**
	 * Without a name, create stores an empty string, so getName returns "" for unnamed parameters.
	 */
	public static InvocationParameter create( Class type ) {
		return new InvocationParameter( type, "" );
	}
	
	public static InvocationParameter create( Class type, String name ) {
		return new InvocationParameter( type, name );
	}
	
	public Class getType() {
		return m_type;
	}
	
	public String getName() {
		return m_name;
	}

}
