/*
 * Shows a message panel whose type, title and text come from the TYPE, TITLE and TEXT config
 * entries. Each value is then passed through the plug-in's getData, and the panel is rebuilt only
 * when the config has changed.
 */
package com.jalderia.fabgui.webgui.gui.window;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import org.apache.log4j.Logger;

public class MessageWindow extends UIWindow
{
  private static final Logger log = Logger.getLogger(MessageWindow.class);

  /**
   * Lock that keeps overlapping updates from rebuilding the panel at the same time.
   */
  private Object m_theSyncObject = null;

  public MessageWindow(Selector theSelector)
  {
    super(theSelector);
    m_theSyncObject = new Object();
  }

  protected void updateData(UIUpdateData theEvent) throws UIException
  {
    log.debug("updateData(" + theEvent + ")");
    super.updateData(theEvent);

    synchronized (m_theSyncObject)
    {
      if (isConfigChanged(true))
      {
        UIPlugInInterface thePlugIn = getUIPlugIn();
        ConfigEntry theCfgEntry = getConfig();

        // "$Default" is a marker value: if the title still equals it after the lookup below, the
        // panel is built without a title argument.
        String theTitle = theCfgEntry.getString("TITLE", "$Default");
        String theText = theCfgEntry.getString("TEXT", "");
        String theType = theCfgEntry.getString("TYPE", "Info");

        // Each config value is passed to getData both as the key and as the second argument.
        theTitle = (String) thePlugIn.getData(theTitle, theTitle);
        theText = (String) thePlugIn.getData(theText, theText);
        theType = (String) thePlugIn.getData(theType, theType);

        log.debug("Set type to <"+theType+">, title to <"+theTitle+">, text to <"+theText+">.");
        MessagePanel theInfoPanel = null;

        // Example: with no TITLE entry the title stays "$Default", so the two-argument
        // MessagePanel with only type and text is used.
        if (theTitle.equals("$Default"))
          theInfoPanel = new MessagePanel(theType, theText);
        else
          theInfoPanel = new MessagePanel(theType, theTitle, theText);

        setWorkPlace(theInfoPanel, false);
      }
    }
    log.info("updateDataEnd(" + theEvent + ")");
  }
}
