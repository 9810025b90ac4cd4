/*
 * Receives Zoom's callbacks for in-progress or committed size changes, zoom areas, history
 * restores and history resets, each naming its component.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;

public interface ZoomListener
{
   public void sizeChanged(JComponent theComponent, boolean theWindowFlag, boolean theHistoryFlag, Dimension theSize);
   public void areaChanged(JComponent theComponent, boolean theHistoryFlag, Rectangle theArea);
   public void resetHistory(JComponent theComponent);
}
