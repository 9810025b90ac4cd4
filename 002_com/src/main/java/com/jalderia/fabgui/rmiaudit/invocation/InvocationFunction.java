/*
 * Describes a callable by its return type, its name and a free-text comment.
 */
package com.jalderia.fabgui.rmiaudit.invocation;

public class InvocationFunction {
	
	private Class m_type = null;
	private String m_name = null;
	private String m_comment = null;
	
	public InvocationFunction(Class rtype, String name, String comment) {
		m_type = rtype;
		m_name = name;
		m_comment = comment;
	}
	
	/**
	 * The two-argument create sets the comment to an empty string rather than null, so getComment
	 * is non-null unless null is passed explicitly.
	 */
	public static InvocationFunction create( Class type, String name ) {
		return new InvocationFunction( type, name, "" );
	}
	
	public static InvocationFunction create( Class type, String name, String comment ) {
		return new InvocationFunction( type, name, comment );
	}

	/**
	 * Returns the class given as rtype or type at creation.
	 */
	public Class getReturnType() {
		return m_type;
	}
	
	public String getName() {
		return m_name;
	}
	
	public String getComment() {
		return m_comment;
	}

}
