package com.jalderia.fabgui.watchdog.gui.table;

import java.util.Hashtable;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Table model of the watch dog view: a fixed number of columns, rows written whole with setRowAt.
 * Cells hold the values as given (strings); rows written beyond the row count extend the table.
 */
public class StatusTableModel extends AbstractTableModel
{
    private static final long serialVersionUID = 1L;

    /**
     * Not final: setRowAt raises it when a row is written past the end.
     */
    private int m_theRowCount;
    private final int m_theColCount;
    /**
     * Cells are keyed by the text "row,column", e.g. "3,1". Writing the same cell again replaces
     * the value.
     */
    private final Hashtable<String, Object> m_theData = new Hashtable<String, Object>();

    public StatusTableModel(int rowcnt, int colcnt)
    {
        m_theRowCount = rowcnt;
        m_theColCount = colcnt;
    }

    public int getRowCount()
    {
        return m_theRowCount;
    }

    public int getColumnCount()
    {
        return m_theColCount;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Object theValue = m_theData.get(rowIndex + "," + columnIndex);
        // Cells never written read as "", so renderers never get null.
        return theValue == null ? "" : theValue;
    }

    /**
     * Fires no table event; only setRowAt tells listeners, so a caller using this directly must
     * fire one itself.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        m_theData.put(rowIndex + "," + columnIndex, aValue == null ? "" : aValue);
    }

    public void setRowAt(Object[] values, int rowIndex)
    {
        // Values beyond the column count are stored but never shown, because getColumnCount stays
        // fixed.
        for (int i = 0; i < values.length; i++)
        {
            setValueAt(values[i], rowIndex, i);
        }
        if (rowIndex >= m_theRowCount)
        {
            // Writing row 7 into a 5-row table makes the count 8; rows 5 and 6 then read as "" in
            // every cell.
            m_theRowCount = rowIndex + 1;
        }
        // One whole-table event per row written, so listeners such as the sorter rebuild their
        // view.
        fireTableChanged(new TableModelEvent(this));
    }
}
