package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;

/**
 * Used to display a multi-line label that is read-only.
 */

public class MultiLineLabel extends TextArea implements UIConstants
{
  public MultiLineLabel() {this("");}
  public MultiLineLabel(String theText)
  {
    // The false is passed straight to the TextArea constructor.
    super(theText, false);
    setOpaque(false);
    setLineWrap(true);
    setWrapStyleWord(true);
    // The label is transparent and not focusable so it reads as text rather than an input field.
    setFocusable(false);
  }
}
