/*
 * Supplies Zoom's resize and zoom switches, marker and minimum sizes, history capacity, and the
 * colours it paints with.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import java.awt.Color;

public interface ZoomRenderer
{
   public boolean isResizeEnabled();
   public boolean isZoomEnabled();
   
   public int getMarkerSize();
   public int getMinSize();
   public int getMaxHistoryCount();
   
   public Color getMarkerFgColor();
   public Color getMarkerBgColor();
   public Color getDragColor();
   public Color getCutColor();
}
