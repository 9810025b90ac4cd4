/*
 * Builds a read-only label that shows a parameter's default value and unit in brackets. It uses
 * the parameter font and a label foreground resolved through the same colour cascade as the other
 * parameter components.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.util.Properties;

public class ParameterDefaultLabel extends Label implements OIConstants
{   
    public ParameterDefaultLabel(Properties theProperties)
    {
        super("");
        
        // Get a bunch of style attributes for this component
        String theFont         = StyleManager.getString("OI.Style.Parameter.Font", "Anale Mono|Plain|12");
        String theFgColor      = StyleManager.getString("OI.Style.Parameter.Color.Fg", "black");
        String theErrorFgColor = StyleManager.getString("OI.Style.Parameter.Color.Error.Fg", "red");

        String theDefault      = theProperties.getProperty("Default",  "");
        String theUnit         = theProperties.getProperty("Unit",  "");
        String theType         = theProperties.getProperty("Type",  "M");
        // Type "E" makes the error colour the fallback; Color, FgColor and LabelFgColor each
        // override the one before.
        String theColor        = theProperties.getProperty("Color",  theType.equals("E") ? theErrorFgColor : theFgColor);
        theFgColor             = theProperties.getProperty("FgColor",  theColor);
        String theLabelFgColor = theProperties.getProperty("LabelFgColor",  theFgColor);
           
        //---------------------------------------------
        // This is the format of the 
        // string, that gets displayed
        //
        // [default unit] 
        // [abc unit] or 
        // [unit] when default is emty
        //---------------------------------------------
        theDefault = (theDefault + " " + theUnit).trim();
        
        setFont(Utilities.fontFromString(theFont));
        setForeground(Utilities.colorFromString(theLabelFgColor));
        // Examples: Default "5" with Unit "mm" gives " [5 mm]". An empty Default with Unit "mm"
        // trims to "mm" and gives " [mm]". Both empty give empty text.
        setText(theDefault.equals("") ? "" : " [" + theDefault + "]");
    }
}
