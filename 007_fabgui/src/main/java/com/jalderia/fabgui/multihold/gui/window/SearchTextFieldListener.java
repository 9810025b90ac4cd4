package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.webgui.plugin.UIAction;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Starts the search action when Enter is pressed in the search text field.
 */
public class SearchTextFieldListener extends KeyAdapter {

	private final UIAction searchAction;

	public SearchTextFieldListener(UIAction searchAction) {
		this.searchAction = searchAction;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Only Enter starts the search. Other keys reach the field unchanged.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// The source field is passed on to the action.
			searchAction.execute(e.getSource());
		}
	}
}
