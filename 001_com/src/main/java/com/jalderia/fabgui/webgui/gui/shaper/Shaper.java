/*
 * Contract for a shape that can outline, fill or clip a region of a Graphics, and report the
 * insets an outline of a given thickness takes up.
 */
package com.jalderia.fabgui.webgui.gui.shaper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

public interface Shaper {

    public void drawShape(Component theComponent, Graphics theGraphics, int theX, int theY, int theWidth, int theHeight, Color theColor, int theThickness);

    public void fillShape(Component theComponent, Graphics theGraphics, int theX, int theY, int theWidth, int theHeight, Color theColor);

    public void clipShape(Component theComponent, Graphics theGraphics, int theX, int theY, int theWidth, int theHeight);

    public Insets getShapeInsets(Component theComponent, int theThickness);

}
