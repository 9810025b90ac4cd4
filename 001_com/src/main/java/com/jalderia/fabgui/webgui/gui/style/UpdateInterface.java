/*
 * Callback contract: a single doUpdate method taking no arguments.
 */
package com.jalderia.fabgui.webgui.gui.style;

public interface UpdateInterface {
	public void doUpdate();

}
