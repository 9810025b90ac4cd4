/*
 * Triggers the source lot inquiry on the lot-start controller. It extends UIAction directly, holds
 * the window itself, and asks the window for its controller each time the action fires.
 */
package com.jalderia.fabgui.stb.gui.window.actions;

import com.jalderia.fabgui.stb.gui.window.Controller;
import com.jalderia.fabgui.stb.gui.window.LotStartMainWindow;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;

/**
 * Lets the controller run the source lot inquiry.
 * 
 */
public class SourceLotInqAction extends UIAction {

	private final LotStartMainWindow mainWindowCtrl;

	public SourceLotInqAction(LotStartMainWindow aControlWindow) {
		mainWindowCtrl = aControlWindow;
	}

	@Override
	protected void onAction(ActionEvent event) throws UIException {
		Controller dataManager = mainWindowCtrl.getController();
		dataManager.onSourceLotInq();
	}
}
