/*
 * Static entry point that builds client and server services and keeps one cached EventManager per
 * registry string, resolving it over RMI on first use. Services get the manager from
 * getEventManager and call removeEventManager after a RemoteException, so the next lookup resolves
 * it afresh. Each successful resolve also records the manager's host in static state that getHost
 * reads.
 */
package com.jalderia.fabgui.event;

import com.jalderia.fabgui.comm.rmi.RMIConnection;
import com.jalderia.fabgui.comm.rmi.RMIException;
import com.jalderia.fabgui.comm.rmi.RMIFactory;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class EventFactory implements EventConstants{

  private static final Logger log = Logger.getLogger(EventFactory.class);
  
  /**
   * Maps each registry string to its EventManager; an entry exists only after a successful
   * resolve.
   */
  private static Hashtable m_theEMReferences = new Hashtable();

  private static String m_theName = "EventFactory";
  /**
   * Host of the most recently resolved manager, shared across all registries.
   */
  private static String m_theHost = "";


	public static final EventClientService createEventClientService(String theRegistry, String theName, String theGroup, String theClass, SelfCheckEventNotification theCallback){
	  log.debug("createEventClientService("+theRegistry+","+theGroup+","+theClass+")");
	  Vector theClasses = new Vector();
	  // A "|"-separated list becomes one class per token, so "A|B" gives A and B. StringTokenizer
	  // skips empty tokens, so "A||B" gives the same two.
	  if (theClass.indexOf("|")!=-1){
	    StringTokenizer theST = new StringTokenizer(theClass,"|");
	    while (theST.hasMoreTokens())
	      theClasses.add(theST.nextToken());
	  }else{
	    theClasses.add(theClass);
	  }
	  return new DefaultEventClientService(theRegistry,theName,theGroup,theClasses,theCallback);
	}


	public static EventServerService createEventServerService(String theRegistry, String theName){
	  log.debug("createEventServerService("+theRegistry+","+theName+")");
	  return new DefaultEventServerService(theRegistry,theName);
	}

	protected static EventManager getEventManager(String theRegistry){
    // Defaults to three tries, with one-second pauses between them.
    return getEventManager(theRegistry, 3);
	}

	protected static EventManager getEventManager(String theRegistry, int theRetryCount){
    if (theRegistry.length() == 0) return null;
    
    
    EventManager theEM = null;
    // Resolution runs while the cache is locked, so concurrent lookups for any registry wait until
    // it finishes.
    synchronized (m_theEMReferences){
      if (!m_theEMReferences.containsKey(theRegistry))
        resolveConnection(theRegistry,theRetryCount);
      // Still null here when every try failed.
      theEM = (EventManager)m_theEMReferences.get(theRegistry);
    } 
  	return theEM;
	}

	protected static void removeEventManager(String theRegistry){
	  log.debug("removeEventManager("+theRegistry+")");
    synchronized (m_theEMReferences){
      m_theEMReferences.remove(theRegistry);
    }
	}

  private static void resolveConnection(String theRegistry, int theRetryCount){
	  log.debug("resolveConnection("+theRegistry+")");
    EventManager theEventManager = null;
    int i=0;
    while (i < theRetryCount){
      try {
        RMIConnection theConnection = RMIFactory.createDefaultRMIConnection(theRegistry);
        theEventManager = (EventManager)theConnection.getConnection();
        
        
        m_theHost = theEventManager.getHost();
        synchronized (m_theEMReferences){
          m_theEMReferences.put(theRegistry,theEventManager);
        }
        if(i!=0){
          log.debug("["+theRegistry+"] Got event manager just in "+i+". run");
        }
         return;
      }catch (Exception ex){
         if (ex instanceof RemoteException || ex instanceof RMIException || ex instanceof EventException ){
           try{
             // Sleeps only between tries, so three tries give at most two pauses, about 2 s in
             // all.
             if (i + 1 != theRetryCount){
                Thread.sleep(1000);
             }
           }catch (InterruptedException ie){}
         } else {
           // Any other exception is logged, and the next try follows without a pause.
           log.error("["+theRegistry+"] Unhandled Exception:", ex);
         }
      }
      i++;
	  }
    // A failed single-try lookup is logged at INFO; a failure after more tries is logged at ERROR.
    log.log(theRetryCount == 1 ? Level.INFO : Level.ERROR, "Error at resolveConnection("+theRegistry+"): Could not resolve after "+theRetryCount+" tries. Giving up.");
  }
  
  
  public static String getHost(){
    // Returns null until some manager has been resolved.
    if (m_theHost.length() != 0) return m_theHost;
    return null;
  }

}
