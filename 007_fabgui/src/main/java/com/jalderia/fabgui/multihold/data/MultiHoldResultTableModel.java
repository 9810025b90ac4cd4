/*
 * Shows MultiHoldResult objects in three columns: lot id, return code and message.
 */
package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.multihold.MultiHoldConstants;

import java.util.List;

public class MultiHoldResultTableModel extends MHTableModel<MultiHoldResult> implements MultiHoldConstants {
    private static final long serialVersionUID = 1L;

    public MultiHoldResultTableModel(List<MultiHoldResult> rows) {
        // The column count 3 matches cases 0 to 2 in getValueAt.
        super(rows, 3);
    }

	@Override public Object getValueAt(int rowIndex, int columnIndex) {
		MultiHoldResult row = getRow(rowIndex);

		switch (columnIndex) {
		case 0: return row.getLotId();
		case 1: return row.getReturnCode();
		case 2: return row.getMessage();
		default: throw new IllegalArgumentException("column index out of range: " + columnIndex);
		}
	}

	@Override public String getColumnName(int column) {
		// The keys run from "fabgui.MH.RESULTTABLE.0001" to "fabgui.MH.RESULTTABLE.0003".
		return "fabgui.MH.RESULTTABLE." + String.format("%04d", column + 1);
	}
}
