/*
 * Shows lot information change entries in a list by their lot id, and hands every other value to
 * the inherited list renderer unchanged.
 */
package com.jalderia.fabgui.scheduler_new.gui.table;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData;
import com.jalderia.fabgui.webgui.gui.list.ListRenderer;

import java.awt.Component;

import javax.swing.JList;

/**
 * List renderer that shows the lot id of lot information change entries.
 */
public class CLotListRenderer extends ListRenderer
{

	public Component getListCellRendererComponent(JList p_theList, Object p_theValue, int p_theIndex, boolean p_isSelected, boolean p_hasFocus)
	{
		if (p_theValue instanceof CLotInformationChangeData)
		{
			// Only the value being painted is replaced; the list model still holds the full
			// object.
			p_theValue = ((CLotInformationChangeData) p_theValue).getLotId();
		}
		return super.getListCellRendererComponent(p_theList, p_theValue, p_theIndex, p_isSelected, p_hasFocus);
	}
}
