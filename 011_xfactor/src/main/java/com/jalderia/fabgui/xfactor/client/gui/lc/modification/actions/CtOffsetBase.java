/*
 * Lists the possible offset bases, each with a display text that toString returns and parse maps
 * back by linear search. parse needs an exact, case-sensitive match: "FOD min" gives FOD_MIN,
 * while "FOD_MIN" throws IllegalArgumentException.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

public enum CtOffsetBase {
	FSD("FSD"),
	FOD_MIN("FOD min"),
	FOD_INIT("FOD init"),
	SOD_MIN("SOD min"),
	SOD_INIT("SOD init"),
	FOD_COMMIT("FOD commit"),
	SOD_COMMIT("SOD commit");

	private String identifier;

	private CtOffsetBase(final String identifier) {
		this.identifier = identifier;
	}
	
	public static CtOffsetBase parse(final String identifier) {
		for(final CtOffsetBase base : CtOffsetBase.values()) {
			if(base.identifier.equals(identifier)) {
				return base;
			}
		}
		throw new IllegalArgumentException("Unknown identifier for CtOffsetBase type!");
	}

	@Override
	public String toString() {
		return this.identifier;
	}
	
}
