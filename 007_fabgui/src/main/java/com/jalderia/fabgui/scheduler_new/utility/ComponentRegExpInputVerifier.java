/*
 * Checks a component's input against a regular expression, supplying the verification rule to the
 * inherited verifier.
 */
package com.jalderia.fabgui.scheduler_new.utility;

import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.webgui.plugin.UIDialog;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ComponentRegExpInputVerifier extends AbstractInputVerifier {

	final CComponentInput<? extends JComponent> ci;
	final Pattern pattern;

	public ComponentRegExpInputVerifier(JPanel aParentPanel, UIDialog aDlgFrame, CComponentInput<? extends JComponent> aComponent, String aRegExp) {
		super(aParentPanel, aDlgFrame, aComponent.getComponent());
		ci = aComponent;
		// A null expression compiles to ".*", which accepts any input, so the field stays null
		// only for a pattern that fails to compile.
		Pattern p = null;
		try {
			if (aRegExp == null)
				p = Pattern.compile(".*");
			else
				p = Pattern.compile(aRegExp);
		} catch (PatternSyntaxException pse) {/* invalid pattern: every input passes */}
		pattern = p;
	}

	@Override
	protected boolean verificationCriteria(JComponent c) {
		// matches() needs the whole value to fit: with "[0-9]+", "12" passes and "12a" fails.
		return (pattern == null) || pattern.matcher(getInputValue(c)).matches();
	}
}
