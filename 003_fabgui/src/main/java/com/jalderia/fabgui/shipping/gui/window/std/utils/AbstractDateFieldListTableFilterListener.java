package com.jalderia.fabgui.shipping.gui.window.std.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Table Filter Listener for {@link DateFieldFilterPanel} filter
 */
public abstract class AbstractDateFieldListTableFilterListener extends AbstractTableFilterListener<List<DateFieldFilterPanel>, List<Date>>
	implements DateFieldFilterListener {

	public AbstractDateFieldListTableFilterListener(final StdShippingTable<?, ?> aTable, final int aColumnNo) {
		super(aTable, aColumnNo);
		// Starts with an empty list; panels are appended by
		// InputFieldHelper.createDateRangeFieldFilter, and list order fixes the order of the
		// values.
		setComponent(new ArrayList<DateFieldFilterPanel>());
	}

	/**
	 * Gets the values of all panels in {@link #getComponent()}, one per panel: the date if the panel is selected, null otherwise.<br>See {@link AbstractTableFilterListener#getFilterValue()}
	 */
	@Override
	protected List<Date> getFilterValue() {
		// Always returns one entry per panel, with null for unchecked or null panels, so positions
		// stay aligned with the panels, e.g. [from, null] for a range with only the first box
		// checked.
		List<Date> values = new ArrayList<Date>();
		for (DateFieldFilterPanel component : getComponent()) {
			if (component != null && component.isSelected()) {
				values.add((Date) component.getValue());
			} else {
				values.add(null);
			}
		}
		return values;
	}

}
