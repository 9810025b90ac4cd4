package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.SwingUtilities2;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicCheckBoxUI;

/**
 * Extended class of the JCheckBox component.<BR/>
 * 
 * This class contains features : <BR/>
 * <I> - Tooltip enabled : uses the custom ToolTip component </I><BR/>
 * 
 */
public class CheckBox extends JCheckBox implements UIConstants, Styleable {
	
	/** flag indicated if default styles are loaded */
	private boolean m_theDefStylesLoaded = false;
	
	/** foreground color during the disabled mode */
	private Color m_theDisabledForeground = null;
	
	/** background color during the disabled mode */
	private Color m_theDisabledBackground = null;
	
	/** foreground color of the check box icon */
	private Color m_theIconForeground = null;
	
	/** background color of the check box icon */
	private Color m_theIconBackground = null;
	
	/************************************************************************************
	 * This internal class define the button UI delegate used by this check box component.<BR/>
	 * 
	 */
	private class InternalCheckBoxUI extends BasicCheckBoxUI {
		
		/**
		 * the overridden text paint function.<BR/>
		 * 
		 * @param theGraphics the graphics context
		 * @param theComponent the component that request for the text paint
		 * @param theTextRect the rectangle of the text paint area
		 * @param theText the text string
		 * 
		 * @see javax.swing.plaf.basic.BasicButtonUI#paintText(Graphics, JComponent, Rectangle, String)
		 */
		protected void paintText(Graphics theGraphics, JComponent theComponent, Rectangle theTextRect, String theText) {
			// variable declaration
			CheckBox theButton = (CheckBox)theComponent;
			
			// get the font metric instance
			FontMetrics theFontMetrics = SwingUtilities2.getFontMetrics(theComponent, theGraphics);
			
			// get the mnemonic character index
			int theMnemonicIndex = theButton.getDisplayedMnemonicIndex();
			
			// set the button text color
			theGraphics.setColor(theButton.isEnabled()? theButton.getForeground() : theButton.getDisabledForeground());
			
			// draw the button text
			SwingUtilities2.drawStringUnderlineCharAt(theComponent, theGraphics, theText, theMnemonicIndex,
					theTextRect.x + getTextShiftOffset(), theTextRect.y + theFontMetrics.getAscent()
							+ getTextShiftOffset());
		}
	}
	
	
	/**********************************************************************************************************
	 * Internal check box icon class.<BR/>
	 * Using the icon and disabled colors of the owner check box, it draws a 12 pixels box area
	 * with a check mark when the box is selected.<BR/>
	 * <BR/>
	 */
	private static class CheckBoxIcon implements Icon {
		
		/** the icon owner instance */
		private CheckBox m_theCheckBox = null;
		
		/**
		 * the constructor.<BR/>
		 * 
		 * @param theCheckBox the owner instance where method paintIcon will be called.
		 */
		public CheckBoxIcon(CheckBox theCheckBox) {
			m_theCheckBox = theCheckBox;
		}
		
		/**
		 * the overridden icon paint function.<BR/>
		 * 
		 * @param theComponent the component that request for the icon paint
		 * @param theGraphics the graphics context
		 * @param theX the x-position of the icon bound area
		 * @param theY the y-position of the icon bound area
		 * 
		 * @see javax.swing.Icon#paintIcon(Component, Graphics, int, int)
		 */
		public void paintIcon(Component theComponent, Graphics theGraphics, int theX, int theY) {
			// variable declaration
			boolean isEnabled = m_theCheckBox.isEnabled();
			// The state comes from the owner check box, not from theComponent, so the icon always
			// reflects its owner.
			boolean isSelected = m_theCheckBox.isSelected();
			int theWidth = this.getIconWidth();
			int theHeight = this.getIconHeight();
			
			// define the colors of this icon based on the component enabled state
			Color theShapeBackground = isEnabled? m_theCheckBox.getIconBackground() : m_theCheckBox.getDisabledBackground();
			// When disabled, the frame and check mark use the disabled foreground and the inner
			// box uses the disabled background.
			Color theShapeForeground = isEnabled? m_theCheckBox.getIconForeground() : m_theCheckBox.getDisabledForeground();
			
			// set the graphics color to the foreground color and translate the graphics context
			theGraphics.setColor(theShapeForeground);
			// Translating lets all drawing below use coordinates relative to the icon. The
			// translation is undone at the end so later painting is not shifted.
			theGraphics.translate(theX, theY);
			
			// draw rectangle edge
			theGraphics.fillRect(0, 0, theWidth, theHeight);
			// The full box is filled with the foreground first, then the inner box with the
			// background. This leaves a 1 pixel frame. At 12x12 the inner area is 10x10, starting
			// at (1,1).
			theGraphics.setColor(theShapeBackground);
			theGraphics.fillRect(1, 1, theWidth - 2, theHeight - 2);
			
			// The check mark is drawn only when selected. It uses several parallel one-pixel lines
			// to get a thick stroke.
			if(isSelected) {
				// set the graphics color to the foreground color
				theGraphics.setColor(theShapeForeground);
				
				// draw the checked line
				theGraphics.drawLine(3, theHeight / 2 - 2, theWidth / 2 - 1, theHeight - 3 - 1);
				// With a 12x12 icon, the short stroke runs from (3,4..7) to (5,8..11). Its lowest
				// line reaches row 11, which is the frame row.
				theGraphics.drawLine(3, theHeight / 2 - 1, theWidth / 2 - 1, theHeight - 3);
				theGraphics.drawLine(3, theHeight / 2, theWidth / 2 - 1, theHeight - 3 + 1);
				theGraphics.drawLine(3, theHeight / 2 + 1, theWidth / 2 - 1, theHeight - 3 + 2);
				// With a 12x12 icon, the long stroke runs from (5,7..10) up to (9,1..4).
				theGraphics.drawLine(theWidth / 2 - 1, theHeight - 3 - 2, theWidth - 3, theHeight / 4 - 2);
				theGraphics.drawLine(theWidth / 2 - 1, theHeight - 3 - 1, theWidth - 3, theHeight / 4 - 1);
				theGraphics.drawLine(theWidth / 2 - 1, theHeight - 3, theWidth - 3, theHeight / 4);
				theGraphics.drawLine(theWidth / 2 - 1, theHeight - 3 + 1, theWidth - 3, theHeight / 4 + 1);
			}
			
			// restore the graphics context
			theGraphics.translate(-theX, -theY);
		}
		
