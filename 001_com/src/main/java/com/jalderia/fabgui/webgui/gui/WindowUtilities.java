package com.jalderia.fabgui.webgui.gui;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * Places windows on the screen.
 */
public class WindowUtilities
{
	/**
	 * @return the centre of the screen's usable area (without task bars).
	 */
	public static Point getScreenCenterPoint()
	{
		Rectangle theBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// Integer division rounds down. Bounds of 0,0,1920x1040 give a centre of (960, 520).
		return new Point(theBounds.x + theBounds.width / 2, theBounds.y + theBounds.height / 2);
	}

	/**
	 * Moves the window so that its centre lies on the centre of the screen.
	 */
	public static void centerOnScreen(Window theWindow)
	{
		Point theCenter = getScreenCenterPoint();
		// A 400x300 window on that centre is placed at (760, 370). A window larger than the usable
		// area gets a negative position.
		theWindow.setLocation(theCenter.x - theWindow.getWidth() / 2, theCenter.y - theWindow.getHeight() / 2);
	}
}
