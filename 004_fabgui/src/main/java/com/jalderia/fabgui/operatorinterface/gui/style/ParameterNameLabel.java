/*
 * Renders a parameter's caption as "Label: " or "Label (Range): ", with an optional tooltip, an
 * indent and a trailing rule line. The constructor reads the text, range and colours from the
 * Properties and drops the range when theROFlag is false. It then asks Alignment for the
 * LabelAlign string's inset level and whether a line is wanted. paint draws the normal label and
 * then, if the line flag is set, a light grey horizontal line from the end of the text to near the
 * right edge. The label carries no value: hasValue is false, and getValue and getDetails return
 * empty strings.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.gui.data.Alignment;
import com.jalderia.fabgui.operatorinterface.service.Utilities;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.util.Properties;

import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class ParameterNameLabel extends Label implements ParameterInterface
{
    //------------------------------------------------------------------------
    //--- MEMBER VARIABLES
    //------------------------------------------------------------------------
    private static Logger log = Logger.getLogger(ParameterNameLabel.class);
    /**
     * Set from Alignment.isLine in the constructor; paint reads it on every repaint to decide
     * whether to draw the line.
     */
    private boolean m_theLine = false;
    /**
     * Pixel indent, kept as a field because paint needs it to start the line after the indented
     * text.
     */
    private int     m_theInset = 0;
    
    //------------------------------------------------------------------------
    //---C O N S T R U C T O R
    //------------------------------------------------------------------------
    public ParameterNameLabel(Properties theProperties, boolean theROFlag)
    //------------------------------------------------------------------------
    //- Parameter:
    // theProperties - Is the complete table
    // theROFlag - if false, the range is not shown
    //------------------------------------------------------------------------
    {
        // Create component with empty caption.
        super("");
        
        // Retrieve font properties.
        String theFont           = StyleManager.getString("OI.Style.Parameter.Font", "Anale Mono|Plain|12");
        String theFgColor        = StyleManager.getString("OI.Style.Parameter.Color.Fg", "black");
        String theErrorFgColor   = StyleManager.getString("OI.Style.Parameter.Color.Error.Fg", "red");
        
        /*
         * The label - basically just a text
         * taken from the properties
         */
        String theLabelAlign     = theProperties.getProperty("LabelAlign", "R");
        String theLabel          = theProperties.getProperty("Label", "");
        String theDescription    = theProperties.getProperty("Description", "");
        String theRange          = theProperties.getProperty("Range", "");
        String theType           = theProperties.getProperty("Type", "M");
        // Type "E" makes the error colour the fallback; FgColor and LabelFgColor each override the
        // one before.
        String theColor          = theProperties.getProperty("Color", theType.equals("E") ? theErrorFgColor : theFgColor);
        theFgColor               = theProperties.getProperty("FgColor", theColor);
        String theLabelFgColor   = theProperties.getProperty("LabelFgColor", theFgColor);
        
        // ParameterCheckBoxLabel passes false, so its captions never show a range.
        if(!theROFlag) theRange = "";
        
        //A "\" within the text needs to get escaped
        theLabel = theLabel.replaceAll("\\\\","\\\\\\\\");
           
        setFont(Utilities.fontFromString(theFont));
        setForeground(Utilities.colorFromString(theLabelFgColor));
        // For example, Label "Speed" with Range "0-100" gives "Speed (0-100): ", and with no range
        // gives "Speed: ". An empty Label still yields ": ".
        setText(theRange.equals("") ? (theLabel + ": ") : (theLabel + " (" + theRange + "): "));
        // An empty description sets no tooltip at all.
        if(!theDescription.equals("")) setToolTipText(theDescription);
        
        Alignment theAlignment = new Alignment(theLabelAlign);
        m_theLine      = theAlignment.isLine();        

        // The inset is one "A" width per level; for example, a 7-pixel "A" at level 2 gives 14. A
        // failure here leaves m_theInset at 0 and sets no border.
        try
        {
            FontMetrics theMetrics = getFontMetrics(getFont());
            int theWidth  = theMetrics.stringWidth("A");
            m_theInset    = theWidth * theAlignment.getInset();
            if(m_theInset > 0) setBorder(new EmptyBorder(0,m_theInset,0,0));
        }
        
        catch(Exception e) {}
    }
       
    //------------------------------------------------------------------------
    //--- METHOD: paint
    //------------------------------------------------------------------------
    @Override
    public void paint(Graphics theGraphics) 
    //------------------------------------------------------------------------
    //- Parameter:
    //  theGraphics
    //------------------------------------------------------------------------
    {
        // The label is painted first, so the line is drawn over it rather than hidden beneath it.
        super.paint(theGraphics);
        if(m_theLine)
        {
            // Measures the current text in this font against the live Graphics, so the line
            // follows text changes made after construction.
            Rectangle2D theRectangle = getFontMetrics(getFont()).getStringBounds(getText(), theGraphics);

            log.debug("Text=[" + getText() + "]; Width=[" + theRectangle.getWidth() + "]");  
            log.debug("Width=[" + getSize().getWidth() + "]; XPos=[" + theRectangle.getX() + "]");  

            // The line colour is fixed and not taken from the style settings.
            theGraphics.setColor(Color.lightGray);
            
            // Worked example: inset 14 and text 80 pixels wide start the line at 88; a label width
            // of 300 ends it at 297; a font height of 15 puts it at y 12.
            int theXStart    = (int)(m_theInset + theRectangle.getWidth() - 6.0);
            int theXEnd      = (int)(getSize().getWidth() - 3.0);
            int theYPos      = (getFontMetrics(getFont()).getHeight() - 3);
            
           theGraphics.drawLine(theXStart, theYPos, theXEnd, theYPos);
        }
    }
    
    //------------------------------------------------------------------------
    //--- METHOD: hasRight
    //------------------------------------------------------------------------
    @Override
    public boolean hasRight() { return true; }
    /**
     * A name label has no value to collect.
     */
    @Override
    public boolean hasValue() { return false; }
    
    //------------------------------------------------------------------------
    //--- METHOD: getValue
    //------------------------------------------------------------------------
    @Override
    public String getValue()
    //------------------------------------------------------------------------
    //- Returns
    //  an empty string
    //------------------------------------------------------------------------
    {
        return "";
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
