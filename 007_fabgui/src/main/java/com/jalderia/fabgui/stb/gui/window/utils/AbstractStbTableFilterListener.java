/*
 * Adds a fixed table column to the table listener; subclasses read a typed value from their
 * component and hand filters for that column to the table.
 */
package com.jalderia.fabgui.stb.gui.window.utils;

import com.jalderia.fabgui.stb.gui.window.StbTable;
import com.jalderia.fabgui.webgui.gui.data.Filter;

public abstract class AbstractStbTableFilterListener<C, T> extends AbstractStbTableListener<C> {
	
	private final int columnNo;
	
	public AbstractStbTableFilterListener(StbTable<?,?> aTable, int aColumnNo) {
		super(aTable);
		this.columnNo = aColumnNo;
	}

	protected String convertToRegExp(String text) {
		// Turns a wildcard into a regex, e.g. "LOT*" becomes "LOT.*"; other characters pass
		// through unchanged.
		return text.replace("*", ".*");
	}

	public final int getColumnNo() {return columnNo;}
	
	protected abstract T getFilterValue();
	
	protected void applyFilter(Filter aValue) {
		getTable().applyFilter(columnNo, aValue);
	}
	
	
}
