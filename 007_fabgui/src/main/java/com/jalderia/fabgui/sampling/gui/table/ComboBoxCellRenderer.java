package com.jalderia.fabgui.sampling.gui.table;

import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * ComboBox cell renderer.
 */
public class ComboBoxCellRenderer extends AbstractSamplingCellRenderer {

    boolean m_ShowComboBox;
    /**
     * -1 means no comparison column, so the highlight check is skipped.
     */
    int m_ColToCompare = -1;
    private final ComboBox m_ComboBox;

    public ComboBoxCellRenderer() {

        this(true);
    }

    /**
     * @param showComboBox true to render the value in a combo box, false for a plain label
     */
    public ComboBoxCellRenderer(boolean showComboBox) {

        m_ComboBox = new ComboBox();
        m_ComboBox.setOpaque(true);
        m_ShowComboBox = showComboBox;

    }

    /**
     * @param showComboBox true to render the value in a combo box, false for a plain label
     * @param colToCompare column whose value is compared to highlight differences
     */
    public ComboBoxCellRenderer(boolean showComboBox, int colToCompare) {

        m_ComboBox = new ComboBox();
        m_ComboBox.setOpaque(true);
        m_ShowComboBox = showComboBox;
        m_ColToCompare = colToCompare;

    }

    /**
     *
     @see TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component result = null;

        TableModel model = table.getModel();
        String valueString = (String) value;

        if (m_ShowComboBox) {
            // The shared combo box must be reset on every call, or items and colors from the
            // previous cell would carry over.
            m_ComboBox.removeAllItems();
            m_ComboBox.setForeground(Color.BLACK); // Set the foreground in Black in case it has been set to red in last operation
            Font font = m_ComboBox.getFont();
            // The font is rebuilt as bold from its current name and size on every call.
            m_ComboBox.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
            // The background is reset to the table color first, so the darkening below starts from
            // a known base.
            m_ComboBox.setBackground(table.getBackground());

            // Highlight if the value differs from the value in the compared column
            if (!(valueString.equals("")) && m_ColToCompare > -1) {
                // The compared column must hold a String; a null there counts as different and is
                // shown in red.
                String ammoValueString = (String) model.getValueAt(row, m_ColToCompare);
                if (!(valueString.equals(ammoValueString))) {
                    m_ComboBox.setForeground(Color.RED);
                }
            }

            m_ComboBox.addItem((String) value);
            result = m_ComboBox;
        } else {

            // A new Label is created for each cell, so no state leaks between cells on this path.
            Label label = new Label((String) value);
            result = label;

        }

        if (isSelected) {
            // Selection darkens whatever background the component currently has, for example 0.8
            // times the table background in the combo box case.
            result.setBackground(darker(result.getBackground(), 0.8));
        }

        return result;
    }
}
