package com.jalderia.fabgui.xfactor.client.gui.util;

import java.awt.Cursor;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button that shows only its image: no border, no background, a hand cursor.
 */
public class SimpleImageButton extends JButton {
	private static final long serialVersionUID = 1L;

	public SimpleImageButton(Icon icon) {
		super(icon);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		// Zero margin keeps the button close to the icon's size; no focus rectangle is drawn over
		// the image.
		setMargin(new Insets(0, 0, 0, 0));
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
