package com.jalderia.fabgui.scheduler_new.utility;

/** Eventlistener for informing listeners about changes in a specified input.
 * */
public interface IChangeListener {

	/**
	 * aChanged tells whether the input now differs, so listeners are also called with false.
	 */
	void textChanged(Object aSource, boolean aChanged);
	
}
