/*
 * Window that shows one label, built from a fixed text key, when it receives the init update;
 * other updates only reach the base class.
 */
package com.jalderia.fabgui.webgui.gui.window;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import org.apache.log4j.Logger;

public class TestWindow extends UIWindow
{

  private static final Logger log = Logger.getLogger(TestWindow.class);

  public TestWindow(Selector theSelector)
  {
    super(theSelector);
  }

  protected void updateData(UIUpdateData theEvent) throws UIException{
    log.debug("updateData("+theEvent+")");
    super.updateData(theEvent);

    if (theEvent instanceof InitUpdateData)
    {
      // Each init update replaces the work place with a new label.
      setWorkPlace(new Label("fabgui.GUI.Panel.0001"), false);
    }
  }

}
