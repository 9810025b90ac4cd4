/*
 * Implements LabelFormatter by setting one fixed horizontal alignment on the label and doing
 * nothing for a null label.
 */
package com.jalderia.fabgui.xfactor.client.gui.common.formatter;

import com.jalderia.fabgui.webgui.gui.style.Label;

import javax.swing.SwingConstants;

public class LeftAlignmentFormatter implements LabelFormatter {

	@Override
	public void format(Label label) {
		if(label!=null)
			label.setHorizontalAlignment(SwingConstants.RIGHT);
	}

}
