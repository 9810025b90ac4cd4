/*
 * Pairs a table, fixed at construction, with an input component set later through setComponent;
 * until then getComponent returns null.
 */
package com.jalderia.fabgui.stb.gui.window.utils;

import com.jalderia.fabgui.stb.gui.window.StbTable;

public abstract class AbstractStbTableListener<C> {
	
	private final StbTable<?,?> table;
	
	private C component;
	
	public AbstractStbTableListener(StbTable<?,?> aTable) {
		this.table = aTable;
	}

	public final StbTable<?,?> getTable() {
		return table;
	}

	public final C getComponent() {
		return component;
	}

	public final void setComponent(C aComponent) {
		this.component = aComponent;
	}
	
	
	
}
