/*
 * Backs a table of lots with one row per StbData entry: the lot id, then an error icon when a
 * script parameter or the future-hold data is missing and an ok icon otherwise. Column order comes
 * from the nested enum, and its ordinal is the column index that getValueAt and findRowByValue
 * rely on.
 */
package com.jalderia.fabgui.stb.gui.window.model;

import com.jalderia.fabgui.stb.data.StbData;
import com.jalderia.fabgui.stb.data.StbScriptParameter;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public class StbWarningTableModel extends AbstractStbTableModel<StbData> {
	
	private static final long serialVersionUID = 1L;
	
	// =========================================================
	// Table column definitions
	// =========================================================
	public static enum TableColumn {

		LOTID("fabgui.stb.LOTID"),
		SP_PURPOSE_MISSING("fabgui.stb.PURPOSE"),
		SP_DEVPROJECTID_MISSING("fabgui.stb.DEVPROJECTID"),
		SP_PRORGRAMID_MISSING("fabgui.stb.PROGRAMID"),
		FUTURE_HOLD_MISSING("fabgui.stb.FUTUREHOLD");
		
		private final String displayName; 

		private TableColumn(String lookupName) {
			// The header text is looked up once, when the enum class is initialised, so later
			// language changes do not alter it.
			this.displayName = LanguageManager2.getString(lookupName);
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
		
		/**
		 * Returns null for a position past the last column, e.g. 5 here, which getValueAt turns
		 * into an empty string.
		 */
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
		return String.class;
	}
	
	@Override
	public String[] getColumnNames() {
		return TableColumn.displayNames();
	}
	
	private LabelEntry getIcon(boolean errorIcon) {
		// True means the checked value is missing, so it selects the error icon.
		return errorIcon ? getIconError() : getIconOk();
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		TableColumn col = TableColumn.at(columnIndex);
		if (col==null) return "";
		
		StbData entry = getAt(rowIndex);
		
		switch (col) {
			case LOTID:
				return entry.getLotId();
			case SP_PURPOSE_MISSING:
				return getIcon(entry.getScriptParameterValue(StbScriptParameter.SP_PURPOSE).isEmpty());
			case SP_DEVPROJECTID_MISSING:
				return getIcon(entry.getScriptParameterValue(StbScriptParameter.SP_DEVPROJECTID).isEmpty());
			case SP_PRORGRAMID_MISSING:
				return getIcon(entry.getScriptParameterValue(StbScriptParameter.SP_PROGRAMID).isEmpty());
			case FUTURE_HOLD_MISSING:
				// Future hold counts as missing only when both data objects are null; either one
				// alone gives the ok icon.
				return getIcon(entry.getFhData1()==null && entry.getFhData2()==null);
			default:
				return "";
		}
	}

	/**
	 * Compares value with each row's cell in col, using the ordinal as column index, and returns
	 * the first matching row or -1; a null value never matches.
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
