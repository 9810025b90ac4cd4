package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection;

import com.jalderia.fabgui.xfactor.util.events.GenericEvent;

import java.util.EventObject;

/** Adapter for the LotSelectionListener interface. Only overwrite the methods that you need to handle */
public class LotSelectionAdapter implements LotSelectionListener {

	/**
	 * Empty bodies let subclasses override only the events they handle, as LotPanel does for
	 * double clicks.
	 */
	@Override public void doubleClicked(EventObject theOriginatingEvent) {}
	@Override public void lotDataChanged(GenericEvent<Integer> theOriginatingEvent) {}
	@Override public void lotSelectionChanged(GenericEvent<Integer> theOriginatingEvent) {}

}
