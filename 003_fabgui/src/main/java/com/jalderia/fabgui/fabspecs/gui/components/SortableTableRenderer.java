/*
 * Renders SortableTable cells in a bold form of the table font when their row's status is "active"
 * and in the plain table font otherwise, and gives selected cells the table's selection background
 * and normal foreground; cells of any other JTable keep the base renderer's look unchanged.
 */
package com.jalderia.fabgui.fabspecs.gui.components;

import com.jalderia.fabgui.webgui.gui.style.LinkTableRenderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

public class SortableTableRenderer extends LinkTableRenderer {

	public SortableTableRenderer() {
		super(true);
	}

	@Override
	public Component getTableCellRendererComponent(
        JTable theTable,
        Object theValue,
        boolean isSelected,
        boolean hasFocus,
        int theRow,
        int theColumn) {

        Component cmp = super.getTableCellRendererComponent( theTable, theValue, isSelected, hasFocus, theRow, theColumn) ;

        if( theTable instanceof SortableTable )
        {
           Font fn	= theTable.getFont();

           if ( ((SortableTable)theTable).rowHasActiveErf(theRow) )
           {
        	   cmp.setFont(fn.deriveFont(Font.BOLD));
           }
           else
        	   cmp.setFont(fn);

            if( isSelected)
            {
            	//Set the selection colors explicitly
            	cmp.setBackground(theTable.getSelectionBackground());
            	cmp.setForeground(theTable.getForeground());
            }
         }
      return cmp;
	}
}
