package com.jalderia.fabgui.sdplugin.gui.helper;

import java.awt.Color;

/**
 * Colour helpers of the stocker display.
 */
public final class GuiHelper
{
    private GuiHelper()
    {
    }

    /**
     * The colour with each of its red, green and blue parts multiplied by the factor (0.7 gives
     * 70%), alpha kept.
     */
    public static Color darken(Color theColor, double theFactor)
    {
        // Each part must stay within 0..255, or Color throws IllegalArgumentException. A factor
        // from 0 to 1 always does, e.g. 199 × 0.5 = 99.5 truncates to 99.
        return new Color((int)(theColor.getRed() * theFactor), (int)(theColor.getGreen() * theFactor),
            (int)(theColor.getBlue() * theFactor), theColor.getAlpha());
    }
}