		/**
		 * return the width bound of this icon.<BR/>
		 * 
		 * @return int the icon width in pixels.
		 * 
		 * @see javax.swing.Icon#getIconWidth()
		 */
		public int getIconWidth() {
			// The size is fixed at 12 pixels whatever the font size. The check mark coordinates
			// are derived from this value.
			return 12;
		}
		
		/**
		 * return the height bound of this icon.<BR/>
		 * it is the same as the icon width.<BR/>
		 * 
		 * @return int the icon height in pixels.
		 * 
		 * @see javax.swing.Icon#getIconHeight()
		 */
		public int getIconHeight() {
			// Height always equals width, so the icon is square.
			return this.getIconWidth();
		}
	}
	
	/**
	 * the default class constructor.<BR/>
	 * 
	 * @see javax.swing.JCheckBox#JCheckBox()
	 */
	public CheckBox() {
		this("", false);
	}
	
	/**
	 * class constructor with give label string.<BR/>
	 * 
	 * @param theText the text that will be rendered by this component as label.
	 *  This text string will be considered as a language key for LanguageManager2.
	 */
	public CheckBox(String theText) {
		this(theText, false);
	}
	
	/**
	 * full class constructor with label and icon states informations.<BR/>
	 * 
	 * @param theText the text that will be rendered by this component as label.
	 *  This text string will be considered as a language key for LanguageManager2.
	 *  
	 * @param theFlag the selection state of the icon.
	 * 
	 * @see javax.swing.JCheckBox#JCheckBox(String, boolean)
	 */
	public CheckBox(String theText, boolean theFlag) {
		// The label is passed empty here and set below through the overridden setText. That way
		// the language key is translated only after the style and font are in place.
		super("", theFlag);
		
		// define the style default values
		this.setStyleDefaults();
		
		// apply the design style from style manager
		this.setStyle(new StyleID("GUI", "CheckBox"));
		
		// set the label text of this component
		this.setText(theText);
		// The check box is not opaque, so the parent's background shows through behind the icon
		// and text.
		this.setOpaque(false);
		
		// set the UI delegation of this component
		this.setUI(new InternalCheckBoxUI());
		
		// set the new icon for this check box
		this.setIcon(this.createIcon());
	}
	
	/**
	 * set the style default values for this component.<BR/>
	 */
	protected void setStyleDefaults() {
		// The flag keeps the defaults from being applied more than once, even if this method is
		// called again.
		if(!m_theDefStylesLoaded) {
			// switch loaded flag to TRUE
			m_theDefStylesLoaded = true;
			
			// define the default font value
			Font theFont = this.getFont();
			// When no font is set yet, this falls back to Arial, plain style, size 12.
			String theName = theFont == null? "Arial" : theFont.getName();
			int theStyle = theFont == null? Font.PLAIN : theFont.getStyle();
			int theSize = theFont == null? 12 : theFont.getSize();
			
			// set the new font for this component
			this.setFont(new Font(theName, theStyle, theSize > 12? theSize : 12));
			// The icon and disabled colors are taken from the ComboBox look-and-feel keys, so both
			// components match. A missing key leaves the color null.
			this.setIconBackground(UIManager.getColor("ComboBox.background"));
			this.setIconForeground(UIManager.getColor("ComboBox.foreground"));
			this.setDisabledBackground(UIManager.getColor("ComboBox.disabledBackground"));
			this.setDisabledForeground(UIManager.getColor("ComboBox.disabledForeground"));
		}
	}
	
