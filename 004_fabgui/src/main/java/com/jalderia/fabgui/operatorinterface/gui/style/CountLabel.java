package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;

/** The CountLabel.java
 *
 * The class visualizes a count value and an optional 'FromCount' value, for example "10 / 25".
 * Depending on the count (and fromCount) value the background color is changed
 * (defaults, configurable via the StyleManager):
 * - Count greater than zero        : red
 * - Otherwise fromCount over zero  : green
 * - Otherwise                      : white
 */
public class CountLabel extends Label implements OIConstants{
  //###########################################################################
  //# MEMBERS
  //###########################################################################
  private Color m_theNullCountColor = null;
  private Color m_theIndexedCountColor = null;
  private Color m_theSharedCountColor = null;

  //###########################################################################
  //# CONSTRUCTORS
  //###########################################################################
  /**
   * Constructor for a (simple) count label which has only one number value.
   * @param theCount - The number, which is available.
   */
  public CountLabel(int theCount) {
    this(theCount, -1);
  }

  /**
   * Constructor for a count label which has a count and a fromCount value (-1 for none).
   * @param theCount
   * @param theFromCount
   */
  public CountLabel(int theCount, int theFromCount) {
    // The text is empty here because setCount below sets it together with the background.
    super("");

    m_theNullCountColor = StyleManager.getColor("OI.Style.CountLabel.Color.Null.Bg", Color.white);
    m_theIndexedCountColor = StyleManager.getColor("OI.Style.CountLabel.Color.Index.Bg", Color.red);
    m_theSharedCountColor = StyleManager.getColor("OI.Style.CountLabel.Color.All.Bg", Color.green);

    // The label must be opaque, or the count background color would not be painted.
    setOpaque(true);
    setCount(theCount, theFromCount);
  }


  //###########################################################################
  //# MUTATOR
  //###########################################################################
  /**
   * Set an integer count value
   * @param theCount
   */
  public void setCount(int theCount) {
    setCount(theCount, -1);
  }

  /**
   * Set a count and a fromCount value
   * @param theCount
   * @param theFromCount
   */
  public void setCount(int theCount, int theFromCount) {
    // A fromCount of -1 marks "none"; any other value, even 0, shows the "count / fromCount" form,
    // such as "0 / 0".
    if (theFromCount == -1)
      setText(Integer.toString(theCount));
    else
      setText(theCount + " / " + theFromCount);
    setBackground(getBgColor(theCount, theFromCount));
  }

  //###########################################################################
  //# METHODS
  //###########################################################################
  /**
   * The color depending on the count and fromcount.
   * @param theCount
   * @param theFromCount
   */
  private Color getBgColor(int theCount, int theFromCount) {
    // A positive count wins over fromCount. Count 3 with fromCount 10 is the index color; count 0
    // with fromCount 10 is the shared color; zero or negative values for both give the null color.
    if (theCount > 0)
      return m_theIndexedCountColor;
    if (theFromCount > 0)
      return m_theSharedCountColor;
    return m_theNullCountColor;
  }
}
