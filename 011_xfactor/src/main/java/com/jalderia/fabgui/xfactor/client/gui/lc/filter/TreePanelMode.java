package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

/**
 * Defines the mode in which the filter tree panel is used.
 * FULL: Full access, complete handling.
 * SELECTION: Only selection allowed.
 *
 */
public enum TreePanelMode {
	/**
	 * Full access: complete handling of the tree.
	 */
	FULL,
	/**
	 * Selection only; no other handling.
	 */
	SELECTION;
}
