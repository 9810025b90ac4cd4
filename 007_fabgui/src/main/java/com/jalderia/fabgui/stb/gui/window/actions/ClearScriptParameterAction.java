/*
 * Passes a clear-script-parameter request to the lot-start controller. The action only binds the
 * UI event to that call and reads nothing from the event.
 */
package com.jalderia.fabgui.stb.gui.window.actions;

import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.gui.window.Controller;
import com.jalderia.fabgui.stb.gui.window.LotStartMainWindow;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;

/**
 * Removes the predefined set of script parameters from the list of Production
 * Requests.
 *
 */
public class ClearScriptParameterAction extends AbstractNonThreadedStbAction<ProdReqData, Controller> {

	public ClearScriptParameterAction(LotStartMainWindow aControlWindow) {
		super(aControlWindow);
	}

	@Override
	protected void onAction(ActionEvent event) throws UIException {
		getController().onClearScriptParameter();
	}
}
