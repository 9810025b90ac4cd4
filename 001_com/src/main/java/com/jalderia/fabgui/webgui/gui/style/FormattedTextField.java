/*
 * Formatted text field that applies the GUI/FormatTextField style after any of the parent
 * constructors and translates String text and values through LanguageManager2 before storing them.
 * It keeps its own disabled background, which getBackground returns while the field is disabled.
 * Defaults raise the font to at least 12 points and take the disabled background from the
 * look-and-feel, and style keys may then override the font, colours and border.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Font;
import java.text.Format;

import javax.swing.JFormattedTextField;
import javax.swing.JToolTip;
import javax.swing.UIManager;

public class FormattedTextField extends JFormattedTextField
    implements Styleable, UIConstants
{
    private boolean m_theDefStylesLoaded = false;

    private Color m_theDisabledBackground = null;

    public FormattedTextField() {this.init();}

    public FormattedTextField(AbstractFormatter formatter) {super(formatter);this.init();}

    public FormattedTextField(AbstractFormatterFactory factory, Object currentValue) {super(factory, currentValue);this.init();}

    public FormattedTextField(AbstractFormatterFactory factory) {super(factory);this.init();}

    public FormattedTextField(Format format) {super(format);this.init();}

    public FormattedTextField(Object value) {super(value);this.init();}

    /**
     * Each constructor calls this after the parent constructor, so the defaults are in place
     * before the style overrides them.
     */
    protected void init() {
        setStyleDefaults();
        setStyle(new StyleID("GUI", "FormatTextField"));
    }

    protected void setStyleDefaults() {
        if (!m_theDefStylesLoaded) {
            m_theDefStylesLoaded = true;

            // Keeps the current font's name and style but raises the size to at least 12: a
            // 10-point font becomes 12 while 14 stays 14, and with no font it uses plain Arial 12.
            Font theFont = super.getFont();
            String theName = (theFont==null)? "Arial": theFont.getName();
            int theStyle = (theFont==null)? Font.PLAIN: theFont.getStyle();
            int theSize = (theFont==null)? 12: theFont.getSize();

            super.setFont(new Font(theName, theStyle, (theSize > 12)? theSize: 12));

            setDisabledBackground(UIManager.getColor("ComboBox.disabledBackground"));
        }
    }

    public void setStyle(StyleID theStyleID) {
        if (theStyleID == null) {return;}

        // Each property reads its style key with the current value passed as the second argument.
        setFont(StyleManager.getFont(theStyleID.getStyle("Font"), getFont()));

        setForeground(StyleManager.getColor(theStyleID.getStyle("Color.Fg"), getForeground()));
        setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"), getBackground()));

        setSelectedTextColor(StyleManager.getColor(theStyleID.getStyle("Color.Select.Fg"), getSelectedTextColor()));
        setSelectionColor(StyleManager.getColor(theStyleID.getStyle("Color.Select.Bg"), getSelectionColor()));

        setDisabledTextColor(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Fg"), getDisabledTextColor()));
        setDisabledBackground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Bg"), getDisabledBackground()));

        setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"), getBorder()));
    }

    public JToolTip createToolTip() {
        ToolTip theToolTip = new ToolTip();
        theToolTip.setComponent(this);

        return theToolTip;
    }

    // Text is looked up in the language files
    public void setText(String t) {
        super.setText(LanguageManager2.getString(t));
    }

    public void setValue(Object value) {
        // Only String values go through the language lookup; numbers, dates and other objects
        // reach the formatter unchanged.
        if (value instanceof String) {
            super.setValue(LanguageManager2.getString((String) value));
        } else {
            super.setValue(value);
        }
    }

    public void setDisabledBackground(Color theColor) {
        Color theOldColor = m_theDisabledBackground;
        m_theDisabledBackground = theColor;
        firePropertyChange("disabledBackground", theOldColor, theColor);
        repaint();
    }
    public Color getDisabledBackground() {
        return m_theDisabledBackground;
    }

    /**
     * While the field is disabled, any caller reading the background gets the disabled colour in
     * place of the normal one.
     */
    public Color getBackground() {
        return this.isEnabled()? super.getBackground(): getDisabledBackground();
    }

}
