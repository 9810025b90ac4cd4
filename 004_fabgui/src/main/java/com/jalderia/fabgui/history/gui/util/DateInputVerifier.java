/*
 * Validates a text field's content against the year-month-day date pattern and colours the field
 * when focus leaves it: reddish when the date is invalid, the styled background otherwise.
 */
package com.jalderia.fabgui.history.gui.util;

import org.apache.commons.validator.routines.DateValidator;
import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class DateInputVerifier extends InputVerifier implements UIConstants {

	@Override
	public boolean verify(JComponent theInput) {		
		if(DateValidator.getInstance().validate(((TextField) theInput).getText(), "yyyy-MM-dd") != null) { 
			return true; 
		}
		return false; 
	}

	@Override
	public boolean shouldYieldFocus(JComponent theInput) {
		// Both branches return true, so invalid text is only marked and never holds the focus.
		if(!verify(theInput)) {
			theInput.setBackground(new Color(0xff, 0xc8, 0xc8));
			return true;
		}
		theInput.setBackground(StyleManager.getColor("GUI.Style.TextField.Color.Bg", Color.white));
		return true;
	}
	
}
