/*
 * Read-only table of wafers from BackupOperationWaferData, one row per entry, showing wafer id,
 * alias and scrap state. The nested enum fixes column order, header text and column class, and its
 * ordinal is the column index that getValueAt and findRowByValue rely on.
 */
package com.jalderia.fabgui.stb.gui.window.model;

import com.jalderia.fabgui.stb.data.BackupOperationWaferData;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public class WaferInfoTableModel extends AbstractStbTableModel<BackupOperationWaferData> {
	
	private static final long serialVersionUID = -1;
	
	// =========================================================
	// Table column definitions
	// =========================================================
	public static enum TableColumn {

		WAFER_ID("fabgui.stb.WAFER_ID"),
		WAFER_ALIAS("fabgui.stb.WAFER_ALIAS"),
		/**
		 * All constants use the one-argument constructor, so every column reports String as its
		 * class.
		 */
		STATE("fabgui.stb.STATE");
		
		private final Class<?> type;
		private final String displayName; 

		private TableColumn(String lookupName) {
			// Header text is resolved once, at enum initialisation, through LanguageManager2.
			this.displayName = LanguageManager2.getString(lookupName);
			this.type = String.class;
		}
		
		private TableColumn(String lookupName, Class<?> type) {
			this.displayName = LanguageManager2.getString(lookupName);
			this.type = type;
		}

		public Class<?> type() {
			return type;
		}
		
		public String displayName() {
			return this.displayName;
		}
		
		public static String[] displayNames() {
			TableColumn[] columns = values();
			String[] columnNames = new String[columns.length];
			for (int i=0; i<columns.length; i++) {
				columnNames[i] = columns[i].displayName;
			}
			return columnNames;
		}
		
		public static TableColumn at(int position) {
			TableColumn result = null;
			TableColumn[] columns = values();
			if (columns != null && position < columns.length) {
				result = columns[position];
			}
			return result;
		}
	}
	
	// =========================================================
	// Table Model
	// =========================================================
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		TableColumn col = TableColumn.at(columnIndex);
		// Indices past the last column fall back to String rather than failing.
		if (col==null) return String.class;
		return col.type();
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// No cell can be edited, so the table offers no editor for any cell.
		return false;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		TableColumn col = TableColumn.at(columnIndex);
		if (col==null) return "";
		
		BackupOperationWaferData entry = getAt(rowIndex);
		
		switch (col) {
			case WAFER_ID:
				return entry.getWaferId();
			case WAFER_ALIAS:
				return entry.getWaferAlias();
			case STATE:
				return entry.getScrapState();
			default:
				return "";
		}
	}

	@Override
	public String[] getColumnNames() {
		return TableColumn.displayNames();
	}

	/**
	 * Returns the first row whose cell in col equals value, or -1 when none does or value is null;
	 * e.g. findRowByValue(WAFER_ID, id) scans column 0.
	 */
	public int findRowByValue(TableColumn col, Object value) {
		
		if (value == null)
			return -1;

		for (int r = 0; r < getElements().size(); r++) {
			if (value.equals(getValueAt(r, col.ordinal()))) {
				return r;
			}
		}
		return -1;
	}

}
