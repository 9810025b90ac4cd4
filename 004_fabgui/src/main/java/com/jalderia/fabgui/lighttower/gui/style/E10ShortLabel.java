/*
 * Label that shows a localized prefix, a colon and an E10 short value, with N/A substituted for a
 * null or empty value.
 */
package com.jalderia.fabgui.lighttower.gui.style;

import com.jalderia.fabgui.lighttower.LTConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Font;

public class E10ShortLabel
extends Label
implements LTConstants
{
	public E10ShortLabel() {
		super("N/A");
		
		Font theFont = StyleManager.getFont("LT.Style.E10Short.Font", null);
		setFont(theFont);
	}
	
	public void setE10Short(String theE10Short) {
		if (theE10Short == null) {
			theE10Short = "";
		}
		if (theE10Short.equals("")) {
			theE10Short = "N/A";
		}
		// super.setText is needed here because this class's own setText routes back into
		// setE10Short and would recurse without end.
		super.setText(LanguageManager2.getString("fabgui.LT.Label.0001") + ": " + theE10Short);
	}
	
	/**
	 * Text set from outside goes through the same null, empty and prefix handling.
	 */
	public void setText(String theText) {
		setE10Short(theText);
	}
}
