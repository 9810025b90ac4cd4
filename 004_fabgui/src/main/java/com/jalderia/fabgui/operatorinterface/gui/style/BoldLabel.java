package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Font;

/**
 * Implementation of the OI font for bold text labels.
 *
 * @see com.jalderia.fabgui.webgui.service.StyleManager
 */
public class BoldLabel extends Label implements OIConstants{
  public BoldLabel(String theText) {
    super(theText);

    // A null default is passed, so a missing style entry gives setFont(null) and the label keeps
    // whatever font it would inherit.
    Font theFont = StyleManager.getFont("OI.Style.BoldLabel.Font", null);
    setFont(theFont);
  }
}
