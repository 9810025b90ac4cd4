/*
 * Base for table models over a fixed row array and header array. Counts and column names come
 * straight from the arrays, and subclasses supply getValueAt with the help of getRow and
 * formatDate.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.common.DateHelper;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

abstract class TableModel
	extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;

	private final String[] columns;
	private final Object[][] rows;

	protected TableModel(Object[][] rows, String[] columns)
	{
		this.rows = rows;
		this.columns = columns;
	}

	protected final Object[] getRow(int rowIndex)
	{
		return rows[rowIndex];
	}

	protected final String formatDate(Date date)
	{
		// A null date yields an empty string instead of being passed to DateHelper.
		if (date == null) return "";
		return DateHelper.toIsoDateTimeString(date);
	}
	
	public String getColumnName(int column)
	{
		return columns[column];
	}
	
	public int getRowCount()
	{
		return rows.length;
	}

	public int getColumnCount()
	{
		return columns.length;
	}
	
}
