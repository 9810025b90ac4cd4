/*
 * Lets a task be stopped; isCancelable tells whether cancel currently acts, and state listeners
 * hear when that changes.
 */
package com.jalderia.fabgui.xfactor.util.task;

import com.jalderia.fabgui.xfactor.util.events.CancelableStateListener;

public interface Cancelable {
	public void addCancelableStateListener(CancelableStateListener listener);
	public void removeCancelableStateListener(CancelableStateListener listener);
	
	public void cancel();
	public boolean isCancelable();
	public boolean isCanceled(); 
}
