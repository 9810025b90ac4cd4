package com.jalderia.fabgui.alarm.gui;

import com.jalderia.fabgui.alarm.AlarmConstants;
import com.jalderia.fabgui.common.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Abstract model for the table of alarm entities.
 *
 */

abstract class TableModel<T> extends AbstractTableModel implements AlarmConstants {
	
	/**
	 * {@inheritDoc}
	 */

	private static final long serialVersionUID = 1L;
	
	/**
	 * Number of columns.
	 */

	private final int columnCount;
	
	/**
	 * Offset added to the column index to build the header name key.
	 */

	private final int tableHeaderKey;
	
	/**
	 * Table dataset.
	 */

	private final ArrayList<T> rows;
	
	/**
	 * Initialize variables.
	 */

	protected TableModel(final List<T> rows, final int columnCount, final int tableHeaderKey) {
		// The rows are copied, so later changes to the caller's list do not reach the table.
		this.rows = new ArrayList<T>(rows);
		this.columnCount = columnCount;
		this.tableHeaderKey = tableHeaderKey;
	}
	
	/**
	 * Retrieves row element.
	 */

	protected final T getRow(final int rowIndex) {
		return rows.get(rowIndex);
	}
	
	/**
	 * Retrieves date as string.
	 */

	protected final String formatDate(final Date date) {
		
		// A missing date shows as an empty cell instead of failing in the formatter.
		if (date == null) {
			return "";
		}
		
		return DateHelper.toIsoDateTimeString(date);
		
	}
	
	/**
	 * {@inheritDoc}
	 */

	@Override
	public String getColumnName(int column) {
		// The key is the column index plus the offset, zero-padded to four digits. For example,
		// column 2 with offset 10 gives "fabgui.ALARM.HeaderName.0012".
		return "fabgui.ALARM.HeaderName." + String.format("%04d", column + tableHeaderKey);
	}

	/**
	 * {@inheritDoc}
	 */

	@Override
	public int getRowCount() {
		return rows.size();
	}
	
	/**
	 * {@inheritDoc}
	 */

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	
}
