/*
 * Draws a blank spacer row for a parameter form, with an optional horizontal rule through its
 * middle. The constructor fixes the row's minimum and preferred size from the parameter font and
 * the "Size" property, and works out a left inset from "LabelAlign". paint then draws the rule in
 * the foreground colour, from that inset to the right edge. The row never carries a value.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.gui.data.Alignment;
import com.jalderia.fabgui.operatorinterface.service.Utilities;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Properties;

import org.apache.log4j.Logger;

//	A line
public class ParameterSpaceLine extends Panel implements ParameterInterface
{
	private static Logger log = Logger.getLogger(ParameterSpaceLine.class);

	/**
	 * Set from the constructor flag; when false, paint only does the normal panel painting.
	 */
	private boolean m_theLine = false;
        /**
         * Left start of the rule in pixels: the LabelAlign inset times the width of "A".
         */
        private int m_theInset = 0;

	public ParameterSpaceLine(Properties theProperties, boolean theLineFlag)
	{
		super();
		setOpaque(false);

		String  theFont = StyleManager.getString("OI.Style.Parameter.Font",           "Anale Mono|Plain|12");
		String  theFgColor = StyleManager.getString("OI.Style.Parameter.Color.Fg",       "black");
		String  theErrorFgColor = StyleManager.getString("OI.Style.Parameter.Color.Error.Fg", "red");
		String  theLabelAlign = theProperties.getProperty("LabelAlign",   "0");
		String  theType = theProperties.getProperty("Type",         "M");
		// Type "E" switches the default colour to the error foreground; an explicit Color, FgColor
		// or LabelFgColor still overrides it in that order.
		String  theColor = theProperties.getProperty("Color",        theType.equals("E") ? theErrorFgColor : theFgColor);
		theFgColor = theProperties.getProperty("FgColor",       theColor);
		String  theLabelFgColor = theProperties.getProperty("LabelFgColor",   theFgColor);
		String  theSize = theProperties.getProperty("Size",         "0");

		// The foreground is stored on the panel so paint can read it back with getForeground.
		setForeground(Utilities.colorFromString(theLabelFgColor));

               	m_theLine = theLineFlag;

                // If the font metrics cannot be obtained, nothing inside this block runs and no
                // size is set on the row.
                try
                {
                        FontMetrics theMetrics = getFontMetrics(Utilities.fontFromString(theFont));
                        int theWidth = theMetrics.stringWidth("A");
                        try
                        {
                                Alignment theAlignment = new Alignment(theLabelAlign);
                                // A bad LabelAlign leaves the inset at 0, so the rule then starts
                                // at the left edge.
                                m_theInset = theWidth * theAlignment.getInset();
                        } catch (Exception theException)
                        {
                        }

			int theHeight = 0;

			try
			{
				theHeight = Integer.parseInt(theSize);

			} catch (Exception theException)
			{
			}

			// A Size of 0, or one that does not parse, means the font height plus 2 is used, e.g.
			// 15 becomes 17.
			if (theHeight == 0)
			{
				theHeight = theMetrics.getHeight() + 2;
			}

                        // The width is only one "A" wide; the row's real width comes from the
                        // surrounding layout.
                        Dimension theDimension = new Dimension(theWidth, theHeight);

			log.debug("SpaceLine-Dimension: " + theDimension);

                        setMinimumSize(theDimension);
                        setPreferredSize(theDimension);

                } catch (Exception theException)
                {
                }
        }

        // paint the background with an optional horizontal line
        public void  paint(Graphics theGraphics)
        {
                // The panel background is painted first so the rule is drawn on top of it.
                super.paint(theGraphics);

                if (m_theLine)
                {
                        theGraphics.setColor(getForeground());
			int theXStart = m_theInset;
                        int theXEnd = (int) getSize().getWidth();
                        // The rule sits at half the current height, e.g. y = 8 for a 17-pixel row,
                        // and spans from the inset to the full current width.
                        int theYPos = (int) (getSize().getHeight() / 2.0);
                        theGraphics.drawLine(theXStart, theYPos, theXEnd, theYPos);
                }

        }

        public boolean hasRight()
        {
                return(true);
        }

	public boolean hasValue()
	{
		return(false);
	}

	public String getValue()
	{
		return("");
	}

	public String getDetails()
	{
		return("");
	}
}
