/*
 * Label whose font is looked up from the style key LT.Style.BoldLabel.Font, with null given as the
 * fallback.
 */
package com.jalderia.fabgui.lighttower.gui.style;

import com.jalderia.fabgui.lighttower.LTConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Font;

public class BoldLabel
extends Label
implements LTConstants
{
	public BoldLabel(String theText) {
		super(theText);
		
		Font theFont = StyleManager.getFont("LT.Style.BoldLabel.Font", null);
		setFont(theFont);
	}
}
