/*
 * Hosts an applet inside a UI window and turns the window's lifecycle updates into applet
 * lifecycle calls. On the init update it reads CODE and TITLE from the window config and builds a
 * FakedAppletStub for that code. It then asks the plug-in's class service for the class registered
 * under the code plus ".Class.Applet", instantiates it and mounts its content pane as the work
 * place. Later visible, hidden and done updates map to start, stop and destroy, and window resizes
 * are passed on through the stub. If creating the applet fails, every later lifecycle step returns
 * quietly.
 */
package com.jalderia.fabgui.webgui.gui.window;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.VisibleUpdateData;
import com.jalderia.fabgui.webgui.gui.util.FakedAppletStub;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.ClassDataInterface;

import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JApplet;

import org.apache.log4j.Logger;

public class AppletWindow extends UIWindow
{
  private static final Logger log = Logger.getLogger(AppletWindow.class);

  /**
   * Applet code used in log lines and as the prefix of the class ID; the first init replaces it
   * with the CODE config value, or "APPL" if CODE is absent.
   */
  private String m_theCode = "";
  private AppletStub m_theAppletStub = null;
  private JApplet m_theApplet = null;

  public AppletWindow(Selector theSelector)
  {
    super(theSelector);
    m_theCode = "APPL";

    // Resizes that arrive before the first init find no stub and are ignored; after that, each new
    // component size is passed to the stub's appletResize.
    addComponentListener(new ComponentAdapter() 
    {
      @Override
      public void componentResized(ComponentEvent theEvent)
      {
        Component theComponent = theEvent.getComponent();
        if (m_theAppletStub == null) return;
        m_theAppletStub.appletResize(theComponent.getWidth(),
            theComponent.getHeight());
      }
    });
  }

  protected void updateData(UIUpdateData theEvent) throws UIException
  {
    log.debug("updateData(" + theEvent + "," + m_theCode + ")");
    super.updateData(theEvent);

    UIPlugInInterface thePlugIn = getUIPlugIn();
    // Without a plug-in there is no config or class service to use, so no applet step runs.
    if (thePlugIn == null) return;

    if (theEvent instanceof InitUpdateData)
    {
      log.debug("[" + m_theCode + "] Send INIT (init) to applet");

      // The applet and stub are created only once; a repeated init update skips this block and
      // only calls init again and rebuilds the panel.
      if (m_theApplet == null)
      {
        try
        {
          ConfigEntry theCfgEntry = getConfig();
          m_theCode = theCfgEntry.getString("CODE", "APPL");
          String theTitle = theCfgEntry.getString("TITLE", "");
    
          m_theAppletStub = new FakedAppletStub(m_theCode, thePlugIn);
    
          ClassDataInterface theClsService = (ClassDataInterface) thePlugIn.getServiceManager().getLocalService(
          "GUI.Service.ClassService");
          String theID = m_theCode + ".Class.Applet";
          // Example: CODE "XYZ" looks up "XYZ.Class.Applet"; newInstance then needs a no-argument
          // constructor it can reach.
          Class theClass = theClsService.getClassForID(theID);
          m_theApplet = (JApplet) theClass.newInstance();
          log.info("Applet instance created");
    
          if (!(m_theApplet instanceof JApplet)) throw new Exception("Not a JApplet: "+
              m_theApplet.getClass().getName());
    
          // The stub is attached before init runs below, so the applet already has its stub during
          // init.
          m_theApplet.setStub(m_theAppletStub);
    
          log.info("Title=[" + theTitle + "]");
          if ((theTitle != null) && (!theTitle.equals(""))) setTitle(theTitle);
        }
        catch (Exception ex)
        {
          log.error("Exception: ", ex);
          // Any failure here is logged and shown as an error in the window; if it happened before
          // the instance was assigned, m_theApplet stays null and the check below ends the init
          // step.
          setError("Error", "fabgui.GUI.Error.0009");
        }
      }

      if (m_theApplet == null) return;
      m_theApplet.init();

      Container theContainer = m_theApplet.getContentPane();
      Panel thePanel = new Panel();
      // The applet's content pane goes into the center of a new Panel, and that panel becomes the
      // window's work place.
      thePanel.add(theContainer, BorderLayout.CENTER);

      setWorkPlace(thePanel, false);
    }
    else if (theEvent instanceof VisibleUpdateData)
    {
      log.debug("[" + m_theCode + "] Send VISIBLE (start) to applet");
      if (m_theApplet == null) return;
      m_theApplet.start();
    }
    else if (theEvent instanceof HiddenUpdateData)
    {
      log.debug("[" + m_theCode + "] Send HIDDEN (stop) to applet");
      if (m_theApplet == null) return;
      m_theApplet.stop();
    }
    else if (theEvent instanceof DoneUpdateData)
    {
      log.debug("[" + m_theCode + "] Send DONE (destroy) to applet");
      if (m_theApplet == null) return;
      m_theApplet.destroy();
    }
    log.info("updateDataEnd(" + theEvent + "," + m_theCode + ")");
  }

  protected void finalize() throws Throwable
  {
    log.debug("Finalize(" + getClass().getName() + "," + m_theCode + ")");
  }
}
