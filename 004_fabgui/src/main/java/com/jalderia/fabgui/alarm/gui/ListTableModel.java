/*
 * Table model for the alarm list, mapping each AlarmDataRow to tool ID, open-alarm count, current
 * alarm and formatted timestamp. Rows are read by index through the base class's getRow.
 */
package com.jalderia.fabgui.alarm.gui;

import com.jalderia.fabgui.alarm.AlarmConstants;
import com.jalderia.fabgui.alarm.data.AlarmDataRow;

import java.util.Date;
import java.util.List;

final class ListTableModel extends TableModel<AlarmDataRow> implements AlarmConstants {

    private static final long serialVersionUID = 1L;

	protected ListTableModel(List<AlarmDataRow> rows) {
    	super(rows,ALARM_TABLE_COLUMNS,1001);
    }

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		AlarmDataRow row = getRow(rowIndex);
		switch (columnIndex) {
		case ALARM_TABLE_TOOL_ID_COLUMN:
			return row.getToolId();
		case ALARM_TABLE_OPEN_ALARMS_COLUMN:
			// The count is returned as text: 5 gives "5", and a null count gives "<null>" instead
			// of failing on toString.
			if (row.getOpenAlarms()==null) {
				return "<null>";
			} else {
				return row.getOpenAlarms().toString();
			}
		case ALARM_TABLE_CURRENT_ALARM_COLUMN:
			return row.getCurrentAlarm();
		case ALARM_TABLE_TIMESTAMP_COLUMN:
			Date requestTime = row.getTimestamp();
			return formatDate(requestTime);
		default:
			throw new IllegalArgumentException(
					"column index out of range: " + columnIndex);
		}
	}
}
