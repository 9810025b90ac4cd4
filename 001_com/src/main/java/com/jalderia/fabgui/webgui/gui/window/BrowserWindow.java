/*
 * Shows an HTML page in a read-only editor pane that fills the window. On an update with changed
 * config, the URL is fetched through the plug-in's getData under the key named by the KEY entry,
 * default "GUI.Key.URL". The page is reloaded only when that URL differs from the one stored last.
 * Clicked hyperlinks load into the same pane.
 */
package com.jalderia.fabgui.webgui.gui.window;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.apache.log4j.Logger;

public class BrowserWindow extends UIWindow
{
  private static final Logger log = Logger.getLogger(BrowserWindow.class);

  private JEditorPane m_theHTMLPanel = null;
  private String m_theURL = "";
  private ConfigEntry m_theCfgEntry = null;

  /**
   * Lock that makes the read, compare and store of m_theURL one step when updates overlap.
   */
  private Object m_theSyncObject = null;

  public BrowserWindow(Selector theSelector)
  {
    super(theSelector);
    m_theSyncObject = new Object();
    m_theHTMLPanel = new JEditorPane();
    m_theHTMLPanel.setEditable(false);
    m_theHTMLPanel.setContentType("text/html");
    m_theHTMLPanel.setAutoscrolls(true);
    m_theHTMLPanel.addHyperlinkListener(new HyperlinkListener()
    {
      public void hyperlinkUpdate(HyperlinkEvent theEvent)
      {
        // Only follow links that were clicked, not merely hovered
        if (theEvent.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
        URL theURL = theEvent.getURL();
        try
        {
          m_theHTMLPanel.setPage(theURL);
        }
        catch (Exception ex)
        {
          // A link that fails to load is only logged; the pane's current content is left in place.
          log.warn("Error executing HTML-Link: "+theURL.toExternalForm());
        }
      }
    });
    setWorkPlace(m_theHTMLPanel, true);
  }

  protected void updateData(UIUpdateData theEvent) throws UIException
  {
    log.debug("updateData(" + theEvent + ")");
    super.updateData(theEvent);

    UIPlugInInterface thePlugIn = getUIPlugIn();
    if (thePlugIn == null) return;

    synchronized (m_theSyncObject)
    {
      // Without a config change the stored URL is reused, so the comparison below finds no
      // difference and nothing is reloaded.
      String theURL = m_theURL;
      if (isConfigChanged(true))
      {
        ConfigEntry theCfgEntry = getConfig();
        String theURLKey = theCfgEntry.getString("KEY",
            "GUI.Key.URL");
        theURL = (String) thePlugIn.getData(theURLKey, theURLKey);
      }

      log.info("Browser-URL: " + theURL);
      if (!m_theURL.equals(theURL))
      {
        // The URL is stored before loading, so a URL that fails to load is not tried again until
        // the looked-up value changes.
        m_theURL = theURL;
        try
        {
          m_theHTMLPanel.setPage(new URL(m_theURL));
        }
        catch (Exception ex)
        {
          log.error("Exception: " + ex);
        }
      }
    }
    log.info("updateDataEnd(" + theEvent + ")");
  }
}
