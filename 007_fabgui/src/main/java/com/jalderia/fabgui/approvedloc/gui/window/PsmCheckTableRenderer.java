/*
 * Renders cells of the PSM check table, shading each whole row according to its PSM points. A row
 * with "Yes" in any of the split, join or merge columns gets the table's foreground and a styled
 * lighter background; all other rows get light-gray text on white.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.webgui.gui.table.TableRenderer;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class PsmCheckTableRenderer extends TableRenderer implements ApprovedLocateConstants
{
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
	{
		// The base renderer builds the component first, and the colors set below override its
		// defaults.
		Component cellComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

		// Columns 2, 3 and 4 are the split, join and merge view columns; the match against "Yes"
		// is case-sensitive.
		Object splitVal = table.getValueAt(row, 2);
		String splitPointVal = splitVal.toString();
		
		Object joinVal = table.getValueAt(row, 3);
		String joinPointVal = joinVal.toString();
		
		Object mergeVal = table.getValueAt(row, 4);
		String mergePointVal = mergeVal.toString();
		
		// Rows with at least one PSM point are highlighted, the others greyed out
		if (splitPointVal.equals("Yes") || joinPointVal.equals("Yes") || mergePointVal.equals("Yes"))
		{
			cellComponent.setForeground(table.getForeground());
			// If the style key has no color, the component's current background is kept.
			Color panelBg = StyleManager.getColor("GUI.Style.Color.LighterBg.Bg", cellComponent.getBackground());
			cellComponent.setBackground(panelBg);
		}
		else
		{
			cellComponent.setForeground(Color.LIGHT_GRAY);
			cellComponent.setBackground(Color.WHITE);
		}

		return cellComponent;
	}
}
