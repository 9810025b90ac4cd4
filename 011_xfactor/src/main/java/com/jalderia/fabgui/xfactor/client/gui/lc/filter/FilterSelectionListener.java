/*
 * Callback for selection changes, delivered with a FilterSelectionEvent.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import java.util.EventListener;

public interface FilterSelectionListener extends EventListener {
	public void filterSelectionChanged(FilterSelectionEvent event);
}
