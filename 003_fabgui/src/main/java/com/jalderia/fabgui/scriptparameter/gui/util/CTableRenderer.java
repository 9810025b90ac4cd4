/*
 * Renders table cells, replacing any CResult value with a list component built by
 * CResultComponentFactory before the base renderer runs; other values pass through unchanged.
 */
package com.jalderia.fabgui.scriptparameter.gui.util;

import com.jalderia.fabgui.webgui.gui.table.TableRenderer;

import java.awt.Component;

import javax.swing.JTable;

public class CTableRenderer extends TableRenderer {

	@Override
	public Component getTableCellRendererComponent(final JTable p_theTable,
			Object p_theValue, final boolean p_isSelected,
			final boolean p_hasFocus, final int p_theRow, final int p_theColumn) 
	{
		if(p_theValue instanceof CResult)
		{
			// The base renderer then receives a component that carries the result's state icon,
			// data and tooltip instead of the raw result.
			p_theValue = CResultComponentFactory.getRessourcePrototype((CResult)p_theValue);
		}
    	Component l_Component = super.getTableCellRendererComponent(p_theTable, p_theValue, p_isSelected, p_hasFocus, p_theRow, p_theColumn);
		return l_Component;
    }

}
