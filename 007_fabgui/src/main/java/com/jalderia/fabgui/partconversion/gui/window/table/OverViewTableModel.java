/*
 * Stores the cells of an overview table in a hash map keyed by "[row,column]" strings, with a row
 * count that grows on add and append and shrinks on removal. Every write goes through setValueAt,
 * which wraps Boolean and Integer values in entry objects and stores other objects as they are, so
 * the overview column objects reach the renderer unchanged. Only column 3 is editable. Removing a
 * row shifts the later rows up by one.
 */
package com.jalderia.fabgui.partconversion.gui.window.table;

import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ModelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;
import com.jalderia.fabgui.webgui.gui.table.TableHeader;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

public class OverViewTableModel extends AbstractTableModel {

	private static final Logger LOGGER = Logger
			.getLogger(OverViewTableModel.class);

	private int rowcount;
	private final int colcount;

	private final Map<Object, Object> data;

	private TableHeader tableheader;

	/**
	 * The starting row count is taken as given; cells for those rows stay unset, and getValueAt
	 * returns null for them, until they are written.
	 */
	public OverViewTableModel(final int rowcnt, final int colcnt) {
		this.rowcount = rowcnt;
		this.colcount = colcnt;
		data = new Hashtable<Object, Object>();
	}

	public void setTableHeader(final String[] header) {
		DefaultTableColumnModel cm = new DefaultTableColumnModel();

		for (int i = 0; i < header.length; i++) {
			TableColumn col = new TableColumn(i);
			col.setHeaderValue(header[i]);
			col.setResizable(true);
			cm.addColumn(col);
		}
		tableheader = new TableHeader(cm);
	}

	@Override
	public int getColumnCount() {
		return colcount;
	}

	@Override
	public int getRowCount() {
		return rowcount;
	}

	/**
	 * The list position gives the column index within the new row, which is written at the current
	 * row count before the count grows.
	 */
	public void addRow(List<Object> values) {
		int col = 0;

		for (Object value : values) {
			setValueAt(value, rowcount, col);
			col++;
		}
		rowcount++;

		fireTableRowsInserted(0, 0);
	}

	/**
	 * Writes the row without firing a model event, so the table shows it only after a later change
	 * notification; module is only logged.
	 */
	public void appendRow(Object[] values, String module) {
		for (int i = 0; i < values.length; i++) {
			setValueAt(values[i], rowcount, i);
		}
		LOGGER.info("Value of Module in OverViewTable :" + module);
		rowcount++;
	}

	public void setRowAt(final Object[] values, final int rowIndex) {
		for (int i = 0; i < values.length; i++) {
			setValueAt(values[i], rowIndex, i);
		}
		fireTableChanged(new TableModelEvent(this));
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Row 1, column 3 maps to the key "[1,3]", the same form that getValueAt and removeRowAt
		// build.
		final String key = "[" + rowIndex + "," + columnIndex + "]";

		// A Hashtable rejects null values, so a null cell is stored as an empty string.
		value = value == null ? "" : value;

		if (value instanceof ModelEntry) {
			data.put(key, value);
			return;
		} else if (value instanceof Boolean) {
			data.put(key, new CheckBoxEntry((Boolean) value));
			return;
		} else if (value instanceof Integer) {
			data.put(key, new NumberLabelEntry((Integer) value));
		} else {
			data.put(key, value);
		}
	}

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		// Column 3 is the only column in which cells can be edited.
		if (3 == columnIndex) {
			return true;
		}
		return (false);
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		final String key = "[" + rowIndex + "," + columnIndex + "]";
		final Object value = data.get(key);

		return (value);
	}

	public void removeRowAt(final int row) {
		int lastrow = 0;
		for (int i = 0; i < colcount; i++) {
			// Copies each later row up by one in this column, then deletes the key of the old last
			// row, so with three rows removing row 1 moves row 2 into row 1 and drops "[2,i]".
			for (lastrow = row; lastrow < rowcount - 1; lastrow++) {
				setValueAt(getValueAt(lastrow + 1, i), lastrow, i);
			}
			final String key = "[" + lastrow + "," + i + "]";
			data.remove(key);
		}
		rowcount--;
	}

	public void removeAllRows() {
		// Removing from the last row down means no call shifts any data; each call only deletes
		// that row's keys.
		for (int i = rowcount - 1; i > -1; i--) {
			removeRowAt(i);
		}
		rowcount = 0;
	}

	public TableHeader getTableHeader() {
		return tableheader;
	}

	public void setTableHeader(final TableHeader tableheader) {
		this.tableheader = tableheader;
	}

}
