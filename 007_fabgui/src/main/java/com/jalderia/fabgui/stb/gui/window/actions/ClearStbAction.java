/*
 * Delegates clearing to the controller's onClearStb. The base class looks up the controller
 * through the window and marks the action as not thread-executed.
 */
package com.jalderia.fabgui.stb.gui.window.actions;

import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.gui.window.Controller;
import com.jalderia.fabgui.stb.gui.window.LotStartMainWindow;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;

/**
 * Lets the controller clear the STB entries.
 * 
 */
public class ClearStbAction extends AbstractNonThreadedStbAction<ProdReqData, Controller> {

	public ClearStbAction(LotStartMainWindow aControlWindow) {
		super(aControlWindow);
	}

	@Override
	protected void onAction(ActionEvent event) throws UIException {
		getController().onClearStb();
	}
}
