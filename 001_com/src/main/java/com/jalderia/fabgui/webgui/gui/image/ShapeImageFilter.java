/*
 * Recolours an image in two flat colours: each pixel's gray level is brightened, clamped and
 * compared with the turning point to pick the background or foreground RGB, keeping the pixel's
 * own alpha.
 */
package com.jalderia.fabgui.webgui.gui.image;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Converts an image into a two-colored shape: brightened gray values above the
 * turning point get the background color, the others the foreground color.
 */
public class ShapeImageFilter extends RGBImageFilter {

    private int m_theTurning = 0;
    private int m_theBrightening = 0;
    private Color m_theForeground = null;
    private Color m_theBackground = null;

    public ShapeImageFilter(int theTurning, Color theForeground, Color theBackground) {
        this(70, theTurning, theForeground, theBackground);
    }

    public ShapeImageFilter(int theBrightening, int theTurning, Color theForeground, Color theBackground) {
        m_theTurning = theTurning;
        m_theBrightening = theBrightening;
        m_theForeground = theForeground;
        m_theBackground = theBackground;

        // Allowed because filterRGB ignores x and y, so an indexed palette can be filtered once
        // instead of each pixel.
        canFilterIndexColorModel = true;
    }

    @Override
    public int filterRGB(int theX, int theY, int theRGBValue) {
        // The weights sum to 1.0 and the sum is then divided by 3, so this gray spans 0..85; white
        // gives 85.
        int theGrayValue = (int) ((0.30 * ((theRGBValue >> 16) & 0xff) + 0.59 * ((theRGBValue >> 8) & 0xff) + 0.11 * ((theRGBValue) & 0xff)) / 3);
        // Moves gray toward 255 by the brightening percent: with 70, a gray of 85 becomes 255 -
        // 170*30/100 = 204.
        theGrayValue = 255 - (255 - theGrayValue) * (100 - m_theBrightening) / 100;

        if (theGrayValue < 0) {
            theGrayValue = 0;
        }
        if (theGrayValue > 255) {
            theGrayValue = 255;
        }

        // Only a gray strictly above the turning point takes the background colour; both colours
        // must be non-null here.
        int theGrayRGB = (theGrayValue > m_theTurning ? m_theBackground.getRGB() : m_theForeground.getRGB());

        return (theRGBValue & 0xff000000) | (theGrayRGB & 0x00ffffff);
    }
}
