/*
 * Draws a LineBorder as a repeating on/off pattern of dots, each as wide as the line thickness.
 * paintBorder walks the four edges pixel by pixel through paintHorizontalLine and
 * paintVerticalLine. Those read the pattern via getPattern and stamp each dot through fillDot,
 * which picks a square or a circle. The static helpers build common patterns or turn a string into
 * one.
 */
package com.jalderia.fabgui.webgui.gui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.LineBorder;

public class PatternedLineBorder extends LineBorder
{

  private boolean[] m_thePattern = null;
  private int       m_theThickness = 1;
  private Color     m_theLineColor = Color.black;

  public PatternedLineBorder(boolean[] thePattern)
  {
    super(Color.black);
    setPattern(thePattern);
  }

  public PatternedLineBorder(boolean[] thePattern, int theThickness)
  {
    super(Color.black, theThickness);
    setPattern(thePattern);
  }

  public PatternedLineBorder(boolean[] thePattern, Color theColor)
  {
    super(theColor);
    setPattern(thePattern);
  }

  public PatternedLineBorder(boolean[] thePattern, Color theColor,
      int theThickness)
  {
    super(theColor, theThickness);
    setPattern(thePattern);
  }

  protected void setPattern(boolean[] thePattern)
  { m_thePattern = thePattern; }

  /**
   * A null pattern becomes a single off entry, so nothing is drawn.
   */
  public boolean[] getPattern()
  { return m_thePattern == null ? new boolean[]{false} : m_thePattern; }

  /* (non-Javadoc)
   * @see javax.swing.border.LineBorder#paintBorder(java.awt.Component, 
   *  java.awt.Graphics, int, int, int, int)
   */
  public void paintBorder(Component theComponent, Graphics theGraphics, 
      int theX, int theY, int theWidth, int theHeight)
  {
    // The bottom and right edges start one thickness in from the far side, so their dots stay
    // inside the area.
    int theThickness = getThickness();
    theGraphics.setColor(getLineColor());
    paintHorizontalLine(theGraphics, theX, theX + theWidth, theY);
    paintVerticalLine(theGraphics, theX, theY, theY + theHeight);
    paintHorizontalLine(theGraphics, theX, theX + theWidth, 
        theY + theHeight - theThickness);
    paintVerticalLine(theGraphics, theX + theWidth - theThickness, 
        theY, theY + theHeight);
  }

  protected void paintHorizontalLine(Graphics theGraphics, int theFromX, 
      int theToX, int theY)
  {
    boolean[] thePattern = getPattern();
    int theThickness = getThickness();
    int thePatternLength = thePattern.length;
    
    // Each pattern entry covers thickness pixels. A dot is always stamped at the first pixel of an
    // on entry. On the pixels in between, a dot is stamped only when the next entry is also on,
    // which bridges runs of on entries. With thickness 2 and the dotted pattern: x 0 stamps a dot
    // covering 0..1, x 1 stamps nothing because the next entry is off, x 2 and 3 fall on the off
    // entry, and x 4 starts the cycle again.
    for(int theX = theFromX; theX < theToX; theX++)
    {
      int theIndex = (theX / theThickness) % thePatternLength;
      boolean theValue = thePattern[theIndex];
      boolean theNext = thePattern[(theIndex + 1) % thePatternLength];
      boolean theFixPos = (theX % theThickness) == 0;
      
      if(theFixPos)
      { if(theValue) fillDot(theGraphics, theX, theY); }
      else
      { if(theValue && theNext) fillDot(theGraphics, theX, theY); }
    }
  }

  protected void paintVerticalLine(Graphics theGraphics, int theX, 
      int theFromY, int theToY)
  {
    boolean[] thePattern = getPattern();
    int theThickness = getThickness();
    int thePatternLength = thePattern.length;

    // Steps along y exactly as paintHorizontalLine steps along x.
    for(int theY = theFromY; theY < theToY; theY++)
    {
      int theIndex = (theY / theThickness) % thePatternLength;
      boolean theValue = thePattern[theIndex];
      boolean theNext = thePattern[(theIndex + 1) % thePatternLength];
      boolean theFixPos = (theY % theThickness) == 0;

      if(theFixPos)
      { if(theValue) fillDot(theGraphics, theX, theY); }
      else
      { if(theValue && theNext) fillDot(theGraphics, theX, theY); }
    }
  }

  protected void fillDot(Graphics theGraphics, int theX, int theY)
  {
    int theThickness = getThickness();
    boolean doSmart = roundedEdges(theThickness);

    // Lines of thickness 5 or more get round dots; thinner lines get squares.
    if(doSmart)
    { theGraphics.fillOval(theX, theY, theThickness, theThickness); }
    else
    { theGraphics.fillRect(theX, theY, theThickness, theThickness); }
  }

  protected boolean roundedEdges(int theThickness)
  { return theThickness >= 5; }

  public static boolean[] createDottedPattern()
  { return new boolean[]{true,false}; }

  public static boolean[] createDashedPattern()
  { return new boolean[]{true,true,true,false,false}; }

  public static boolean[] createLineDotPattern()
  { return new boolean[]{true,true,true,false,true,false}; }

  /**
   * Gives one entry per character, on where the character equals theDotChar. An empty string gives
   * an empty pattern.
   */
  public static boolean[] fromString(String theString, char theDotChar)
  {
    int theLength = theString.length();
    boolean[] thePattern = new boolean[theLength];

    for(int i=0; i<theLength; i++)
    { thePattern[i] = theString.charAt(i) == theDotChar; }

    return thePattern;
  }

}
