package com.jalderia.fabgui.alarm.gui;

import com.jalderia.fabgui.alarm.AlarmConstants;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the alarm list: the count of open alarms (alarms without memo) of a tool is shown in
 * red while it is not 0.
 */
final class AlarmTableCellRenderer extends DefaultTableCellRenderer implements AlarmConstants {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The model index keeps the check on the count column after the user moves columns; any
		// value but the text "0", null included, shows red.
		boolean open = table.convertColumnIndexToModel(column) == ALARM_TABLE_OPEN_ALARMS_COLUMN && !"0".equals(value);
		if (open) {
			comp.setForeground(StyleManager.getColor("GUI.Style.Color.Red", Color.RED));
		} else {
			// The component is reused for every cell, so the colour is reset here; otherwise red
			// would spread to other cells.
			comp.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		}
		return comp;
	}
}
