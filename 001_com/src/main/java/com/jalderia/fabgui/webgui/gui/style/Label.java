package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.SwingUtilities2;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicLabelUI;

import org.apache.log4j.Logger;

/**
 * Used for messages, fields and other labelable stuff in the user interface.
 * 
 */
public class Label extends JLabel implements UIConstants, Styleable {
	/**
	 * Log4j looger.
	 */
	private static final Logger log = Logger.getLogger(Label.class);

	/**
	 * Whether the text is wrapped (rendered as HTML).
	 */
	private boolean m_theLineWrap = false;

	/**
	 * The text of the lable. Set by the setText method.
	 */
	private String m_theText = "";

	/**
	 * The ration between x and y (width / height) of the preferred width/height
	 * of the component.
	 */
	private double m_theRatio = 0.0;

	/**
	 * The boolean flag to test if warp text is applicable or not.
	 */
	private boolean m_doWrapText = true;

	/**
	 * The boolean to set/remember the default setup of this label.
	 */
	private boolean m_theDefStylesLoaded = false;

	/**
	 * The disabled foreground to know which color is disabled.
	 */
	private Color m_theDisabledForeground = null;

	/**
	 * The icon shown while the label is disabled.
	 */
	private Icon m_theDisabledIcon = null;

	/**
	 * Overwrite to paint disabled text with the disabled foreground.
	 */
	private class InternalLabelUI extends BasicLabelUI {
		/**
		 * Paints the disabled text with a special color.
		 */
		protected void paintDisabledText(JLabel theLabel, Graphics theGraphics,
				String theText, int theX, int theY) {
			/**
			 * Near the mnemonics-char.
			 */
			int theMnemonicIndex = theLabel.getDisplayedMnemonicIndex();

			/**
			 * Sets the disabled foreground and clear all a priori set colors.
			 */
			theGraphics.setColor(((Label) theLabel).getDisabledForeground());

			/**
			 * Draw a modified disabled string.
			 */
			SwingUtilities2.drawStringUnderlineCharAt(theLabel, theGraphics,
					theText, theMnemonicIndex, theX, theY);
		}
	}

	/**
	 * Creates a new empty label without text.
	 */
	public Label() {
		this("");
	}

	/**
	 * Creates a new label with the text.
	 * 
	 * @param theText
	 *            The text of the label.
	 */
	public Label(String theText) {
		this(theText, false);
	}

	/**
	 * Creates a new styled label with the text.
	 * 
	 * @param theText
	 *            The text of the label.
	 * @param theCutFlag
	 *            Whether the label gets a small width so its text is cut.
	 */
	public Label(String theText, boolean theCutFlag) {
		// The defaults must come before setStyle(), because setStyle() uses the current font and
		// colours as fallbacks.
		setStyleDefaults();
		setStyle(new StyleID("GUI", "Label"));

		/**
		 * Set UI and super-UI.
		 */
		setUI(new InternalLabelUI());
		setText(theText);

		/**
		 * Label has to cut all over characters, so set a small width and a
		 * correct height.
		 */
		if (theCutFlag) {
			FontMetrics theMetrics = getFontMetrics(getFont());
			int theHeigth = theMetrics.getHeight();
			// The 10-pixel width makes the layout cut the text, while the font height keeps one
			// full line visible.
			setPreferredSize(new Dimension(10, theHeigth));
			setMinimumSize(new Dimension(10, theHeigth));
		}
	}

	/**
	 * Sets for the construction of a new label used default attributes.
	 */
	protected void setStyleDefaults() {
		/**
		 * Style the Styleable component first use its own style settings. This
		 * can be done by calling "setStyleDefaults()" before "setStyle()" only
		 * if it is not done already.
		 */
		if (!m_theDefStylesLoaded) {
			m_theDefStylesLoaded = true;

			/**
			 * Sets the default font to a persistent style: standard text.
			 */
			Font theFont = getFont();
			// With no font yet, Arial plain 12 is used. Any existing font is raised to at least 12
			// points.
			String theName = theFont == null ? "Arial" : theFont.getName();
			int theStyle = theFont == null ? Font.PLAIN : theFont.getStyle();
			int theSize = theFont == null ? 12 : theFont.getSize();

			/**
			 * Set font and sizes.
			 */
			setFont(new Font(theName, theStyle, theSize > 12 ? theSize : 12));

			/**
			 * Setup disabled foregorund.
			 */
			setDisabledForeground(UIManager.getColor("ComboBox.disabledForeground"));
		}
	}

