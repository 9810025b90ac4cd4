/*
 * Filter listener for a combo box: the filter value is the string form of the selected item, or
 * null while no combo box has been attached.
 */
package com.jalderia.fabgui.stb.gui.window.utils;

import com.jalderia.fabgui.stb.gui.window.StbTable;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;

import java.awt.event.ItemListener;

public abstract class AbstractStbTableComboBoxFilterListener extends AbstractStbTableFilterListener<ComboBox, String> implements ItemListener {
	
	public AbstractStbTableComboBoxFilterListener(StbTable<?,?> aTable, int aColumnNo) {
		super(aTable, aColumnNo);
	}

	@Override
	protected String getFilterValue() {
		if (getComponent() == null)
			return null;
		return getComponent().getSelectedItem().toString();
	}

}
