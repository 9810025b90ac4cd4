/*
 * Renders an active-selection state cell as a centered, opaque label whose background getBgColor
 * picks from the state text, darkened when the row is selected. A single label is reused for every
 * cell, so each call resets its text, alignment, font, opacity and background before returning it.
 */
package com.jalderia.fabgui.sampling.gui.table;

import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Active selection cell renderer.
 */
public class ActiveSelectionCellRenderer extends AbstractSamplingCellRenderer {

    private final JLabel label;
    private final Color defaultColor;

    /**
     * Creates a new ActiveSelectionCellRenderer
     */
    public ActiveSelectionCellRenderer() {
        this.label = new JLabel();
        // Captured before any cell sets a background, so unknown states fall back to the label's
        // initial color.
        this.defaultColor = label.getBackground();
    }

    /**
     * @see TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // If anything here throws, for example a non-String value failing the cast, the trace is
        // printed and the label is returned as it stands.
        try {

            label.setText((String) value);
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setFont(StyleManager.getFont("SMPL.Style.General.Font", label.getFont()));
            label.setOpaque(true);

            Color bgColor = getBgColor((String) value, isSelected, defaultColor);

            label.setBackground(bgColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }
}
