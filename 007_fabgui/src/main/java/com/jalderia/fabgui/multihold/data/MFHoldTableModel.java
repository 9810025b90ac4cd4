package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.multihold.MultiHoldConstants;

import java.util.List;

/**
 * Table model for the lot list with nine columns, one per getter of MultiHoldDataRow.
 */
public final class MFHoldTableModel extends MHTableModel<MultiHoldDataRow> implements MultiHoldConstants {
	private static final long serialVersionUID = 1L;

	public MFHoldTableModel(List<MultiHoldDataRow> rows) {
		// Column count 9 must match the cases of getValueAt.
		super(rows, 9);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		MultiHoldDataRow row = getRow(rowIndex);

		switch (columnIndex) {
		case 0: return row.getLotId();
		case 1: return row.getMainPD();
		case 2: return row.getProduct();
		case 3: return row.getSublottype();		//SUBLOTTYPE
		case 4: return row.getActivChild();		//CHILD LOTS
		case 5: return row.getWaferCount();		//Wafer Count
		case 6: return row.getOperation();
		case 7: return row.getBankName();
		case 8: return row.getLotState();
		default: throw new IllegalArgumentException("column index out of range: " + columnIndex);
		}
	}

	@Override
	public String getColumnName(int column) {
		// Header is a label key with a 1-based four-digit index, e.g. column 0 gives
		// "fabgui.MH.MFHTABLE.0001".
		return "fabgui.MH.MFHTABLE." + String.format("%04d", column + 1);
	}
}
