/*
 * Renders header cells as a SubTitleBar: the same instance is reconfigured with each cell's text
 * on every call and then returned. Its tooltip and enabled state are taken from the table when it
 * is a Table.
 */
package com.jalderia.fabgui.webgui.gui.table;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.style.SubTitleBar;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableHeaderRenderer extends SubTitleBar implements TableCellRenderer, UIConstants
{
    public TableHeaderRenderer()
    {
        super("Dummy", false);
    }

    public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected, boolean hasFocus, int theRow, int theColumn)
    {
        // The value must not be null, since toString is called on it. Any icon left from a
        // previous cell is cleared.
        setText(theValue.toString());
        setIcon(null);
        boolean isToolTip = false;

        if(theTable instanceof Table)
        {
            isToolTip = ((Table)theTable).isHeaderToolTipEnabled(theColumn);
        }
        
        setToolTipText(isToolTip ? theValue.toString() : null);
        boolean isEnabledRecursive = true;
        
        if(theTable instanceof Table)
        {
            isEnabledRecursive = ((Table)theTable).isEnabledRecursive();
        }

        // When a Table reports isEnabledRecursive as false, the enabled state is left unchanged;
        // for any other JTable it follows the table.
        if(isEnabledRecursive)
        {
                setEnabled(theTable.isEnabled());
        }
        return this;
    }
}
