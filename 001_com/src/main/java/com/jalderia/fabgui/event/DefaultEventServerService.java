/*
 * Sends events from the client side. Callers store string key/value pairs, and each fire copies
 * them into a new DefaultEventDataContainer tagged with the local host and the application name,
 * adds start stamps, and hands it to the EventManager that EventFactory caches for the registry.
 * fireEvent and isListenerForEvent share one pattern: a RemoteException drops the cached manager
 * and the call runs once more against a freshly resolved one. Any other failure is wrapped in an
 * EventException with code EXC_EVENTAPPLICATIONSERVICE_FAILED. Instances are created through
 * EventFactory.createEventServerService.
 */
package com.jalderia.fabgui.event;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class DefaultEventServerService implements EventServerService{

    
  private static final Logger log = Logger.getLogger(DefaultEventServerService.class);

  private String m_name = "";
  /**
   * Pending event data. It is copied into every fired event and is cleared only in the failure
   * path, so pairs set once are sent again with later events.
   */
  private Hashtable m_eventObjectData = new Hashtable();
  private String m_rmiRegistry = "";


  protected DefaultEventServerService(String rmiRegistry, String appName) {
    log.debug("Constructor("+rmiRegistry+", "+appName+")");
    m_rmiRegistry = rmiRegistry;
    m_name = appName;
  }


  public synchronized void setEventData(String key, String data) {
    m_eventObjectData.put(key,data);
  }


  public void fireEvent(String eventGroup, String eventClass) throws EventException {
    fireEvent(eventGroup,eventClass,true);
  }

  
  /**
   * theRepeatFlag is true on the first call and false on the retry, which caps the attempts at
   * two.
   */
  private void fireEvent(String eventGroup, String eventClass, boolean theRepeatFlag) throws EventException {
    log.debug("fireEvent("+eventGroup+","+eventClass+")");
    EventManager em = EventFactory.getEventManager(m_rmiRegistry);
    // EventFactory returns null when the registry string has length zero or could not be resolved
    // after its tries.
    if (em == null){
      throw new EventException(EXC_EVENTAPPLICATIONSERVICE_FAILED,new Exception("Could resolve EventManager ("+m_rmiRegistry+") !"));
    }
    String host = EventFactory.getHost();
    
    DefaultEventDataContainer eventDataObject = new DefaultEventDataContainer(host, m_name);
    // Hashtable.put locks the table, so setEventData calls from other threads wait while the keys
    // are enumerated here.
    synchronized (m_eventObjectData){
      Enumeration keys = m_eventObjectData.keys();
      while (keys.hasMoreElements()){
        String key = (String)keys.nextElement();
        eventDataObject.setData(key,(String)m_eventObjectData.get(key));
      }
    }
    
    long theStart = System.currentTimeMillis();
    // The start stamps are written after the copy, so they replace any caller pair stored under
    // the same keys.
    eventDataObject.setData(EVENTDATA_STARTCODE,Long.toString(theStart) );
    eventDataObject.setData(EVENTDATA_START,new SimpleDateFormat("dd. MMM yyyy, HH:mm:ss.SSS").format(new Date(theStart)) );

    try{
      em.fireEvent(eventGroup,eventClass,eventDataObject);
    }catch (Exception e){
      if (e instanceof RemoteException){
        // drop the cached manager and retry once with a freshly resolved one
        EventFactory.removeEventManager(m_rmiRegistry);
        if (theRepeatFlag){
          log.error("Repeat at fireEvent("+eventGroup+", "+eventClass+"): "+e);
          fireEvent(eventGroup,eventClass,false);
        } else {
          log.error("Exception at fireEvent("+eventGroup+", "+eventClass+")", e);
          throw new EventException(EXC_EVENTAPPLICATIONSERVICE_FAILED,e);
        }
      }
      // Runs after any exception, including after a successful retry, so caller data set before
      // this fire is discarded; a non-remote exception is then wrapped and rethrown.
      m_eventObjectData.clear();
      if (!(e instanceof RemoteException)){
        throw new EventException(EXC_EVENTAPPLICATIONSERVICE_FAILED,e);
      }
    }
  }


  /**
   * Uses "N/A" as the event code for callers that have none.
   */
  public boolean isListenerForEvent(String eventGroup, String eventClass) throws EventException {
    return isListenerForEvent(eventGroup,eventClass,"N/A",true);
  }


  public boolean isListenerForEvent(String theEventGroup, String theEventClass, String theEventCode) throws EventException {
    return isListenerForEvent(theEventGroup,theEventClass,theEventCode,true);
  }


  /**
   * Uses the same retry-once pattern as fireEvent, but leaves the stored event data untouched.
   */
  private boolean isListenerForEvent(String eventGroup, String eventClass, String theEventCode, boolean theRepeatFlag) throws EventException {
    EventManager em = EventFactory.getEventManager(m_rmiRegistry);
    if (em == null){
      throw new EventException(EXC_EVENTAPPLICATIONSERVICE_FAILED,new Exception("Could resolve EventManager ("+m_rmiRegistry+") !"));
    }
    try{
      return em.isListenerForEvent(eventGroup,eventClass,theEventCode);
    }catch (Exception ex){
      if (ex instanceof RemoteException){
        EventFactory.removeEventManager(m_rmiRegistry);
        if (theRepeatFlag){
          log.error("Exception at isListenerForEvent(): "+ex);
          return isListenerForEvent(eventGroup,eventClass,theEventCode,false);
        } else {
          log.error("Exception at isListenerForEvent():",ex);
          throw new EventException(EXC_EVENTAPPLICATIONSERVICE_FAILED,ex);
        }
      }else {
        throw new EventException(EXC_EVENTAPPLICATIONSERVICE_FAILED,ex);
      }
    }
  }
 

}
