package com.jalderia.fabgui.operatorinterface.gui.data;

import java.awt.Color;

import javax.swing.JTextArea;

/**
 * A text entry with an optional prototype which is used to render the text. The opaque flag and the
 * colors of the prototype are remembered and restored when the prototype is retrieved. A tool tip text may be assigned.
 *
 * @see javax.swing.JTextArea
 */
public class TextAreaEntry {
  //###########################################################################
  //# MEMBER
  //###########################################################################
  private JTextArea m_thePrototype = null; /** The prototype you want to use. */
  /**
   * Null text is stored as is, and toString then returns null.
   */
  private String m_theText = ""; /** The text you want to display. */
  private String m_theToolTip = ""; /** The tool tip text of the cell. */
  private boolean m_theOpaqueFlag = false; /** The opaque flag of the original prototype {@link javax.swing.JTextArea}. */
  private Color m_theFgColor = null; /** The foreground color of the original prototype {@link javax.swing.JTextArea}. */
  private Color m_theBgColor = null; /** The background color of the original prototype {@link javax.swing.JTextArea}. */

  //###########################################################################
  //# CONSTRUCTORS
  //###########################################################################
  public TextAreaEntry(String theText) {
    this(null, theText);
  }

  /**
   * The prototype's opaque flag and colors are captured here, once, so styling applied to it later
   * for rendering can be undone.
   */
  public TextAreaEntry(JTextArea thePrototype, String theText) {
    m_thePrototype = thePrototype;
    m_theText = theText;
    // Without a prototype the saved colors stay null and getPrototype has nothing to restore.
    if (thePrototype != null) {
      m_theOpaqueFlag = thePrototype.isOpaque();
      m_theFgColor    = thePrototype.getForeground();
      m_theBgColor    = thePrototype.getBackground();
    }
  }

  //###########################################################################
  //# MUTATOR
  //###########################################################################
  public void setToolTipText(String theText) {
    m_theToolTip = theText;
  }

  //###########################################################################
  //# ACESSORS
  //###########################################################################
  /**
   * @return - the assigned prototype of the text, reset to its original opaque flag and colors.
   */
  public JTextArea getPrototype() {
    // Restoring on every call makes each caller start from the original look, even when the same
    // prototype is shared between entries and was recolored by a previous user.
    if (m_thePrototype != null) {
      m_thePrototype.setOpaque(m_theOpaqueFlag);
      m_thePrototype.setForeground(m_theFgColor);
      m_thePrototype.setBackground(m_theBgColor);
    }
    return m_thePrototype;
  }

  public String getText() {
    return m_theText;
  }

  public String getToolTipText() {
    return m_theToolTip;
  }

  //###########################################################################
  //# override: Object
  //###########################################################################
   @Override
   public String toString() {
     return getText();
   }


}
