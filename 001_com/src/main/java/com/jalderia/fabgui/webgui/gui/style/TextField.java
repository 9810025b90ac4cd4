/*
 * A JTextField whose font, colours and border come from the "GUI" text-field style; its text is
 * set as given, without a language lookup, and the styled border is always used. Construction sets
 * a font of at least 12 points and the look and feel's disabled combo-box background, applies the
 * style over them and makes the field opaque. While the field is disabled, getBackground returns
 * the separate disabled background instead of the normal one.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.UIManager;

/**
 * Text field styled from the "GUI"/"TextField" style ID, with a separate background color
 * for the disabled state.
 */
public class TextField extends JTextField implements UIConstants, Styleable {

        /**
         * Guards setStyleDefaults so the defaults are set only once per instance.
         */
        private boolean         m_theDefStylesLoaded            = false;
        private Color           m_theDisabledBackground         = null;

        public TextField() {
                this("");
        }

        public TextField(String theText) {
                super(theText);
                setStyleDefaults();
                setStyle(new StyleID("GUI",STYLEID_TEXTFIELD));
                // Opaque so the field paints its own background, including the disabled one from
                // getBackground.
                setOpaque(true);
        }

        protected void setStyleDefaults() {
                if (!m_theDefStylesLoaded) {
                        m_theDefStylesLoaded = true;

                        Font    theFont = getFont();
                        String  theName = (theFont == null) ? "Arial" : theFont.getName();
                        int     theStyle = (theFont == null) ? Font.PLAIN : theFont.getStyle();
                        int     theSize = (theFont == null) ? 12 : theFont.getSize();
                        // Raises the size to at least 12 points, e.g. 10 becomes 12 and 16 stays
                        // 16; with no font, Arial plain 12 is used.
                        setFont(new Font(theName,theStyle,(theSize > 12) ? theSize : 12));

                        setDisabledBackground(UIManager.getColor("ComboBox.disabledBackground"));
                }
        }

        @Override
        public void setStyle(StyleID theStyleID) {
                if (theStyleID == null) { return; }

                setFont(StyleManager.getFont(theStyleID.getStyle("Font"),getFont()));
                setForeground(StyleManager.getColor(theStyleID.getStyle("Color.Fg"),getForeground()));
                setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"),getBackground()));
                setSelectedTextColor(StyleManager.getColor(theStyleID.getStyle("Color.Select.Fg"),getSelectedTextColor()));
                setSelectionColor(StyleManager.getColor(theStyleID.getStyle("Color.Select.Bg"),getSelectionColor()));
                setDisabledTextColor(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Fg"),getDisabledTextColor()));
                setDisabledBackground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Bg"),getDisabledBackground()));
                // The border from the style always replaces the current one; there is no flag to
                // turn it off.
                setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"),getBorder()));
        }

        @Override
        public JToolTip createToolTip() {
                // Returns a ToolTip bound to this field in place of Swing's default tooltip.
                ToolTip theToolTip = new ToolTip();
                        theToolTip.setComponent(this);
                return theToolTip;
        }

        /**
         * Fires a disabledBackground property change and repaints, because getBackground shows
         * this colour while the field is disabled.
         */
        public void setDisabledBackground(Color theColor) {
                Color theOldColor = m_theDisabledBackground;
                m_theDisabledBackground = theColor;
                firePropertyChange("disabledBackground",theOldColor,theColor);
                repaint();
        }
        public Color getDisabledBackground() { return m_theDisabledBackground; }

        @Override
        public Color getBackground() { return isEnabled() ? super.getBackground() : getDisabledBackground(); }
}
