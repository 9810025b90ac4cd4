/*
 * Holds a single x/y point as doubles that are set only in the constructor, so a Position never
 * changes after creation; Bounds creates its corners from these and reads them back through getX
 * and getY.
 */
package com.jalderia.fabgui.operatorinterface.gui.data;

public class Position {
  //###########################################################################
  //# MEMBERS
  //###########################################################################
  private double m_theX = 0; /*  * The x position. */
  private double m_theY = 0; /*  * The y position. */

  //###########################################################################
  //# CONSTRUCTORS
  //###########################################################################
  public Position(double theX, double theY) {
    m_theX = theX;
    m_theY = theY;
  }

  //###########################################################################
  //# ACESSORS
  //###########################################################################
  public double getX() {
    return m_theX;
  }

  public double getY() {
    return m_theY;
  }

  //###########################################################################
  //# override: Object
  //###########################################################################
  @Override
  public String toString() {
    // The text form lists both coordinates, e.g. x=1.5 and y=2.0 print as Position[ x=1.5, y=2.0
    // ].
    return "Position[ x=" + m_theX + ", y=" + m_theY + " ]";
  }
}
