package com.jalderia.fabgui.shipping.gui.window.std.actions;

import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key binding action that switches the standard shipping window to its lot overview.
 */
public class ShowOverviewAction extends AbstractAction {

	private static final long serialVersionUID = 3514329171046209361L;
	private final StdShipMainCtrlWindow mainWindowCtrl;

	public ShowOverviewAction(StdShipMainCtrlWindow aControlWindow) {
		mainWindowCtrl = aControlWindow;
	}

	/**
	 * A key binding calls this on the event dispatch thread, so the switch runs there and not on a
	 * worker thread.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		mainWindowCtrl.showOverviewPanel();
	}
}
