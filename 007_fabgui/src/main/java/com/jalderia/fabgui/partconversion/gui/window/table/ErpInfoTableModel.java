/*
 * Stores the cells of an ERP information table in a hash map keyed by "[row,column]" strings.
 * Writes go through setValueAt, which wraps Booleans in checkbox entries, Integers in number
 * entries and everything else in a label entry whose tooltip repeats the text. Column 0 is always
 * editable. Other cells are editable only in rows whose column-0 value reads "true", and only in
 * the two target columns, which are located through a sorter that must be set first. Removing a
 * row shifts the later rows up by one.
 */
package com.jalderia.fabgui.partconversion.gui.window.table;

import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.ModelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;
import com.jalderia.fabgui.webgui.gui.table.TableHeader;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Class {@link ErpInfoTableModel}
 */
public class ErpInfoTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1582370336788398196L;

	private static final Logger LOGGER = Logger
			.getLogger(ErpInfoTableModel.class);

	private int rowcount;
	private final int colcount;

	private final Map<Object, Object> data;

	private TableHeader tableheader;

	/**
	 * Set through setTableSorter; isCellEditable reads its header to find the target columns, so
	 * it must be set before any cell outside column 0 is checked.
	 */
	private TableSorter tableSorter;

	public ErpInfoTableModel(final int rowcnt, final int colcnt) {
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

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return colcount;
	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		return rowcount;
	}

	/**
	 * add rows list of object values
	 * 
	 * @param values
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
	 * append rows array of Object
	 * 
	 * @param values
	 * @param module
	 */
	public void appendRow(Object[] values, String module) {
		for (int i = 0; i < values.length; i++) {
			setValueAt(values[i], rowcount, i);
		}
		LOGGER.info("value of Module " + module);
		rowcount++;
	}

	public void setRowAt(final Object[] values, final int rowIndex) {
		for (int i = 0; i < values.length; i++) {
			setValueAt(values[i], rowIndex, i);
		}
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Stores the value, wrapping plain values in a label entry with tooltip.
	 */
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		final String key = "[" + rowIndex + "," + columnIndex + "]";

		// A Hashtable rejects null values, so a null cell becomes an empty string, which then
		// becomes an empty label entry.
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
			// Both the label text and the tooltip come from toString, so long values remain
			// readable on hover.
			LabelEntry theEntry = new LabelEntry(value.toString());
			theEntry.setToolTipText(value.toString());
			data.put(key, theEntry);
		}
	}

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		// Column 0 holds the flag that unlocks the rest of its row, so it is always editable.
		if (0 == columnIndex) {
			return true;
		}
		// Reads the stored column-0 value of the same row, which is the flag that governs the
		// other cells.
		final String key = "[" + rowIndex + "," + 0 + "]";
		final Object value = data.get(key);

		// The first target column is found by its localized header text and the second by the
		// literal "Target ERP Item", so these strings must match the headers used in the sorter's
		// column model.
		int genTrgColIndex = tableSorter.getTableHeader()
				.getColumnModel()
				.getColumnIndex(
						LanguageManager2.getString("fabgui.PC.Column.0006"));
		int lbTrgColIndex = tableSorter.getTableHeader().getColumnModel()
				.getColumnIndex("Target ERP Item");

		// For example, a row whose column-0 value prints as "TRUE" allows edits in either target
		// column and blocks them in every other column.
		if ("true".equalsIgnoreCase(value.toString())) {
			if ((columnIndex == genTrgColIndex || columnIndex == lbTrgColIndex)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		final String key = "[" + rowIndex + "," + columnIndex + "]";
		final Object value = data.get(key);

		return (value);
	}

	/**
	 * Remove row at specified index
	 * 
	 * @param row
	 */
	public void removeRowAt(final int row) {
		int lastrow = 0;
		for (int i = 0; i < colcount; i++) {
			// For each column, every value from row+1 onward moves up one row, and the key of the
			// old last row is then deleted.
			for (lastrow = row; lastrow < rowcount - 1; lastrow++) {
				setValueAt(getValueAt(lastrow + 1, i), lastrow, i);
			}
			final String key = "[" + lastrow + "," + i + "]";
			data.remove(key);
		}
		rowcount--;
	}

	/**
	 * Removes all rows in table
	 */
	public void removeAllRows() {
		// Working from the last row down means no call shifts any data; each call only drops the
		// keys of that row.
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

	public void setTableSorter(TableSorter tableSorter) {
		this.tableSorter = tableSorter;
	}

}
