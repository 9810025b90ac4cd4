/*
 * Hosts a Monitor as the window's workplace and fills it on update events. Each event first goes
 * to the superclass. A done event disposes the monitor. An init event loads the locations string
 * from the local "GUI.Service.RMIAudit" service, the client display name, the user name and the
 * user's rights into the monitor. The init work runs while holding a lock owned by this window, so
 * concurrent init events on the same window fill the monitor one after another.
 */
package com.jalderia.fabgui.rmimonitor.gui.window;

import com.jalderia.fabgui.rmimonitor.RMIAuditConstants;
import com.jalderia.fabgui.rmimonitor.gui.Monitor;
import com.jalderia.fabgui.rmimonitor.service.RMIAuditDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import java.util.Vector;

import org.apache.log4j.Logger;

public class RMIAuditMainWindow extends UIWindow implements RMIAuditConstants
{
  private static final Logger LOG = Logger.getLogger(RMIAuditMainWindow.class);

  private Monitor monitor = null;
  /**
   * Lock created in the constructor and used only around the init branch; each window has its own,
   * so it does not serialize different windows.
   */
  private Object m_theSyncObject = null;


  public RMIAuditMainWindow(Selector theSelector)
  {
    super(theSelector);
    monitor =  new Monitor();
    setWorkPlace(monitor, false);
    m_theSyncObject = new Object();
  }


  public void updateData(UIUpdateData theEvent) throws UIException
  {
    LOG.info("updateData("+theEvent+")");
    // The superclass sees every event, including done events, before this window reacts to it.
    super.updateData(theEvent);
    if(theEvent instanceof DoneUpdateData)
    {
       // After disposal nothing else touches the monitor for this event; only the closing log line
       // follows.
       monitor.dispose();
    }
    else
    {
      UIPlugInInterface thePlugIn = getUIPlugIn();
      getConfig();

      synchronized(m_theSyncObject)
      {
        if(theEvent instanceof InitUpdateData)
        {
          /* init  */
          RMIAuditDataInterface theRMIAuditService = (RMIAuditDataInterface)(thePlugIn.getServiceManager().getLocalService(this, "GUI.Service.RMIAudit"));

          // An absent display key yields "" through the default, so toString() here runs on a
          // non-null value.
          String display = thePlugIn.getData("GUI.Key.Display", "").toString();
          monitor.setRMILocations(theRMIAuditService.getLocations());
          monitor.setUserDisplay(display);
          Vector l_userRights = new Vector();

          UISecurityInterface l_security = thePlugIn.getSecurityManager();
          String l_user = l_security.getUser();
          // A blank user falls back to the display name; for example, a user of "  " trims to
          // length 0, so the display value becomes the user.
          l_user = (l_user.trim().length()>0) ? l_user : display;

          // Rights are all-or-nothing: the admin right grants Edit, Admin and View, and any other
          // user gets an empty array.
          if (l_security.hasRight("RMIAudit.Right.Admin"))
          {
            l_userRights.add("RMIAudit.Right.Edit");
            l_userRights.add("RMIAudit.Right.Admin");
            l_userRights.add("RMIAudit.Right.View");
          }

          // Converts the Vector to the String[] the monitor takes; its length is 0 or 3.
          String[] l_field = new String[l_userRights.size()];
          l_userRights.copyInto(l_field);
          monitor.setUserData(l_user, l_field);
        }
      }
    }
    LOG.info("updateDataEnd("+theEvent+")");
  }
}
