/*
 * Callbacks for beginning, aborting and completing an edit, where completion carries old and new
 * values, and for deletion.
 */
package com.jalderia.fabgui.xfactor.util.events;

import java.util.EventListener;

public interface EditListener<T> extends EventListener{
	public void editBegin(GenericEvent<T> object);
	public void editAbort();
	public void editComplete(GenericChangeEvent<T> change);
	public void delete(GenericEvent<T> deletion);
}
