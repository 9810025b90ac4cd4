/*
 * Turns the triggering event into a call to the controller's apply-wafer handler. The controller
 * is looked up at each invocation through the window given to the constructor.
 */
package com.jalderia.fabgui.stb.gui.window.actions;

import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.gui.window.Controller;
import com.jalderia.fabgui.stb.gui.window.LotStartMainWindow;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;

/**
 * Lets the controller apply the wafer settings.
 *
 */
public class ApplyWaferAction extends AbstractNonThreadedStbAction<ProdReqData, Controller> {

	public ApplyWaferAction(LotStartMainWindow aControlWindow) {
		super(aControlWindow);
	}

	@Override
	protected void onAction(ActionEvent event) throws UIException {
		getController().onApplyWafer();
	}
}
