/*
 * Records a change: the inherited value is the new value and getOldValue the replaced one, and the
 * constructor takes old before new.
 */
package com.jalderia.fabgui.xfactor.util.events;

public class GenericChangeEvent<T> extends GenericEvent<T> {
	private static final long	serialVersionUID	= 8811394314822749156L;
	private final T				oldValue;

	public GenericChangeEvent(Object source, T oldValue, T newValue) {
		super(source, newValue);

		this.oldValue = oldValue;
	}

	public T getOldValue() {
		return oldValue;
	}
}
