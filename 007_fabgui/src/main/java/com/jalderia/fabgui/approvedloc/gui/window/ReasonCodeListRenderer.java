/*
 * Renders ReasonCode values in a list or combo box as their code, optionally followed by the
 * description in parentheses. A null value renders as empty text, and any other value type throws.
 * The background comes from style colors chosen by selection state.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.common.data.ReasonCode;
import com.jalderia.fabgui.webgui.gui.list.ListRenderer;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;

final class ReasonCodeListRenderer extends ListRenderer implements ApprovedLocateConstants
{
	private final boolean withDescription;

	//--------------------------------------------------------------------------
	public ReasonCodeListRenderer(boolean withDescription)
	{
		this.withDescription = withDescription;
	}

	//--------------------------------------------------------------------------
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// This guard makes the later cast safe; null values are let through and handled below.
		if (value != null && !(value instanceof ReasonCode))
		{
			throw new IllegalStateException("This renderer can only handle values of type " + ReasonCode.class);
		}

		final ReasonCode reasonCode = (ReasonCode) value;
		String text;

		if (reasonCode != null)
		{
			final StringBuilder buf = new StringBuilder(reasonCode.getReasonCode());

			if (withDescription)
			{
				// For example, code "A1" with description "Scrap" shows as "A1 (Scrap)".
				buf.append(" (").append(reasonCode.getDescription()).append(")");
			}
			text = buf.toString();
		}
		else
		{
			text = "";
		}
		// The formatted text, not the ReasonCode, is passed to the base renderer, so the base only
		// ever sees a String.
		final Component comp = super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);

		// The selection or input background is used, falling back to the component's existing
		// background if the style key is missing.
		final Color panelBg = StyleManager.getColor(isSelected ? "GUI.Style.Color.Selection.Bg" : "GUI.Style.Color.Input.Bg",
				comp.getBackground());
		comp.setBackground(panelBg);

		if (index < 0 && isSelected)
		{
			StyleManager.getColor("GUI.Style.Color.Input.Bg", Color.WHITE);
		}
		return comp;
	}
}
