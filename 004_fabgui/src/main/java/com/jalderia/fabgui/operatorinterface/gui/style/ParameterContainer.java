package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Wraps a label above its parameter component, with 3 pixel west and south strips in the
 * background color acting as the separating border.
 */
public class ParameterContainer extends Panel implements OIConstants
{
    //-------------------------------------------------------------------------
    //--- C O N S T R U C T O R
    //-------------------------------------------------------------------------
    public ParameterContainer(JComponent theTextComponent, JComponent theParameterComponent)
    //-------------------------------------------------------------------------
    //- Parameter:
    //  theTextComponent      (like the label)
    //  theParameterComponent (like the textfield)
    //-------------------------------------------------------------------------
    {
        Color theBgColor = StyleManager.getColor("OI.Style.ParamContainer.Color.Bg", Color.white);
        setBackground(theBgColor);
        
        add(theTextComponent, BorderLayout.NORTH);

        //---------------------------------------------------------------------
        // sub panel
        // ---
        // where parameter gets put on
        //---------------------------------------------------------------------
        Panel theSubPanel = new Panel();
        theSubPanel.setOpaque(false);
        theSubPanel.add(theParameterComponent, BorderLayout.NORTH);
        
        //---------------------------------------------------------------------
        // it is assumed that the border between two holder panels shell
        // have some kind of color by default. It might be a simple color like
        // white or even an own styles color. 
        // This implementation makes the border transparent and adds color to 
        // the sub panels. Therefore the parameter panel can define it own 
        // border size.
        //---------------------------------------------------------------------
        Panel theWestPanel = new Panel();
        theWestPanel.setBackground(theBgColor);
        // Only the 3 pixel width matters in the west slot; the height is stretched by
        // BorderLayout.
        theWestPanel.setPreferredSize(new Dimension(3, 10));
        
        Panel theSouthPanel = new Panel();
        theSouthPanel.setBackground(theBgColor);
        // Only the 3 pixel height matters in the south slot.
        theSouthPanel.setPreferredSize(new Dimension(10, 3));
        
        add(theWestPanel, BorderLayout.WEST);
        add(theSubPanel, BorderLayout.CENTER);
        add(theSouthPanel, BorderLayout.SOUTH);
    }
}
