/*
 * Pairs an InvocationFunction with its InvocationParameter array. The fields are package-private
 * and have no getters, so only classes in this package can read them.
 */
package com.jalderia.fabgui.rmiaudit.invocation;

public class InvocationCall {

	InvocationFunction m_function = null;

	InvocationParameter [] m_parameter = null;

	/**
	 * Factory that does nothing beyond calling the constructor.
	 */
	public static InvocationCall create( InvocationFunction function, InvocationParameter [] params ) {
		return new InvocationCall(function, params);
	}

	public InvocationCall(InvocationFunction function, InvocationParameter [] params) {
		m_function = function;
		m_parameter = params;
	}

}
