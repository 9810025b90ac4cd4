package com.jalderia.fabgui.sampling.gui.table;

import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Component;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Comment cell renderer.
 */
public class CommentCellRenderer extends AbstractSamplingCellRenderer {
    /** label. */    
    private final JLabel label;

    /**
     * Each match takes up to 79 characters followed by a non-space that ends at a hyphen, a space
     * or the end of input. A chunk is therefore at most about 81 characters, for example 79
     * characters, one more character and a trailing space.
     */
    private static final Pattern wrapRE = Pattern.compile(".{0,79}(?:\\S(?:-| |$)|$)");

   /**
    * Creates a new CommentCellRenderer.
    */
    public CommentCellRenderer() {
        this.label = new JLabel();
    }

    /**
     * @see TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The value must be a non-null String, or the cast or the length check fails.
        String valueString = (String) value;
        label.setText(valueString);
        label.setFont(StyleManager.getFont("SMPL.Style.General.Font", label.getFont()));
        label.setBackground(table.getBackground());
        label.setOpaque(true);
        String toolTipText = valueString;

        // If comment more than 79 characters long
        if (valueString.length() > 79) {
            toolTipText = wrapWords(valueString);
        }

        label.setToolTipText(toolTipText);
        return label;
    }

    /**
     * Wraps the given string into HTML, adding line breaks to wrap long lines.
     *
     * @param str String to wrap.
     * @return Wrapped string.
     */
    private String wrapWords(String str) {
        String newString = "<html>";
        Matcher m = wrapRE.matcher(str);
        // The pattern can match the empty string, so the loop may add a trailing empty line before
        // the closing tag.
        while (m.find()) {
            newString += m.group() + "<br>";
        }
        return newString + "</html>";
    }
}
