/*
 * Window that shows one fixed error message panel, set once in the constructor; it adds no update
 * handling of its own.
 */
package com.jalderia.fabgui.webgui.gui.window;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

public class NoRightsWindow extends UIWindow
{
  public NoRightsWindow(Selector theSelector)
  {
    super(theSelector);
    MessagePanel theInfoPanel = new MessagePanel("Error", "fabgui.GUI.Error.0002");
    setWorkPlace(theInfoPanel, false);
  }
}
