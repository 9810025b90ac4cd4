/*
 * Paints a solid rectangular border of a fixed pixel thickness, with its own colour for each of
 * the four sides. The shorter constructors pass one or two colours on to the four-colour
 * constructor. paintBorder draws the band as nested one-pixel rings, as many as the thickness that
 * getBorderInsets reserves on every side.
 */
package com.jalderia.fabgui.webgui.gui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class ColoredLineBorder implements Border
{

  private Color m_theTopColor     = null;
  private Color m_theLeftColor    = null;
  private Color m_theBottomColor  = null;
  private Color m_theRightColor   = null;

  private int     m_theThickness    = 1;

  public ColoredLineBorder(Color theColor, int theThickness)
  { this(theColor, theColor, theThickness); }

  /**
   * Top and left share the first colour; bottom and right share the second.
   */
  public ColoredLineBorder(Color theTopLeftColor, Color theBottomRightColor,
      int theThickness)
  {
    this(theTopLeftColor, theTopLeftColor, theBottomRightColor, 
        theBottomRightColor, theThickness);
  }

  public ColoredLineBorder(Color theTopColor, Color theLeftColor,
      Color theBottomColor, Color theRightColor, int theThickness)
  {
    m_theTopColor     = theTopColor;
    m_theLeftColor    = theLeftColor;
    m_theBottomColor  = theBottomColor;
    m_theRightColor   = theRightColor;

    m_theThickness    = theThickness;
  }

  /* (non-Javadoc)
   * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
   */
  public Insets getBorderInsets(Component theComponent)
  {
    return new Insets(m_theThickness, m_theThickness, 
        m_theThickness, m_theThickness);
  }

  /* (non-Javadoc)
   * @see javax.swing.border.Border#isBorderOpaque()
   */
  public boolean isBorderOpaque()
  { return true; }

  /* (non-Javadoc)
   * @see javax.swing.border.Border#paintBorder(java.awt.Component, 
   *  java.awt.Graphics, int, int, int, int)
   */
  public void paintBorder(Component theComponent, Graphics theGraphics, 
      int theX, int theY, int theWidth, int theHeight)
  {
    // Draws relative to the border origin; the opposite translate at the end restores the caller's
    // Graphics.
    theGraphics.translate(theX, theY);

    // drawLine includes both end points, so the last column is width-1.
    theWidth--;
    theHeight--;

    // Pass i draws ring i one pixel further in. With thickness 2 and width 10, the top edge is
    // drawn at y 0 over x 0..9 and at y 1 over x 1..8. Sides are drawn top, left, bottom, right,
    // so at each shared corner the later colour wins.
    for(int i = 0; i < m_theThickness; i++)
    {
      theGraphics.setColor(m_theTopColor);
      theGraphics.drawLine(i, i, theWidth-i, i);
      
      theGraphics.setColor(m_theLeftColor);
      theGraphics.drawLine(i, i, i, theHeight-i);
      
      theGraphics.setColor(m_theBottomColor);
      theGraphics.drawLine(i, theHeight-i, theWidth-i, theHeight-i);

      theGraphics.setColor(m_theRightColor);
      theGraphics.drawLine(theWidth-i, i, theWidth-i, theHeight-i);
    }

    theGraphics.translate(-theX, -theY);
  }

}
