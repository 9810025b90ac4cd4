/*
 * Renders table cells, swapping any processing result for the shared list component from
 * CResultComponentFactory before the inherited renderer runs; other values pass straight through.
 */
package com.jalderia.fabgui.scheduler_new.gui.table;

import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.table.TableRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Table renderer that shows processing results as a list component with a status icon.
 */
public class CTableRenderer extends TableRenderer
{

	public Component getTableCellRendererComponent(JTable p_theTable, Object p_theValue, boolean p_isSelected, boolean p_hasFocus, int p_theRow, int p_theColumn)
	{
		if (p_theValue instanceof CResult)
		{
			// The next result cell reconfigures this component, so it is valid only for the
			// current paint.
			p_theValue = CResultComponentFactory.getRessourcePrototype((CResult) p_theValue);
		}
		Component l_Component = super.getTableCellRendererComponent(p_theTable, p_theValue, p_isSelected, p_hasFocus, p_theRow, p_theColumn);
		return l_Component;
	}
}
