/*
 * Shows one watchdog client inside a plug-in window. When updateData receives an initialisation
 * event, initGui reads the instance number and zone name from the plug-in data and asks the local
 * watchdog service for that instance's runtime parameters. It builds a WatchDogClient from the
 * first parameter, the zone name and the second parameter read as a long, and places it in the
 * workspace. done disposes the client, if one was built, before the base window shuts down.
 */
package com.jalderia.fabgui.watchdog.gui.window;

import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.watchdog.gui.WatchDogClient;
import com.jalderia.fabgui.watchdog.service.WDDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

public class WatchDogMainWindow
    extends UIWindow
    implements Constants {
  
  
  //Attribute
  private static final Logger LOG = Logger.getLogger(WatchDogMainWindow.class);
  /**
   * Stays null until an initialisation event builds the client, which is why done checks it before
   * disposing.
   */
  private WatchDogClient wd = null;
  private final Object m_theSyncObject = new Object();
  
  
  
  public WatchDogMainWindow(Selector theSelector)
  throws UIException, RemoteException {
    super(theSelector);
  }
  
  
  
  public void updateData(UIUpdateData theEvent)
  throws UIException {
    LOG.info("updateData(" + theEvent + ")");
    super.updateData(theEvent);
    UIPlugInInterface thePlugIn = getUIPlugIn();
    // Only initialisation events build the GUI, and the lock stops two concurrent events from each
    // creating a client.
    synchronized(m_theSyncObject) {
      if(theEvent instanceof InitUpdateData) {
        initGui(thePlugIn);
      }
    }
    LOG.debug("updateDataEnd(" + theEvent + ")");
  }
  
  
  private void initGui(UIPlugInInterface thePlugIn)
  throws NumberFormatException, UIException {
    Integer instance=(Integer)thePlugIn.getData("WD.Data.Instance");
    WDDataInterface theWDService = (WDDataInterface)thePlugIn.getServiceManager().getLocalService(this, "WD.Service.WatchDog");
    // Assumes at least two entries; the second must parse as a long or initGui throws
    // NumberFormatException.
    String[] params=theWDService.getRTParamters(instance);
    LOG.debug("getServletParamters: "+params[0]+"/"+params[1]);
    wd = new WatchDogClient(params[0],
    thePlugIn.getData("WD.Data.ZoneName").toString(),
    Long.parseLong(params[1]));
    
    // Insert the gui into the plugin workspace
    setWorkPlace(wd,false);
  }
  
  
  public void done()
  {
    if(wd != null) {
      wd.dispose();
    }
    super.done();
  }
}
