/*
 * Renders the slot column as a centered, opaque label colored by the row's active-selection flag,
 * which it reads from the model, rather than by the cell's own value. One label is reused for
 * every cell, and each call overwrites its text, font and background.
 */
package com.jalderia.fabgui.sampling.gui.table;

import com.jalderia.fabgui.sampling.data.WaferData;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Fixed Slot cell renderer.
 */
public class FixedSlotCellRenderer extends AbstractSamplingCellRenderer {

    private final JLabel label;
    /**
     * Captured before any cell sets a background, so an unknown flag falls back to the label's
     * initial color.
     */
    private final Color defaultColor;

    WaferData[] m_WaferData;
    Hashtable m_WaferDataHashtable = new Hashtable();
    Hashtable m_ActiveSelection = new Hashtable();

    public FixedSlotCellRenderer() {
        this.label = new JLabel();
        this.defaultColor = label.getBackground();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        label.setText("");
        // Integers are formatted with String.valueOf; other values use toString, for example the
        // "?" the wafer model stores when no PD is selected.
        if (value instanceof Integer) {
            label.setText(String.valueOf((Integer) value));
        } else {
            label.setText(value.toString());
        }

        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setFont(StyleManager.getFont("SMPL.Style.General.Font", label.getFont()));
        label.setOpaque(true);
        // The flag is fetched by the Col ordinal, so the table's model must follow
        // WaferSelectionTableModel's column order and hold a String there.
        String activeSelectionFlag = (String) table.getModel().getValueAt(row, WaferSelectionTableModel.Col.ACTIVE_SELECTION.ordinal());
        Color bgColor = getBgColor(activeSelectionFlag, isSelected, defaultColor);
        label.setBackground(bgColor);
        return label;
    }
}
