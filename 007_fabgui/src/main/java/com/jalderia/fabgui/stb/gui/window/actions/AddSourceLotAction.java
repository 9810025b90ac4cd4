/*
 * Forwards an action event to the lot-start controller's add-source-lot handler and reads nothing
 * from the event itself.
 */
package com.jalderia.fabgui.stb.gui.window.actions;

import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.gui.window.Controller;
import com.jalderia.fabgui.stb.gui.window.LotStartMainWindow;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;

/**
 * Lets the controller add a source lot.
 * 
 */
public class AddSourceLotAction extends AbstractNonThreadedStbAction<ProdReqData, Controller> {

	public AddSourceLotAction(LotStartMainWindow aControlWindow) {
		super(aControlWindow);
	}

	@Override
	protected void onAction(ActionEvent event) throws UIException {
		// The controller is looked up through the window on each call rather than stored in the
		// action.
		getController().onAddSourceLot();
	}
}
