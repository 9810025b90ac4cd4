package com.jalderia.fabgui.event;

import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;

import java.util.Vector;

import org.apache.log4j.Logger;

/** 
 *  The <code>DefaultEventGroup</code> class mananges the event listeners for a specific <code>EventGroup</code>.
 */

public class DefaultEventGroup implements EventConstants
{
  /** the log4j logger */
  private static final Logger log = Logger.getLogger(DefaultEventGroup.class);

  /////////////////////////////////////////////////////////////////////////

  /** This is the data store for the event listeners of this event group. */
  private InternalEventGroupStore m_dataStore = null;
  
  ////////////////////////////////////////////////////////////////////////////////////////

  /** This is the name of the group. */
  private String m_groupName = "";
  
  ////////////////////////////////////////////////////////////////////////////////////////

  /** This is a flag showing, that the group has already been found empty once. */
  private boolean m_emptyFlag = false;
  
  ////////////////////////////////////////////////////////////////////////////////////////

  /** This is the runtime object of the EventManager. */
  private RuntimeParameter m_theRuntime = null;

  ////////////////////////////////////////////////////////////////////////////////////////

  /** 
   *  Creates a new DefaultEventGroup object.
   *  @param theRuntime The runtime object of the EventManager.
   *  @param groupName The name of the group.
   */

  public DefaultEventGroup(RuntimeParameter theRuntime, String groupName)
  {
    m_groupName = groupName;
    // The store is keyed by the group name, and its object also serves as the lock for every
    // access to this group's listeners.
    m_dataStore = new InternalEventGroupStore(m_groupName);
    m_theRuntime = theRuntime;
  }

  ////////////////////////////////////////////////////////////////////////////////////////
  
  /** 
   *  Adds an event listener to the data store.
   *  @param listener The EventListener object of the external program.
   *  @param name The name of the event listener.
   */

  public void addEventListener(EventListener listener, String name) throws EventException
  {
    synchronized (m_dataStore)
    {
      // The name check and the save share one lock, so two callers cannot both register the same
      // name.
      if (isEventListener(name))  // there is already a listener with this name
      {
        log.error("addEventListener: failed: EXC_EVENT_ALREADY_EXISTS");
        throw new EventException(1);
      }
      EventListenerObject listenerObject = new EventListenerObject(this, listener, name);
      m_dataStore.saveListener(listenerObject);
      // A new registration resets the grace cycle used by isEmpty.
      m_emptyFlag = false;
    }
  }
  
  ////////////////////////////////////////////////////////////////////////////////////////
  
  /**
   *  Removes an EventListener from the data store.
   *  @param name The name of the EventListener to remove.
   */

  public void removeEventListener(String name) throws EventException
  {
    synchronized (m_dataStore)
    {
      m_dataStore.removeListener(name);
    }
  }
  
  ////////////////////////////////////////////////////////////////////////////////////////
  
  /**
   *  Checks, if there is an EventListener in the data store which has the given name.
   *  @param name The name of the EventListener to check.
   */

