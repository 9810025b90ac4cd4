/*
 * Contract for controller-bound panels: refresh button states, and attach or detach a controller.
 */
package com.jalderia.fabgui.stb.gui.window.utils;

public interface StbPanel<Controller> {
	
	void validateButtonStates();
	
	void install(Controller controller);
	
	void uninstall(Controller controller);
	
}
