/*
 * Stores the cells of a fixed-width Swing table in a hash map whose keys are "[row,column]"
 * strings, alongside a row count that grows when rows are added and shrinks when they are removed.
 * Every write goes through setValueAt, which wraps Boolean and Integer values in entry objects.
 * Row removal shifts the later rows up by one. No cell is ever editable. The column header is
 * built separately from an array of titles.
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

public class CriteriCheckTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 3919211626174425750L;
	private static final Logger LOGGER = Logger
			.getLogger(CriteriCheckTableModel.class);

	/**
	 * The number of rows exposed to the table; addRow and appendRow write at this index and then
	 * increment it, and removeRowAt decrements it.
	 */
	private int rowcount;
	private final int colcount;

	private final Map<Object, Object> data;

	private TableHeader tableheader;

	/**
	 * The starting row count is taken as given; no cells are created for those rows, so getValueAt
	 * returns null for them until they are set.
	 */
	public CriteriCheckTableModel(final int rowcount, final int colcount) {
		this.rowcount = rowcount;
		this.colcount = colcount;
		data = new Hashtable<Object, Object>(0);
	}

	/**
	 * Builds one resizable column per title, with model index i for title i, and replaces any
	 * header set earlier.
	 */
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
	public int getRowCount() {
		return rowcount;
	}

	@Override
	public int getColumnCount() {
		return colcount;
	}

	/**
	 * Each value's position in the list becomes its column index in the new row, which is written
	 * at the current row count.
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
	 * Behaves like addRow but fires no model event, so the view learns of the new row only through
	 * a later notification; module is only logged.
	 */
	public void appendRow(Object[] values, String module) {
		for (int i = 0; i < values.length; i++) {
			setValueAt(values[i], rowcount, i);
		}
		LOGGER.info("Module value is :" + module);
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
		// Row 2, column 5 gives the key "[2,5]", the same form that getValueAt and removeRowAt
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

		boolean retVal = false;

		return retVal;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		final String key = "[" + rowIndex + "," + columnIndex + "]";
		final Object value = data.get(key);

		return (value);
	}

	/**
	 * With rowcount 3 and row 0, each column copies row 1 into row 0 and row 2 into row 1, then
	 * deletes key "[2,i]", leaving two rows.
	 */
	public void removeRowAt(final int row) {
		int lastrow = 0;
		for (int i = 0; i < colcount; i++) {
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
