/*
 * Turns any action event into a click on the wrapped button by calling doClick; the event itself
 * is ignored.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.plugin.UIAction;

import java.awt.event.ActionEvent;

final class ButtonClickActionListener extends UIAction
{

	private final Button button;

	ButtonClickActionListener(Button button) {
		this.button = button;
	}

	@Override
	protected void onAction(ActionEvent event) {
		this.button.doClick();
	}

}
