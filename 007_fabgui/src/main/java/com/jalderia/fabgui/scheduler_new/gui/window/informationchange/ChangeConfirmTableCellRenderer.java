package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Wraps another renderer and styles rows in groups of two: the original data row stays plain, the
 * row with the changed values is bold.
 */
public class ChangeConfirmTableCellRenderer implements TableCellRenderer {

    private final TableCellRenderer cellRenderer;

    ChangeConfirmTableCellRenderer(TableCellRenderer cellRenderer) {
        this.cellRenderer = cellRenderer;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = cellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Rows come in pairs by view index: even rows are original data, odd rows the changed
        // values, so rows 1 and 3 are bold. Sorting the view would break the pairing.
        if (row % 2 == 1) {
            comp.setFont(comp.getFont().deriveFont(Font.BOLD));
        }
        return comp;
    }
}
