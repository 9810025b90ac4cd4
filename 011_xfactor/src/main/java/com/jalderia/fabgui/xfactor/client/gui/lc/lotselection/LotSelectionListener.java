package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection;

import com.jalderia.fabgui.xfactor.util.events.GenericEvent;

import java.util.EventListener;
import java.util.EventObject;

/** Should be call by convention from within the same Thread as the Thread
 * that originated the event. */
public interface LotSelectionListener extends EventListener {

	/** New data was loaded  (reload or a new set of lots) or data changes that are displayed */
	public void lotDataChanged(GenericEvent <Integer> theOriginatingEvent);

	/** The selection changed as such, not the data in the selected rows */
	public void lotSelectionChanged(GenericEvent <Integer> theOriginatingEvent);

	/** A lot was double clicked on. */
	public void doubleClicked(EventObject theOriginatingEvent);

}
