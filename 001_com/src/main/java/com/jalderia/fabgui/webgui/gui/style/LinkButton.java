/*
 * Styles a button to look like a hypertext link: no filled content area or focus paint,
 * left-aligned text, and link colours applied once as defaults.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.plugin.UIActionInterface;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * The LinkButton is like a hypertext link
 *
 */
public class LinkButton extends AbstractButton implements UIConstants
	{
	/**
	 * Keeps the defaults below from being applied more than once.
	 */
	private boolean m_theDefStylesLoaded = false;

	/**
	 * creates an empty LinkButton
	 */
	public LinkButton()
		{
		this("");
		}

	public LinkButton(String theText)
		{
		this(theText, null);
		}

	public LinkButton(String theText, UIActionInterface theAction)
		{
		super(theText, theAction); // Creates basic button
		setStyleDefaults();
		setStyle(new StyleID("GUI", "LinkButton"));
		setContentAreaFilled(false);
		setFocusPainted(false);
		setHorizontalAlignment(LEFT);
		}

	/**
	 * Runs the parent defaults first, then sets blue text, orange light, red rollover and a
	 * one-pixel empty border; the disabled colour and the focus border come from the look and
	 * feel's UIManager entries.
	 */
	protected void setStyleDefaults()
		{
		super.setStyleDefaults();
		if (!m_theDefStylesLoaded)
			{
			m_theDefStylesLoaded = true;
			setForeground(Color.blue);
			setLightForeground(Color.orange);
			setRolloverForeground(Color.red);
			setDisabledForeground(UIManager.getColor("TextArea.inactiveForeground"));
			setBorder(new EmptyBorder(1, 1, 1, 1));
			setFocusBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			}
		}

	public void setStyle(StyleID theStyleID)
		{
		if (theStyleID == null) return;

		super.setStyle(theStyleID);
		}

	}
