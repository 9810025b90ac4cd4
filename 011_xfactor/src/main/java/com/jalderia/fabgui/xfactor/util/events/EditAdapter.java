/*
 * Gives every EditListener method an empty body, so subclasses override only the edit callbacks
 * they care about.
 */
package com.jalderia.fabgui.xfactor.util.events;

public abstract class EditAdapter<T> implements EditListener<T> {

	@Override
	public void delete(GenericEvent<T> deletion) {
	}

	@Override
	public void editBegin(GenericEvent<T> object) {
	}

	@Override
	public void editAbort() {
	}

	@Override
	public void editComplete(GenericChangeEvent<T> change) {
	}

}
