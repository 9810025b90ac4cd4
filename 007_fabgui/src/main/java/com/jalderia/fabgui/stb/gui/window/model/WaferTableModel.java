/*
 * Table of wafer slots for selection, one row per StbWaferData. Each row shows a state icon with a
 * tooltip, a selection checkbox, slot, source lot and wafer id; only the checkbox column is
 * editable, and edits write the selection flag back into the entry. Rows are located by slot
 * through findRowByValue, which getForSlot and setForSlot use to read, replace or append entries.
 */
package com.jalderia.fabgui.stb.gui.window.model;

import com.jalderia.fabgui.stb.data.StbWaferData;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public class WaferTableModel extends AbstractStbTableModel<StbWaferData> {
	
	private static final long serialVersionUID = -3961283755054469302L;
	
	// =========================================================
	// Table column definitions
	// =========================================================
	public static enum TableColumn {

		/**
		 * The state and checkbox headers are both a single space; CHECKBOX declares Boolean and
		 * SLOT Integer so the table can pick matching renderers.
		 */
		STATE(" "),
		CHECKBOX(" ", Boolean.class),
		SLOT("fabgui.stb.SLOT", Integer.class),
		SOURCE_LOT("fabgui.stb.SOURCE_LOT"),
		WAFER_ID("fabgui.stb.WAFER_ID");
		
		private final Class<?> type;
		private final String displayName; 

		private TableColumn(String lookupName) {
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
		if (col==null) return String.class;
		return col.type();
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		TableColumn col = TableColumn.at(columnIndex);
		if (col == null)
			return false;
		return col == TableColumn.CHECKBOX;
	}
	
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Only Boolean values are stored; anything else is ignored, and the update event fires
		// only after a stored change.
		if (value instanceof Boolean) {
			StbWaferData entry = getAt(rowIndex);
			entry.setSelected((Boolean)value);
			fireTableCellUpdated(rowIndex, columnIndex);
		}
	}
	
	/**
	 * Chooses icon and tooltip by priority: a locked wafer gets the error icon and names the
	 * locking lot, an invalid one the not-set icon, otherwise the ok icon; the tooltip key is
	 * fabgui.stb. plus the suffix, filled with that lot id and the source wafer id.
	 */
	private LabelEntry getIcon(StbWaferData entry) {
		
		LabelEntry iconEntry = null;
		String langKeySuffix = null;
		String lotId = null;
		
		if (entry.isLocked()) {
			iconEntry = getIconError();
			langKeySuffix = "WAFER_ALREADY_SELECTED";
			lotId = entry.getLockedByLotId();
		}
		else if (!entry.isValidForStb()) {
			iconEntry = getIconNotSet();
			langKeySuffix = "WAFER_NOT_SELECTABLE";
			lotId = entry.getSrcLotId();
		}
		else {
			iconEntry = getIconOk();
			langKeySuffix = "WAFER_SELECTABLE";
			lotId = entry.getSrcLotId();
		}
		String langKey = "fabgui.stb." + langKeySuffix;
		String waferId = entry.getSrcWaferId();
		iconEntry.setToolTipText(LanguageManager2.getParamString(langKey, new Object[] {lotId,waferId}));
		return iconEntry;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		TableColumn col = TableColumn.at(columnIndex);
		if (col==null) return "";
		
		StbWaferData entry = getAt(rowIndex);
		
		boolean locked = entry.isLocked();
		// A row with an empty source lot id is treated as an empty slot: no icon and no checkbox
		// value.
		boolean empty = entry.getSrcLotId().isEmpty();
		boolean notValid = !entry.isValidForStb();
		
		switch (col) {
			case STATE:
				return empty ? null : getIcon(entry);
			case CHECKBOX:
				// The selection flag is shown only for rows that are filled, unlocked and valid;
				// all other rows get null here.
				return (empty || locked || notValid) ? null : (Boolean)entry.isSelected();
			case SOURCE_LOT:
				return entry.getSrcLotId();
			case WAFER_ID:
				return entry.getSrcWaferId();
			case SLOT:
				return entry.getSlot();
			default:
				return "";
		}
	}

	@Override
	public String[] getColumnNames() {
		return TableColumn.displayNames();
	}

	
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
	
	
	
	
	public StbWaferData getForSlot(int slot) {
		// The int slot is boxed and compared with each row's SLOT cell; null means no row holds
		// that slot.
		int row = findRowByValue(TableColumn.SLOT, slot);
		return row<0 ? null : getAt(row);
	}
	
	public void setForSlot(StbWaferData waferData) {
		// Replaces the row already holding this slot, or appends the entry when the slot is not
		// present yet.
		int row = findRowByValue(TableColumn.SLOT, waferData.getSlot());
		if (row < 0)
			add(waferData);
		else replaceAt(row, waferData);
	}

}
