package com.jalderia.fabgui.xfactor.client.gui.lottracker;

import com.jalderia.fabgui.webgui.gui.table.Table;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Override Table to set column size policy
 */
public class LottrackerTable extends Table {

    private static final long serialVersionUID = -8349066480797758337L;

    public void initColumnSizes() {
        // With auto resize off the columns keep their set widths and the scroll pane scrolls
        // horizontally.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //Set scroll mode

        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);    //Get each column

            // Widths come from the TableModel, so the table model must be a TableModel or this
            // cast fails.
            int colWidth = ((TableModel) getModel()).getColumnWidth(i); //manual start width

            //a width of 0 hides the column
            if (colWidth == 0) {
                column.setMinWidth(colWidth);
                column.setMaxWidth(colWidth);
            }

            column.setPreferredWidth(colWidth);
        }
    }
}
