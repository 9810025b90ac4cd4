package com.jalderia.fabgui.scriptparameter.gui.table;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List renderer of the selection combo boxes: shows each entry's text and repeats it as tool tip,
 * so entries wider than the box can still be read.
 */
public class ComboBoxCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// The super call supplies the selection and focus colours, font and border; only the text
		// is replaced.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		String text = (value == null) ? "" : value.toString();
		setText(text);
		// Empty text turns the tool tip off, so the blank entry shows none.
		setToolTipText(text.length() == 0 ? null : text);
		return this;
	}
}
