/*
 * Control window whose only command is a Refresh button for the WatchDog client view. updateData
 * lets the base window handle the event first. Only on the init event, and only once a plug-in is
 * attached, does it build the button and install it as the work place. Pressing the button sends a
 * ClientUpdateData event, which is the event type on which ListClientWindow reloads its client
 * table.
 */
package com.jalderia.fabgui.watchdog.gui.window;

import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.watchdog.gui.update.ClientUpdateData;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ButtonPanel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

/**
 * Panel with only a Refresh button as command.
 */
 public class ControlClientWindow
    extends UIWindow
    implements Constants
  {
    /**
     * The logger of this class.
     */
    private static final org.apache.log4j.Logger LOG =
      org.apache.log4j.Logger.getLogger(ControlClientWindow.class);

    /**
     * Control window of WatchDog client.
     * @param theSelector Window selector.
     */
    public ControlClientWindow(
      final Selector theSelector)
      {
        super(theSelector);
      }

    /**
     * Update window plug-in.
     * @param theEvent Update by event.
     * @throws UIException Plug-in update exception.
     */
    protected void updateData(
      final UIUpdateData theEvent)
      throws com.jalderia.fabgui.webgui.plugin.UIException
      {
        LOG.info("updateData(" + theEvent + ")");

        super.updateData(theEvent);
        final UIPlugInInterface thePlugIn = getUIPlugIn();

        // The button's action calls the plug-in, so no button is built while there is none.
        if(thePlugIn == null)
          {
            return;
          }

        // The button is built only on the init event, so later events leave the existing work
        // place untouched.
        if(theEvent instanceof InitUpdateData)
          {
            Button theRefreshBtn = new Button(
              "fabgui.WD.Button.0001",
              125,
              new UIAction(getUIPlugIn())
                {
                  public void onAction(final java.awt.event.ActionEvent theEvent) // Selected Refresh button for update.
                    {
                      try
                        {
                          // The refresh event is addressed to "$Parent". A UIException from it is
                          // caught and ignored, so a failed refresh leaves the window and button
                          // as they were.
                          getUIPlugIn().doUpdate(new ClientUpdateData(), "$Parent");
                        }
                      catch(final UIException theExcep)
                        {
                        }
                    }
                });
            // The panel holding just this one button replaces the window's work place.
            setWorkPlace(new ButtonPanel(new Button[] {theRefreshBtn}), false);
          }

        LOG.info("updateDataEnd(" + theEvent + ")");
      }
  }
