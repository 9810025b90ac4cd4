/*
 * Paints each cell of a status table as an opaque label whose colors depend on the model column
 * and, for columns 3, 7 and 12, on a limit test made by the table's TableSorter model. This one
 * label is reused for every cell, so getTableCellRendererComponent resets text, border and
 * foreground on each call. It then either returns early, for a selected cell or a zone that is
 * down, or lays a background shared by a group of columns under a color set per column. The color
 * constants come from Constants.
 */
package com.jalderia.fabgui.watchdog.gui.table;

import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.webgui.gui.style.Label;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class ColoredTableCellRenderer extends Label implements TableCellRenderer, Constants {

    String[] m_ColHeads = null;
    int m_CntCols = 0;

    /**
     * The header array's length is read here, so a null array throws a NullPointerException.
     */
    public ColoredTableCellRenderer(String[] colheads) {
        super("");
        m_ColHeads = colheads;
        m_CntCols = colheads.length;
    }

    private void setZoneColor() {
        setForeground(FGCOLOR_ZONE);
        setBackground(BGCOLOR_ZONE);
    }

    private void setOKColor() {
        setForeground(FGCOLOR_OK);
        setBackground(BGCOLOR_OK);
    }

    private void setWarningColor() {
        setForeground(FGCOLOR_WARNING);
        setBackground(BGCOLOR_WARNING);
    }

    private void setNOPingColor() {
        setForeground(FGCOLOR_NOPING);
        setBackground(BGCOLOR_NOPING);
    }

    private void setBoldFont(JTable table) {
    }

    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {



        // The cast needs the table's model to be this package's TableSorter; its testLimit result
        // becomes the foreground for columns 3, 7 and 12.
        TableSorter m_tableModel = (TableSorter) table.getModel();
        // set the text of this object to the value of the cell
        this.setText(value.toString());
        setOpaque(true);

        Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
        setBorder(b);
        // Resetting to the table foreground clears any color left over from the cell painted
        // before.
        setForeground(table.getForeground());


        // A selected cell keeps the table foreground and gets a fixed light violet background, and
        // no column coloring is applied.
        if (isSelected) {
            setBackground(new Color(222, 201, 243));
            return this;
        }

        // Converting to the model index keeps the colors tied to the data column when the user
        // moves columns in the view.
        column = table.convertColumnIndexToModel(column);

        // Column 3 holding exactly "ZONE DOWN" gets the no-ping colors and returns before the
        // limit test in the switch.
        if (column == 3 && "ZONE DOWN".equals(value)) {
            setNOPingColor();
            return this;
        }

        // Columns 5 to 7 share one background and columns 8 to 12 another; the switch sets only
        // the foreground for these columns, so these backgrounds stay.
        if (column == 5 || column == 6 || column == 7) {
           setBackground(BGCOLOR_THREAD);
        }

        if (column == 9 || column == 12 || column == 10 || column == 11 || column == 8  ) {
            setBackground(BGCOLOR_MEMORY);
        }
        // Columns 0, 1, 2, 4, 13 and any higher index set both colors, so none of them keeps a
        // group background.
        switch (column) {
            case 0:
                setZoneColor();
                setBoldFont(table);
                // Zone cells get a tooltip built from the cell text; for example, zone "Z1" gives
                // "DoubleClick for GoTo WatchDog of Z1".
                setToolTipText("DoubleClick for GoTo WatchDog of " + this.getText());
                break;
            case 1:
                setOKColor();
                break;
            case 2:
                setOKColor();
                break;
            case 3:
                setForeground(m_tableModel.testLimit(value, column, row));
                break;
            case 4:
                setWarningColor();
                // Warning cells repeat their text as a tooltip, so text cut off by the column
                // width can still be read.
                setToolTipText(getText());
                break;
            case 5:
                setForeground(FGCOLOR_OK);
                break;
            case 6:
                setForeground(FGCOLOR_OK);
                break;
            case 7:
                setForeground(m_tableModel.testLimit(value, column, row));
                break;
            case 8:
                setForeground(FGCOLOR_OK);
                break;
            case 9:
                setForeground(FGCOLOR_OK);
                break;
            case 10:
                setForeground(FGCOLOR_OK);
                break;
            case 11:
                setForeground(FGCOLOR_OK);
                break;
            case 12:
                setForeground(m_tableModel.testLimit(value, column, row));
                break;
            case 13:
                setToolTipText(getText());
                setOKColor();
                break;

            default:
                setOKColor();
                break;

        }
        return this;
    }
}
