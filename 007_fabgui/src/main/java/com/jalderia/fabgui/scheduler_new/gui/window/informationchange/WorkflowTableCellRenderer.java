/*
 * Decorates another table cell renderer for the workflow table. Date cell values become localized
 * text before the wrapped renderer draws them, and the returned component is then styled by its
 * row position.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.WorkflowTableModel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class WorkflowTableCellRenderer implements TableCellRenderer {

    private final TableCellRenderer cellRenderer;

    WorkflowTableCellRenderer(TableCellRenderer cellRenderer) {
        this.cellRenderer = cellRenderer;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object origValue, boolean isSelected, boolean hasFocus, int row, int column) {
        Object value;
        if (origValue instanceof Date) {
            if (column == WorkflowTableModel.TableColumn.CLAIM_TIME.ordinal()) {
                value = LanguageManager2.getTimeFor("fabgui.GUI.ISODateTimeFormat", ((Date) origValue).getTime());
            } else {
                value = LanguageManager2.getTimeFor("fabgui.GUI.ISODateFormat", ((Date) origValue).getTime());
            }
        } else {
            value = origValue;
        }
        Component comp = cellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Styling cycles in threes by the view row index: row 0 keeps the wrapped renderer's
        // style, row 1 is bold, and row 2 is red and bold. For example, row 4 is bold and row 5 is
        // red.
        switch (row % 3) {
            case 1:
                comp.setFont(comp.getFont().deriveFont(Font.BOLD));
                break;
            case 2:
                comp.setForeground(Color.RED);
                comp.setFont(comp.getFont().deriveFont(Font.BOLD));
                break;
        }

        return comp;
    }
}
