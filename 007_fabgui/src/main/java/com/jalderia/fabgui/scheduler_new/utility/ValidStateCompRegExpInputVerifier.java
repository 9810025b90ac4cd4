/*
 * Runs the same regular-expression check as its parent but changes which component counts as the
 * input.
 */
package com.jalderia.fabgui.scheduler_new.utility;

import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.CValidStateComponent;
import com.jalderia.fabgui.webgui.plugin.UIDialog;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ValidStateCompRegExpInputVerifier extends ComponentRegExpInputVerifier {

	public ValidStateCompRegExpInputVerifier(JPanel aParentPanel, UIDialog aDlgFrame, CComponentInput<? extends JComponent> aComponent, String aRegExp) {
		super(aParentPanel, aDlgFrame, aComponent, aRegExp);
	}

	@Override
	protected JComponent getInputComponent(JComponent c) {
		// A CValidStateComponent is resolved to its getValidComponent result; any other component
		// takes the inherited lookup.
		if (c instanceof CValidStateComponent) {
			return ((CValidStateComponent) c).getValidComponent();
		} else {
			return super.getInputComponent(c);
		}
	}
}
