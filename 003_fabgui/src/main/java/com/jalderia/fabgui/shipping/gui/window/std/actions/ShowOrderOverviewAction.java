package com.jalderia.fabgui.shipping.gui.window.std.actions;

import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.webgui.plugin.UIAction;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

/**
 * Shows the order overview, (re)loading the orders up to the CSD date of its filter. Used by
 * buttons and, as a Swing Action, by key bindings.
 */
public class ShowOrderOverviewAction extends UIAction implements Action {

	private final StdShipMainCtrlWindow mainWindowCtrl;
	/**
	 * Backs getValue and putValue of the Swing Action interface.
	 */
	private final Map<String, Object> values = new HashMap<String, Object>();

	public ShowOrderOverviewAction(StdShipMainCtrlWindow aControlWindow) {
		mainWindowCtrl = aControlWindow;
	}

	/**
	 * Loading the orders goes to the server, so it runs on a thread.
	 */
	@Override
	public boolean isThreadExecuted() {
		return true;
	}

	@Override
	protected void onAction(ActionEvent event) {
		mainWindowCtrl.showOrderOverviewPanel();
	}

	@Override
	public Object getValue(String key) {
		return values.get(key);
	}

	@Override
	public void putValue(String key, Object value) {
		values.put(key, value);
	}

	/**
	 * Ignored: the enabled state cannot be changed through the Swing Action interface.
	 */
	@Override
	public void setEnabled(boolean b) {
	}

	/**
	 * No listeners are kept, so a putValue change reaches no bound component.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}
}
