/*
 * Shows again the lots of the order currently held in the window's order info model; when no order
 * is selected, the action does nothing.
 */
package com.jalderia.fabgui.shipping.gui.window.std.actions;

import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckData;
import com.jalderia.fabgui.webgui.plugin.UIAction;

import java.awt.event.ActionEvent;

public class RefreshOrderLotsAction extends UIAction {
	
	private final StdShipMainCtrlWindow mainWindowCtrl;
	
	public RefreshOrderLotsAction(StdShipMainCtrlWindow aControlWindow) {
		mainWindowCtrl = aControlWindow;
	}

	/**
	 * Returns true, marking this action as thread-executed for UIAction.
	 */
	@Override
	public boolean isThreadExecuted() {
		return true;
	}
	
	@Override
	protected void onAction(ActionEvent event) {
		CheckedEntry<CShippingOrderData, OrderCheckData> entry = 
			mainWindowCtrl.getOrderInfoModel().getOrder();
		// show the lots of the current order again, if there is one
		if (entry != null) {
			mainWindowCtrl.showOrderLotsPanel(entry);			
		}
	}

}
