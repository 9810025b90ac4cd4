package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.multihold.MultiHoldConstants;

import java.util.List;

public final class FHoldCancelTableModel extends MHTableModel<FHoldCancelDataRow> implements MultiHoldConstants {

    private static final long serialVersionUID = 1L;

    public FHoldCancelTableModel(List<FHoldCancelDataRow> rows) {
        // The table has 17 columns, matching cases 0 to 16 of getValueAt.
        super(rows, 17);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

        FHoldCancelDataRow row = getRow(rowIndex);

        switch (columnIndex) {
            case 0:
                return row.getLotId();
            case 1:
                return row.getCarrier();
            case 2:
                return row.getFutureHoldType();
            case 3:
                return row.getReason();
            case 4:
                return row.getRoute();
            case 5:
                return row.getProduct();
            case 6:
                return row.getUser();
            case 7:
                return row.getTimestamp();
            case 8:
                return row.getCurrentOperation();
            case 9:
                return row.getCurrentOperationNo();
            case 10:
                return row.getHoldRoute();
            case 11:
                return row.getOperationNo();
            case 12:
                return row.getOperation();
            case 13:
                return row.getTiming();
            case 14:
                return row.getTrigger();
            case 15:
                return row.getRelatedLot();
            case 16:
                return row.getClaimmemo();
        }
        // Any column outside 0 to 16 raises IllegalArgumentException.
        throw new IllegalArgumentException("column index out of range: " + columnIndex);
    }

    public String getColumnName(int column) {
        // Column names are language keys numbered from 1, e.g. column 0 gives
        // "fabgui.MH.FHCANCELTABLE.0001".
        return "fabgui.MH.FHCANCELTABLE." + String.format("%04d", column + 1);
    }
}
