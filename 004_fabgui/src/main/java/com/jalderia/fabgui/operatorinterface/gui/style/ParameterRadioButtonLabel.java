/*
 * Builds one radio-button parameter row: a button or a textual marker on the left and the
 * parameter's name label in the centre. The constructor reads colours and alignment from the
 * properties and from StyleManager. The boolean passed in decides which form is built. Only the
 * button form reports a value: getValue asks the stored ParameterRadioButton for its value, and
 * the label form always answers "false".
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.gui.data.Alignment;
import com.jalderia.fabgui.operatorinterface.service.Utilities;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.border.EmptyBorder;

public class ParameterRadioButtonLabel extends Panel implements ParameterInterface
{
    /**
     * Copy of the constructor flag; hasValue returns it, and getValue uses it to decide whether
     * m_theRadioButton exists to be queried.
     */
    private boolean             m_theROFlag = false;
    private ParameterRadioButton    m_theRadioButton = null;

    public ParameterRadioButtonLabel(Properties theProperties, ButtonGroup theGroup, boolean theROFlag)
    {
        super();
        setOpaque(false);

        m_theROFlag = theROFlag;

        String  theFont = StyleManager.getString("OI.Style.Parameter.Font",           "Anale Mono|Plain|12");
        String  theFgColor = StyleManager.getString("OI.Style.Parameter.Color.Fg",       "black");
        String  theErrorFgColor = StyleManager.getString("OI.Style.Parameter.Color.Error.Fg", "red");
        // InputAlign gives the indent in character units, which Alignment turns into a count
        // below.
        String  theInputAlign = theProperties.getProperty("InputAlign", "L");
        String  theDefault = theProperties.getProperty("Default",     "");
        String  theValue = theProperties.getProperty("Value",       theDefault);
        String  theType = theProperties.getProperty("Type",        "M");
        String  theColor = theProperties.getProperty("Color",       theType.equals("E") ? theErrorFgColor : theFgColor);
        theFgColor = theProperties.getProperty("FgColor",      theColor);
        String  theLabelFgColor = theProperties.getProperty("LabelFgColor",  theFgColor);

        // A "Value" present but empty also falls back to "Default", not only a missing key.
        theValue = theValue.equals("") ? theDefault : theValue;

        // The first holds the indent in character units and the second holds it in pixels; both
        // stay 0 if the font or alignment lookup below throws.
        int m_theInset = 0;
        int _theInset = 0;

        // To indent the way the parameter is displayed
        try {
            FontMetrics theMetrics = getFontMetrics(Utilities.fontFromString(theFont));

            int theWidth = theMetrics.stringWidth("A");

            Alignment theAlignment = new Alignment(theInputAlign);
            m_theInset = theAlignment.getInset();

             // Pixel indent is the character count times the width of "A", e.g. inset 3 with a
             // 7-pixel "A" gives 21 pixels.
             _theInset = theWidth * m_theInset;

        } catch (Exception theException){
        }

        if (theROFlag)
        {
            add(m_theRadioButton = new ParameterRadioButton(theProperties, theGroup, true), BorderLayout.WEST);

            add(new ParameterNameLabel(theProperties, false), BorderLayout.CENTER);

            if(_theInset > 0) {
                // The indent is applied as a left empty border on the button only, so an indent of
                // 0 leaves the default border untouched.
                m_theRadioButton.setBorder(new EmptyBorder(0, _theInset, 0, 0));
            }

        } else
        {
            // The label form receives the character-unit indent rather than pixels, and the marker
            // reads "(o) " only when the value is exactly "true".
            add(new ParameterLabel(m_theInset,
                                   theValue.equals("true") ? "(o) " : "( ) ",
                                   Utilities.colorFromString(theLabelFgColor)), BorderLayout.WEST);
            add(new ParameterNameLabel(theProperties, false), BorderLayout.CENTER);
        }
    }

    public boolean  hasRight()
    {
        return(true);
    }

    public boolean  hasValue()
    {
        return(m_theROFlag);
    }

    public String   getValue()
    {
        // m_theRadioButton is only assigned in the button branch, so the flag check keeps the
        // label form from dereferencing it.
        return(hasValue() ? m_theRadioButton.getValue() : "false");
    }

    public String   getDetails()
    {
        return("");
    }
}
