/*
 * Renders LotInformation or null list entries as lot ID text: ListRenderer builds the component,
 * then its background comes from style colors and its foreground turns red when isNonProBank
 * holds.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.common.data.LotInformation;
import com.jalderia.fabgui.webgui.gui.list.ListRenderer;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;

final class LotListRenderer extends ListRenderer implements ApprovedLocateConstants
{
	public LotListRenderer()
	{
		super();
	}

	/**
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
	 *      java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(final JList list, final Object value,
			final int index, final boolean isSelected, final boolean cellHasFocus)
	{
		// Null is accepted and drawn as empty text; any other non-LotInformation value fails fast.
		if (value != null && !(value instanceof LotInformation))
		{
			throw new IllegalStateException(
					"This renderer can only handle values of type " + LotInformation.class); //$NON-NLS-1$
		}

		final LotInformation lotInfo = (LotInformation) value;
		// Set the lot ID label
		final String text = lotInfo == null ? "" : lotInfo.getLotId(); //$NON-NLS-1$
		// The base renderer receives only the lot ID string, not the object.
		Component comp = super.getListCellRendererComponent(list, text, index, isSelected,
				cellHasFocus);

		// Picks the selection or input background key by selection state, passing the component's
		// current background as the second argument.
		Color panelBg = StyleManager.getColor(
				isSelected ? "GUI.Style.Color.Selection.Bg" : "GUI.Style.Color.Input.Bg", comp //$NON-NLS-1$ //$NON-NLS-2$
						.getBackground());
		comp.setBackground(panelBg);

		// lots not in a production bank are shown in red
		if (lotInfo != null && lotInfo.isNonProBank())
		{
			comp.setForeground(Color.red);
		}

		return comp;
	}

	
}
