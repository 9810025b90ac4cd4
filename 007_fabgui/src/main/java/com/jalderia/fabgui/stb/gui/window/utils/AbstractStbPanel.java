/*
 * Base panel that keeps the controller passed at construction; subclasses build their components
 * in guiInit, which this constructor does not call.
 */
package com.jalderia.fabgui.stb.gui.window.utils;

import com.jalderia.fabgui.webgui.gui.style.Panel;

public abstract class AbstractStbPanel<C> extends Panel implements StbPanel<C> {
	
	private C controller;
	
	public AbstractStbPanel(C controller) {
		this.controller = controller;
	}
	
	protected abstract void guiInit();
	
	public C getController() {
		return controller;
	}

}
