/*
 * Shows one text parameter, either as an editable styled TextField or, when the constructor flag
 * is false, as a plain ParameterLabel. Colours are resolved from StyleManager defaults, overridden
 * by the Type and then by explicit property keys. In the field form a focus listener swaps in
 * focus colours and selects all text when focus is gained, and puts the saved colours back when
 * focus is lost. getValue reads the field's current text.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.service.Utilities;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Properties;

import javax.swing.JComponent;

public class ParameterTextField extends Panel implements ParameterInterface
{
	private boolean         m_theROFlag = false;
	private TextField  m_theTextField = null;
	/**
	 * Colours the field had just before it gained focus; focusGained fills these and focusLost
	 * restores them, so a loss of focus relies on an earlier gain.
	 */
	private Color           m_theStdFgColor = null;
	private Color           m_theStdBgColor = null;
	/**
	 * Colours shown while the field has focus, taken from FocusFgColor and FocusBgColor or from
	 * the style defaults.
	 */
	private Color           m_theFocusFgColor = null;
	private Color           m_theFocusBgColor = null;

	public ParameterTextField(Properties theProperties, boolean theROFlag)
	{
		super();
		setOpaque(false);

		m_theROFlag = theROFlag;

		String  theFont = StyleManager.getString("OI.Style.Parameter.Font",           "Anale Mono|Plain|12");
		String  theFgColor = StyleManager.getString("OI.Style.Parameter.Color.Fg",       "black");
		String  theBgColor = StyleManager.getString("OI.Style.Parameter.Color.Bg",       "yellow");
		String  theErrorFgColor = StyleManager.getString("OI.Style.Parameter.Color.Error.Fg", "red");
		String  theOptBgColor = StyleManager.getString("OI.Style.Parameter.Color.Opt.Bg",   "white");
		String  theFocusFgColor = StyleManager.getString("OI.Style.Parameter.Color.Focus.Fg", theFgColor);
		String  theFocusBgColor = StyleManager.getString("OI.Style.Parameter.Color.Focus.Bg", "cyan");
		String  theDefault = theProperties.getProperty("Default",     "");
		String  theValue = theProperties.getProperty("Value",       theDefault);
		String  theDescription = theProperties.getProperty("Description", "");
		String  theSize = theProperties.getProperty("Size",        "30");
		String  theType = theProperties.getProperty("Type",        "M");
		// Type "E" selects the error foreground as the default, while Type "O" below selects the
		// optional background; other types keep the standard colours.
		String  theColor = theProperties.getProperty("Color",       theType.equals("E") ? theErrorFgColor : theFgColor);
		theFgColor = theProperties.getProperty("FgColor",      theColor);
		theBgColor = theProperties.getProperty("BgColor",      theType.equals("O") ? theOptBgColor : theBgColor);
		String  theInputFgColor = theProperties.getProperty("InputFgColor",  theFgColor);
		// InputFgColor and InputBgColor default to the resolved FgColor and BgColor, so each more
		// specific key overrides the general one.
		String  theInputBgColor = theProperties.getProperty("InputBgColor",  theBgColor);
		theFocusFgColor = theProperties.getProperty("FocusFgColor",  theFocusFgColor);
		theFocusBgColor = theProperties.getProperty("FocusBgColor",  theFocusBgColor);

		m_theFocusFgColor = Utilities.colorFromString(theFocusFgColor);
		m_theFocusBgColor = Utilities.colorFromString(theFocusBgColor);

		if (theROFlag)
		{
			// An empty Value falls back to Default as the field's initial text.
			m_theTextField = new TextField(theValue.equals("") ? theDefault : theValue);

			m_theTextField.setFont(Utilities.fontFromString(theFont));
			m_theTextField.setForeground(Utilities.colorFromString(theInputFgColor));
			m_theTextField.setBackground(Utilities.colorFromString(theInputBgColor));

			if (!theDescription.equals(""))
			{
				m_theTextField.setToolTipText(theDescription);
			}

			try
			{
				FontMetrics theMetrics = m_theTextField.getFontMetrics(m_theTextField.getFont());
				int theHeight = theMetrics.getHeight();
				int theWidth = theMetrics.stringWidth("A");
				// Size counts characters: 30 characters with a 7-pixel "A" gives a width of 7 * 30
				// + 3 = 213 pixels, and the height is the font height plus 2. A non-numeric Size
				// skips sizing altogether.
				Dimension theDimension = new Dimension((theWidth * Integer.parseInt(theSize)) + 3, theHeight + 2);
				m_theTextField.setMinimumSize(theDimension);
				m_theTextField.setPreferredSize(theDimension);

			} catch (Exception theException)
			{
			}

			m_theTextField.addFocusListener(new FocusAdapter()
			{
								public void focusGained(FocusEvent theEvent)
							{
								TextField theTextField = (TextField) theEvent.getSource();

								// The current colours are saved before being replaced, so a colour
								// set on the field elsewhere comes back after focus leaves.
								m_theStdFgColor = theTextField.getForeground();
								m_theStdBgColor = theTextField.getBackground();
								theTextField.setForeground(m_theFocusFgColor);
								theTextField.setBackground(m_theFocusBgColor);

								String theText = theTextField.getText();

								// Selecting from 0 to the text length marks the whole entry, so
								// typing replaces it.
								theTextField.setSelectionStart(0);
								theTextField.setSelectionEnd(theText.length());

								((JComponent) getParent()).scrollRectToVisible(getBounds());

				}

								public void focusLost(FocusEvent theEvent)
							{
								TextField theTextField = (TextField) theEvent.getSource();
								// Restores the colours saved by the most recent focusGained.
								theTextField.setForeground(m_theStdFgColor);
								theTextField.setBackground(m_theStdBgColor);
							}
			});

			add(m_theTextField, BorderLayout.CENTER);

		} else
		{
			// The label form shows the Value property as given, without the empty-to-default
			// fallback used in the field form.
			add(new ParameterLabel(0,
						theValue,
						Utilities.colorFromString(theInputFgColor)));
		}
	}

	public boolean  hasRight()
	{
		return(true);
	}

	public boolean  hasValue()
	{
		// Only the editable field form reports a value to the caller.
		return(m_theROFlag);
	}

	public String   getValue()
	{
		// Returns whatever is typed at the moment of the call; m_theTextField is assigned only in
		// the field form.
		return(m_theTextField.getText());
	}

	public String   getDetails()
	{
		return("");
	}
}
