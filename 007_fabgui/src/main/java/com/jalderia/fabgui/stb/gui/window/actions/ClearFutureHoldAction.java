/*
 * Routes the event to the controller's clear-future-hold handler without reading the event's
 * contents.
 */
package com.jalderia.fabgui.stb.gui.window.actions;

import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.gui.window.Controller;
import com.jalderia.fabgui.stb.gui.window.LotStartMainWindow;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;

/**
 * Clears an already set Future Hold.
 *
 */
public class ClearFutureHoldAction extends AbstractNonThreadedStbAction<ProdReqData, Controller> {

	public ClearFutureHoldAction(LotStartMainWindow aControlWindow) {
		super(aControlWindow);
	}

	@Override
	protected void onAction(ActionEvent event) throws UIException {
		// A UIException thrown by the controller passes straight through to the caller.
		getController().onClearFutureHold();
	}
}