	/**
	 * Implement the interface method.
	 */
	public void setStyle(StyleID theStyleID) {
		/**
		 * No style found.
		 */
		if (theStyleID == null)
			return;

		/**
		 * Set specific style-parameters.
		 */
		setFont(StyleManager.getFont(theStyleID.getStyle("Font"), getFont()));
		setForeground(StyleManager.getColor(theStyleID.getStyle("Color.Fg"),
				getForeground()));
		setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"),
				getBackground()));
		setDisabledForeground(StyleManager.getColor(theStyleID
				.getStyle("Color.Disable.Fg"), getDisabledForeground()));
		setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"),
				getBorder()));
	}

	/**
	 * Creates the tool tip.
	 */
	public JToolTip createToolTip() {
		ToolTip theToolTip = new ToolTip();
		theToolTip.setComponent(this);
		return theToolTip;
	}

	/**
	 * Overwrites the setText method and stores the translated text in this
	 * class, not in the super class.
	 * 
	 * @param theText
	 *            The new text of the label.
	 */
	public void setText(String theText) {
		if (theText == null)
			theText = "";

		/**
		 * Translate the text.
		 */
		m_theText = LanguageManager2.getString(theText);

		/**
		 * Set default value here - can be switched of if no wrapping is
		 * applicable.
		 */
		m_doWrapText = true;

		/**
		 * Text with explicit line breaks or HTML content is not wrapped.
		 */
		if (m_theText.indexOf("\n") != -1)
			m_doWrapText = false;
		else if (m_theText.indexOf("\r") != -1)
			m_doWrapText = false;
		else if (Utilities.getHTMLContent(m_theText, "HTML") != null)
			m_doWrapText = false;

		/**
		 * Updates the UI to transfer the change to the graphical user
		 * interface.
		 */
		updateText();
	}

	/**
	 * Sets the line warp to <code>true</code> if the label should warp his
	 * text.
	 * 
	 * @param theWrap
	 *            The line-break-policy.
	 */
	public void setLineWrap(boolean theWrap) {
		/**
		 * Do break if the mode has not changed.
		 */
		if (m_theLineWrap == theWrap)
			return;
		log.debug("setLineWrap(" + theWrap + ")");

		/**
		 * Set value and fire new property.
		 */
		boolean theOldValue = m_theLineWrap;
		m_theLineWrap = theWrap;
		firePropertyChange("lineWrap", theOldValue, theWrap);

		/**
		 * Update the UI to reflect the changes.
		 */
		updateText();
	}

	/**
	 * Gets the line-warp.
	 * 
	 * @return The line-warp-policy.
	 */
	public boolean getLineWrap() {
		return m_theLineWrap;
	}

	/**
	 * Sets the ratio for the prefered size of the component: width / height.
	 * 
	 * @param theRatio
	 *            The ratio of the component.
	 */
	public void setWrapRatio(double theRatio) {
		/**
		 * Do break if the ratio has not changed.
		 */
		if (m_theRatio == theRatio)
			return;
		log.debug("setWrapRatio(" + theRatio + ")");

		/**
		 * Set value and fire new property.
		 */
		double theOldValue = m_theRatio;
		m_theRatio = theRatio;
		firePropertyChange("wrapRatio", theOldValue, theRatio);

		/**
		 * Update the UI to reflect the changes.
		 */
		updateText();
	}

	/**
	 * Gets the ratio for the prefered size of the component: width / height.
	 * 
	 * @return The ratio of the component.
	 */
	public double getWrapRatio() {
		return m_theRatio;
	}

	/**
	 * Gives the information if using a wrapped size for the label.
	 * 
	 * @return The information about wrapped size.
	 */
	public boolean hasWrappedSize() {
		/**
		 * No wrapped sized.
		 */
		if (!getLineWrap())
			return false;

		/**
		 * No wrapped sized.
		 */
		if (getWrapRatio() == 0.0)
			return false;

		/**
		 * No wrapped sized.
		 */
		if (!m_doWrapText)
			return false;

		/**
		 * Label has wrapped size.
		 */
		return true;
	}

	/**
	 * Overwrite the super preferred size and try to use another size if the
	 * parameters indicate it.
	 * 
	 * @return The preferredSize-dimension.
	 */
	public Dimension getPreferredSize() {
		/**
		 * Do the original preffered size of the component.
		 */
		Dimension theDim = super.getPreferredSize();
		log.debug("OrgDim[" + getText() + "] = " + theDim);

		/**
		 * No ratio set OR no line warp OR no text content to warp.
		 */
		if (!hasWrappedSize())
			return theDim;

		/**
		 * Calculate the size of the text - size this value to a dimension.
		 */
		FontMetrics theFontMetrics = getFontMetrics(getFont());
		theDim = new Dimension(theFontMetrics.stringWidth(m_theText),
				theFontMetrics.getHeight());
		log.debug("FM-Dim[" + getText() + "] = " + theDim);

		/**
		 * Get the ratio and find a good result for the preferred size of the
		 * component.
		 */
		double theRatio = getWrapRatio();
		double theWidth = theDim.getWidth();
		double theHeight = theDim.getHeight();
		// Spreads the single-line text over several lines so that width over height comes close to
		// the ratio. For example, a 600x15 line with ratio 3 gives factor sqrt(600/45) ≈ 3.65, so
		// width ≈ 164 and height = 15 * round(4.15) = 60.
		double theFactor = Math.sqrt(theWidth / (theRatio * theHeight));
		theWidth /= theFactor;
		// Math.round(f + 0.5) rounds the line count up, so the height never falls short of the
		// text. This holds when the factor is not a whole number.
		theHeight *= Math.round(theFactor + 0.5);

		/**
		 * Add the border insets.
		 */
		Border theBorder = getBorder();
		if (theBorder != null) {
			Insets theInsets = theBorder.getBorderInsets(this);
			theWidth += (theInsets.left + theInsets.right);
			theHeight += theInsets.top + theInsets.bottom;
		}

		theDim = new Dimension((int) theWidth, (int) theHeight);
		log.debug("Factor[" + theFactor + "] Dim[" + theWidth + "x"
				+ theHeight + "].");

		return theDim;
	}

	/**
	 * Text to update and to wrap used by the internal UI-label.
	 */
	private void updateText() {
		/**
		 * No text to update and nothing to do!
		 */
		if (m_theText == null)
			return;

		/**
		 * If debug is enabled then print the text and the warping information.
		 */
		if (log.isDebugEnabled())
			log.debug("updateText(" + m_theText + ")->" + m_theLineWrap);

		/**
		 * Update the text if warp is annotated.
		 */
		if (m_theLineWrap)
			super.setText(Utilities.toHTML(m_theText, isEnabled() ? getForeground()
					: getDisabledForeground()));
		else {
			/**
			 * Set the original string and return.
			 */
			super.setText(m_theText);
		}

		/**
		 * Fire the change.
		 */
		repaint();
	}

	/**
	 * Overwrite set-enabled-methode. Transfer the enable-state and update the
	 * string on a new disabled color.
	 * 
	 * @param isEnabled
	 *            The new enabled-state of the label.
	 */
	public void setEnabled(boolean isEnabled) {
		/**
		 * Set enabled and update the text so that the enabled and disabled
		 * color can be set correctly.
		 */
		super.setEnabled(isEnabled);
		updateText();
	}

	/**
	 * Sets the disabled foreground.
	 * 
	 * @param theColor
	 *            The color for a disabled state.
	 */
	public void setDisabledForeground(Color theColor) {
		/**
		 * Set the color and fire the property-changed event.
		 */
		Color theOldValue = m_theDisabledForeground;
		m_theDisabledForeground = theColor;
		firePropertyChange("disabledForeground", theOldValue, theColor);

		/**
		 * Update the component if the color of the text has changed.
		 */
		updateText();
	}

	/**
	 * Gets the disabled foreground.
	 * 
	 * @return The disabled color.
	 */
	public Color getDisabledForeground() {
		return m_theDisabledForeground;
	}

	/**
	 * Sets the disabled icon.
	 * 
	 * @param theIcon
	 *            The disabled icon.
	 */
	public void setDisabledIcon(Icon theIcon) {
		/**
		 * Set the icon and fire the property-changed event.
		 */
		Icon theOldValue = m_theDisabledIcon;
		m_theDisabledIcon = theIcon;
		firePropertyChange("disabledIcon", theOldValue, theIcon);

		/**
		 * Repaint to show the new icon.
		 */
		repaint();
	}

	/**
	 * Gets the disabled icon.
	 * 
	 * @return The disabled icon.
	 */
	public Icon getDisabledIcon() {
		return m_theDisabledIcon != null ? m_theDisabledIcon : super.getDisabledIcon();
	}

	/**
	 * Returns the disabled icon (if set and the label is disabled) or the
	 * regular icon.
	 * 
	 * @return The icon to show.
	 */
	public Icon getIcon() {
		/**
		 * Return super-icon if the component is enabled.
		 */
		if (isEnabled())
			return super.getIcon();

		/**
		 * If disabled icon ist not null then use disabled icon. Return enabed
		 * as default.
		 */
		Icon theIcon = getDisabledIcon();
		if (theIcon == null)
			return super.getIcon();
		else
			return theIcon;
	}
}
/* End-of-file */
