/*
 * Fluent builder for a ButtonPanel: each setter returns this for chaining, and done() hands back
 * the finished panel.
 */
package com.jalderia.fabgui.stb.gui.window.utils;

import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.ButtonPanel;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

public class ButtonPanelConfigurator {
	
	final ButtonPanel panel = new ButtonPanel(new AbstractButton[0]);
	private final List<AbstractButton> btnList = new ArrayList<>();
	
	public final ButtonPanelConfigurator layout(LayoutManager lm) {
		panel.setLayout(lm);
		return this;
	}
	
	public final ButtonPanelConfigurator alignment(int alignment) {
		panel.setAlignmentX(alignment);
		return this;
	}
	
	public final ButtonPanelConfigurator opaque(boolean isOpaque) {
		panel.setOpaque(isOpaque);
		return this;
	}
	
	/**
	 * Buttons are held back and given to the panel as one array in done(), in the order added;
	 * other components go into the panel at once with their constraints.
	 */
	public ButtonPanelConfigurator add(Component c, Object constraints) {
		if (c instanceof AbstractButton)
			btnList.add((AbstractButton)c);
		else panel.add(c, constraints);
		return this;
	}
	
	public ButtonPanelConfigurator add(Component c) {
		return add(c, null);
	}
	
	/**
	 * Call this after all adds, since buttons added later are not in the array set here.
	 */
	public ButtonPanel done() {
		panel.setButton(btnList.toArray(new AbstractButton[0]));
		return panel;
	}
}
