package com.jalderia.fabgui.sampling.data;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Label;

/**
 * The Class StyledLabel.
 */
public class StyledLabel extends Label {
    
    /**
     * Instantiates a new styled label. Uses the input label style.
     * 
     * @param text
     *            the text
     */
    public StyledLabel(String text) {
        super(text);
        // Applied after super(text), so every StyledLabel gets the input label style id.
        setStyle(new StyleID("GUI.Style.InputLabel"));
    }
}
