/*
 * Keeps a short history of used filters. After the parent has applied the filter, a selected value
 * not yet listed is inserted directly after the first entry, and the list is cut back to six items
 * by dropping the last one.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.webgui.gui.style.ComboBox;

import java.awt.event.ItemEvent;

class ComboBoxRegExpHistoryFilterListener extends ComboBoxRegExpFilterListener {
	/**
	 * Upper limit on the item count, including the first entry.
	 */
	private static final int MAX_COMBOBOX_HISTORY = 6;

	public ComboBoxRegExpHistoryFilterListener(StbTable<?, ?> aTable, int aColumnNo) {
		super(aTable, aColumnNo);
	}

	@Override
	public synchronized void itemStateChanged(ItemEvent event) {
		// The parent applies the filter before the history is updated.
		super.itemStateChanged(event);
		if (event.getStateChange() == ItemEvent.SELECTED) {
			ComboBox component = getComponent();
			Object newItem = event.getItem();
			int itemPos = getItemPos(newItem);

			// add current filter in combobox values if it is not yet present
			if (itemPos < 0 && component.getItemCount() > 0) {
				component.insertItemAt(newItem, 1); // after the empty entry
				if (component.getItemCount() > MAX_COMBOBOX_HISTORY) {
					// Drops the oldest entry, e.g. seven items become six by removing index six.
					component.removeItemAt(MAX_COMBOBOX_HISTORY);
				}
			}

		}
	}

}
