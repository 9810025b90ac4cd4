/*
 * Exposes MultiHoldDataRow objects as a table with nine mapped columns whose indices come from
 * MultiHoldConstants. MHTableModel keeps the rows and takes its column count from
 * MFHOLD_TABLE_COLUMNS.
 */
package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.multihold.MultiHoldConstants;

import java.util.List;

public final class MFHoldTableModel extends MHTableModel<MultiHoldDataRow> implements MultiHoldConstants {
	private static final long serialVersionUID = 1L;

	public MFHoldTableModel(List<MultiHoldDataRow> rows) {
		super(rows, MFHOLD_TABLE_COLUMNS);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		MultiHoldDataRow row = getRow(rowIndex);

		// Each column constant maps to one getter; any other index throws
		// IllegalArgumentException.
		switch (columnIndex) {
		case MFHOLD_TABLE_LOT_ID_COLUMN: return row.getLotId();
		case MFHOLD_TABLE_MAINPD_COLUMN: return row.getMainPD();
		case MFHOLD_TABLE_PRODUCT_COLUMN: return row.getProduct();
		case MFHOLD_TABLE_SUBLOTTYPE_COLUMN: return row.getSublottype();		//SUBLOTTYPE
		case MFHOLD_TABLE_ACTIVE_CHILDS_COLUMN: return row.getActivChild();		//CHILD LOTS
		case MFHOLD_TABLE_WF_COUNT_COLUMN: return row.getWaferCount();		//Wafer Count
		case MFHOLD_TABLE_OPERATION_COLUMN: return row.getOperation();
		case MFHOLD_TABLE_BANK_COLUMN: return row.getBankName();
		case MFHOLD_TABLE_LOT_STATE_COLUMN: return row.getLotState();
		default: throw new IllegalArgumentException("column index out of range: " + columnIndex);
		}
	}

	@Override
	public String getColumnName(int column) {
		// Builds a header key from the 1-based index padded to four digits: column 0 gives
		// "fabgui.MH.MFHTABLE.0001" and column 11 gives "fabgui.MH.MFHTABLE.0012".
		return "fabgui.MH.MFHTABLE." + String.format("%04d", column + 1);
	}
}
