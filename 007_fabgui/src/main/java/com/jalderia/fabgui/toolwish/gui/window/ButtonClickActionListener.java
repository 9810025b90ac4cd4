/*
 * Adapts a button into a UIAction: whatever triggers this action performs a programmatic click on
 * the wrapped button, so both share one behavior.
 */
package com.jalderia.fabgui.toolwish.gui.window;

import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.plugin.UIAction;

import java.awt.event.ActionEvent;

final class ButtonClickActionListener extends UIAction
{
  private final Button button;

  // << Constructors >>

  ButtonClickActionListener(Button button)
  {
    this.button = button;
  }

  // << Inherited >>

  protected void onAction(ActionEvent event)
  {
    button.doClick();
  }
}
