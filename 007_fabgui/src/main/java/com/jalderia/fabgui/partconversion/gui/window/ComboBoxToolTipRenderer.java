package com.jalderia.fabgui.partconversion.gui.window;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List renderer that gives the entries after the leading "--Select-" entry the tool tips of the
 * given list, by position: entry 1 gets tool tip 0, entry 2 tool tip 1, and so on.
 */
public class ComboBoxToolTipRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	private final List<String> toolTips;

	public ComboBoxToolTipRenderer(List<String> toolTips) {
		this.toolTips = toolTips;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		String toolTip = null;
		// Index 0 is the leading entry and -1 is the closed box's own cell; these get no tool tip,
		// nor do entries past the list. Example: index 3 takes toolTips.get(2).
		if (index >= 1 && index <= toolTips.size()) {
			toolTip = toolTips.get(index - 1);
		}
		// The tip is set on the list as well as on the renderer component.
		list.setToolTipText(toolTip);
		setToolTipText(toolTip);
		return this;
	}
}
