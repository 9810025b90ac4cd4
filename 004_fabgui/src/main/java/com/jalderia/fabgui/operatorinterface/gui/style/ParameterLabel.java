package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.border.EmptyBorder;

/**
 * Plain text label indented by theLevel times the width of "A" in the parameter font.
 */
public class ParameterLabel extends Label implements OIConstants
{
    
    // Member variables
    private int m_theInset = 0;

    // C O N S T R U C T O R Constructor
    public ParameterLabel(int theLevel, String theText, Color theFgColor)
    //- Parameter:
    //  theLevel (int)  - indent level
    //  theText (String)- text that gets displayed
    //  theFgColor
    //------------------------------------------------------------------------
    {
        // Constructor
        super(theText);

        // Set style attributes
        setFont(StyleManager.getFont("OI.Style.Parameter.Font", new Font("Andale Mono", Font.PLAIN, 12)));
        setForeground(theFgColor);

        // In order to calculate the position
        // we need to do some maths. So get the
        // metric from the font.
        FontMetrics theMetrics = getFontMetrics(getFont());
        int theWidth  = theMetrics.stringWidth("A");
        // E.g. level 3 with a 7 pixel "A" gives a 21 pixel left inset; level 0 or below gives no
        // border.
        m_theInset = theWidth * theLevel;

        // Add some invisible border to the component to indent it.
        // - left bound
        // - top bound
        // - right bound
        // - bottom bound
        if(m_theInset > 0)  setBorder(new EmptyBorder(0, m_theInset, 0, 0));       
    }
}
