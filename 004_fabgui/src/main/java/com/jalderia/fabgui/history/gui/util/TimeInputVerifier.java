/*
 * Validates a text field's content as a time in the German locale's format and colours the field
 * when focus leaves it: reddish when the time is invalid, the styled background otherwise.
 */
package com.jalderia.fabgui.history.gui.util;

import org.apache.commons.validator.routines.TimeValidator;
import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.util.Locale;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class TimeInputVerifier extends InputVerifier implements UIConstants {

	@Override
	public boolean verify(JComponent theInput) {
		TimeValidator theTimeValidator = TimeValidator.getInstance();
		// A null result from the validator means the text could not be parsed; the cast requires a
		// TextField.
		if(theTimeValidator.validate(((TextField) theInput).getText(), Locale.GERMANY) != null) { return true; }
		return false; 
	}

	@Override
	public boolean shouldYieldFocus(JComponent theInput) {
		if(!verify(theInput)) {
			theInput.setBackground(new Color(0xff, 0xc8, 0xc8));
			return true;
		}
		theInput.setBackground(StyleManager.getColor("GUI.Style.TextField.Color.Bg", Color.white));
		return true;
	}
	
}
