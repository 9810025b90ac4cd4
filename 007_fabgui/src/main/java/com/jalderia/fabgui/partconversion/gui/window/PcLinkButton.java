package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.partconversion.PartsConversionConstants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.JButton;

import org.apache.log4j.Logger;

/**
 * The Class PcLinkButton. Object is used as the implementation of Static link on Overview Panel.
 * 
 */
public class PcLinkButton extends JButton {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 6869505897672009004L;

	/** The Constant LOGGER. */
	private static final Logger LOGGER = Logger.getLogger(PcLinkButton.class);

	/**
	 * Instantiates a new pc link button.
	 * 
	 * @param buttonText
	 *            the button text
	 * @param size
	 *            the size
	 */
	public PcLinkButton(String buttonText, int size) {
		super(buttonText);
		LOGGER.info("Size " + size);
		format();
	}

	/**
	 * Instantiates a new pc link button.
	 * 
	 * @param buttonText
	 *                     the button text
	 */
	public PcLinkButton(String buttonText) {
		super(buttonText);
		format();
	}

	/** Format. */
	@SuppressWarnings("unchecked")
	private void format() {
		// Each call sets the plain overview font again before deriving the underlined font below,
		// so calling format() repeatedly does not stack attributes.
		setFocusPainted(false);
		setMargin(new Insets(0, 0, 0, 0));
        setContentAreaFilled(false);
        setBorderPainted(false);
        
        setFont(PartsConversionConstants.OVERVIEW_PANEL_FONT);
        
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        
        // The colour follows the enabled state at the time of the call, so format() must run again
        // after any setEnabled.
        if (isEnabled()) {
			setForeground(Color.BLACK);
		} else {
			setForeground(Color.LIGHT_GRAY);
		}
        
        // The underline is derived from the font set above, and the derived font replaces it.
        Font font = getFont();
        Map attributes = font.getAttributes();
        attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        setFont(font.deriveFont(attributes));
	}

	/**
	 * Sets the enabled and repaint.
	 * 
	 * @param isEnabled
	 *                     the new enabled and repaint
	 */
	public void setEnabledAndRepaint(boolean isEnabled) {
		// The enabled state is set first so that format() picks the matching colour; repaint then
		// shows it.
		setEnabled(isEnabled);
		format();
		repaint();
	}

}
