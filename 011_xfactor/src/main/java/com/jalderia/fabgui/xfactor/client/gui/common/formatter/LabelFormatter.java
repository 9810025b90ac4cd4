/*
 * Contract for objects that adjust how a given Label is displayed.
 */
package com.jalderia.fabgui.xfactor.client.gui.common.formatter;

import com.jalderia.fabgui.webgui.gui.style.Label;

public interface LabelFormatter {

	public void format(Label label);
	
}
