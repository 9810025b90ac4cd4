package com.jalderia.fabgui.shipping.gui.window.std.utils;

import com.jalderia.fabgui.webgui.gui.style.ComboBox;

import java.awt.event.ItemListener;

/**
 * Table Filter Listener for ComboBox filter
 */
public abstract class AbstractComboBoxTableFilterListener extends AbstractTableFilterListener<ComboBox, String>
	implements ItemListener {
	
	public AbstractComboBoxTableFilterListener(final StdShippingTable<?, ?> aTable, final int aColumnNo) {
		super(aTable, aColumnNo);
	}

	/**
	 * Gets the selected item of the {@link #getComponent()} and converts it into a String if defined or null otherwise.<br>
	 * See {@link AbstractTableFilterListener#getFilterValue()}
	 */
	@Override
	protected String getFilterValue() {
		if (getComponent() == null) {
			return null;
		}
		// The editable combo box may have no selected item.
		final Object selectedItem = getComponent().getSelectedItem();
		return selectedItem == null ? null : selectedItem.toString();
	}
}
