/*
 * Combo box editor for the tool score: it gives its text field a ToolScoreDocument once, and
 * reports a blank or "-" entry as "not set".
 */
package com.jalderia.fabgui.toolwish.gui.window;

import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;

final class ToolScoreComboBoxEditor extends BasicComboBoxEditor {
	
	private JTextField textField = null;
	
	@Override
	public Component getEditorComponent() {
		Component comp = super.getEditorComponent();
		// The null check keeps later calls from replacing the document.
		if (textField==null) {
			textField = (JTextField)comp;
			textField.setDocument(new ToolScoreDocument());
		}
		return textField;
	}
	
	@Override
	public Object getItem() {
		final String text = ((String)super.getItem()).trim();
		if (text.length() != 0 && !"-".equals(text)) {   //$NON-NLS-1$
			return text;
		}
		return "not set"; //$NON-NLS-1$
	}

}
