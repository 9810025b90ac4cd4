/*
 * Supplies the future-hold cancel table: each column index maps to one getter of
 * FHoldCancelDataRow, and column headers are built as keys from the column index. The row list and
 * the column count FHOLD_CANCEL_TABLE_COLUMNS are passed to MHTableModel, which provides the rows
 * through getRow.
 */
package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.multihold.MultiHoldConstants;

import java.util.List;

public final class FHoldCancelTableModel extends MHTableModel<FHoldCancelDataRow> implements MultiHoldConstants {

    private static final long serialVersionUID = 1L;

    public FHoldCancelTableModel(List<FHoldCancelDataRow> rows) {
        // The superclass keeps the list and the column count; this class only maps cells and
        // names.
        super(rows, FHOLD_CANCEL_TABLE_COLUMNS);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

        // The row is fetched by the superclass before the column is checked.
        FHoldCancelDataRow row = getRow(rowIndex);

        // The column constants from MultiHoldConstants fix which field appears in which column, so
        // reordering columns means changing those constants.
        switch (columnIndex) {
            case FHOLD_CANCEL_TABLE_LOT_ID_COLUMN:
                return row.getLotId();
            case FHOLD_CANCEL_TABLE_CARRIER_ID_COLUMN:
                return row.getCarrier();
            case FHOLD_CANCEL_TABLE_FUTUREHOLD_TYPE_COLUMN:
                return row.getFutureHoldType();
            case FHOLD_CANCEL_TABLE_REASON_COLUMN:
                return row.getReason();
            case FHOLD_CANCEL_TABLE_ROUTE_COLUMN:
                return row.getRoute();
            case FHOLD_CANCEL_TABLE_PRODUCT_COLUMN:
                return row.getProduct();
            case FHOLD_CANCEL_TABLE_USER_COLUMN:
                return row.getUser();
            case FHOLD_CANCEL_TABLE_TIMESTAMP_COLUMN:
                return row.getTimestamp();
            case FHOLD_CANCEL_TABLE_CURR_OP_COLUMN:
                return row.getCurrentOperation();
            case FHOLD_CANCEL_TABLE_CURR_OP_NO_COLUMN:
                return row.getCurrentOperationNo();
            case FHOLD_CANCEL_TABLE_HOLD_ROUTE_COLUMN:
                return row.getHoldRoute();
            case FHOLD_CANCEL_TABLE_OP_NO_COLUMN:
                return row.getOperationNo();
            case FHOLD_CANCEL_TABLE_OP_COLUMN:
                return row.getOperation();
            case FHOLD_CANCEL_TABLE_TIMING_COLUMN:
                return row.getTiming();
            case FHOLD_CANCEL_TABLE_TRIGGER_COLUMN:
                return row.getTrigger();
            case FHOLD_CANCEL_TABLE_RELATED_LOT_COLUMN:
                return row.getRelatedLot();
            case FHOLD_CANCEL_TABLE_CLAIMMEMO_COLUMN:
                return row.getClaimmemo();
        }
        // An index without a case throws IllegalArgumentException instead of returning null.
        throw new IllegalArgumentException("column index out of range: " + columnIndex);
    }

    public String getColumnName(int column) {
        // Keys are 1-based and padded to four digits: column 0 gives
        // "fabgui.MH.FHCANCELTABLE.0001", column 11 gives "fabgui.MH.FHCANCELTABLE.0012".
        return "fabgui.MH.FHCANCELTABLE." + String.format("%04d", column + 1);
    }
}
