/*
 * Draws a table cell whose value is a String array of at least five entries as a panel. On the
 * left is data[0] with data[1] in parentheses, in the middle a small arrow image, and on the right
 * a target text built from data[2] to data[4]. For example, {C1, P1, S2, P3, u} shows "C1 (P1)",
 * the arrow, and "S2 (P3) <u>".
 */
package com.jalderia.fabgui.sdplugin.gui;

import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class SDCellRenderer extends DefaultTableCellRenderer
{
    private ImageIcon m_arrowSm =
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(
            getClass().getResource("ArrowSmall.png")));
    /**
     * One arrow label is shared by every cell; each call adds it to the new panel, which moves it
     * out of any earlier one.
     */
    private JLabel m_arrowLabel = new JLabel(m_arrowSm);

    /**
     * Constructor
     */
    public SDCellRenderer()
    {
        setHorizontalAlignment(CENTER);
    }

    /**
     * Returns the rendered component for the table.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
        // the object value is our data array; values 2 to 4 make up the target text
        String[] data = (String[]) value;

        // get the target text
        String targetText = "";
        if (data[2].length() > 0)
        {
            targetText += data[2];
        }
        if (data[3].length() > 0)
        {
            // Parts are appended independently, so an empty data[2] with data[3] = P3 gives "
            // (P3)" with a leading space.
            targetText += " (" + data[3] + ")";
        }
        if (data[4].length() > 0)
        {
            targetText += " <" + data[4] + ">";
        }
        if (targetText.length() == 0)
        {
            // A single space keeps the label text from being empty when data[2] to data[4] are all
            // blank.
            targetText = " ";
        }

        // create the labels:
        // lefLABEL = data[0] (data[1])
        Label lefLABEL = new Label(data[0] + " (" + data[1] + ")");
        Label targetLABEL = new Label(targetText);

        // create components
        lefLABEL.setOpaque(false);
        // Font and colour come from the table, so the cell text matches the rest of the table.
        lefLABEL.setFont(table.getFont());
        lefLABEL.setForeground(table.getForeground());

        m_arrowLabel.setOpaque(false);

        targetLABEL.setOpaque(false);
        targetLABEL.setFont(table.getFont());
        targetLABEL.setForeground(table.getForeground());

        // create panel to hold components
        Panel rightpanel = new Panel();
        rightpanel.setLayout(new BorderLayout());
        rightpanel.add(lefLABEL, BorderLayout.WEST);
        rightpanel.add(m_arrowLabel, BorderLayout.CENTER);
        rightpanel.add(targetLABEL, BorderLayout.EAST);

        return rightpanel;
    }
}
