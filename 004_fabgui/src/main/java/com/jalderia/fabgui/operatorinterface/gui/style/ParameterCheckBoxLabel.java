/*
 * Pairs a boolean parameter with its name label, putting the marker on the west side and a
 * ParameterNameLabel in the centre. In interactive form the marker is a nested ParameterCheckBox,
 * and the InputAlign indent becomes a left empty border on it. In label form the indent level is
 * passed to a ParameterLabel instead. getValue goes to the nested checkbox, which owns the
 * selection state.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.gui.data.Alignment;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.util.Properties;

import javax.swing.border.EmptyBorder;

public class ParameterCheckBoxLabel extends Panel implements ParameterInterface
{
    //------------------------------------------------------------------------
    //--- MEMBER VARIABLES
    //------------------------------------------------------------------------
    private boolean             m_theROFlag   = false;
    /**
     * Nested interactive checkbox, set only when theROFlag is true; getValue reads the selection
     * from it.
     */
    private ParameterCheckBox   m_theCheckBox = null;
    
    //------------------------------------------------------------------------
    //--- CONSTRUCTOR
    //------------------------------------------------------------------------
    public ParameterCheckBoxLabel(Properties theProperties, boolean theROFlag)
    //------------------------------------------------------------------------
    //- Parameter:
    //  theProperties - attributes of the parameter
    //  theROFlag     - if true, a checkbox is shown, otherwise a plain label
    //------------------------------------------------------------------------
    {
        setOpaque(false);
        m_theROFlag = theROFlag;
       
        // Get a bunch of style attributes for this component.
        String theFont         = StyleManager.getString("OI.Style.Parameter.Font", "Anale Mono|Plain|12");
        String theFgColor      = StyleManager.getString("OI.Style.Parameter.Color.Fg", "black");
        String theErrorFgColor = StyleManager.getString("OI.Style.Parameter.Color.Error.Fg", "red");
        
        //The checkbox can be indented according to the input alignment
        String theInputAlign     = theProperties.getProperty("InputAlign", "L");
       
        String theDefault        = theProperties.getProperty("Default", "");
        String theValue          = theProperties.getProperty("Value", theDefault);
        String theType           = theProperties.getProperty("Type", "M");
        String theColor          = theProperties.getProperty("Color", theType.equals("E") ? theErrorFgColor : theFgColor);
        theFgColor               = theProperties.getProperty("FgColor", theColor);
        String theLabelFgColor   = theProperties.getProperty("LabelFgColor", theFgColor);
       
        // Same empty-Value fallback as in ParameterCheckBox. Here it affects only the label-form
        // marker, because the nested checkbox reads the properties itself.
        if(theValue.equals("")) theValue = theDefault;
       
        // Both stay 0 if measuring the font or parsing InputAlign throws, and then no indent is
        // applied.
        int theInset = 0;
        int theLevel = 0;
        
        try
        {
            // Measures with the configured parameter font rather than this panel's own font, so
            // the indent matches the text in the child components.
            FontMetrics theMetrics = getFontMetrics(Utilities.fontFromString(theFont));
        	int theWidth  = theMetrics.stringWidth("A");
            Alignment theAlignment = new Alignment(theInputAlign);
            theLevel      = theAlignment.getInset();
            // The indent is one "A" width per Alignment inset level; for example, a 7-pixel "A" at
            // level 2 gives 14 pixels.
            theInset      = theWidth * theLevel;
        }
        
        catch(Exception e) { }
        
        //---------------------------------------------
        // r e a d   o n l y
        //---------------------------------------------
        if(theROFlag)
        {
            // The nested checkbox gets true, so it is interactive. The name label gets false, so
            // its range text is dropped.
            add( m_theCheckBox = new ParameterCheckBox(theProperties, true), BorderLayout.WEST);
            add(new ParameterNameLabel(theProperties, false), BorderLayout.CENTER);
            
            // The border goes on the nested panel and pushes the checkbox right by theInset
            // pixels.
            if(theInset > 0) { m_theCheckBox.setBorder(new EmptyBorder(0, theInset, 0, 0)); }
        }
        //---------------------------------------------
        // p r i n t e r   f r i e n d l y
        //---------------------------------------------
        else
        {
            // Label form passes the level, not the pixel inset, to ParameterLabel, which
            // multiplies it by its own font's "A" width.
            add(new ParameterLabel(theLevel, (theValue.equals("true") ? "[x] " : "[ ] "), Utilities.colorFromString(theLabelFgColor)), BorderLayout.WEST);
            
            add(new ParameterNameLabel(theProperties, false), BorderLayout.CENTER);
        }
    }
    
    //------------------------------------------------------------------------
    //--- METHOD: hasRight
    //------------------------------------------------------------------------
    @Override
    public boolean hasRight() { return true; }
    /**
     * True only in interactive form, the same flag that decides whether m_theCheckBox exists.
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
        // Returns "false" without touching m_theCheckBox when it was never created; otherwise the
        // nested checkbox supplies "true" or "false".
        return(hasValue()? m_theCheckBox.getValue(): "false");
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
        return "";
    }
}
