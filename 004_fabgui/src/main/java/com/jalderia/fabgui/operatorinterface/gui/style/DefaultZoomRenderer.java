package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;

/** This class implements a mode for the zoom functionality.
 * Sizes and colors are taken from the StyleManager.
 */
public class DefaultZoomRenderer implements ZoomRenderer, OIConstants {
  //###########################################################################
  //# MEMBERS
  //###########################################################################
  /** Set this flag, to enable the resize property */
  private boolean m_theResizeFlag = true;
  /** Set this flag, to enable the zoom property */
  private boolean m_theZoomFlag   = true;

  //###########################################################################
  //# CONSTRUCTORS
  //###########################################################################
  /**
   * Create a simple default zoom renderer
   */
  public DefaultZoomRenderer() {
    this(true, true);
  }

  /**
   * Create a simple default zoom renderer
   */
  public DefaultZoomRenderer(boolean theResizeFlag, boolean theZoomFlag) {
    m_theResizeFlag     = theResizeFlag;
    m_theZoomFlag       = theZoomFlag;
  }

  //###########################################################################
  //# METHODS (ZoomRenderer)
  //###########################################################################
  /**
   * @see ZoomRenderer#isResizeEnabled()
   */
  @Override
  public boolean isResizeEnabled() {
    return m_theResizeFlag;
  }

  /**
   * @see ZoomRenderer#isZoomEnabled()
   */
  @Override
  public boolean isZoomEnabled() {
    return m_theZoomFlag;
  }

  /**
   * @see ZoomRenderer#getMarkerSize()
   */
  @Override
  public int getMarkerSize() {
    // The size getters read StyleManager on every call, so a changed style setting shows up
    // without creating a new renderer.
    return StyleManager.getInteger("OI.Style.Zoom.Size.Marker", 7);
  }

  /**
   * @see ZoomRenderer#getMinSize()
   */
  @Override
  public int getMinSize() {
    return StyleManager.getInteger("OI.Style.Zoom.Size.Component.Min", 15);
  }

  /**
   * @see ZoomRenderer#getMaxHistoryCount()
   */
  @Override
  public int getMaxHistoryCount() {
    return StyleManager.getInteger("OI.Style.Zoom.Count.History", 100);
  }

  /**
   * @see ZoomRenderer#getMarkerFgColor()
   */
  @Override
  public Color getMarkerFgColor() {
    return StyleManager.getColor("OI.Style.Zoom.Color.Marker.Fg", Color.black);
  }

  /**
   * @see ZoomRenderer#getMarkerBgColor()
   */
  @Override
  public Color getMarkerBgColor() {
    return StyleManager.getColor("OI.Style.Zoom.Color.Marker.Bg", Color.white);
  }

  /**
   * @see ZoomRenderer#getDragColor()
   */
  @Override
  public Color getDragColor() {
    return StyleManager.getColor("OI.Style.Zoom.Color.Drag.Fg", Color.blue);
  }

  /**
   * @see ZoomRenderer#getCutColor()
   */
  @Override
  public Color getCutColor() {
    return StyleManager.getColor("OI.Style.Zoom.Color.Clip.Fg", Color.red);
  }
}
