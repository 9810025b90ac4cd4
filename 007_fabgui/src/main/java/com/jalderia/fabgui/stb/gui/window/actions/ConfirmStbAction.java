/*
 * Confirms the STB through the lot-start controller. Unlike the sibling actions, it extends
 * UIAction directly, so it keeps its own window reference and does not override isThreadExecuted.
 */
package com.jalderia.fabgui.stb.gui.window.actions;

import com.jalderia.fabgui.stb.gui.window.Controller;
import com.jalderia.fabgui.stb.gui.window.LotStartMainWindow;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;

/**
 * Lets the controller confirm the STB.
 * 
 */
public class ConfirmStbAction extends UIAction {

	private final LotStartMainWindow mainWindowCtrl;

	public ConfirmStbAction(LotStartMainWindow aControlWindow) {
		mainWindowCtrl = aControlWindow;
	}

	@Override
	protected void onAction(ActionEvent event) throws UIException {
		Controller dataManager = mainWindowCtrl.getController();
		dataManager.onConfirmStb();
	}
}
