package com.jalderia.fabgui.event;

import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;

import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * DefaultEventManager implements an EventManager RMI object that
 * insolves the mapping of all event listeners and event sources
 * that are using the event manager with pointer to other
 * EventManagers of the same type.
 * A background thread performing a clesaning of the listeners
 * is started in order to keep the registered event listeners
 * up to date.
 * Each EventManager server might have a single or multiple
 * other EventManager servers for routing of required events.
 */
public class DefaultEventManager extends UnicastRemoteObject
                                 implements EventManager
{

/*------------------------------ attributes -------------------------------*/

  private final static Logger log = Logger.getLogger(DefaultEventManager.class);

  private long m_taID = 0;

  private Vector m_compatVersions = new Vector();

  /** 
   * Hashtable to store event group name / event group mapping for the
   * registered event listeners.
   */
  Hashtable m_eventGroups = new Hashtable();

  /** queue containing routed fireEvent() requests received from other EventManagers */
  LinkedList m_eventRouterQueue = new LinkedList();

  /** helper attribute to check how many cleaning threads currently running */
  int m_cleanThreadCount = 0;

  /** helper attribute used for a running cleanup thread counter. */
  int m_cleanThreadNumber = 0;

  /** background clean thread running this object */
  private EventManagerCleanThread m_cleanThread
                                = new EventManagerCleanThread();

  /** event router thread currently running */
  private EventRouterThread m_router = new EventRouterThread();

  /**
   * this is RuntimeParameter object of the SessionManager or
   * other application object  using this EventManager object.
   */
  private RuntimeParameter m_theRuntime = null;

  /**
   * The CleanThread wakes up every CleanDelay (runtime parameter 
   * of SessionManager) seconds and performs the execution of the 
   * CleanExecutionThread.
   */
  private class EventManagerCleanThread extends Thread
  {
    private EventManagerCleanThread()
    {
      super(RuntimeParameters.getThreadGroup(), "EventManager");
      setDaemon(true);
    }

    public void run()
    {
      for(;;)
      {
        log.info("CleanThread: run...");
        try
        {
          // An unset or unparsable CleanDelay reads as 0; the servlet's default of 120 seconds
          // stands in for it, so the cleanup is not launched without pause.
          int theCleanDelay = m_theRuntime.getRuntimeNumber("CleanDelay");
          Thread.sleep((theCleanDelay > 0 ? theCleanDelay : 120) * 1000L);

          // Launch the cleanup thread ...
          EventManagerCleanExecutionThread executor 
                                       = new EventManagerCleanExecutionThread();
          executor.start();
        }
        catch(InterruptedException ie)
        {
          // We've been interrupted: no more cleaning.
          log.info("CleanThread: interrupted...");
          return;
        }
      }
    }

  } // end of class EventManagerCleanThread

  /**
   * This is the thread used to perform a single clean run over all
   * event groups: invalid listeners are removed and event groups
   * that become empty are dropped.
   */
  private class EventManagerCleanExecutionThread extends Thread
  {
    private EventManagerCleanExecutionThread()
    {
      super(RuntimeParameters.getThreadGroup(), "EventManager");
      setDaemon(true);
    }

    public void run()
    {
      m_cleanThreadCount += 1;
      if (m_cleanThreadNumber < 100)
      {
        m_cleanThreadNumber += 1;
      }
      else
      {
        m_cleanThreadNumber = 1;
      }

      try
      {
        long theStart = System.currentTimeMillis();
        log.info("CleanExecutionThread Begin");
        log.info("CleanExecutionThread(" + m_cleanThreadNumber 
                 + "): begin run ...");

        log.info("Running CleanThreads: " + m_cleanThreadCount);

        clean();

        log.info("CleanExecutionThread(" + m_cleanThreadNumber 
                 + "): stop run.");
        long theEnd = System.currentTimeMillis();

        log.info("CleanExecutionThread End in ["
                                    + (theEnd - theStart) + " ms]");
      }
      catch(EventException ee)
      {
        log.error("CleanExecutionThread(" + m_cleanThreadNumber 
                  + "): ", ee);
      }
      finally
      {
        m_cleanThreadCount -= 1;
      }
    }

  } // end of class EventManagerCleanExecutionThread

// .........................
// .. The routed events ...
// .........................

  /** Holder object for routed events. */
  private class RoutedEvent
  {
    private String il_eventGroup;
    private String il_eventClass;
    private Hashtable il_eventData;

    private RoutedEvent(String eventGroup, String eventClass, Hashtable eventData)
    {
      il_eventGroup = eventGroup;
      il_eventClass = eventClass;
      il_eventData = eventData;
    }

    String getEventClass()
    {
      return il_eventClass;
    }

    Hashtable getEventData()
    {
      return il_eventData;
    }

    String getEventGroup()
    {
      return il_eventGroup;
    }
  }

  private class EventRouterThread extends Thread
  {
    private EventRouterThread()
    {
      super(RuntimeParameters.getThreadGroup(), "EventManager");
      setDaemon(true);
    }

    public void run()
    {
      for(;;)
      {
        RoutedEvent event = null;
        synchronized (m_eventRouterQueue)
        {
          if (!m_eventRouterQueue.isEmpty())
          {
            log.info("RouterThread run()" );
            event = (RoutedEvent) m_eventRouterQueue.removeFirst();
          }
          else
          {
            try
            {
              log.info("RouterThread waiting..." );
              m_eventRouterQueue.wait();
            }
            catch (Exception e)
            {
            }
          }
        }
        if (event != null)
        {
            String eventGroupName = event.getEventGroup();
            String eventClassName = event.getEventClass();
            Hashtable eventData = event.getEventData();

            try
            {
              if (isEventListenerGroup(eventGroupName))
              {
                long nextTAID = getNextTAID();
  
                DefaultEventDataContainer eventDataContainer = null;
                String source = (String) eventData.get("EventSource");
                String host = (String) eventData.get("EventHost");
                eventDataContainer = new DefaultEventDataContainer(source, 
                                                                   host);
                
  
                // Create a new DefaultEventDataContainer from the eventData Hashtable
                Enumeration keysNew = eventData.keys();
                String key;
  
                while (keysNew.hasMoreElements())
                {
                  key = (String)keysNew.nextElement();
                  eventDataContainer.setData(key, (String)eventData.get(key));
                }
                eventDataContainer.setEventClass(eventClassName);
                eventDataContainer.setEventTAID(nextTAID);
  
                DefaultEventGroup eventGroup = null;
                synchronized(m_eventGroups)
                {
                  eventGroup =
                      (DefaultEventGroup)m_eventGroups.get(eventGroupName);
                }
  
                if (eventGroup != null)
                {
                  eventGroup.fireEvent(eventClassName, eventDataContainer);
                }
              }
            }
            catch (Exception e)
            {
              log.error("Error at RouterThread run("
               + eventGroupName + ", " + eventClassName + ")", e);
            }
        }
      }
    }

    void add(RoutedEvent rEvent)
    {
      synchronized (m_eventRouterQueue)
      {
        m_eventRouterQueue.addLast(rEvent);
        log.info("RouterThread added." );
        m_eventRouterQueue.notifyAll();
        log.info("RouterThread wakeup..." );
      }
    }
  }

/*------------------------------- methods ---------------------------------*/

  /**
   * Creates a new instance of DefaultEventManager with the runtime
   * parameters of the SessionManager passed within the constructor.
   *
   * @param theRuntime
   * runtime parameters used for the clean delay and the listener check interval.
   */
  public DefaultEventManager(RuntimeParameter theRuntime)
                       throws RemoteException
  {
    m_theRuntime = theRuntime;

    for(int i = 0; i < EVENTMANAGER_COMPAT_VERSION.length; i++)
    {
      String verCompat = EVENTMANAGER_COMPAT_VERSION[i].substring(1, 5);
      m_compatVersions.add(verCompat);
      log.info("DefaultEventManager: Compatible version: " + verCompat);
    }

    m_router.start();

    // run the background thread to clean the eventmanager's hashtables...
    m_cleanThread.start();
  }

  /**
   * Returns the next transaction ID; wraps back to 0 on overflow.
   */
  public synchronized long getNextTAID() 
                       throws EventException
  {
    m_taID++;
    if (m_taID == Long.MIN_VALUE)
    {
      m_taID = 0;
    }
    return m_taID;
  }

  /**
   * Adds an event listener under a distinct event group name.
   * Event groups may be used to separate listeners of different
   * service types within a single EventManager server.
   *
   * @param eventGroup
   * @param name
   * @param listener
   */
  public String addEventListener(String eventGroup,
                                 String name,
                                 EventListener listener)
                       throws RemoteException,
                              EventException
  {
    log.debug("addEventListener(" + eventGroup 
              + ", " + name + ", " + listener.toString() + ")");

    ////////////////////////////////////////////////////////////////
    // This is a remote object call! Every exception will be
    // converted to a RemoteException in the client! Clean exit
    // would be a return of a status code or ???
    ////////////////////////////////////////////////////////////////

    // Get listener group for current event group name. If none exists,
    // create a new one ...
    DefaultEventGroup group = null;
    synchronized(m_eventGroups)
    {
      group = (DefaultEventGroup)m_eventGroups.get(eventGroup);
      if (group == null)
      {
        group = new DefaultEventGroup(m_theRuntime, eventGroup);
        m_eventGroups.put(eventGroup, group);
      }
    }
    // Add a listener with a unique name under the event group.

    // Make the listener ID unique.
    String listenerID = listener.toString();
    String listenerIDSub = listenerID.substring(listenerID.indexOf("objID:[") + 6,
                                                listenerID.length() - 3);
    String l_name = name + "/" + listenerIDSub;

    group.addEventListener(listener, l_name);
    log.debug("addEventListener: EventClasses=" 
              + listener.getEventClasses()
              + "; Group=" + eventGroup
              + "; Name=" + l_name
              + "; Host=" + listener.getServerHost());

    return l_name;
  }

  /**
   * Removes an event listener registered under the given name
   * from the event group.
   *
   * @param eventGroup
   *
   * @param listenerKey
   * name of the event listener as returned by addEventListener().
   *
   * @see com.jalderia.fabgui.event.EventListener
   */
  public void removeEventListener(String eventGroup,
                                  String listenerKey)
                       throws RemoteException,
                              EventException
  {
    log.debug("removeEventListener(" + eventGroup 
              + ", " + listenerKey + ")");
    ////////////////////////////////////////////////////////////////
    // This is a remote object call! Every exception will be
    // converted to a RemoteException in the client! Clean exit
    // would be a return of a status code or ???
    ////////////////////////////////////////////////////////////////

    // Get listener group ...
    DefaultEventGroup group = null;
    synchronized(m_eventGroups)
    {
      group = (DefaultEventGroup)m_eventGroups.get(eventGroup);
    }

    if (group != null)
    {
      group.removeEventListener(listenerKey);
    }
  }

  /**
   * Returns true if a given event listener name is already registered
   * for an event group. An event listener name is always issued by the
   * client side of the EventManager via addEventListener() RMI call.
   *
   * @param eventGroupName
   * @param listenerID ID of the RMI proxy that was added
   * with the addEventListener() RMI method.
   */
  public boolean isEventListener(String eventGroupName,
                                 String listenerID)
                       throws RemoteException,
                              EventException
  {
    log.info("isEventListener(" + eventGroupName 
              + ", " + listenerID + ")");

    ////////////////////////////////////////////////////////////////
    // This is a remote object call! Every exception will be
    // converted to a RemoteException in the client! Clean exit
    // would be a return of a status code or ???
    ////////////////////////////////////////////////////////////////

    // Get Listener group ...
    DefaultEventGroup eventGroup = null;
    synchronized (m_eventGroups)
    {
      eventGroup=(DefaultEventGroup)m_eventGroups.get(eventGroupName);
    }   
    if (eventGroup == null)
    {
      return false;
    }
    else
    {
      // Ask the Event Listener Group for existence of an event listener
      // for a given listener name ...
      return eventGroup.isEventListener(listenerID);
    }
  }

  /**
   * Returns true if a given event listener group name is already registered
   * within the EventManager.
   *
   * @param eventGroup
   */

  public boolean isEventListenerGroup(String eventGroup)
                       throws RemoteException, EventException
  {
    log.info("isEventListenerGroup(" + eventGroup + ")");
    ////////////////////////////////////////////////////////////////
    // This is a remote object call! Every exception will be
    // converted to a RemoteException in the client! Clean exit
    // would be a return of a status code or ???
    ////////////////////////////////////////////////////////////////

    synchronized (m_eventGroups)
    {
      return m_eventGroups.containsKey(eventGroup);
    }
  }

  /**
   * Return the current number of installed event listener, or 0 if the
   * event group does not exist.
   *
   * @param eventGroupName
   * @return int
   */
  public int getEventListenerCount(String eventGroupName)
                                 throws RemoteException,
                                        EventException
  {
    ////////////////////////////////////////////////////////////////
    // This is a remote object call! Every exception will be
    // converted to a RemoteException in the client! Clean exit
    // would be a return of a status code or ???

    // Get event group ...
    DefaultEventGroup eventGroup = null;
    
    synchronized (m_eventGroups)
    {
      eventGroup=(DefaultEventGroup)m_eventGroups.get(eventGroupName);
    }
 
    if (eventGroup != null)
    {
      log.info("getEventListenerCount: Count=" + eventGroup.getEventListenerCount());
      return eventGroup.getEventListenerCount();
    }
    else
    { 
      return 0;
    }
  }


  /**
   * Called by an Event Source object to fire an event with a given
   * event class name in a distinguished event group. Within the data
   * container user defined event data might be stored. The event is
   * also routed to the secondary EventManagers.
   *
   * @param eventGroup
   *
   * @param eventClass
   *
   * @param eventDataContainer
   * client-specific data delivered to the server RMI object.
   */
  public void fireEvent(String eventGroup, 
                        String eventClass, 
                        EventDataContainer eventDataContainer)
                 
                 throws RemoteException, EventException
  {
    log.debug("fireEvent(" + eventGroup + ", " + eventClass + ", <data>)");

    DefaultEventDataContainer l_eventDataContainer =
                    (DefaultEventDataContainer)eventDataContainer;
    // add event specific data ...
    long theStart = System.currentTimeMillis();

    l_eventDataContainer.setData("Event.EventFireCode",
                                 Long.toString(theStart));
    l_eventDataContainer.setData("Event.EventFire",
                                 new SimpleDateFormat("dd. MMM yyyy, HH:mm:ss.SSS").format(new Date(theStart)));

    l_eventDataContainer.setEventClass(eventClass);
    l_eventDataContainer.setEventTAID(getNextTAID());

    if (isEventListenerGroup(eventGroup))
    {

      DefaultEventGroup l_eventGroup = null;
      synchronized(m_eventGroups)
      {
        l_eventGroup = (DefaultEventGroup)m_eventGroups.get(eventGroup);
      }

      if (l_eventGroup != null)
      {
        l_eventGroup.fireEvent(eventClass, l_eventDataContainer);
      }
    }

    Vector l_secondaryEMs = RuntimeParameters.getSecondaryEMs();
    String l_secEM = null;
    for(int i = 0; i < l_secondaryEMs.size(); i++)
    {
      l_secEM = (String)l_secondaryEMs.get(i);
      if (l_secEM.length() != 0)
      {
        doRouteFireEvent(l_secEM, eventGroup, eventClass, eventDataContainer, true);
      }
    }
  }

  /**
   * Perform synchron for secondaryEM
   *
   * @param theSecEM
   * @param theEventGroup
   * @param theEventClass
   * @param theDataContainer
   * @param doRepeat
   */
  private void doRouteFireEvent(String theSecEM,
                                String theEventGroup, 
                                String theEventClass, 
                                EventDataContainer theDataContainer,
                                boolean doRepeat)
  {
    try
    {
      RouterManager theRouter = RouterManager.getInstance();
      if (theRouter == null)
      {
        return;
      }

      String theCode = theDataContainer.getData("CODE");
      boolean doRoute = theRouter.doRoute(theSecEM, theEventGroup, theEventClass, theCode==null?"N/A":theCode);
      log.info("doRoute: fire? [" + theEventGroup + "," + theEventClass + ","
                              + theCode + "]->[" + doRoute + "]");
      if (doRoute)
      {
        EventManager secondaryEM = EventFactory.getEventManager(theSecEM, 
                                                                1);
        if (secondaryEM != null)
        {
          log.info("doRoute: fire. [" + theEventGroup + "," + theEventClass + ","
                               + theCode + "]->[" + theSecEM + "]");
          secondaryEM.routeFireEvent(theEventGroup, 
                                     theEventClass,
                                     theDataContainer.getAllData());
        }
      }
    }
    catch(RemoteException re)
    {
      EventFactory.removeEventManager(theSecEM);
      if (doRepeat)
      {
        log.warn("Repeat caused by RemoteException at routing fireEvent:" + re);
        doRouteFireEvent(theSecEM, theEventGroup, theEventClass, theDataContainer, false);
      }
      else
      {
        log.error("RemoteException at routing fireEvent:", re);
      }
    }
    catch(Throwable th)
    {
      EventFactory.removeEventManager(theSecEM);
      if (doRepeat)
      {
        log.warn("Repeat caused by Exception at routing fireEvent:" + th);
        doRouteFireEvent(theSecEM, theEventGroup, theEventClass, theDataContainer, false);
      }
      else
      {
        log.error("Exception at routing fireEvent:" + th);
      }
    }
  }

  /**
   * Same as isListenerForEvent() with event code "N/A".
   */
  public boolean isListenerForEvent(String eventGroup,
                                      String eventClass)
                       throws RemoteException, EventException
  {
    return isListenerForEvent(eventGroup, eventClass, "N/A");
  }

  /**
   * Returns true if a local or secondary EventManager has a listener
   * for the event class in the event group.
   */
  public boolean isListenerForEvent(String eventGroup, 
                                    String eventClass,
                                    String eventCode)
                       throws RemoteException, EventException
  {
    log.debug("isListenerForEvent(" + eventGroup + ", " + eventClass + ")");
    ////////////////////////////////////////////////////////////////
    // This is a remote object call! Every exception will be
    // converted to a RemoteException in the client! Clean exit
    // would be a return of a status code or ???
    ////////////////////////////////////////////////////////////////

    // Get listener group
    boolean retVal = false;
    DefaultEventGroup l_eventGroup = null;
    synchronized(m_eventGroups)
    {
      l_eventGroup = (DefaultEventGroup)m_eventGroups.get(eventGroup);
    }

    // Ask group if event class is a listener for it ...

    if (l_eventGroup != null)
    {
      retVal = l_eventGroup.isListenerForEvent(eventClass);
    }

    if (retVal)
    {
      return true;
    }

    Vector l_secondaryEMs = RuntimeParameters.getSecondaryEMs();
    String l_secEM = null;
    for(int i = 0; i < l_secondaryEMs.size(); i++)
    {
      l_secEM = (String)l_secondaryEMs.get(i);
      if (l_secEM.length() != 0)
      {
        retVal = doRouteIsListenerForEvent(l_secEM, eventGroup, eventClass, eventCode, true);
        if (retVal)
        {
           return true;
        }
      }
    }

    return false;
  }

  /**
   * Perform synchron for secondaryEM
   *
   * @param theSecEM
   * @param theEventGroup
   * @param theEventClass
   * @param theEventCode
   * @param doRepeat
   */
  private boolean doRouteIsListenerForEvent(String theSecEM,
                                            String theEventGroup, 
                                            String theEventClass,
                                            String theEventCode,
                                            boolean doRepeat)
  {
    try
    {
      RouterManager theRouter = RouterManager.getInstance();
      if (theRouter == null)
      {
        return false;
      }

      String theCode = theEventCode;
      boolean doRoute = theRouter.doRoute(theSecEM, theEventGroup, theEventClass, theCode==null?"N/A":theCode);
      log.info("doRoute: is? [" + theEventGroup + "," + theEventClass + ","
                              + theCode + "]->[" + doRoute + "]");
      if (!doRoute)
      {
        return false;
      }

      EventManager secondaryEM = EventFactory.getEventManager(theSecEM, 1);
      if (secondaryEM == null)
      {
        return false;
      }

      log.info("doRoute: is. [" + theEventGroup + "," + theEventClass + ","
                              + theCode + "]->[" + theSecEM + "]");
      boolean retVal = secondaryEM.routeIsListenerForEvent(theEventGroup, theEventClass);
      if (!retVal)
      {
        return false;
      }
      return true;
    }
    catch(RemoteException re)
    {
      EventFactory.removeEventManager(theSecEM);
      if (doRepeat)
      {
        log.warn("Repeat caused by RemoteException at routing isListenerForEvent:" + re);
        return doRouteIsListenerForEvent(theSecEM, theEventGroup, theEventClass, theEventCode, false);
      }
      else
      {
        log.error("RemoteException at routing isListenerForEvent:", re);
        return false;
      }
    }
    catch(Throwable th)
    {
      EventFactory.removeEventManager(theSecEM);
      if (doRepeat)
      {
        log.warn("Repeat caused by Exception at routing isListenerForEvent:" + th);
        return doRouteIsListenerForEvent(theSecEM, theEventGroup, theEventClass, theEventCode, false);
      }
      else
      {
        log.error("Exception at routing isListenerForEvent:" + th);
        return false;
      }
    }
  }


  /**
   * Perform a ping call to EventManager.
   */
  public void ping()
             throws RemoteException
  {
    log.debug("ping()");
  }

  /**
   * Clean event group, remove invalid event listeners and
   * remove event group if it becomes empty.
   * Used by CleanThread for background cleaning of hashtables.
   */
  protected void clean()
                   throws EventException
  {
    log.info("clean()");

    // create a copy of the current event group name / event group mapping
    // this copy is used as temporary inventory to serialize access
    // the the real m_eventGroups table
    Hashtable l_localGroups = new Hashtable();
    synchronized(m_eventGroups)
    {
      l_localGroups = (Hashtable)m_eventGroups.clone();
    }

    // process all entries in the event group groups
    Enumeration eventGroupKeys = l_localGroups.keys();
    while (eventGroupKeys.hasMoreElements())
    {
      String eventGroupName = (String)eventGroupKeys.nextElement();
      DefaultEventGroup eventGroup =
                         (DefaultEventGroup) l_localGroups.get(eventGroupName);
      log.info("Clean event group: " + eventGroupName);
      if (eventGroup != null)
      {
        eventGroup.cleanInvalidListeners();
        if (eventGroup.isEmpty())
        {
          synchronized(m_eventGroups)
          {
            log.info("Removing event group: " + eventGroupName + ".");
            m_eventGroups.remove(eventGroupName);
          }
        }
        try
        {
          Thread.sleep(50);
        }
        catch(InterruptedException ie)
        {
        }
      }
    }
  }

  /**
   * Returns an EventManagerMetaData object containing the event classes
   * of all event listeners currently registered with the EventManager
   * and a Hashtable containing all event groups.
   */
  public EventManagerMetaData getMetaData()
                       throws RemoteException, EventException
  {
    log.info("getMetaData()");

    Hashtable l_localGroups = new Hashtable();
    synchronized(m_eventGroups)
    {
      l_localGroups = (Hashtable)m_eventGroups.clone();
    }

    Vector eventClasses = new Vector();
    DefaultEventGroup eventGroup;
    Enumeration eventGroupNames = l_localGroups.keys();
    while (eventGroupNames.hasMoreElements())
    {
      eventGroup = (DefaultEventGroup) l_localGroups.get(
                                   (String) eventGroupNames.nextElement());
      Vector regClasses = eventGroup.getEventClasses();
      for (int i=0; i < regClasses.size(); i++)
      {
        String regClassName = (String) regClasses.get(i);
        if (!eventClasses.contains(regClassName))
        {
          eventClasses.add(regClassName);
        }
      }
    }

    return new EventManagerMetaData(eventClasses, 
                                    l_localGroups);
  }

  /**
   * Get the host within the RMI call.
   */
  public String getHost()
                throws RemoteException,
                       EventException
  {
    try
    {
      return getClientHost();
    }
    catch(ServerNotActiveException snae)
    {
      return "<no proxy call>";
    }
  }

  /**
   * Check if the version is compatible?
   * @param theRemoteVersion
   */
  public boolean checkVersion(String theRemoteVersion)
                              throws RemoteException,
                                     EventException
  {
    log.info("checkVersion(" + theRemoteVersion + ")");

    boolean bOK = false;

    String l_theRemoteVersion = theRemoteVersion.substring(1, 5);
    bOK = m_compatVersions.contains(l_theRemoteVersion);

    return bOK;
  }

  /**
   * Get the currently updated ListenerCheckInterval set in system runtime.
   */
  public int getCheckInterval()
             throws EventException
  {
    log.info("getCheckInterval()");
    int theListenerCheckInterval = m_theRuntime.getRuntimeNumber("ListenerCheckInterval");
    if (theListenerCheckInterval == 0)
    {
      throw new EventException(11, new Exception("ListenerCheckInterval is not set!"));
    }

    return theListenerCheckInterval;
  }

  /**
   * Caused by remote fireEvent ...
   *
   * @param theEventGroup
   * @param theEventClass
   * @param theEventData
   */
  public void routeFireEvent(String theEventGroup, String theEventClass, Hashtable theEventData)
         throws RemoteException 
  {
    log.info("Recieved routed fireEvent(" + theEventGroup + ", " + theEventClass + ")");

    m_router.add(new RoutedEvent(theEventGroup, theEventClass, theEventData));
  }

  /**
   * Caused by remote isListenerForEvent ...
   *
   * @param eventGroup
   * @param eventClass
   */
  public boolean routeIsListenerForEvent(String eventGroup, String eventClass)
         throws RemoteException, EventException
  {
    log.info("Recieved routed isListenerForEvent(" + eventGroup + ", " + eventClass + ")");
    DefaultEventGroup l_eventGroup = null;
    synchronized(m_eventGroups)
    {
      l_eventGroup = (DefaultEventGroup)m_eventGroups.get(eventGroup);
    }
    return l_eventGroup==null?false:l_eventGroup.isListenerForEvent(eventClass);
  }

  /**
   * Add a secondary EM registry to EM.
   *
   * @return String
   */
  public String addSecondaryEMRegistry(String secondaryEMRegistry)
         throws RemoteException
  {
    RuntimeParameters.addSecondaryEM(secondaryEMRegistry);
    return "Secondary EventManager RMI address set to: " 
                  + RuntimeParameters.getSecondaryEMs();
  }

  /**
   * remove a secondary EM registry from EM.
   *
   * @return String
   */
  public String removeSecondaryEMRegistry(String theSecondaryEMRegistry)
         throws RemoteException
  {
    RuntimeParameters.removeSecondaryEM(theSecondaryEMRegistry);
    return "Secondary EventManager RMI address set to: " 
                  + RuntimeParameters.getSecondaryEMs();
  }

  /**
   * Get secondary EMs.
   *
   * @return String
   */
  public String getSecondaryEMs()
         throws RemoteException
  {
    return "Secondary EMs: " + RuntimeParameters.getSecondaryEMs();
  }

  /**
   * Update the route file.
   */
  public void updateRouteFile()
         throws RemoteException
  {
    RouterManager.getInstance().update();
  }

}
