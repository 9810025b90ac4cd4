/*
 * Paints a LineBorder through a Shaper when one is given, passing it the line colour and
 * thickness; otherwise it behaves as a plain LineBorder. Both insets methods go through the
 * one-argument getBorderInsets, so layout uses the same source as painting.
 */
package com.jalderia.fabgui.webgui.gui.border;

import com.jalderia.fabgui.webgui.gui.shaper.Shaper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.LineBorder;

public class ShapedLineBorder extends LineBorder
{

  private Shaper m_theShaper = null;

  public ShapedLineBorder(Color theLineColor, int theThickness,
      Shaper theShaper)
  {
    super(theLineColor, theThickness);
    m_theShaper = theShaper;
  }

  /* (non-Javadoc)
   * @see javax.swing.border.LineBorder#paintBorder(java.awt.Component,
   *  java.awt.Graphics, int, int, int, int)
   */
  public void paintBorder(Component theComponent, Graphics theGraphics,
      int theX, int theY, int theWidth, int theHeight)
  {
    if(m_theShaper == null)
    {
      super.paintBorder(theComponent, theGraphics, theX, theY,
        theWidth, theHeight);
    }
    else
    {
      m_theShaper.drawShape(theComponent, theGraphics, theX, theY, theWidth,
          theHeight, getLineColor(), getThickness());
    }
  }

  /* (non-Javadoc)
   * @see javax.swing.border.LineBorder#getBorderInsets(java.awt.Component)
   */
  public Insets getBorderInsets(Component theComponent)
  {
    // Calls LineBorder's two-argument version directly through super; calling this class's own
    // two-argument override would come straight back here.
    if(m_theShaper == null)
    { return super.getBorderInsets(theComponent, new Insets(0, 0, 0, 0)); }
    
    return m_theShaper.getShapeInsets(theComponent, getThickness());
  }

  public Insets getBorderInsets(Component theComponent, Insets theInsets)
  {
    // Copies the values into the caller's Insets object and returns that same object.
    Insets theBorderInsets = getBorderInsets(theComponent);

    theInsets.left = theBorderInsets.left;
    theInsets.top = theBorderInsets.top;
    theInsets.right = theBorderInsets.right;
    theInsets.bottom = theBorderInsets.bottom;

    return theInsets;
  }

}
