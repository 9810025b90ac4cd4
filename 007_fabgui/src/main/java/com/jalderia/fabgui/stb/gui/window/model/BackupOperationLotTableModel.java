/*
 * Table model for backup-operation lots. The TableColumn enum fixes each column's position,
 * localized header and cell class, and getValueAt maps each column of a row to one field of the
 * lot entry. The state column shows a send or return icon. Rows are kept in the base model's list,
 * which getValueAt locks while it reads.
 */
package com.jalderia.fabgui.stb.gui.window.model;

import com.jalderia.fabgui.stb.data.BackupOperationLotData;
import com.jalderia.fabgui.stb.data.BackupOperationType;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

public class BackupOperationLotTableModel extends AbstractStbTableModel<BackupOperationLotData> {

	/**
	 * Declaration order is the column order, because ordinal() is the column index used by at,
	 * displayNames and findRowByValue.
	 */
	public enum TableColumn {
		STATE("fabgui.stb.STATUS"),
		LOTID("fabgui.stb.LOTID"),
		PRODUCTID("fabgui.stb.PRODUCTID"),
		QTY("fabgui.stb.QTY", Integer.class),
		ROUTE("fabgui.stb.ROUTE_SOURCE_SITE"),
		SLT("fabgui.stb.SLT"),
		PRIOCLASS("fabgui.stb.PRIOCLASS", Integer.class),
		CUSTCODE("fabgui.stb.CUSTCODE");

		private final Class<?> type;
		private final String displayName;

		private TableColumn(String lookupName) {
			// The header text is looked up once, when the constant is created, and stays fixed
			// from then on.
			this.displayName = LanguageManager2.getString(lookupName);
			// Every column without an explicit class reports String, which is all columns except
			// QTY and PRIOCLASS.
			this.type = String.class;
		}

		private TableColumn(String lookupName, Class<?> aType) {
			this.displayName = LanguageManager2.getString(lookupName);
			this.type = aType;
		}

		public Class<?> type() {
			return type;
		}

		public String displayName() {
			return displayName;
		}

		public static String[] displayNames() {
			TableColumn[] values = values();
			String[] names = new String[values.length];
			for (int i = 0; i < values.length; ++i) {
				names[i] = values[i].displayName;
			}
			return names;
		}

		/**
		 * Returns null for a position past the last column; for example, at(8) with eight columns
		 * gives null. A negative position throws from the array access.
		 */
		public static TableColumn at(int position) {
			TableColumn result = null;
			TableColumn[] values = values();
			if (values != null && position < values.length) {
				result = values[position];
			}
			return result;
		}
	}

	private static final long serialVersionUID = -1L;

	public BackupOperationLotTableModel() {
		super();
	}

	@Override
	public Class<?> getColumnClass(int p_columnIndex) {
		// A column outside the enum reports String rather than null.
		TableColumn col = TableColumn.at(p_columnIndex);
		if (col == null) {
			return String.class;
		}
		return col.type();
	}

	private Object getIcon(BackupOperationType type) {
		// Any other operation type shows an empty string in place of an icon, and a null type
		// throws in the switch.
		switch (type) {
			case SEND:
				return getIconSend();
			case RETURN:
				return getIconReturn();
			default:
				return "";
		}
	}

	@Override
	public Object getValueAt(int p_rowIndex, int p_columnIndex) {
		// This default is returned when the column is unknown or the row index is past the list,
		// so an out-of-range row shows as blank.
		Object columnValue = "";
		TableColumn col = TableColumn.at(p_columnIndex);
		if (col != null) {
			List<BackupOperationLotData> objects;
			objects = getElements();
			// Locks the same list monitor that the base model's mutators use, so the size check
			// and the get see one state.
			synchronized (objects) {
				if (p_rowIndex < objects.size()) {
					BackupOperationLotData entry = objects.get(p_rowIndex);
					switch (col) {
						case STATE:
							return getIcon(entry.getBackupOperationType());
						case LOTID:
							return entry.getLotId();
						case PRODUCTID:
							return entry.getProductId();
						case QTY:
							return entry.getQty();
						case ROUTE:
							return entry.getRouteId();
						case SLT:
							return entry.getSubLotType();
						case PRIOCLASS:
							return entry.getPrioClass();
						case CUSTCODE:
							return entry.getCustCode();
						default:
							break;
					}
				}
			}
		}
		return columnValue;
	}

	@Override
	public String[] getColumnNames() {
		return TableColumn.displayNames();
	}

	/**
	 * Scans rows in order, comparing value.equals with each rendered cell, and returns the first
	 * match. For example, LOTID with "L1" returns the first row whose lot id equals "L1". A null
	 * value, or no match, returns -1.
	 */
	public int findRowByValue(TableColumn col, Object value) {
		if (value != null) {
			for (int r = 0; r < getElements().size(); r++) {
				if (value.equals(getValueAt(r, col.ordinal()))) {
					return r;
				}
			}
		}
		return -1;
	}

}
