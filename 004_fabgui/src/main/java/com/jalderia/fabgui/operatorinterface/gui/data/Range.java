package com.jalderia.fabgui.operatorinterface.gui.data;

/**
 * This class represents a range (interval) with a minimum and a maximum value.
 * Used for example by class: {@link Bounds}.
 */
public class Range {
  /**
   * Once built, min never exceeds max; there are no setters to break that.
   */
  private double m_theMin = 0; /** The minimum range value. */
  private double m_theMax = 0; /** The maximum range value. */

  /**
   * The values are swapped if the minimum is greater than the maximum.
   */
  public Range(double theMin, double theMax) {
    // Swapping on construction means Range(5, 2) stores min 2 and max 5. With NaN the comparison
    // is false and the values stay as given.
    if (theMin > theMax) {
      m_theMin = theMax;
      m_theMax = theMin;
    }
    else {
      m_theMin = theMin;
      m_theMax = theMax;
    }
  }

  //###########################################################################
  //# ACESSORS
  //###########################################################################
  public double getMin() {
    return m_theMin;
  }

  public double getMax() {
    return m_theMax;
  }

  //###########################################################################
  //# override: Object
  //###########################################################################
  @Override
  public String toString() {
    return "Range[ min=" + m_theMin + ", max=" + m_theMax + " ]";
  }
}
