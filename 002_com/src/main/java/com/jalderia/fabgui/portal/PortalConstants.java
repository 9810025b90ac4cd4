package com.jalderia.fabgui.portal;

import java.awt.Color;
import java.util.regex.Pattern;

/**
 * Constants shared by the portal windows, actions and helpers.
 */
public interface PortalConstants
{
    /**
     * Background colour of the portal bars and windows.
     */
    public static final Color LIGHT_BLUE = new Color(221, 235, 255);

    /**
     * One line of wrapped text: up to 60 characters ending at a blank or the end, or a longer word.
     */
    public static final Pattern wrapRE = Pattern.compile(".{1,60}(?:\\s+|$)|\\S+?(?:\\s+|$)");
}
