package com.jalderia.fabgui.partconversion.gui.window.table;

import com.jalderia.fabgui.webgui.gui.table.Table;

import java.awt.event.MouseEvent;

/**
 * Table of the parts conversion windows; a cell's text is shown as its tool tip, as the cells are
 * often narrower than their content.
 */
public class PartsConversionTable extends Table {

	private static final long serialVersionUID = 1L;

	@Override
	public String getToolTipText(MouseEvent event) {
		int row = rowAtPoint(event.getPoint());
		int column = columnAtPoint(event.getPoint());
		// A point outside every cell gives -1; the table's own tool tip is used then.
		if (row < 0 || column < 0) {
			return super.getToolTipText(event);
		}
		Object value = getValueAt(row, column);
		// A null or empty cell value gives no tool tip at all.
		return (value == null || value.toString().length() == 0) ? null : value.toString();
	}
}
