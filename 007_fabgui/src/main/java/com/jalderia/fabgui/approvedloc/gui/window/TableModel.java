package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.common.DateHelper;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Base table model holding a list of rows of type T.
 *
 * @param <T> Type of the rows displayed
 */
abstract class TableModel<T> extends AbstractTableModel implements ApprovedLocateConstants
{
    /***************************************************************************************
     * 
     * Private section
     * 
     ***************************************************************************************/
    /**
     * Serial version
     */
    private static final long serialVersionUID = 1L;

    /**
     * Fixed per model; JTable reads it through getColumnCount, and every column index must map to
     * a header key.
     */
    final private int columnCount;

    /**
     * Offset added to the column index to build the header name key
     */
    final private int tableHeaderKey;

    /**
     * List of rows displayed
     */
    final private ArrayList<T> rows;


    protected TableModel( List<T> rowsToDisplay, int columnCount, int tableHeaderKey )
    {
        // The incoming list is copied, so later changes to the caller's list do not reach the
        // table, and row count and row lookup stay in step.
        this.rows = new ArrayList<>( rowsToDisplay );
        this.columnCount = columnCount;
        this.tableHeaderKey = tableHeaderKey;
    }

    /**
     * @return The rows
     */
    final protected List<T> getRows()
    {
        // Callers get a read-only view; rows can only change by building a new model.
        return Collections.unmodifiableList( rows );
    }

    /**
     * Get the row by using the row index
     * 
     * @param rowIndex        Index of row to get
     * @return The row item
     */
    final protected T getRow( int rowIndex )
    {
        // Throws IndexOutOfBoundsException when rowIndex is outside 0 to getRowCount() - 1.
        return rows.get( rowIndex );
    }

    final protected String formatDate( Date date )
    {
        // A missing date shows as an empty cell rather than failing inside DateHelper.
        if ( date == null )
        {
            return "";
        }
        return DateHelper.toIsoDateTimeString( date );
    }

    /***************************************************************************************
     * 
     * Public section
     * 
     ***************************************************************************************/
    @Override
    public String getColumnName( int column )
    {
        // Example: with tableHeaderKey 100 and column 3 the key ends in "0103"; the index is
        // zero-padded to four digits, so header keys must be numbered that way.
        String key = "fabgui.APPROVEDLOC.HeaderName." + String.format( "%04d", column + tableHeaderKey );
        String name = LanguageManager2.getString( key );
        // trim() assumes LanguageManager2 returns a non-null string for every key; a null here
        // would throw.
        return name.trim();
    }


    @Override
    public int getRowCount()
    {
        return rows.size();
    }


    @Override
    public int getColumnCount()
    {
        return columnCount;
    }
}
