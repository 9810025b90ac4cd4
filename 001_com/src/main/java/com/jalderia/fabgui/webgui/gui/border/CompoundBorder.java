/*
 * Stacks several borders inside one another, with index 0 outermost. The insets are the sum of the
 * insets of every border. Painting gives each border the rectangle left after the insets of the
 * border just outside it, so getBorderInsets and paintBorder follow the same order.
 */
package com.jalderia.fabgui.webgui.gui.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class CompoundBorder implements Border
{

  private Border[]      m_theBorders  = null;

  public CompoundBorder(Border theOuterBorder, Border theInnerBorder)
  {
    // Null arguments are dropped, so this constructor never stores a null entry. Two nulls give an
    // empty border with zero insets that paints nothing.
    if(theOuterBorder == null && theInnerBorder == null)
    { init(new Border[0]); }
    else if(theOuterBorder == null)
    { init(new Border[]{theInnerBorder}); }
    else if(theInnerBorder == null)
    { init(new Border[]{theOuterBorder}); }
    else
    { init(new Border[]{theOuterBorder, theInnerBorder}); }
  }

  /**
   * Keeps the given array itself, so later changes to its entries show up in this border.
   */
  public CompoundBorder(Border[] theBorders)
  { init(theBorders); }

  protected void init(Border[] theBorders)
  { m_theBorders = theBorders; }

  /* (non-Javadoc)
   * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
   */
  public Insets getBorderInsets(Component theComponent)
  {
    if(m_theBorders.length == 0)
    { return new Insets(0,0,0,0); }

    Insets theOuterInsets =
        m_theBorders[0].getBorderInsets(theComponent);

    // Adds each inner border's insets onto the outer ones; outer 2 and inner 3 on every side give
    // 5.
    for(int theIndex = 1; theIndex < m_theBorders.length; theIndex++)
    {
      Insets theInnerInsets =
        m_theBorders[theIndex].getBorderInsets(theComponent);
      theOuterInsets.top += theInnerInsets.top;
      theOuterInsets.left += theInnerInsets.left;
      theOuterInsets.bottom += theInnerInsets.bottom;
      theOuterInsets.right += theInnerInsets.right;
    }

    return theOuterInsets;
  }

  /* (non-Javadoc)
   * @see javax.swing.border.Border#isBorderOpaque()
   */
  public boolean isBorderOpaque()
  {
    // Opaque only when there is at least one border and every border reports itself opaque.
    if(m_theBorders.length == 0)
    { return false; }

    for(int theIndex = 0; theIndex < m_theBorders.length; theIndex++)
    {
      if(!m_theBorders[theIndex].isBorderOpaque())
      { return false; }
    }

    return true;
  }

  /* (non-Javadoc)
   * @see javax.swing.border.Border#paintBorder(java.awt.Component,
   *  java.awt.Graphics, int, int, int, int)
   */
  public void paintBorder(Component theComponent, Graphics theGraphics,
      int theX, int theY, int theWidth, int theHeight)
  {
    if(m_theBorders.length == 0)
    { return; }

    m_theBorders[0].paintBorder(theComponent, theGraphics, theX, theY,
        theWidth, theHeight);

    for(int theIndex = 1; theIndex < m_theBorders.length; theIndex++)
    {
      // Shrinks the area by the previous border's insets. For a 100x50 area at 0,0 with an outer
      // border of insets 2, the next border paints at 2,2 with size 96x46.
      Insets theOuterInsets =
        m_theBorders[theIndex-1].getBorderInsets(theComponent);
      theX += theOuterInsets.left;
      theY += theOuterInsets.top;
      theWidth = theWidth - theOuterInsets.left - theOuterInsets.right;
      theHeight = theHeight - theOuterInsets.top - theOuterInsets.bottom;
      m_theBorders[theIndex].paintBorder(theComponent, theGraphics, theX, theY,
          theWidth, theHeight);
    }
  }

}
