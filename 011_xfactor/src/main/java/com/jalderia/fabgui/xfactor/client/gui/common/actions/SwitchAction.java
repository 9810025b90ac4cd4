package com.jalderia.fabgui.xfactor.client.gui.common.actions;

/**
 * This class represents a special GeneralAction: a two-state-switch.
 * It's meant to switch one of two different states which may look like "Off=>On" or "On=>Off"
 * (connectable with labels but needs an own implementation). 
 * There's also a method for queering the current state.
 */
public interface SwitchAction extends GeneralAction {
	
	/**
	 * Retrieves the current state of this switch.
	 * @return current on/off state
	 */
	public boolean getState();
	
	

}
