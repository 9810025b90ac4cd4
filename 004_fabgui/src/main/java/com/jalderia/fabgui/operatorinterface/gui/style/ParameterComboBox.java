package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;

import org.apache.log4j.Logger;

/**
 * Parameter field shown as a combobox of the "|"-separated List values, or as plain text of the
 * value when theROFlag is false.
 */
public class ParameterComboBox extends Panel implements ParameterInterface
{
    private static Logger log = Logger.getLogger(ParameterComboBox.class);
    //------------------------------------------------------------------------
    //--- MEMBER VARIABLES
    //------------------------------------------------------------------------
    private boolean      m_theROFlag       = false;
    private ComboBox     m_theComboBox     = null;
    private Color        m_theStdFgColor   = null;
    private Color        m_theStdBgColor   = null;
    private Color        m_theFocusFgColor = null;
    private Color        m_theFocusBgColor = null;    
    
    //------------------------------------------------------------------------
    //--- CONSTRUCTOR
    //------------------------------------------------------------------------
    public ParameterComboBox(Properties theProperties, boolean theROFlag)
    //------------------------------------------------------------------------
    //- Parameter:
    //  theProperties - attributes of the parameter
    //  theROFlag     - if true, a combobox is shown, otherwise a plain label
    //- B E G I N   M E T H O D
    //------------------------------------------------------------------------
    {
        this(theProperties, false, theROFlag);
    }
    