  public boolean isEventListener(String name) throws EventException
  {
    synchronized (m_dataStore)
    {
      return m_dataStore.isEventListener(name);
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////

  /**
   *  Returns the number of currently registered EventListeners.
   */

  public int getEventListenerCount() throws EventException
  {
    synchronized (m_dataStore)
    {
      return m_dataStore.getListenerCount();
    }
  }
  
  ////////////////////////////////////////////////////////////////////////////////////////
  
  /** 
   *  Fires an event. 
   *  <BR>All matching EventListeners are extracted from the data store and notified.
   *  @param eventClass The name of the event which is used for matching the listeners.
   *  @param eventDataContainer The EventDataContainer object which contains the name of the EventGroup and thename of the event and the data of the event.
   */

  public void fireEvent(String eventClass, DefaultEventDataContainer eventDataContainer) throws EventException
  {
    log.debug("[" + m_groupName + "] fireEvent(" + eventClass + ")");

    Vector listeners = null;
    
    synchronized (m_dataStore)
    {  
      // Only the ID lookup is locked; listeners are notified outside the lock so a slow listener
      // does not block registration.
      listeners = m_dataStore.getListenerIDsForClass(eventClass);
    }
    
    if (listeners.isEmpty() == true)
    {
      log.info("No valid listener found for this event!");
      return;
    }
    // The group name is stamped into the container before delivery, so every listener sees this
    // group regardless of what the caller set.
    eventDataContainer.setEventGroup(m_groupName);
    for (int i=0;i<listeners.size();i++)
    {  
      String listenerID = (String) listeners.get(i);
      log.info("fireEvent: Destination=" + listenerID);
      // Each listener is fetched again by ID, so one removed after the snapshot was taken may no
      // longer be found here.
      m_dataStore.getListener(listenerID).fireEvent(eventDataContainer);
    }
  }
  
  ////////////////////////////////////////////////////////////////////////////////////////
  
  /**
   *  Returns true, if there is a listener which is registered for a specific event.
   */

  public boolean isListenerForEvent(String eventClass)
  {
    synchronized (m_dataStore)
    {
      return m_dataStore.isListenerForEvent(eventClass);
    }
  }
  
  ////////////////////////////////////////////////////////////////////////////////////////
  
  /**
   *  This method sets the monitoring data of the event listener into the context of the EventManager.
   *  @param context The EventManagerMetaData object of the EventManager to take over the monitoring data of the event listener.
   */

  public void setMetaData(EventManagerMetaData context) throws EventException
  {
    Vector listeners = null;
  
    synchronized (m_dataStore)
    {
      // The copy of the listener list is read under the lock, and the monitoring data is then
      // collected from it without holding the lock.
      listeners = m_dataStore.getListeners();
    }

    for (int i=0;i<listeners.size();i++)
    {  
      EventListenerObject listener = (EventListenerObject) listeners.get(i);
      String name = listener.getName();
      String group = m_groupName;
      Vector eventClass = listener.getEventClasses();
      String serverHost = listener.getServerHost();
      String owner = listener.getOwner();
      context.setEventListener(group, name, eventClass, serverHost, owner);
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////
  
  /**
   *  This method pings all event listener of this group and removes the ones, who did not answer.
   *  @return The names of the removed event listeners.
   */

  public Vector cleanInvalidListeners() throws EventException
  {
    log.info("cleanInvalidListeners for Group: " + m_groupName);

    boolean pinged = false;

    Vector removedListeners = new Vector();
    
    Vector listenerList = null;
    
    // Only the snapshot of listeners is taken under the lock; pinging and sleeping run outside it
    // so other callers are not blocked during the loop.
    synchronized (m_dataStore)
    {  
      listenerList = m_dataStore.getListeners();
    }
    
    for (int i=0;i<listenerList.size();i++)
    {
      EventListenerObject listener = (EventListenerObject) listenerList.get(i);
      
      if (null != listener)
      {
        String name = listener.getName();
        // The delay is measured from the listener's start time, so a listener not yet pinged has a
        // meaningless diff and is handled by the first branch instead.
        long diff = System.currentTimeMillis() - listener.getStartTime();
        if (listener.getStartTime() == 0) // not yet pinged 
        {
          // only ping every 50ms
          if (pinged == true) try { Thread.sleep(50); } catch (InterruptedException ie) {};
          listener.ping(m_groupName);
          
          pinged = true;
        }
        else if ((listener.checkTimestamps() == false) && (diff > (m_theRuntime.getRuntimeNumber("PingTimeout") * 1000)))
        { // listener did not answer within the ping timeout
          log.warn("Listener hangs! Removing: ");
          log.warn(" Last StartTime is " + diff + " ms back.");
          log.warn(" Name: " + name);
          log.warn(" EventGroup: " + m_groupName);
          log.warn(" EventClasses: " + listener.getEventClasses());
          log.warn(" Host: " + listener.getServerHost());
          try
          {
            // Removal goes through the locked method, and a failure is swallowed so the remaining
            // listeners are still checked, but the name is then not reported.
            removeEventListener(name);
            removedListeners.add(name);
          }
          catch (EventException e) { };
          
          pinged = false; // allow next listener to be pinged immediately
        }
        else if (diff > (m_theRuntime.getRuntimeNumber("PingTimeout") * 1000))
        { // listener alive
          // only ping every 50ms
          if (pinged == true) try { Thread.sleep(50); } catch (InterruptedException ie) {};
          listener.ping(m_groupName);
          
          pinged = true;
        }
      }
    } // endfor
    
    return removedListeners;
  }

  ////////////////////////////////////////////////////////////////////////////////////////
  
  /**
   *  Checks if the Eventgroup is empty.
   *  @return True if the EventGroup is empty, false otherwise.
   */

  public boolean isEmpty() throws EventException
  {
    if (getEventListenerCount() != 0)
      return false;
    else
    {  
      // An empty group reports empty only on the second check in a row, which gives a new listener
      // one cycle to register before the group is removed.
      if (m_emptyFlag == false)
      {
        // first time: not yet removed
        m_emptyFlag = true;
        return false;
      }
      else
      {
        // second time: do remove this object
        return true;
      }
    }
  }
  
  ////////////////////////////////////////////////////////////////////////////////////////
  
  /**
   *  Returns a vector of all event classes contained in the listeners of this group.
   *  @return The vector with the tags of all event classes this group contains.
   */

  public Vector getEventClasses()
  {
    synchronized (m_dataStore)
    {
      return m_dataStore.getEventClasses();
    }
  }
}
