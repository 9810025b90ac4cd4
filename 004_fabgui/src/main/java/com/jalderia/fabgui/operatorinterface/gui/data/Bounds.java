/*
 * Holds a rectangle as two x values and two y values in public doubles. It can be built from raw
 * values, from an x and a y Range, or from two corner Positions. It hands the values back as a
 * fresh Bounds, as corner Positions or as per-axis Ranges.
 */
package com.jalderia.fabgui.operatorinterface.gui.data;

public class Bounds {
  public double m_theX1 = 0; /** The x1 bound value. */
  public double m_theX2 = 0; /** The x2 bound value. */
  public double m_theY1 = 0; /** The y1 bound value. */
  public double m_theY2 = 0; /** The y2 bound value. */

  public Bounds(double theX1, double theX2, double theY1, double theY2) {
    m_theX1 = theX1;
    m_theX2 = theX2;
    m_theY1 = theY1;
    m_theY2 = theY2;
  }

  /**
   * Each Range already orders its min and max, so this form always yields x1 <= x2 and y1 <= y2.
   */
  public Bounds(Range theX, Range theY) {
    m_theX1 = theX.getMin();
    m_theX2 = theX.getMax();
    m_theY1 = theY.getMin();
    m_theY2 = theY.getMax();
  }

  /**
   * Values are taken as given, so a top-left that lies right of the bottom-right leaves x1 > x2.
   */
  public Bounds(Position theTopLeft, Position theBottomRight) {
    m_theX1 = theTopLeft.getX();
    m_theX2 = theBottomRight.getX();
    m_theY1 = theTopLeft.getY();
    m_theY2 = theBottomRight.getY();
  }

  //###########################################################################
  //# ACESSORS
  //###########################################################################
  public double getX1() {
    return m_theX1;
  }

  public double getX2() {
    return m_theX2;
  }

  public double getY1() {
    return m_theY1;
  }

  public double getY2() {
    return m_theY2;
  }

  public Bounds getBounds() {
    return new Bounds(m_theX1, m_theX2, m_theY1, m_theY2);
  }

  public Position getTopLeft() {
    return new Position(m_theX1, m_theY1);
  }

  public Position getBottomRight() {
    return new Position(m_theX2, m_theY2);
  }

  /**
   * Range swaps reversed ends: x1=5, x2=2 gives min 2, max 5, while getTopLeft still reports x 5.
   */
  public Range getX() {
    return new Range(m_theX1, m_theX2);
  }

  public Range getY() {
    return new Range(m_theY1, m_theY2);
  }

  //###########################################################################
  //# override: Object
  //###########################################################################
  @Override
  public String toString() {
    return "Bounds[ x1=" + m_theX1 + ", x2=" + m_theX2 + ", y1=" + m_theY1 + ", y2=" + m_theY2 + " ]";
  }
}
