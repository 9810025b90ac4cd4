/*
 * Shows a boolean parameter either as an interactive checkbox or as a static "[x] " / "[ ] " text
 * label, and theROFlag picks the form once in the constructor. The constructor starts from
 * StyleManager defaults for the font and colours, lets entries in the Properties override them,
 * and then builds one of the two children. In checkbox form a focus listener swaps in the focus
 * background and scrolls the parent so this panel can be seen, then restores the saved colour when
 * focus is lost. Callers read the result through ParameterInterface: hasValue says whether a
 * checkbox exists, and getValue turns its selection into "true" or "false".
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Properties;

import javax.swing.JComponent;

public class ParameterCheckBox extends Panel implements ParameterInterface
{
    //------------------------------------------------------------------------
    //--- MEMBER VARIABLES
    //------------------------------------------------------------------------
    private boolean    m_theROFlag       = false;
    /**
     * Created only in the checkbox branch of the constructor and null in label form; getValue
     * dereferences it, so it is only meaningful when hasValue() is true.
     */
    private CheckBox   m_theCheckBox     = null;
    /**
     * Written by focusGained and read by focusLost, so it always holds the background from the
     * most recent focus gain.
     */
    private Color      m_theStdBgColor   = null;
    /**
     * Parsed once in the constructor, from the FocusBgColor property or else the focus style, and
     * reused by every focus event.
     */
    private Color      m_theFocusBgColor = null;
    
    //------------------------------------------------------------------------
    //--- CONSTRUCTOR
    //------------------------------------------------------------------------
    public ParameterCheckBox(Properties theProperties, boolean theROFlag)
    //------------------------------------------------------------------------
    //- Parameter:
    //  theProperties - attributes of the parameter
    //  theROFlag     - if true, a checkbox is shown, otherwise a plain label
    //- B E G I N   M E T H O D
    //------------------------------------------------------------------------
    {
        // Not opaque, so the background of the containing panel shows around the child component.
        setOpaque(false);
        m_theROFlag = theROFlag;
       
        // Get a bunch of style attributes for this component.
        String theFont           = StyleManager.getString("OI.Style.Parameter.Font", "Anale Mono|Plain|12");
        String theFgColor        = StyleManager.getString("OI.Style.Parameter.Color.Fg", "black");
        String theBgColor        = StyleManager.getString("OI.Style.Parameter.Color.Bg", "yellow");
        String theErrorFgColor   = StyleManager.getString("OI.Style.Parameter.Color.Error.Fg", "red");
        String theOptBgColor     = StyleManager.getString("OI.Style.Parameter.Color.Opt.Bg", "white");
        String theFocusBgColor   = StyleManager.getString("OI.Style.Parameter.Color.Focus.Bg", "cyan");
       
        String theDefault        = theProperties.getProperty("Default", "");
        String theValue          = theProperties.getProperty("Value", theDefault);
        String theType           = theProperties.getProperty("Type", "M");
        // Foreground cascade: FgColor beats Color, which beats the style colour, and Type "E"
        // makes the error colour the fallback. For example, Type=E with neither key set yields the
        // error foreground style value.
        String theColor          = theProperties.getProperty("Color", theType.equals("E") ? theErrorFgColor : theFgColor);
        theFgColor               = theProperties.getProperty("FgColor", theColor);
        // Type "O" swaps the default background for the optional-parameter style colour; an
        // explicit BgColor overrides either one.
        theBgColor               = theProperties.getProperty("BgColor", theType.equals("O") ? theOptBgColor : theBgColor);
        String theLabelFgColor   = theProperties.getProperty("LabelFgColor", theFgColor);
        String theInputFgColor   = theProperties.getProperty("InputFgColor", theFgColor);
        String theInputBgColor   = theProperties.getProperty("InputBgColor", theBgColor);
        theFocusBgColor          = theProperties.getProperty("FocusBgColor", theFocusBgColor);
       
        // Covers a Value key that is present but empty. getProperty falls back to Default only
        // when the key is absent, so Value="" with Default="true" would otherwise leave the box
        // unchecked.
        if(theValue.equals("")) theValue = theDefault;
        m_theFocusBgColor = Utilities.colorFromString(theFocusBgColor);
       
        //---------------------------------------------
        // r e a d   o n l y
        //---------------------------------------------
        if(theROFlag)
        {
            m_theCheckBox = new CheckBox("");
            m_theCheckBox.setOpaque(true);
            m_theCheckBox.setFont(Utilities.fontFromString(theFont));
            m_theCheckBox.setForeground(Utilities.colorFromString(theInputFgColor));
            m_theCheckBox.setBackground(Utilities.colorFromString(theInputBgColor));
            // Only the exact lowercase string "true" selects the box; "TRUE", "1" or "" leave it
            // cleared.
            m_theCheckBox.setSelected(theValue.equals("true"));

            // Any exception while measuring the font is swallowed, and the checkbox keeps its own
            // default size.
            try
            {
                FontMetrics theMetrics = m_theCheckBox.getFontMetrics(m_theCheckBox.getFont());
                int theHeight = theMetrics.getHeight();
                int theWidth  = theMetrics.stringWidth("A");

                // Width is one "A" width plus the font height plus 3, and height is the font
                // height plus 2. For example, height 15 and an "A" width of 7 give 25 by 17
                // pixels.
                Dimension theDimension = new Dimension((1 * theWidth) + theHeight + 3, theHeight + 2);
                m_theCheckBox.setMinimumSize(theDimension);
                m_theCheckBox.setPreferredSize(theDimension);
            }
            catch(Exception ex) {}
            
            // Add focus listener. Changes background color to the focus color and marks the field.
            m_theCheckBox.addFocusListener(new FocusAdapter()
                {
                    // Saves the current background before swapping in the focus colour, then has
                    // the parent scroll this panel's bounds into view. getBounds is in the
                    // parent's coordinates, and the cast needs the parent to be a JComponent.
                    @Override
                    public void focusGained(FocusEvent theEvent)
                    {
                        CheckBox theCheckBox = (CheckBox)theEvent.getSource();
                        m_theStdBgColor = theCheckBox.getBackground();
                        theCheckBox.setBackground(m_theFocusBgColor);
                        
                        // Make this component visible in the panel if necessary. If we have
                        // tons fields and press tabs in between, then the holder panel needs to 
                        // move up ensuring that the textfields is in the visible section.
                        ((JComponent)getParent()).scrollRectToVisible(getBounds());
                    }
                    
                    @Override
                    public void focusLost(FocusEvent theEvent)
                    {
                        // Puts back the colour saved by the preceding focusGained; the event
                        // source is the checkbox this listener was added to.
                        CheckBox theCheckBox = (CheckBox)theEvent.getSource();
                        theCheckBox.setBackground(m_theStdBgColor);
                    }
                });
            
            // The "Center" constraint places the checkbox in the panel's centre region.
            add(m_theCheckBox, "Center");   
        }
        //---------------------------------------------
        // p r i n t e r   f r i e n d l y
        //---------------------------------------------
        else
        {
            // Label form shows the text marker at indent level 0 in the label foreground colour.
            // No CheckBox is created, so m_theCheckBox stays null.
            add(new ParameterLabel(0,(theValue.equals("true") ? "[x] " : "[ ] "),Utilities.colorFromString(theLabelFgColor)));
        }
    }
    
    //------------------------------------------------------------------------
    //--- METHOD: hasRight
    //------------------------------------------------------------------------
    @Override
    public boolean hasRight() { return true; }
    /**
     * hasRight is true for every instance; hasValue is true only in checkbox form, which tells
     * callers when getValue can be read.
     */
    @Override
    public boolean hasValue() { return m_theROFlag; }
    
    //------------------------------------------------------------------------
    //--- METHOD: getValue
    //------------------------------------------------------------------------
    @Override
    public String getValue()
    //------------------------------------------------------------------------
    //- Returns
    //  "true" if the checkbox is selected, otherwise "false"
    //------------------------------------------------------------------------
    {
        // Maps the selection back to the same "true"/"false" strings that the constructor accepts
        // as Value.
        return (m_theCheckBox.isSelected() ? "true" : "false");
    }
    
    //------------------------------------------------------------------------
    //--- METHOD: getDetails
    //------------------------------------------------------------------------
    @Override
    public String getDetails()
    //------------------------------------------------------------------------
    //- Returns
    //  an empty string
    //------------------------------------------------------------------------
    {
        // A checkbox produces no detail text.
        return "";
    }   
}
