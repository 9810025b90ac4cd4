/*
 * Filter listener for a date filter panel, told of checkbox and date changes; the filter value is
 * the panel's date, or null when no panel is attached or its checkbox is cleared.
 */
package com.jalderia.fabgui.stb.gui.window.utils;

import com.jalderia.fabgui.stb.gui.window.StbTable;

import java.util.Date;

public abstract class AbstractStbTableDateFieldFilterListener extends AbstractStbTableFilterListener<DateFieldFilterPanel, Date> implements DateFieldFilterListener {

	public AbstractStbTableDateFieldFilterListener(StbTable<?, ?> aTable, int aColumnNo) {
		super(aTable, aColumnNo);
	}

	@Override
	protected Date getFilterValue() {
		if (getComponent()  == null || !getComponent().isSelected())
			return null;
		return (Date)getComponent().getValue();
	}

}
