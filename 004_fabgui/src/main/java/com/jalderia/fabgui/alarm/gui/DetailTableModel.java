/*
 * Table model for the detail view, mapping each AlarmDetailDataRow to tool ID, details, a memo
 * flag and a formatted timestamp. Row lookup and date formatting come from the TableModel base
 * class, and the column indices come from AlarmConstants.
 */
package com.jalderia.fabgui.alarm.gui;

import com.jalderia.fabgui.alarm.AlarmConstants;
import com.jalderia.fabgui.alarm.data.AlarmDetailDataRow;

import java.util.Date;
import java.util.List;

final class DetailTableModel extends TableModel<AlarmDetailDataRow> implements AlarmConstants {

    /**
	 * uid
	 */
	private static final long serialVersionUID = 1L;

	protected DetailTableModel(List<AlarmDetailDataRow> rows) {
    	super(rows,ALARM_DETAIL_TABLE_COLUMNS,2001);
    }

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		AlarmDetailDataRow row = getRow(rowIndex);
		switch (columnIndex) {
		case ALARM_DETAIL_TABLE_TOOL_ID_COLUMN:
			return row.getToolId();
		case ALARM_DETAIL_TABLE_ALARM_DETAILS_COLUMN:
			return row.getDetails();
		case ALARM_DETAIL_TABLE_MEMO:
			// Returns Boolean true only for a non-null, non-empty memo, so the column shows
			// whether a memo exists rather than its text.
			return ((row.getMemo()!=null)&&!row.getMemo().isEmpty() ? true : false);
		case ALARM_DETAIL_TABLE_TIMESTAMP_COLUMN:
			Date requestTime = row.getTimestamp();
			return formatDate(requestTime);
		default:
			// Any index outside 0 to 3 fails here, so a new column needs both a constant and a
			// case.
			throw new IllegalArgumentException("column index out of range: " + columnIndex);
		}
	}
}
