/*
 * Hands an apply-future-hold request to the lot-start controller. The action keeps no state beyond
 * the window it was built with, and through its base it reports itself as not thread-executed.
 */
package com.jalderia.fabgui.stb.gui.window.actions;

import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.gui.window.Controller;
import com.jalderia.fabgui.stb.gui.window.LotStartMainWindow;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;

/**
 * Action to set/change a Future Hold of a {@link ProdReqData} object.
 * 
 */
public class ApplyFutureHoldAction extends AbstractNonThreadedStbAction<ProdReqData, Controller> {


	public ApplyFutureHoldAction(LotStartMainWindow aControlWindow) {
		super(aControlWindow);
	}

	@Override
	protected void onAction(ActionEvent event) throws UIException {
		getController().onApplyFutureHold();
	}
}
