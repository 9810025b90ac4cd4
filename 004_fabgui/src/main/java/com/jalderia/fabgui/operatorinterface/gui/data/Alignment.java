package com.jalderia.fabgui.operatorinterface.gui.data;

import java.awt.GridBagConstraints;

/**
 * This class represents the alignment of an object. It converts the string identifier into the AWT GridBagConstraints constants.
 * "R" aligns right, "L" aligns left, "+" marks a line and an embedded number is used as inset.
 */
public class Alignment
{
  //###########################################################################
  //# MEMBERS
  //###########################################################################
  private int m_theAnchor = GridBagConstraints.EAST;
  private int m_theFill = GridBagConstraints.VERTICAL;
  private int m_theInset = 0;
  private boolean m_theLine = false;

  //###########################################################################
  //# CONSTRUCTORS
  //###########################################################################
  public Alignment(String theAlignment) {
    // The checks are order dependent: "L" is tested after "R", so a string holding both ends up
    // with WEST and BOTH. Without either letter the defaults EAST and VERTICAL stay.
    if (theAlignment.indexOf("R") != -1) {
      m_theAnchor = GridBagConstraints.EAST;
    }
    if (theAlignment.indexOf("L") != -1) {
      m_theAnchor = GridBagConstraints.WEST;
    }
    if (theAlignment.indexOf("R") != -1) {
      m_theFill = GridBagConstraints.VERTICAL;
    }
    if (theAlignment.indexOf("L") != -1) {
      m_theFill = GridBagConstraints.BOTH;
    }
    if (theAlignment.indexOf("+") != -1) {
      m_theLine = true;
    }
    // Find the first run of digits, which is the inset
    int startIndex = -1;
    int endIndex = -1;
    // Only the first run of digits counts. For "L12+3" the loop stops the end at the '+' and the
    // inset is 12; the later "3" is ignored.
    for (int i=0; i<theAlignment.length(); i++) {
      char theChar = theAlignment.charAt(i);
      if ((theChar >= '0') && (theChar <= '9')) {
        if (startIndex == -1) {
          startIndex = i;
        }
      }
      else {
        if ((startIndex != -1) && (endIndex == -1)) {
          endIndex = i;
        }
      }
    }
    if (startIndex != -1) {
      String stringInset = "";
      // A run that reaches the end of the string never gets an end index, so the rest of the
      // string is taken, as with "R25" giving 25.
      if (endIndex == -1) {
        stringInset = theAlignment.substring(startIndex);
      }
      else {
        stringInset = theAlignment.substring(startIndex, endIndex);
      }
      // A very long digit run overflows int and makes parseInt throw NumberFormatException.
      m_theInset = Integer.parseInt(stringInset);
    }
  }

  //###########################################################################
  //# ACCESSORS
  //###########################################################################
  public int getAnchor() {
    return m_theAnchor;
  }

  public int getFill() {
    return m_theFill;
  }

  public int getInset() {
    return m_theInset;
  }

  public boolean isLine() {
    return m_theLine;
  }
}
