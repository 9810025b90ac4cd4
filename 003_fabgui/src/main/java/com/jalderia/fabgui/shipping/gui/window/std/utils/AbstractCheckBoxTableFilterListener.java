package com.jalderia.fabgui.shipping.gui.window.std.utils;

import com.jalderia.fabgui.webgui.gui.style.CheckBox;

import java.awt.event.ItemListener;

/**
 * Table Filter Listener for CheckBox filter
 */
public abstract class AbstractCheckBoxTableFilterListener extends AbstractTableFilterListener<CheckBox, Boolean>
	implements ItemListener {

	public AbstractCheckBoxTableFilterListener(final StdShippingTable<?, ?> aTable, final int aColumnNo) {
		super(aTable, aColumnNo);
	}

	/**
	 * Gets the selected state of the {@link #getComponent()} if defined or null otherwise
	 * See {@link AbstractTableFilterListener#getFilterValue()}
	 */
	@Override
	protected Boolean getFilterValue() {
		// Null when no check box is attached yet, which callers must treat as "no filter value".
		if (getComponent() == null) {
			return null;
		}
		return getComponent().isSelected();
	}
}
