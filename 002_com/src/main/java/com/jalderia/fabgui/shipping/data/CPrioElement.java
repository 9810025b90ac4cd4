/*
 * Adds a mutable int priority to a CValidElement and orders elements by that priority in ascending
 * order. The two-argument constructor passes false as the selectable flag.
 */
package com.jalderia.fabgui.shipping.data;

import java.io.Serializable;

/*
 * Generic element with a priority, ordered by priority
 */
public class CPrioElement<T> extends CValidElement<T> implements Serializable, Comparable<CPrioElement<?>> {
	/* Class variables */
	private static final long serialVersionUID = -2896992632423430137L;
	/* Instance variables */
	private int m_Priority;
	
	public CPrioElement( int p_Priority, T p_Element ) {
		super( p_Element, false );
		m_Priority = p_Priority;
	}
	
	public CPrioElement( int p_Priority, T p_Element, boolean p_Selectable ) {
		super( p_Element, p_Selectable );
		m_Priority = p_Priority;
	}

	public int getPriority () {
		return m_Priority;
	}

	public void setPriority( int p_priority ) {
		m_Priority = p_priority;
	}

	@Override
	public int compareTo( CPrioElement<?> p_ObjectToCompare ) {
		// Compares the priorities only. For example, priority 1 against 3 gives a negative result,
		// so 1 sorts first. Equal priorities give 0 whatever the wrapped elements are.
		return new Integer( getPriority() ).compareTo( p_ObjectToCompare.getPriority() );
	}
	
}
