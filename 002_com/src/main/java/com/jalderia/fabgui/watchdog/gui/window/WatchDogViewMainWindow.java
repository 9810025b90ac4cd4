/*
 * Builds one combined watchdog view over all configured instances. On an initialisation event,
 * updateData fetches the local watchdog service and initGui asks it for instance 0, 1, 2 and so
 * on. It stops at the first null or blank first parameter and collects the first three values of
 * each instance into parallel lists. The refresh interval comes from the first instance only. If
 * no instance is found, the window shows a warning instead of a view.
 */
package com.jalderia.fabgui.watchdog.gui.window;

import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.watchdog.gui.WatchDogView;
import com.jalderia.fabgui.watchdog.service.WDDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class WatchDogViewMainWindow
extends UIWindow
        implements Constants {
  
  
  //Attribute
  private static final Logger LOG = Logger.getLogger(WatchDogViewMainWindow.class);
  /**
   * Typed, zero-length array given to toArray so the lists come back as String[]; it can be shared
   * because it never holds elements.
   */
  private static final String[] EMPTY_STRING_ARRAY=new String[0];
  private final Object m_theSyncObject = new Object();
  
  
  
  public WatchDogViewMainWindow(Selector theSelector)
  throws UIException, RemoteException {
    super(theSelector);
  }
  
  
  
  public void updateData(UIUpdateData theEvent)
  throws UIException {
    LOG.info("updateData(" + theEvent + ")");
    super.updateData(theEvent);
    UIPlugInInterface thePlugIn = getUIPlugIn();
    synchronized(m_theSyncObject) {
      if(theEvent instanceof InitUpdateData) {
        WDDataInterface theWDViewService = (WDDataInterface)thePlugIn.getServiceManager().getLocalService(this, "WD.Service.WatchDog");
        initGui(theWDViewService,thePlugIn);
      }
    }
    LOG.debug("updateDataEnd(" + theEvent + ")");
  }
  
  
  /** Collects the parameters of all configured instances and shows them in one view.
   */
  private void initGui(WDDataInterface theWDViewService, UIPlugInInterface thePlugIn)
  throws UIException, NumberFormatException {
    ArrayList<String> reg=new ArrayList<String>();
    ArrayList<String> env=new ArrayList<String>();
    ArrayList<String> mod=new ArrayList<String>();
    int instance=0;
    // Kept when instance 0's fourth value is not a number, e.g. "abc" leaves the refresh at 10000.
    long refresh=10000;
    while(true) {
      String[] params=theWDViewService.getWDViewRTParamters(instance);
      // The only exit of the loop: instances after the first null or blank entry are never read,
      // so numbering must be contiguous from 0.
      if (params==null || params[0]==null || params[0].trim().length()==0) break;
      LOG.debug("getServletParameters("+instance+"): "+params[0]+"/"+params[1]+"/"+params[2]+"/"+params[3]);
      reg.add(params[0]);
      env.add(params[1]);
      mod.add(params[2]);
      // Only instance 0 sets the interval; later instances' fourth values are logged but otherwise
      // ignored.
      if (instance==0) { // Fetch refresh interval from first instance
        try {
          refresh=Long.parseLong(params[3]);
        } catch (NumberFormatException ex) {}
      }
      instance++;
    }
    // Index i in the three lists always refers to the same instance, because every pass adds to
    // all three together.
    if (reg.isEmpty()) {  // No instances defined
      setError("Warning","");
    } else {
      String[] regArray=reg.toArray(EMPTY_STRING_ARRAY);
      String[] envArray=env.toArray(EMPTY_STRING_ARRAY);
      String[] modArray=mod.toArray(EMPTY_STRING_ARRAY);
      WatchDogView view = new WatchDogView(thePlugIn,regArray,envArray,modArray,refresh);
      setWorkPlace(view,false);
    }
  }
}
