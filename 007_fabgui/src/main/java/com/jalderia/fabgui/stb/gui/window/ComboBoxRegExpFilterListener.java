/*
 * Listener that turns a combo box's selected text into a regular-expression filter on one table
 * column. It also gives subclasses helpers to find an item and to insert one in sorted order.
 * Selection events trigger the filtering, and the helpers only change the item list.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.gui.window.utils.AbstractStbTableComboBoxFilterListener;
import com.jalderia.fabgui.webgui.gui.data.ExtStringFilter;
import com.jalderia.fabgui.webgui.gui.data.StringFilter;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;

import java.awt.event.ItemEvent;

class ComboBoxRegExpFilterListener extends AbstractStbTableComboBoxFilterListener {

	public ComboBoxRegExpFilterListener(StbTable<?, ?> aTable, int aColumnNo) {
		super(aTable, aColumnNo);
	}

	@Override
	public synchronized void itemStateChanged(ItemEvent event) {
		// Deselect events are ignored, so each change applies the filter once.
		if (event.getStateChange() == ItemEvent.SELECTED) {

			String filterText;

			filterText = getFilterValue();
			String prefix = "";
			// A leading negation is moved in front of the pattern, e.g. "!ABC" becomes "!" + "\*?
			// ?" + converted "ABC".
			if (ExtStringFilter.isResultNegated(filterText)) {
				prefix = "!";
				if (filterText.length() > 0) {
					filterText = filterText.substring(1);
				}
			}
			// The "\*? ?" prefix lets values match with an optional literal asterisk and an
			// optional space before them.
			applyFilter(new ExtStringFilter(prefix + "\\*? ?" + convertToRegExp(filterText), StringFilter.FILTER_REGULAR_EXPRESSIONS));
		}
	}

	/**
	 * Returns -1 when absent; null never matches.
	 */
	protected int getItemPos(Object value) {
		ComboBox component = getComponent();
		final int itemCount = component.getItemCount();
		for (int i = 0; i < itemCount; i++) {
			if (value != null && value.equals(component.getItemAt(i))) {
				return i;
			}
		}
		return -1;
	}

	protected void addItemOrdered(Object value) {
		ComboBox component = getComponent();
		if (value instanceof Comparable) {
			// Skips the first entry and inserts before the first item that is not smaller. For
			// ["", "A", "C"] and "B", "B" is greater than "A" and not greater than "C", so it goes
			// at index 2; non-Comparable values go to the end.
			for (int i = 1, iMax = component.getItemCount(); i < iMax; i++) {
				if (((Comparable) value).compareTo(component.getItemAt(i)) <= 0) {
					component.insertItemAt(value, i);
					return;
				}
			}

		}
		component.addItem(value);
	}

}
