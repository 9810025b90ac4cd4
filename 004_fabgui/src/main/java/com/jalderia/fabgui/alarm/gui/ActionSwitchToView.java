/*
 * Switches the card layout to the view name fixed at construction, such as LIST_VIEW or
 * DETAIL_VIEW, and then updates the memo button's state.
 */
package com.jalderia.fabgui.alarm.gui;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

final class ActionSwitchToView  extends UIAction {
	
	private final MainGUIBuilder builder;
	private final String view;
	
	public ActionSwitchToView(UIPlugInInterface plugIn, MainGUIBuilder builder, String view) {
		super(plugIn);
		this.builder = builder;
		this.view = view;
	}

	@Override
	protected void onAction(ActionEvent theData) throws UIException {
        builder.switchView(view);
        builder.enableMemoButton();
	}

}
