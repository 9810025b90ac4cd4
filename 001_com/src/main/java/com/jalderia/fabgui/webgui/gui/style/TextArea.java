/*
 * A JTextArea whose font, colours and border come from the "GUI" text-area style, and whose text,
 * both at construction and through setText, is looked up in the language files. Construction first
 * sets a font of at least 12 points and the look and feel's disabled combo-box background, then
 * applies the style, so the style receives those as the current values. While the area is
 * disabled, getBackground returns the separate disabled background, which setDisabledBackground
 * stores, announces to listeners and repaints.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.UIManager;

/**
 * Text area styled from the "GUI"/"TextArea" style ID. The initial text is looked up in the
 * language files; the border flag says whether the styled border is painted.
 */
public class TextArea extends JTextArea implements UIConstants, Styleable {

        /**
         * Guards setStyleDefaults so the defaults are set only once per instance.
         */
        private boolean         m_theDefStylesLoaded            = false;
        private boolean         m_theBorderFlag                 = true;
        private Color           m_theDisabledBackground         = null;

        public TextArea() {
                this("");
        }

        public TextArea(String theText) {
                this(theText, true);
        }

        public TextArea(String theText, boolean theBorderFlag) {
                super(LanguageManager2.getString(theText));
                // Must be set before setStyle below, which reads it to choose the border.
                m_theBorderFlag = theBorderFlag;
                setStyleDefaults();
                setStyle(new StyleID("GUI",STYLEID_TEXTAREA));
        }

        protected void setStyleDefaults() {
                if (!m_theDefStylesLoaded) {
                        m_theDefStylesLoaded = true;

                        Font    theFont = getFont();
                        String  theName = (theFont == null) ? "Arial" : theFont.getName();
                        int     theStyle = (theFont == null) ? Font.PLAIN : theFont.getStyle();
                        int     theSize = (theFont == null) ? 12 : theFont.getSize();
                        // Keeps the font's name and style but raises the size to at least 12: an
                        // 11-point font becomes 12, a 14-point font stays 14; with no font, Arial
                        // plain 12 is used.
                        setFont(new Font(theName,theStyle,(theSize > 12) ? theSize : 12));

                        setDisabledBackground(UIManager.getColor("ComboBox.disabledBackground"));
                }
        }

        @Override
        public void setStyle(StyleID theStyleID) {
                if (theStyleID == null) { return; }

                // Each property is looked up by its key under the style ID, with the component's
                // current value passed along with it.
                setFont(StyleManager.getFont(theStyleID.getStyle("Font"),getFont()));
                setForeground(StyleManager.getColor(theStyleID.getStyle("Color.Fg"),getForeground()));
                setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"),getBackground()));
                setSelectedTextColor(StyleManager.getColor(theStyleID.getStyle("Color.Select.Fg"),getSelectedTextColor()));
                setSelectionColor(StyleManager.getColor(theStyleID.getStyle("Color.Select.Bg"),getSelectionColor()));
                setDisabledTextColor(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Fg"),getDisabledTextColor()));
                setDisabledBackground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Bg"),getDisabledBackground()));
                // With the border flag off an empty border is set, so neither the styled border
                // nor the look and feel's border is painted.
                setBorder(m_theBorderFlag ? StyleManager.getBorder(theStyleID.getStyle("Border"),getBorder())
                                          : BorderFactory.createEmptyBorder());
        }

        // Text is looked up in the language files (as FormattedTextField's)
        @Override
        public void setText(String theText) {
                // null is passed on without a lookup, and JTextArea clears the text for it.
                super.setText(theText == null ? null : LanguageManager2.getString(theText));
        }

        @Override
        public JToolTip createToolTip() {
                ToolTip theToolTip = new ToolTip();
                        theToolTip.setComponent(this);
                return theToolTip;
        }

        /**
         * Fires a disabledBackground property change with the old and new colour and repaints,
         * since getBackground returns this colour while the area is disabled.
         */
        public void setDisabledBackground(Color theColor) {
                Color theOldColor = m_theDisabledBackground;
                m_theDisabledBackground = theColor;
                firePropertyChange("disabledBackground",theOldColor,theColor);
                repaint();
        }
        public Color getDisabledBackground() { return m_theDisabledBackground; }

        /**
         * While disabled this returns the stored disabled background, which may be null if the
         * look and feel has no such colour.
         */
        @Override
        public Color getBackground() { return isEnabled() ? super.getBackground() : getDisabledBackground(); }
}