	/**
	 * apply the style ID on this component.<BR/>
	 * 
	 * @param theStyleID the style ID 
	 * 
	 * @see com.jalderia.fabgui.webgui.gui.data.Styleable#setStyle(com.jalderia.fabgui.webgui.gui.data.StyleID)
	 */
	public void setStyle(StyleID theStyleID) {
		// validate the style ID existance
		if(theStyleID == null) {
			// A null style ID changes nothing.
			return;
		}
		
		// apply the font defined in this style
		this.setFont(StyleManager.getFont(theStyleID.getStyle("Font"), this.getFont()));
		this.setForeground(StyleManager.getColor(theStyleID.getStyle("Color.Fg"), this.getForeground()));
		this.setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"), this.getBackground()));
		this.setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"), this.getBorder()));
		this.setIconBackground(StyleManager.getColor(theStyleID.getStyle("Color.Icon.Bg"), this.getIconBackground()));
		this.setIconForeground(StyleManager.getColor(theStyleID.getStyle("Color.Icon.Fg"), this.getIconForeground()));
		this.setDisabledBackground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Bg"), this.getDisabledBackground()));
		this.setDisabledForeground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Fg"), this.getDisabledForeground()));
	}
	
	/**
	 * the overridden createToolTip method.<BR/>
	 * 
	 * @return JToolTip this component's own custom tooltip instance.
	 * 
	 * @see javax.swing.JComponent#createToolTip()
	 */
	public JToolTip createToolTip() {
		// Each call returns a new custom ToolTip bound to this component.
		ToolTip theToolTip = new ToolTip();
		theToolTip.setComponent(this);
		return theToolTip;
	}
	
	/**
	 * the overridden setText method to set the text label.<BR/>
	 * 
	 * @param theText the text that will be rendered by this component as label.
	 *  This text string will be considered as a language key for LanguageManager2.
	 * 
	 * @see javax.swing.AbstractButton#setText(String)
	 */
	public void setText(String theText) {
		// The argument is a language key. The stored text is the translated string, so getText
		// returns the translation, not the key.
		super.setText(LanguageManager2.getString(theText));
	}
	
	/**
	 * set the foreground color during the disabled mode.<BR/>
	 * 
	 * @param theColor the new foreground color for this component during the disabled mode.
	 */
	public void setDisabledForeground(Color theColor) {
		// keep the old color
		Color theOldColor = m_theDisabledForeground;
		
		// set the new color
		m_theDisabledForeground = theColor;
		
		// fire the color property changing
		this.firePropertyChange("disabledForeground", theOldColor, theColor);
		
		// ask for repaint
		this.repaint();
	}
	
	/**
	 * return the button-like foreground color of this component during the disabled state.<BR/>
	 * 
	 * @return Color the foreground color value.
	 */
	public Color getDisabledForeground() {
		// This may be null if neither the look and feel nor the style supplied a color.
		return m_theDisabledForeground;
	}
	
	/**
	 * set the background color during the disabled mode.<BR/>
	 * 
	 * @param theColor the new background color for this component during the disabled mode.
	 */
	public void setDisabledBackground(Color theColor) {
		// keep the old color
		Color theOldColor = m_theDisabledBackground;
		
		// set the new color
		m_theDisabledBackground = theColor;
		
		// fire the color property changing
		this.firePropertyChange("disabledBackground", theOldColor, theColor);
		
		// ask for repaint
		this.repaint();
	}
	
	/**
	 * return the button-like background color of this component during the disabled state.<BR/>
	 * 
	 * @return Color the background color value.
	 */
	public Color getDisabledBackground() {
		return m_theDisabledBackground;
	}
	
	/**
	 * set the icon check box foreground color.<BR/>
	 * 
	 * @param theColor the foreground color.
	 */
	public void setIconForeground(Color theColor) {
		// keep the old foreground color
		Color theOldValue = m_theIconForeground;
		
		// set the new foreground color
		m_theIconForeground = theColor;
		
		// fire the property changing
		this.firePropertyChange("iconForeground", theOldValue, theColor);
		
		// ask for repaint
		this.repaint();
	}
	
	/**
	 * return the icon check box foreground color.<BR/>
	 * 
	 * @return Color the check box foreground color.
	 */
	public Color getIconForeground() {
		return m_theIconForeground;
	}
	
	/**
	 * set the icon check box background color.<BR/>
	 * 
	 * @param theColor the background color
	 */
	public void setIconBackground(Color theColor) {
		// keep the old background color
		Color theOldValue = m_theIconBackground;
		
		// set the new background color
		m_theIconBackground = theColor;
		
		// fire the property changing
		this.firePropertyChange("iconBackground", theOldValue, theColor);
		
		// ask for repaint
		this.repaint();
	}
	
	/**
	 * return the icon check box background color.<BR/>
	 * 
	 * @return Color the check box background color.
	 */
	public Color getIconBackground() {
		return m_theIconBackground;
	}
	
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// PROTECTED METHODS
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * create the new icon for this check box.<BR/>
	 * 
	 * @return a new icon instance
	 */
	protected Icon createIcon() {
		// Subclasses can override this to supply another icon. The default icon paints with this
		// component's colors.
		return new CheckBoxIcon(this);
	}
}
