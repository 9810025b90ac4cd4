/*
 * TextPane that loads the GUI/HTMLPanel style after either parent constructor; it adds no default
 * values or style keys of its own and forwards any non-null style to TextPane.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;

public class HTMLPanel extends TextPane
{
    private boolean m_theDefStylesLoaded = false;

    public HTMLPanel(final String theText) {super(theText);this.init();}

    public HTMLPanel(String theText, boolean theBorderFlag) {super(theText, theBorderFlag);this.init();}

    /**
     * Runs after the parent constructor, so this style is applied last.
     */
    protected void init() {
        setStyleDefaults();
        setStyle(new StyleID("GUI", "HTMLPanel"));
    }

    protected void setStyleDefaults() {
        super.setStyleDefaults();

        if (!m_theDefStylesLoaded) {
            m_theDefStylesLoaded = true;

        }
    }

    public void setStyle(StyleID theStyleID) {
        if (theStyleID == null) {return;}

        super.setStyle(theStyleID);
    }


}
