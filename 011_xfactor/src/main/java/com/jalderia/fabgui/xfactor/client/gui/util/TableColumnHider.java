package com.jalderia.fabgui.xfactor.client.gui.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Shows only chosen columns of a table, in a chosen order; the other columns are kept aside and
 * come back when they are chosen again. Columns are named by their header value.
 */
public class TableColumnHider {

	private final JTable table;
	/** every column the table had when this hider was made, by name */
	private final Map<String, TableColumn> allColumns = new LinkedHashMap<>();

	public TableColumnHider(JTable table) {
		this.table = table;
		TableColumnModel model = table.getColumnModel();
		for (int i = 0; i < model.getColumnCount(); i++) {
			TableColumn column = model.getColumn(i);
			// Columns added to the table later are unknown here; for repeated header values the
			// last column wins, and a null header is keyed as "null".
			allColumns.put(String.valueOf(column.getHeaderValue()), column);
		}
	}

	/**
	 * Shows the named columns in the given order and hides all others; unknown names are skipped.
	 */
	public void arrange(List<String> visibleColumns) {
		TableColumnModel model = table.getColumnModel();
		// Copied first because removing columns while walking the model's own enumeration would
		// change it underneath.
		for (TableColumn column : new ArrayList<>(java.util.Collections.list(model.getColumns()))) {
			model.removeColumn(column);
		}
		// Null hides every column.
		if (visibleColumns == null) {
			return;
		}
		for (String name : visibleColumns) {
			TableColumn column = allColumns.get(name);
			if (column != null) {
				model.addColumn(column);
			}
		}
	}
}
