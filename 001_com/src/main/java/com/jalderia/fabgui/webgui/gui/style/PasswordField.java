/*
 * A password field styled from the GUI/PasswordField style, with its own disabled background
 * colour. The constructor sets a font of at least 12 points and a disabled background taken from
 * the look and feel, then applies the style. The style can override the font, the normal,
 * selection and disabled colours, and the border. getBackground returns the disabled colour while
 * the field is disabled, so anything that paints using getBackground switches colour without
 * setBackground ever being called.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JPasswordField;
import javax.swing.JToolTip;
import javax.swing.UIManager;

public class PasswordField extends JPasswordField implements UIConstants, Styleable {
        
        // Properties //
        ///////////////////////////////////////////////////////////////////////////////////////

        private boolean         m_theDefStylesLoaded            = false;
        /**
         * Holds null until setStyleDefaults runs. It stays null if the look-and-feel key is
         * missing, because UIManager.getColor returns null for an unknown key.
         */
        private Color           m_theDisabledBackground         = null;
        
        // Constructor //
        ///////////////////////////////////////////////////////////////////////////////////////
        
        public PasswordField() {
                
                // Defaults //
                setStyleDefaults();
                
                // Styles //
                setStyle(new StyleID("GUI","PasswordField"));
                
                // Config //
                setOpaque(true);
        }
        
        
        // Settings //
        ///////////////////////////////////////////////////////////////////////////////////////
        
        protected void setStyleDefaults() { 
                // Once-only guard, as in Panel.
                if (!m_theDefStylesLoaded) {
                        
                        // Loaded //
                        m_theDefStylesLoaded = true;
                        
                        // Font //
                        Font    theFont = getFont();
                        String  theName = (theFont == null) ? "Arial" : theFont.getName();
                        int     theStyle = (theFont == null) ? Font.PLAIN : theFont.getStyle();
                        int     theSize = (theFont == null) ? 12 : theFont.getSize();
                        
                                // Size floor of 12 points: a 10-point font becomes 12.
                                setFont(new Font(theName,theStyle,(theSize > 12) ? theSize : 12));
                                
                        // Disabled //
                        setDisabledBackground(UIManager.getColor("ComboBox.disabledBackground"));
                }
        }
        
        
        // Styleable //
        ///////////////////////////////////////////////////////////////////////////////////////
        
        @Override
        public void setStyle(StyleID theStyleID) { 
                if (theStyleID == null) { return; }
                
                setFont(StyleManager.getFont(theStyleID.getStyle("Font"),getFont()));
                setForeground(StyleManager.getColor(theStyleID.getStyle("Color.Fg"),getForeground()));
                // getBackground returns the normal colour only while the field is enabled. On a
                // disabled field, this call passes the disabled colour instead.
                setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"),getBackground()));
                
                setSelectedTextColor(StyleManager.getColor(theStyleID.getStyle("Color.Select.Fg"),getSelectedTextColor()));
                setSelectionColor(StyleManager.getColor(theStyleID.getStyle("Color.Select.Bg"),getSelectionColor()));
                
                setDisabledTextColor(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Fg"),getDisabledTextColor()));
                // Uses the colour stored by setStyleDefaults when the style entry gives nothing
                // new.
                setDisabledBackground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Bg"),getDisabledBackground()));

                setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"),getBorder()));
        }
        
        // JToolTip //
        ///////////////////////////////////////////////////////////////////////////////////////
        
        @Override
        public JToolTip createToolTip() { 
                ToolTip theToolTip = new ToolTip();
                        theToolTip.setComponent(this);
                return theToolTip;
        }
        
        // Disables //
        ///////////////////////////////////////////////////////////////////////////////////////
        
        public void setDisabledBackground(Color theColor) {    
                Color theOldColor = m_theDisabledBackground;
                m_theDisabledBackground = theColor;
                // Fires the change event and repaints, so a disabled field shows the new colour at
                // once.
                firePropertyChange("disabledBackground",theOldColor,theColor);
                repaint();
        }
        public Color getDisabledBackground() { return m_theDisabledBackground; }
        
        @Override
        public Color getBackground() { return isEnabled() ? super.getBackground() : getDisabledBackground(); }
}
