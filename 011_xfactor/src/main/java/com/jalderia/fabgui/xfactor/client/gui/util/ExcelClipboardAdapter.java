/*
 * Copies a rectangular table selection to the clipboard as text with configurable column and line
 * separators, tab and newline by default, and pastes such text back into the table starting at the
 * selected cell. Both directions use the table and clipboard supplied by ClipboardTableAdapter's
 * getTable and getClipboard.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.StringTokenizerEx;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;

public class ExcelClipboardAdapter extends ClipboardTableAdapter {

    public static final String DEFAULT_EXCEL_LINE_FEED = "\n";
    public static final String DEFAULT_EXCEL_COLUMN_SEPARATOR = "\t";
    private String excelLineFeed = "\n";
    private String excelColumnSeparator = "\t";

    public String getExcelColumnSeparator() {
        return excelColumnSeparator;
    }
    public void setExcelColumnSeparator(String excelColumnSeparator) {
        this.excelColumnSeparator = excelColumnSeparator;
    }
    public String getExcelLineFeed() {
        return excelLineFeed;
    }
    public void setExcelLineFeed(String excelLineFeed) {
        this.excelLineFeed = excelLineFeed;
    }

    @Override
    protected void doCopy() {
        StringBuilder buffer = new StringBuilder();
        JTable theTable = getTable();
        int colCount = theTable.getSelectedColumnCount();
        int rowCount = theTable.getSelectedRowCount();
        int[] selectedRows = theTable.getSelectedRows();
        int[] selectedCols = theTable.getSelectedColumns();
        // Accepts only a contiguous block: the selected row count must equal both the
        // first-to-last row span plus one and the number of selected rows, and likewise for
        // columns. Rows {2,3,4} give 3-1 = 4-2 and pass; rows {2,4} give 2-1 != 4-2, so the error
        // dialog appears instead.
        if (   rowCount-1 == selectedRows[selectedRows.length-1]-selectedRows[0]
            && rowCount   == selectedRows.length
            && colCount-1 == selectedCols[selectedCols.length -1]-selectedCols[0]
            && colCount   == selectedCols.length
        ) {
            // Cells in a row are joined by the column separator with none after the last; every
            // row, the last included, ends with the line feed. Null cells become empty strings.
            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < colCount; j++) {
                    Object val = theTable.getValueAt(selectedRows[i], selectedCols[j]);
                    buffer.append(val != null? val.toString(): "");
                    if (j < colCount -1)
                      buffer.append(excelColumnSeparator);
                }
                buffer.append(excelLineFeed);
            }
            StringSelection stsel = new StringSelection(buffer.toString());
            // The selection also serves as its own clipboard owner.
            getClipboard().setContents(stsel, stsel);
        } else {
            OptionPane.showMessageDialog(theTable, "Error", "Error", "Invalid copy selection", OptionPane.OPTION_OK);
        }
    }

    @Override
    protected void doPaste() {
        JTable theTable = getTable();
        // Pasting starts at the first selected row and column, whatever the size of the selection.
        int startRow = theTable.getSelectedRows()[0];
        int startCol = theTable.getSelectedColumns()[0];
        try {
            String sourceString = (String)getClipboard().getContents(this).getTransferData(DataFlavor.stringFlavor);
            // The text is split into rows by the line feed string, then each row into cells by the
            // column separator.
            StringTokenizerEx rowTokenizer = new StringTokenizerEx(sourceString, excelLineFeed);
            int i = 0;
            while (rowTokenizer.hasMoreTokens()) {
                String rowString = rowTokenizer.nextToken();
                StringTokenizerEx columnTokenizer = new StringTokenizerEx(rowString, excelColumnSeparator);
                int j = 0;
                while (columnTokenizer.hasMoreTokens()) {
                    String currentValue = columnTokenizer.nextToken();
                    // Cells falling past the last row or column are dropped, so a 3x3 block pasted
                    // at the bottom-right cell writes one value.
                    if ((startRow + i < theTable.getRowCount()) && (startCol + j < theTable.getColumnCount())) {
                        theTable.setValueAt(currentValue, startRow + i, startCol + j);
                    }
                    j++;
                }
                i++;
            }
        } catch (Exception ex) {
            OptionPane.showMessageDialog(theTable, "Error", "Error", "Error while pasting clipboard content to table:" + Helper.LINEFEED + ex.toString(), OptionPane.OPTION_OK);
        }
    }
}
