package com.jalderia.fabgui.watchdog.gui.table;

import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.watchdog.util.Helper;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The framework's sorting table model with what the watch dog view adds: the detail URL of each
 * row, conversions between view and model rows, and the limit colours of the ping, thread and
 * memory columns.
 */
public class TableSorter extends com.jalderia.fabgui.webgui.gui.table.TableSorter implements Constants
{
    private static final long serialVersionUID = 1L;

    /**
     * Keyed by view row, not model row: after a re-sort a URL stays with the position, not with
     * the row that was there.
     */
    private final Hashtable<Integer, String> m_theURLs = new Hashtable<Integer, String>();

    public TableSorter(TableModel theTableModel)
    {
        super(theTableModel);
    }

    public StatusTableModel getModel()
    {
        // Cast holds only while the wrapped model is a StatusTableModel; any other model throws
        // ClassCastException here.
        return (StatusTableModel) getTableModel();
    }

    /**
     * Sorting by a click on the header of the table.
     */
    public void addMouseListenerToHeaderInTable(JTable theTable)
    {
        setTableHeader(theTable.getTableHeader());
    }

    public int getIndexForRow(int theViewRow)
    {
        return getModelIndex(theViewRow);
    }

    public int getSortedRowIndex(int theModelRow)
    {
        return getViewIndex(theModelRow);
    }

    /**
     * Selects the view row showing the given model row and scrolls the given column into view.
     */
    public void selectRowAt(JTable theTable, int theModelRow, int theColumn)
    {
        int theViewRow = getViewIndex(theModelRow);
        // A model row that is not shown, or lies past the table, leaves the selection as it is.
        if (theViewRow < 0 || theViewRow >= theTable.getRowCount())
        {
            return;
        }
        theTable.setRowSelectionInterval(theViewRow, theViewRow);
        // The column is clamped to the last column so an index beyond the table still scrolls to
        // the row.
        theTable.scrollRectToVisible(theTable.getCellRect(theViewRow, Math.min(theColumn, theTable.getColumnCount() - 1), true));
    }

    public String getURL(int theViewRow)
    {
        String theURL = m_theURLs.get(theViewRow);
        // An unset view row gives "" rather than null.
        return theURL == null ? "" : theURL;
    }

    public void setURL(String theURL, int theViewRow)
    {
        m_theURLs.put(theViewRow, theURL);
    }

    /**
     * Foreground colour of a limited cell of the given view row: alarm when the last ping came more
     * than PING_DIST after the estimated one, or the thread or memory share is above its limit.
     */
    public Color testLimit(Object theValue, int theColumn, int theViewRow)
    {
        try
        {
            if (theColumn == COL_PINGLAST)
            {
                String theEstimated = String.valueOf(getValueAt(theViewRow, COL_PINGEST));
                // Positive delay means the ping came after the estimate; an early ping gives a
                // negative delay and is never an alarm.
                long theDelay = Helper.ConvertStringToCalendar(String.valueOf(theValue), 0).getTimeInMillis()
                    - Helper.ConvertStringToCalendar(theEstimated, 0).getTimeInMillis();
                return theDelay > PING_DIST ? FGCOLOR_ALARM : FGCOLOR_OK;
            }
            if (theColumn == COL_THREADSPER || theColumn == COL_MEMTOTALPER)
            {
                // The percent format parses "85%" as 0.85, so multiplying by 100 gives 85 to
                // compare with the limit, which is in whole percent.
                double thePercent = NumberFormat.getPercentInstance().parse(String.valueOf(theValue)).doubleValue() * 100.0;
                double theLimit = theColumn == COL_THREADSPER ? LIMIT_THREAD_PER : LIMIT_MEMORY_PER;
                return thePercent > theLimit ? FGCOLOR_ALARM : FGCOLOR_OK;
            }
        }
        catch (Exception ex)
        {
            // no value to compare yet
        }
        // Other columns, and values that don't parse, always get the OK colour.
        return FGCOLOR_OK;
    }
}
