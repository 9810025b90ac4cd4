/*
 * Notified with the new Boolean value whenever AbstractCancelableTask.setCancelable changes a
 * task's cancelable flag.
 */
package com.jalderia.fabgui.xfactor.util.events;

import java.util.EventListener;

public interface CancelableStateListener extends EventListener {
	public void stateChanged(GenericEvent<Boolean> e);
}
