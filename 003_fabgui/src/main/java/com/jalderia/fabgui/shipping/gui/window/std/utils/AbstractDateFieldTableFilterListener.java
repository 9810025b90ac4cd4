package com.jalderia.fabgui.shipping.gui.window.std.utils;

import java.util.Date;

/**
 * Table Filter Listener for {@link DateFieldFilterPanel} filter
 */
public abstract class AbstractDateFieldTableFilterListener extends AbstractTableFilterListener<DateFieldFilterPanel, Date>
	implements DateFieldFilterListener {
	
	public AbstractDateFieldTableFilterListener(final StdShippingTable<?, ?> aTable, final int aColumnNo) {
		super(aTable, aColumnNo);
	}

	/**
	 * Gets the value of the {@link #getComponent()} if defined or null otherwise.<br>See {@link AbstractTableFilterListener#getFilterValue()}
	 */
	@Override
	protected Date getFilterValue() {
		// The date is reported only while the check box is selected; an unchecked panel means no
		// date filter.
		if (getComponent() != null && getComponent().isSelected()) {
			return (Date)getComponent().getValue();
		}
		return null;
	}
}
