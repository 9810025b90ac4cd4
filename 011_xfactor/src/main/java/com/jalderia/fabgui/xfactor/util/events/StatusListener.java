/*
 * Receives status text wrapped in a GenericEvent of String.
 */
package com.jalderia.fabgui.xfactor.util.events;

import java.util.EventListener;

public interface StatusListener extends EventListener {
	public void statusText(GenericEvent<String> e);
}
