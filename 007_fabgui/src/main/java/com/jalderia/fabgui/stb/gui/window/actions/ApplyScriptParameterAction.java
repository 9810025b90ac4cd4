/*
 * Forwards the event to the controller's apply-script-parameter handler, which decides what the
 * parameter is applied to.
 */
package com.jalderia.fabgui.stb.gui.window.actions;

import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.gui.window.Controller;
import com.jalderia.fabgui.stb.gui.window.LotStartMainWindow;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;

/**
 * Applies the script parameter to the list of Production Requests.
 * 
 */
public class ApplyScriptParameterAction extends AbstractNonThreadedStbAction<ProdReqData, Controller> {

	public ApplyScriptParameterAction(LotStartMainWindow aControlWindow) {
		super(aControlWindow);
	}

	@Override
	protected void onAction(ActionEvent event) throws UIException {
		// Any UIException raised by the controller propagates to the caller of onAction.
		getController().onApplyScriptParameter();
	}
}
