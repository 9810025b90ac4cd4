/*
 * Remote event-manager interface reached over RMI. Listeners are added and removed per group by
 * name, events are fired to a group and class with a data container, and callers can ask whether
 * any listener covers a group, class or event code. DefaultEventServerService answers a
 * RemoteException by dropping the cached manager and retrying once, and EventFactory reads getHost
 * right after resolving a manager.
 */
package com.jalderia.fabgui.event;

import com.jalderia.fabgui.comm.rmi.RMIObject;

import java.rmi.RemoteException;
import java.util.Hashtable;


public interface EventManager extends EventConstants, RMIObject{




  public String addEventListener(String group, String name, EventListener listener) throws RemoteException, EventException;


  public void removeEventListener(String group, String name) throws RemoteException, EventException;


  public boolean isEventListener(String group, String name) throws RemoteException, EventException;


  public boolean isEventListenerGroup(String group) throws RemoteException, EventException;


  public int getEventListenerCount(String group) throws RemoteException, EventException;





  public void fireEvent(String group, String groupName, EventDataContainer eventDataObject) throws RemoteException, EventException;



  public boolean isListenerForEvent(String group, String groupName) throws RemoteException, EventException;


  /**
   * DefaultEventServerService passes "N/A" here as the event code when its caller gives none.
   */
  public boolean isListenerForEvent(String group, String groupName, String eventCode) throws RemoteException, EventException;





  public String getHost() throws RemoteException, EventException;



  public boolean checkVersion(String compareVersions) throws RemoteException, EventException;


  

  public int getCheckInterval() throws RemoteException, EventException;
  



  
  public EventManagerMetaData getMetaData() throws RemoteException, EventException;


  
  
  public void routeFireEvent(String theGroup, String theClass, Hashtable theEventData) throws RemoteException;
  
  public boolean routeIsListenerForEvent(String theGroup, String theClass) throws RemoteException, EventException;
  
}
