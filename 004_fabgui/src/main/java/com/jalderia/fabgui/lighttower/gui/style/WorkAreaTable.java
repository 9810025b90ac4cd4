/*
 * Table that blocks editing and row selection and, on resize, adjusts only the neighbouring
 * column.
 */
package com.jalderia.fabgui.lighttower.gui.style;

import com.jalderia.fabgui.webgui.gui.table.Table;

import javax.swing.JTable;

public class WorkAreaTable
extends Table
{
	public WorkAreaTable() {
		setEditable(false);
		setRowSelectionAllowed(false);
		setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		setOversizeable(true);
	}
	
}
