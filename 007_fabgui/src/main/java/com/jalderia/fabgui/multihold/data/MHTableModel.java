/*
 * Keeps a private list of rows and a fixed column count for the table models. Subclasses supply
 * getValueAt and getColumnName and fetch rows through getRow.
 */
package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.common.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Abstract table model for all the objects used by the MultiHold.
 *
 * @param <T> the type of the objects information groups.
 */
abstract class MHTableModel<T> extends AbstractTableModel {
    private static final long serialVersionUID = 1L;

    private final int columnCount;
    private final ArrayList<T> rows;

    protected MHTableModel(List<T> rows, int columnCount) {
        // Copies the list, so later changes to the caller's list leave the table alone. getRows,
        // however, returns this internal list, and edits made through it fire no table events.
        this.rows = new ArrayList<T>(rows);
        this.columnCount = columnCount;
    }

    public final T getRow(int rowIndex) {
        return this.rows.get(rowIndex);
    }

    public final List<T> getRows() {
        return this.rows;
    }

    /**
     * Finds the row by equals; a row that is not present is ignored. Otherwise it removes the
     * first match and fires a delete event for that index so attached views refresh.
     */
    public void removeRow(FHoldCancelDataRow row) {
    	int idx = this.rows.indexOf(row);
        if (idx < 0)
            return;

    	this.rows.remove(idx);
        fireTableRowsDeleted(idx, idx);
    }

    /**
     * A null date yields an empty cell instead of an exception.
     */
    protected final String formatDate(Date date) {
        if (date == null)
            return "";

        return DateHelper.toIsoDateTimeString(date);
    }

    @Override public abstract String getColumnName(int column);

    @Override public int getRowCount() {
        return this.rows.size();
    }

    @Override public int getColumnCount() {
        return columnCount;
    }
}
