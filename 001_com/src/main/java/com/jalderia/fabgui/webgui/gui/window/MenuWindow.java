/*
 * Builds a vertical menu of buttons from the window config and shows it in a scroll pane at a
 * configured width. When the config changes it reads WIDTH, GAP, COUNT, the ITEM entries and an
 * optional EXTRA entry, falling back to StyleManager values. Item buttons are stacked one per grid
 * row in a panel at the north, and the extra button sits in its own panel at the south, both
 * inside a bordered wrapper panel. One shared GridBagConstraints carries the insets and row
 * position across all adds. After every update each button's doUpdate runs.
 */
package com.jalderia.fabgui.webgui.gui.window;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.MenuButton;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import org.apache.log4j.Logger;

public class MenuWindow extends UIComponent
{
  private static final Logger log = Logger.getLogger(MenuWindow.class);

  private Object m_theSyncObject = null;
  private MenuButton m_theButtons[] = null;
  private MenuButton m_theSouthButton = null;
  private Panel m_theItemPanel = null;
  private Panel m_theSouthPanel = null;
  /**
   * Shared constraints for every button add; they start with 15 px left and right and 12 px top
   * and bottom insets, horizontal fill and row 0.
   */
  private GridBagConstraints m_theGBC = null;

  public MenuWindow(Selector theSelector)
  {
    super(theSelector);
    setLayout(new BorderLayout());
    setBackground(StyleManager.getColor("GUI.Style.MenuPanel.Color.Bg",
        Color.black));

    m_theGBC = new GridBagConstraints();
    m_theGBC.insets.left = 15;
    m_theGBC.insets.right = 15;
    m_theGBC.insets.top = 12;
    m_theGBC.insets.bottom = 12;
    m_theGBC.weightx = 100;
    m_theGBC.weighty = 100;
    m_theGBC.fill = GridBagConstraints.HORIZONTAL;
    m_theGBC.anchor = GridBagConstraints.CENTER;
    m_theGBC.gridx = 0;
    m_theGBC.gridy = 0;

    m_theSyncObject = new Object();
  }

  /**
   * Refreshes each item button and then the south button if there is one; m_theButtons must
   * already be set by a rebuild.
   */
  private void updateData() throws UIException
  {
    log.debug("updateData()");
    int theCount = m_theButtons.length;
    for (int i = 0; i < theCount; i++)
      m_theButtons[i].doUpdate();
    if (m_theSouthButton != null)
      m_theSouthButton.doUpdate();
  }

  protected void updateData(UIUpdateData theEvent) throws UIException
  {
    log.debug("updateData(" + theEvent + ")");
    super.updateData(theEvent);

    UIPlugInInterface thePlugIn = getUIPlugIn();
    if (thePlugIn == null) return;

    synchronized (m_theSyncObject)
    {
      if (super.isConfigChanged(true))
      {
        ConfigEntry theCfgEntry = getConfig();
        int theWidth = theCfgEntry.getInteger("WIDTH",
            StyleManager.getInteger("GUI.Style.MenuPanel.Width", 200));
        // Only the width comes from config or style; the height is fixed at 10. Example: with no
        // WIDTH and no style value, the menu asks for 200 px.
        setPreferredSize(new Dimension(theWidth, 10));

        try
        {
          int theGap = theCfgEntry.getInteger("GAP", StyleManager.getInteger(
              "GUI.Style.MenuPanel.Gap", 12));
          // One GAP value sets all four insets; example: GAP 8 gives 8 px around each button.
          m_theGBC.insets.left = theGap;
          m_theGBC.insets.right = theGap;
          m_theGBC.insets.top = theGap;
          m_theGBC.insets.bottom = theGap;
        }
        catch (Exception ex)
        {
        } // Keep the current gap on error

        m_theItemPanel = new Panel();
        m_theItemPanel.setLayout(new GridBagLayout());
        m_theItemPanel.setOpaque(false);

        int theCount = theCfgEntry.getInteger("COUNT", 0);
        m_theButtons = new MenuButton[theCount];
        for (int i = 0; i < theCount; i++)
        {
          String theKey = "ITEM" + i;
          // Each ITEM array needs the label at index 0 and the action spec at index 1.
          String theItemData[] = theCfgEntry.getArray(theKey, new String[0]);
          UIAction theAction = ComponentFactory.createUIAction(thePlugIn,
              theItemData[1]);
          m_theButtons[i] = new MenuButton(theItemData[0], theAction);

          // Add to GBC Layout
          m_theItemPanel.add(m_theButtons[i], m_theGBC);
          // The next item goes on the next grid row, so items stack top to bottom in config order.
          m_theGBC.gridy++;
        }

        m_theSouthPanel = new Panel();
        m_theSouthPanel.setLayout(new GridBagLayout());
        m_theSouthPanel.setOpaque(false);

        String theItemData[] = theCfgEntry.getArray("EXTRA", new String[0]);
        if (theItemData.length != 0)
        {
          UIAction theAction = ComponentFactory.createUIAction(thePlugIn,
              theItemData[1]);
          m_theSouthButton = new MenuButton(theItemData[0], theAction);
          // The south button is placed on row 1 of its own panel, whatever rows the items used.
          m_theGBC.gridy = 1;

          // Add to SouthBorder
          m_theSouthPanel.add(m_theSouthButton, m_theGBC);
        }

        Panel theDummyPanel = new Panel();
        // The border comes from the BORDER config entry, or the style default when it is absent.
        theDummyPanel.setBorder(theCfgEntry.getBorder("BORDER",
            StyleManager.getBorder("GUI.Style.MenuPanel.Border", null)));
        theDummyPanel.setBackground(StyleManager.getColor(
            "GUI.Style.MenuPanel.Color.Bg", Color.black));

        // Add to DummyPanel
        theDummyPanel.add(m_theItemPanel, BorderLayout.NORTH);
        theDummyPanel.add(m_theSouthPanel, BorderLayout.SOUTH);

        ScrollPane theScrollPane = new ScrollPane(theDummyPanel);

        // Add all to MainWindow
        setComponent(theScrollPane, BorderLayout.CENTER);
      }
    }
    // Buttons are refreshed on every update, not only after a rebuild.
    updateData();
    log.info("updateDataEnd(" + theEvent + ")");
  }
}
