/*
 * Contract for a filter rule: the column it applies to and a match test.
 */
package com.jalderia.fabgui.history.gui.util;

public interface FilterRuleInterface {

	public int getColumn();
	public boolean compareTo(Object theOtherObject);
	
}
