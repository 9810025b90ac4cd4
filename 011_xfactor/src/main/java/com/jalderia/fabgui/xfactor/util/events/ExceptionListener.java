/*
 * Told of an exception; may mark the event handled or non-fatal.
 */
package com.jalderia.fabgui.xfactor.util.events;

import java.util.EventListener;

public interface ExceptionListener extends EventListener {
	public void exceptionThrown(ExceptionEvent event);
}
