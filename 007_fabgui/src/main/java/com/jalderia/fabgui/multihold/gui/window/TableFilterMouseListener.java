/*
 * Turns a double right-click on a table cell into a column filter. The cell's trimmed text becomes
 * the filter for that column on the table's header.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.webgui.gui.table.Table;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class TableFilterMouseListener extends MouseAdapter {

	final Table table;

	TableFilterMouseListener(Table table) {
		this.table = table;
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getButton() != MouseEvent.BUTTON3)
			return;
		if (e.getClickCount() != 2)
			return;
		Point p = e.getPoint();
		// rowAtPoint and columnAtPoint return -1 outside any cell; a click below the last row is
		// ignored.
		int row = table.rowAtPoint(p);
		int column = table.columnAtPoint(p);
		if (row < 0)
			return;
		onTableFilter(row, column, table);
	}

	public void onTableFilter(int rowIndex, int columnIndex, Table table) {

		Object value = table.getValueAt(rowIndex, columnIndex);
		// A null cell value sets no filter, and the cast below requires the table header to be a
		// FilterHeader.
		if (value == null) return;
		String text = value.toString().trim();
		FilterHeader filter = (FilterHeader) table.getTableHeader();
		filter.setFilter(columnIndex, text);
	}

}
