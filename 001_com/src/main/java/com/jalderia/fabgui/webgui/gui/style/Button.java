/*
 * Button that takes its disabled text color from the look and feel once, applies the
 * "GUI"/"Button" style, then sets its text and width. Its external width is kept as a bound
 * property and turned into equal left and right margins.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.plugin.UIActionInterface;

import java.awt.Insets;

import javax.swing.UIManager;

public class Button extends AbstractButton implements UIConstants {
    private int m_theWidthExt = 0;

    /**
     * Lets setStyleDefaults set the disabled color only on its first call; later calls still run
     * the superclass defaults.
     */
    private boolean m_theDefStylesLoaded = false;


    public Button() {
        this("", -1);
    }

    public Button(String theText, UIActionInterface theAction) {
        this(theText, -1, theAction);
    }

    public Button(String theText, int theWidth) {
        this(theText, theWidth, null);
    }

    public Button(String theText, int theWidth, UIActionInterface theAction) {
        // Text starts empty and is set afterwards through setText with the width, once defaults
        // and style are in place.
        super("", theAction);
        setStyleDefaults();
        setStyle(new StyleID("GUI", Button.class.getSimpleName()));
        setText(theText, theWidth);
    }

    protected void setStyleDefaults() {
        super.setStyleDefaults();
        if (!m_theDefStylesLoaded) {
            m_theDefStylesLoaded = true;
            setDisabledForeground(UIManager.getColor("TextArea.inactiveForeground"));
        }
    }

    public void setStyle(StyleID theStyleID) {
        if (theStyleID == null) return;
        super.setStyle(theStyleID);
    }

    /**
     * Sets the external width of this button, split as left and right margin
     */
    public void setWidthExt(int theWidth) {
        int theOldValue = m_theWidthExt;
        m_theWidthExt = theWidth;
        firePropertyChange("widthExt", theOldValue, theWidth);
        Insets theMargin = getMargin();
        // Each side gets half the width, rounded down, so 7 gives margins of 3 and 3; top and
        // bottom margins are kept.
        setMargin(new Insets(theMargin.top, theWidth / 2, theMargin.bottom, theWidth / 2));
    }

    /**
     * Gets the external width of this button
     */
    public int getWidthExt() {
        return m_theWidthExt;
    }

}
