/*
 * Styles a JList from StyleManager keys, falling back to the given defaults, and installs
 * ListRenderer. It also holds two settings that only ListRenderer reads: whether selection is
 * drawn, and the color of the focus frame.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;

import javax.swing.JList;

public class List extends JList implements UIConstants {
	/**
	 * When false, ListRenderer paints selected cells as unselected. The list's selection model
	 * itself is not changed here.
	 */
	private boolean m_theSelectionFlag = true;
	private Color m_theFocusBorderFg = null;

	public List() {
		setCellRenderer(new ListRenderer());

		setBackground(StyleManager.getColor("GUI.Style.List.Color.Bg", Color.white));
		setSelectionForeground(StyleManager.getColor("GUI.Style.List.Color.Selection.Fg", Color.red));
		setSelectionBackground(StyleManager.getColor("GUI.Style.List.Color.Selection.Bg", Color.lightGray));
		setBorder(StyleManager.getBorder("GUI.Style.List.Border", null));
		setFont(StyleManager.getFont("GUI.Style.List.Font", null));
		setFocusBorderColor(StyleManager.getColor("GUI.Style.List.Color.Focus.Fg", Color.red));
	}

	public void setSelectionAllowed(boolean theFlag) {
		m_theSelectionFlag = theFlag;
	}

	public boolean isSelectionAllowed() {
		return m_theSelectionFlag;
	}

	public void setFocusBorderColor(Color theColor) {
	    m_theFocusBorderFg = theColor;
	}

	public Color getFocusBorderColor() {
		return m_theFocusBorderFg;
	}
}