    //------------------------------------------------------------------------
    //--- CONSTRUCTOR
    //------------------------------------------------------------------------
    public ParameterComboBox(Properties theProperties, boolean theEditFlag, boolean theROFlag)
    //------------------------------------------------------------------------
    //- Parameter:
    //  theProperties
    //  theEditFlag    - if true, the combobox gets editable
    //  theROFlag      - if true, a combobox is shown, otherwise a plain label
    //- B E G I N   M E T H O D
    //------------------------------------------------------------------------
    {
        setOpaque(false);
        m_theROFlag = theROFlag;
       
        // Get a bunch of style attributes for this component.
        String theFont           = StyleManager.getString("OI.Style.Parameter.Font", "Anale Mono|Plain|12");
        String theFgColor        = StyleManager.getString("OI.Style.Parameter.Color.Fg", "black");
        String theBgColor        = StyleManager.getString("OI.Style.Parameter.Color.Bg", "yellow");
        String theErrorFgColor   = StyleManager.getString("OI.Style.Parameter.Color.Error.Fg", "red");
        String theOptBgColor     = StyleManager.getString("OI.Style.Parameter.Color.Opt.Bg", "white");
        String theFocusFgColor   = StyleManager.getString("OI.Style.Parameter.Color.Focus.Fg", theFgColor);
        String theFocusBgColor   = StyleManager.getString("OI.Style.Parameter.Color.Focus.Bg", "cyan");
       
        String theDefault        = theProperties.getProperty("Default", "");
        String theValue          = theProperties.getProperty("Value", theDefault);
        // Without a List property the only choice is the current value.
        String theList           = theProperties.getProperty("List", theValue);
        String theSize           = theProperties.getProperty("Size", "30");
        String theType           = theProperties.getProperty("Type", "M");
        String theColor          = theProperties.getProperty("Color", theType.equals("E") ? theErrorFgColor : theFgColor);
        theFgColor               = theProperties.getProperty("FgColor", theColor);
        theBgColor               = theProperties.getProperty("BgColor", theType.equals("O") ? theOptBgColor : theBgColor);
        String theInputFgColor   = theProperties.getProperty("InputFgColor", theFgColor);
        String theInputBgColor   = theProperties.getProperty("InputBgColor", theBgColor);
        theFocusFgColor          = theProperties.getProperty("FocusFgColor", theFocusFgColor);
        theFocusBgColor          = theProperties.getProperty("FocusBgColor", theFocusBgColor);
       
        // An empty Value falls back to Default, as in the other parameter fields.
        if(theValue.equals("")) theValue = theDefault;
        
        m_theFocusFgColor = Utilities.colorFromString(theFocusFgColor);
        m_theFocusBgColor = Utilities.colorFromString(theFocusBgColor);
       
        //---------------------------------------------
        // r e a d   o n l y
        //---------------------------------------------
        if(theROFlag)
        {
            m_theComboBox = new ComboBox();
            m_theComboBox.setFont(Utilities.fontFromString(theFont));
            
            m_theComboBox.setEditable(theEditFlag);
            m_theComboBox.setForeground(Utilities.colorFromString(theInputFgColor));
            m_theComboBox.setBackground(Utilities.colorFromString(theInputBgColor));
            
            // Build the list of values to show in the combobox and find the selected one
            java.util.Vector theData = new Vector();
            // Stays -1 when the value is not in the list, leaving the model's default selection.
            int theIndex = -1;
            StringTokenizer theST = new StringTokenizer(theList, "|");
            for(int i=0; theST.hasMoreElements(); i++)
            {
                String theElement = theST.nextToken();
                theData.add(theElement);
                log.debug("Compare = [" + theElement + "] to [" + theValue + "].");
                // A later duplicate overrides an earlier match, so the last equal entry is
                // selected.
                if(theElement.equals(theValue)) theIndex = i; 
            }
            
            // If there are no values, add an empty entry
            if(theData.size() == 0) theData.add("");
            
            log.debug("Combobox-Data = " + theData);
            log.debug("Index = " + theIndex);
            
            //-----------------------------------------
            // T O   B E   C H A N G E D
            //-----------------------------------------
            // Creating an auto adjusting size would be 
            // nice!
            //-----------------------------------------
            try
            {
                FontMetrics theMetrics = m_theComboBox.getFontMetrics(m_theComboBox.getFont());
                int theHeight = theMetrics.getHeight();
                int theWidth  = theMetrics.stringWidth("A");

                // Size is a width in characters, default 30; e.g. Size 30, "A" 7 and height 15
                // give 30*7+15+3 = 228 by 17. A non-numeric Size skips the sizing entirely.
                Dimension theDimension = new Dimension((Integer.parseInt(theSize) * theWidth) + theHeight + 3, theHeight + 2);
                m_theComboBox.setMinimumSize(theDimension);
                m_theComboBox.setPreferredSize(theDimension);
            }
            catch(Exception ex) {}
            
            //Add the values to the combobox
            m_theComboBox.setModel(new DefaultComboBoxModel(theData));
            // setSelectedIndex comes after setModel, since the index refers to the new model.
            if(theIndex != -1) { m_theComboBox.setSelectedIndex(theIndex); }
            
            FocusListener theFocusListener = new FocusAdapter()
                    {
                        @Override
                        public void focusGained(FocusEvent theEvent)
                        {
                            // Popup state is read first because scrolling can close it; it is
                            // restored below.
                            boolean isPopup = m_theComboBox.isPopupVisible();
                            m_theStdFgColor = m_theComboBox.getForeground();
                            m_theStdBgColor = m_theComboBox.getBackground();
                            m_theComboBox.setForeground(m_theFocusFgColor);
                            m_theComboBox.setBackground(m_theFocusBgColor);
                            
                            // Make this component visible in the panel if necessary. If we have
                            // tons fields and press tabs in between, then the holder panel needs to 
                            // move up ensuring that the textfields is in the visible section.
                            ((JComponent)getParent()).scrollRectToVisible(getBounds());
                            m_theComboBox.setPopupVisible(isPopup);
                        }
                        @Override
                        public void focusLost(FocusEvent theEvent)
                        {
                            m_theComboBox.setForeground(m_theStdFgColor);
                            m_theComboBox.setBackground(m_theStdBgColor);
                        }
                    };
            
            // The FocusListener should get added to the combobox and the editor component of the combobox
            // The editor is just a textfield and has its own focus listener.
            m_theComboBox.addFocusListener(theFocusListener);
            // The same listener is added to the editor too, since an editable combobox gives focus
            // to its text field rather than to itself.
            m_theComboBox.getEditor().getEditorComponent().addFocusListener(theFocusListener);

            add(m_theComboBox, "Center");         
        }
        //---------------------------------------------
        // p r i n t e r   f r i e n d l y
        //---------------------------------------------
        else
        {
            // Printable form shows the value itself with the input foreground color.
            add(new ParameterLabel(0,theValue,Utilities.colorFromString(theInputFgColor)));
        }
    }
    
    //------------------------------------------------------------------------
    //--- METHOD: hasRight
    //------------------------------------------------------------------------
    @Override
    public boolean hasRight() { return true; }
    @Override
    public boolean hasValue() { return m_theROFlag; }
    
    //------------------------------------------------------------------------
    //--- METHOD: getValue
    //------------------------------------------------------------------------
    @Override
    public String getValue()
    //------------------------------------------------------------------------
    //- Returns
    //  the selected item of the combobox
    //------------------------------------------------------------------------
    {
        // Only valid when theROFlag was true; an editable box may return typed text not in the
        // list.
        return((String)(m_theComboBox.getSelectedItem()));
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
