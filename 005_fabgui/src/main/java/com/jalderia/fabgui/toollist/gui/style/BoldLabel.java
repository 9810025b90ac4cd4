/*
 * Label whose font comes from the style setting TOOL.Style.BoldLabel.Font. The font is looked up
 * once when each instance is built and passed to setFont, with null as the lookup's fallback.
 */
package com.jalderia.fabgui.toollist.gui.style;

import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Font;

public class BoldLabel extends Label implements ToolConstants
{
//---------------------------------------------------------------------------

  public BoldLabel(String theText)
  {
    super(theText);
    
    Font theFont = StyleManager.getFont("TOOL.Style.BoldLabel.Font", null);
    setFont(theFont);
  }

//---------------------------------------------------------------------------

}
