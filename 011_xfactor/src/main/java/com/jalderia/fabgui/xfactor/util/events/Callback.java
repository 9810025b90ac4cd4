/*
 * Receives a finished result wrapped in a GenericEvent of type T.
 */
package com.jalderia.fabgui.xfactor.util.events;

public interface Callback<T> {
	public void complete(GenericEvent<T> complete);
}
