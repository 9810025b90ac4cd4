package com.jalderia.fabgui.partconversion.data;

import com.jalderia.fabgui.webgui.gui.table.TableSorter;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * Sorter whose editability depends only on the column index, never on the row or on the wrapped
 * model's own editability.
 */
public class MyTableSorter extends TableSorter {

    List<Integer> editColumns = null;

    public MyTableSorter(TableModel theTableModel, List<Integer> editColumns) {
        super(theTableModel);
        this.editColumns = editColumns;
    }

    /**
     * The method checks if cells are editable. Only the columns given as
     * edit columns are editable, regardless of the row.
     *
     * @param theRow
     * @param theColumn
     */
    @Override
    public boolean isCellEditable(int theRow, int theColumn) {
        // A null editColumns list throws here on the first call; an empty list makes every cell
        // read-only.
        return editColumns.contains(theColumn);
    }
}
