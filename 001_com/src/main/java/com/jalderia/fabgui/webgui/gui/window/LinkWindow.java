/*
 * Builds a row of link buttons from the window config and keeps them refreshed. When the config
 * changes it reads COUNT and the entries ITEM0 to ITEM(COUNT-1). Each entry is an array of label
 * and action spec, which ComponentFactory turns into a UIAction. An optional EXTRA entry adds one
 * more button, and all of them are placed in a LinkPanel at the center. After every update each
 * button's doUpdate runs.
 */
package com.jalderia.fabgui.webgui.gui.window;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.LinkButton;
import com.jalderia.fabgui.webgui.gui.style.LinkPanel;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.ComponentFactory;

import java.awt.BorderLayout;

import org.apache.log4j.Logger;

public class LinkWindow extends UIComponent
{
  private static final Logger log = Logger.getLogger(LinkWindow.class);

  private Object m_theSyncObject = null;
  /**
   * Null until the first config rebuild; set to an empty array if that first rebuild fails.
   */
  private LinkButton m_theButtons[] = null;
  private LinkButton m_theEastButton = null;

  public LinkWindow(Selector theSelector)
  {
    super(theSelector);
    setLayout(new BorderLayout());
    m_theSyncObject = new Object();
  }

  /**
   * Refreshes every list button, then the extra button if there is one; m_theButtons must already
   * be set by a rebuild.
   */
  private void updateData() throws UIException
  {
    log.debug("updateData()");
    int theCount = m_theButtons.length;
    for (int i = 0; i < theCount; i++)
      m_theButtons[i].doUpdate();
    if (m_theEastButton != null)
      m_theEastButton.doUpdate();
  }

  protected void updateData(UIUpdateData theEvent) throws UIException
  {
    log.debug("updateData(" + theEvent + ")");
    super.updateData(theEvent);

    UIPlugInInterface thePlugIn = getUIPlugIn();
    if (thePlugIn == null) return;

    synchronized (m_theSyncObject)
    {
      if (isConfigChanged(true))
      {
        ConfigEntry theCfgEntry = getConfig();

        try
        {
          int theCount = theCfgEntry.getInteger("COUNT", 0);
          // The new buttons are built in a local array, so a failed rebuild leaves the previous
          // buttons and panel in place.
          LinkButton theButtons[] = new LinkButton[theCount];
          for (int i = 0; i < theCount; i++)
          {
            String theKey = "ITEM" + i;
            // Each item needs at least two entries; a missing or short item throws and aborts the
            // whole rebuild.
            String theItemData[] = theCfgEntry.getArray(theKey, new String[0]);
            UIAction theAction = ComponentFactory.createUIAction(thePlugIn,
                theItemData[1]);
            // Example: ITEM0 = {"Home", spec} gives a button labelled "Home" whose action is built
            // from spec at index 1.
            theButtons[i] = new LinkButton(theItemData[0], theAction);
          }

          String theItemData[] = theCfgEntry.getArray("EXTRA", new String[0]);
          // An empty EXTRA array adds no extra button; a non-empty one must hold both a label and
          // an action spec.
          if (theItemData.length != 0)
          {
            UIAction theAction = ComponentFactory.createUIAction(thePlugIn,
                theItemData[1]);
            m_theEastButton = new LinkButton(theItemData[0], theAction);
          }

          setComponent(new LinkPanel(theButtons, m_theEastButton),
              BorderLayout.CENTER);
          // The field is replaced only after the new panel is set, so the buttons refreshed below
          // always belong to the panel on screen.
          m_theButtons = theButtons;
        }
        catch (Exception ex)
        {
          log.error("Failed to build link buttons from config", ex);
          // After a failed first rebuild the empty array lets the refresh loop run zero times.
          if (m_theButtons == null)
            m_theButtons = new LinkButton[0];
        }
      }
    }
    updateData();
    log.info("updateDataEnd(" + theEvent + ")");
  }
}
