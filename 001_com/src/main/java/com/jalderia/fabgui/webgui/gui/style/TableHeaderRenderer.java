/*
 * Header cell renderer that reuses one SubTitleBar, showing the value's text with no icon.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableHeaderRenderer extends SubTitleBar implements TableCellRenderer, UIConstants
{
	public TableHeaderRenderer() { super("Dummy",false);
									}

	public Component getTableCellRendererComponent(
		JTable theTable, 
		Object theValue,
		boolean isSelected, 
		boolean hasFocus,
		int theRow, 
		int theColumn)
	{
		// The value must not be null, since toString is called on it directly.
		setText(theValue.toString());
		setIcon(null);
		
		return this;
	}
}
