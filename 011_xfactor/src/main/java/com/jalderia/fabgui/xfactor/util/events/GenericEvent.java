package com.jalderia.fabgui.xfactor.util.events;

import java.util.EventObject;

/**
 * An event that carries one value of type T from its source to the listeners.
 */
public class GenericEvent<T> extends EventObject {
	private static final long serialVersionUID = 1L;
	/**
	 * EventObject's source is transient, so a serialized event keeps only this value.
	 */
	private final T value;

	public GenericEvent(Object source, T value) {
		super(source);
		this.value = value;
	}

	public T getValue() {
		return value;
	}
}
