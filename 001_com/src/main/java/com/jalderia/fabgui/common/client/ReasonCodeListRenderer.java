/*
 * Shows each ReasonCode in a list by its code text, with its description as the tooltip. Null
 * renders as an empty cell with no tooltip, and any other type throws IllegalStateException.
 */
package com.jalderia.fabgui.common.client;

import com.jalderia.fabgui.common.data.ReasonCode;
import com.jalderia.fabgui.webgui.gui.list.ListRenderer;
import com.jalderia.fabgui.webgui.gui.style.Label;

import java.awt.Component;

import javax.swing.JList;

public class ReasonCodeListRenderer extends ListRenderer {

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		if(value != null && !(value instanceof ReasonCode)) {
			throw new IllegalStateException("This renderer can only handle values of type " + ReasonCode.class);
		}

		final ReasonCode reasonCode = (ReasonCode) value;
		final String text = (reasonCode == null) ? "" : reasonCode.getReasonCode();
		// The cast relies on the base renderer returning a Label for a String value; otherwise it
		// throws ClassCastException.
		final Label label = (Label) super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
		label.setToolTipText((reasonCode == null) ? null : reasonCode.getDescription());
		return label;
	}
}
