/*
 * A progress bar styled from the GUI/Progress style that keeps the colours of its percentage text
 * in two fields and hands them to an internal BasicProgressBarUI subclass. Every constructor
 * clears those fields and then calls initGUI. initGUI sets a font of at least 12 points, seeds
 * both text colours from the look and feel, applies the style, and finally installs the internal
 * UI. The style's Color.Select.Bg becomes the bar's foreground, which the basic UI uses to fill
 * the progress. Color.Fg and Color.Select.Fg become the two text colours.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class ProgressBar extends JProgressBar implements UIConstants, Styleable {
	
	// UI //
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	private class InternalProgressBarUI extends BasicProgressBarUI {
		
		// Properties //
		///////////////////////////////////////////////////////////////////////////////////////
		
		private ProgressBar	m_theProgressBar	= null;
		
		// Configuration //
		///////////////////////////////////////////////////////////////////////////////////////
		
		public InternalProgressBarUI(ProgressBar theProgressbar) { m_theProgressBar = theProgressbar; }

		// UI //
		///////////////////////////////////////////////////////////////////////////////////////
		
		@Override
		protected Color getSelectionBackground() { return m_theProgressBar.getTextForeground(); }
		/**
		 * Both overrides read the bar's fields on every paint, so changes apply without
		 * reinstalling the UI. Text over the unfilled track uses textForeground, and text over the
		 * filled part uses selectedTextForeground.
		 */
		@Override
		protected Color getSelectionForeground() { return m_theProgressBar.getSelectedTextForeground(); }
	}

	// Properties //
	/////////////////////////////////////////////////////////////////////////////////////////////////

	private boolean				m_theDefStylesLoaded;
	/**
	 * Colour of the string drawn over the filled part of the bar.
	 */
	private Color				m_theSelectedTextForeground;
	/**
	 * Colour of the string drawn over the unfilled track.
	 */
	private Color				m_theTextForeground;

	// Constructor //
	/////////////////////////////////////////////////////////////////////////////////////////////////

	public ProgressBar() {
		// The fields are cleared after super runs and before initGUI, because setStyleDefaults
		// checks the loaded flag.
		m_theDefStylesLoaded = false;
		m_theSelectedTextForeground = null;
		m_theTextForeground = null;
		
		initGUI();
	}

	public ProgressBar(int theOrientation) {
		super(theOrientation);
		
		m_theDefStylesLoaded = false;
		m_theSelectedTextForeground = null;
		m_theTextForeground = null;
		
		initGUI();
	}

	public ProgressBar(int theMin, int theMax) {
		super(theMin, theMax);
		
		m_theDefStylesLoaded = false;
		m_theSelectedTextForeground = null;
		m_theTextForeground = null;
		
		initGUI();
	}

	public ProgressBar(int theOrientation, int theMin, int theMax) {
		super(theOrientation, theMin, theMax);
		
		m_theDefStylesLoaded = false;
		m_theSelectedTextForeground = null;
		m_theTextForeground = null;
		
		initGUI();
	}

	public ProgressBar(BoundedRangeModel theModel) {
		super(theModel);
		
		m_theDefStylesLoaded = false;
		m_theSelectedTextForeground = null;
		m_theTextForeground = null;
		
		initGUI();
	}

	/**
	 * The UI is installed last and replaces the look-and-feel UI set up by the JProgressBar
	 * constructor. A new instance is made for each bar because it keeps a reference to that bar.
	 */
	private void initGUI() {
		// Defaults //
		setStyleDefaults();

		// Styles //
		setStyle(new StyleID("GUI", "Progress"));

		// UI //
		setUI(new InternalProgressBarUI(this));
	}

	// Settings //
	/////////////////////////////////////////////////////////////////////////////////////////////////

	protected void setStyleDefaults() {
		if (!m_theDefStylesLoaded) {
			// Loaded //
			m_theDefStylesLoaded = true;

			// Font //
			Font theFont = getFont();
			String theName = (theFont == null) ? "Arial" : theFont.getName();
			int theStyle = (theFont == null) ? Font.PLAIN : theFont.getStyle();
			int theSize = (theFont == null) ? 12 : theFont.getSize();

			// Size floor of 12 points: for example, 11 becomes 12 and 13 stays 13.
			setFont(new Font(theName, theStyle, (theSize > 12) ? theSize : 12));

			// Text //
			setTextForeground(UIManager.getColor("ProgressBar.selectionBackground"));
			setSelectedTextForeground(UIManager.getColor("ProgressBar.selectionForeground"));
		}
	}

	// Styleable //
	/////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void setStyle(StyleID theStyleID) {
		if (theStyleID == null) { return; }

		setFont(StyleManager.getFont(theStyleID.getStyle("Font"), getFont()));

		setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"), getBackground()));
		// The foreground is the colour the basic UI fills the progress with, so it is styled from
		// the selection background key.
		setForeground(StyleManager.getColor(theStyleID.getStyle("Color.Select.Bg"), getForeground()));
		setTextForeground(StyleManager.getColor(theStyleID.getStyle("Color.Fg"), getTextForeground()));
		// The fallback is the colour seeded in setStyleDefaults.
		setSelectedTextForeground(StyleManager.getColor(theStyleID.getStyle("Color.Select.Fg"), getSelectedTextForeground()));

		setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"), getBorder()));
	}

	// JToolTip //
	/////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public JToolTip createToolTip() {
		ToolTip theToolTip = new ToolTip();
		theToolTip.setComponent(this);
		return theToolTip;
	}

	// Properties //
	/////////////////////////////////////////////////////////////////////////////////////////////////

	public void setSelectedTextForeground(Color theColor) {
		Color theOldValue = m_theSelectedTextForeground;
		m_theSelectedTextForeground = theColor;
		// Fires the change event and repaints, so the UI's next paint picks up the new colour.
		firePropertyChange("selectedTextForeground", theOldValue, theColor);
		repaint();
	}

	public Color getSelectedTextForeground() {
		return m_theSelectedTextForeground;
	}

	public void setTextForeground(Color theColor) {
		Color theOldValue = m_theTextForeground;
		m_theTextForeground = theColor;
		firePropertyChange("textForeground", theOldValue, theColor);
		repaint();
	}

	public Color getTextForeground() {
		return m_theTextForeground;
	}
}
