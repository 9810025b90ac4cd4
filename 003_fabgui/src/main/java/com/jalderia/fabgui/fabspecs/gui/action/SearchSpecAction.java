package com.jalderia.fabgui.fabspecs.gui.action;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;

/**
 * Action with no behaviour of its own; onAction does nothing, so triggering it has no effect.
 */
public class SearchSpecAction extends UIAction {
	public SearchSpecAction() {
	}

	// inherited; not implemented->needed for abstract mechanism in UIAction
	protected void onAction(ActionEvent theData) throws UIException {
	}
}
