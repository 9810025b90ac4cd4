package com.jalderia.fabgui.shipping.gui.window.std.utils;

import com.jalderia.fabgui.webgui.gui.data.Filter;

/**
 * Generic Table Filter Listener for given component C and filter value T, i.e. base for:<br>
 * <ul>
 * <li>{@link AbstractCheckBoxTableFilterListener}</li>
 * <li>{@link AbstractComboBoxTableFilterListener}</li>
 * <li>{@link AbstractDateFieldTableFilterListener}</li>
 * <li>{@link AbstractDateFieldListTableFilterListener}</li>
 * </ul> 
 */
public abstract class AbstractTableFilterListener<C, T> extends AbstractTableListener<C> {

	/**
	 * Column the filter applies to
	 */
	private final int columnNo;

	/**
	 * constructs a new Table Filter Listener
	 * @param aTable filtered table
	 * @param aColumnNo column the filter applies to
	 */
	public AbstractTableFilterListener(final StdShippingTable<?, ?> aTable, final int aColumnNo) {
		super(aTable);
		this.columnNo = aColumnNo;
	}
	
	/**
	 * replaces '*' chars by '.*' in the filter value
	 * @param text filter value to convert
	 * @return converted text
	 */
	protected String convertToRegExp(final String text) {
		// Only '*' becomes a wildcard; other regular-expression characters in the text pass
		// through unchanged, e.g. "AB*1" becomes "AB.*1".
		return text.replace("*", ".*");
	}

	/**
	 * Gets the column the filter applies to
	 * @return {@link #columnNo}
	 */
	public final int getColumnNo() {
		return columnNo;
	}

	/**
	 * Gets the filter value from the {@link AbstractTableListener#getComponent()}
	 * @return filter value
	 */
	protected abstract T getFilterValue();

	// -------------------------------------------------------------------------------------------------------------------------------------
	// APPLY FILTER
	// -------------------------------------------------------------------------------------------------------------------------------------

	protected void applyFilter(final Filter aValue) {
		// The filter is applied to the fixed column given at construction.
		getTable().applyFilter(columnNo, aValue);
	}
}
