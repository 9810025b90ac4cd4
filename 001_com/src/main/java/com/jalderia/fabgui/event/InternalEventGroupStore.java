/*
 * Keeps the listener registrations of one named event group in two hashtables. One maps each
 * listener name to its object. The other keeps a reference count per event class name, recording
 * how many stored listeners include that class. saveListener adds or replaces a listener and
 * increments counts, while removeListener drops it, flags it deleted and decrements counts,
 * removing a class when its count reaches zero. isListenerForEvent answers from the count table
 * without scanning listeners, so the two tables must stay in step. Every public method is
 * synchronized on the store, and the list methods return fresh Vectors that callers can iterate
 * without holding the lock.
 */
package com.jalderia.fabgui.event;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 *  <H1>Class InternalEventGroupStore</H1>
 *
 *  <H2>Description</H2>
 *  Stores the registered listeners of one event group.
 *  It adds and removes listeners together with their event
 *  classes and keeps a per-class registration counter, so
 *  that a class is dropped once no listener uses it any longer.<br>
 *  It provides getListeners() and getListener(String)
 *  to inspect the set of registered listeners.<br>
 *
 */
public class InternalEventGroupStore{
	
	private static final Logger log = Logger.getLogger(InternalEventGroupStore.class);
    /************************************************************************************/
    /*                          Attribute Definition						            */
    /************************************************************************************/
    private Hashtable m_listeners   = new Hashtable();
    /**
     * Maps event class name to an Integer count. A key is present only with a count of at least 1,
     * equal to the number of class-vector entries naming it across all stored listeners. A class
     * listed twice in one listener's vector therefore counts twice, and is released twice when
     * that listener goes.
     */
    private Hashtable m_eventClasses= new Hashtable();
    /**
     * Used only to prefix log messages in the shown code.
     */
    private String m_eventGroupName = "";

    /************************************************************************************/
    /*                          InternalEventGroupStore                                 */
    /************************************************************************************/
    protected InternalEventGroupStore(String in_eventGroupName){
        m_eventGroupName = in_eventGroupName;
    }

    /************************************************************************************/
    /*                          saveListener(EventListenerObject)                       */
    /************************************************************************************/
    synchronized public void saveListener(EventListenerObject in_eventListenerObject){
        log.debug(m_eventGroupName + ": saveListener(" + in_eventListenerObject.getName() + ")");
        // Saving under a name that is already present replaces the old listener and
        // decrements its classes before the new ones are counted.
        EventListenerObject a_oldListener = (EventListenerObject)m_listeners.put(in_eventListenerObject.getName(), in_eventListenerObject);
        // The replaced listener's classes are released before the new ones are counted, so
        // re-saving under one name never double counts. Example: old {A,B} with counts A=1, B=1,
        // new {B,C}: releasing drops A and B, counting adds B=1 and C=1.
        if(a_oldListener != null){
            releaseEventClasses(a_oldListener.getEventClasses());
        }
        Vector eventClasses = in_eventListenerObject.getEventClasses();
        // Each entry of the new listener's class vector is counted once, in vector order.
        for(int i = 0; i < eventClasses.size();i++){
            String eventClassName = (String)eventClasses.get(i);
            log.info(" -> Class: " + eventClassName);
            // An existing class gets its count raised by one; the else branch starts a class never
            // seen in this group at 1.
            if(m_eventClasses.containsKey(eventClassName)){
                int counter = ((Integer)m_eventClasses.get(eventClassName)).intValue();
                log.info(" -> Decoded ClassCounter: " + counter);
                counter++;
                m_eventClasses.put(eventClassName,new Integer(counter));
            }
            else{
                m_eventClasses.put(eventClassName,new Integer(1));
            }
        }
    }

    /************************************************************************************/
    /*                          releaseEventClasses(Vector)                             */
    /************************************************************************************/
    private void releaseEventClasses(Vector in_eventClasses){
        // A listener saved without a class vector has nothing to release.
        if(in_eventClasses == null){
            return;
        }
        for(int i = 0; i < in_eventClasses.size();i++){
            String a_eventClassName = (String)in_eventClasses.get(i);
            // Relies on every released class having been counted when its listener was saved; a
            // class name absent from the table would make get return null here.
            int classCount = ((Integer)m_eventClasses.get(a_eventClassName)).intValue();
            // The key is removed instead of storing 0, so containsKey alone means some stored
            // listener uses the class.
            if(classCount == 1){
                m_eventClasses.remove(a_eventClassName);
            }
            else{
                m_eventClasses.put(a_eventClassName,new Integer(classCount - 1));
            }
        }
    }

    /************************************************************************************/
    /*                          removeListener(String)                                  */
    /************************************************************************************/
    synchronized public void removeListener(String in_eventListener){
        log.debug(m_eventGroupName + ": removeListener(" + in_eventListener + ")");
        EventListenerObject a_eventListener = null;
        // Hashtable.remove returns null for an unknown name, in which case nothing else happens
        // and no counts change.
        a_eventListener = (EventListenerObject)m_listeners.remove(in_eventListener);
        if(a_eventListener != null){
            /* Mark the listener as deleted */
            a_eventListener.setDeleted();
            log.info(m_eventGroupName + ": removed: " + a_eventListener.getName());
            Vector  eventClasses = a_eventListener.getEventClasses();
            String  a_eventClassName;
            int     classCount;
            // Same decrement rule as releaseEventClasses: a count of 1 removes the class, a higher
            // count drops by one.
            if(eventClasses != null){
                for(int i = 0; i < eventClasses.size();i++){
                    a_eventClassName = (String)eventClasses.get(i);
                    classCount= ((Integer)m_eventClasses.get(a_eventClassName)).intValue();
                    log.info("Check class: " + a_eventClassName + " counter:" + classCount);
                    if(classCount == 1){
                        /* If there is only one count for the class, remove it*/
                        m_eventClasses.remove(a_eventClassName);
                        log.info("Removed class registration: " + a_eventClassName);
                    }
                    else{
                        classCount--;
                        log.info("Decreased classcounter for: " + a_eventClassName + " to: " + classCount);
                        m_eventClasses.put(a_eventClassName,new Integer(classCount));
                    }
                }
            }
        }
    }

    /************************************************************************************/
    /*                          getListeners()                                          */
    /************************************************************************************/
    synchronized public Vector getListeners(){
        // The Vector is a snapshot of the current listeners. Later saves and removals do not
        // change it, but the listener objects in it are the stored ones.
        return new Vector(m_listeners.values());
    }

    /************************************************************************************/
    /*                          getListenersForClass()                                  */
    /************************************************************************************/
    synchronized public Vector getListenersForClass(String in_eventClass){
        // Scans every listener's class vector with indexOf, which compares by equals, so cost
        // grows with listeners times classes. Result order follows Hashtable iteration and is not
        // defined.
        Vector list     = new Vector(m_listeners.values());
        EventListenerObject listener;
        Vector classList= new Vector();
        for(int i = 0; i < list.size();i++){
            listener = (EventListenerObject)list.get(i);
            if(listener.getEventClasses().indexOf(in_eventClass) != -1){
                classList.add(listener);
            }
        }
        return classList;
    }

    /************************************************************************************/
    /*                          getListenerIDsForClass()                                */
    /************************************************************************************/
    synchronized public Vector getListenerIDsForClass(String in_eventClass){
        // Same scan as getListenersForClass, but collects listener names instead of objects.
        Vector list = new Vector(m_listeners.values());
        EventListenerObject listener;
        Vector classList= new Vector();
        for(int i = 0; i < list.size();i++){
            listener = (EventListenerObject)list.get(i);
            if(listener.getEventClasses().indexOf(in_eventClass) != -1){
                classList.add(listener.getName());
            }
        }
        return classList;
    }

    /************************************************************************************/
    /*                          isListenerForEvent(String)                              */
    /************************************************************************************/
    synchronized public boolean isListenerForEvent(String in_eventClass){
        boolean retVal = false;
        // True exactly when at least one stored listener's class vector contains the class, read
        // from the count table without a scan.
        retVal = m_eventClasses.containsKey(in_eventClass);
        log.info(m_eventGroupName + ": isListenerForEvent(" + in_eventClass + ") ->" + retVal);
        return retVal;
    }

    /************************************************************************************/
    /*                          getListener(String)                                     */
    /************************************************************************************/
    synchronized public EventListenerObject getListener(String in_eventListener){
        // Returns null for an unknown name. Hashtable rejects a null key, so a null name throws
        // instead of returning null.
        if(m_listeners.containsKey(in_eventListener)){
            return (EventListenerObject)m_listeners.get(in_eventListener);
        }
        else{
            return null;
        }
    }

    /************************************************************************************/
    /*                          getListenerCount()                                       */
    /************************************************************************************/
    synchronized public int getListenerCount(){
        int retVal = 0;
        // Counts stored listeners, not event classes.
        retVal = m_listeners.size();
        log.info(m_eventGroupName + ": getListenerCount() -> " + retVal);
        return retVal;
    }

    /************************************************************************************/
    /*                          isEventListener(String)                                 */
    /************************************************************************************/
    synchronized public boolean isEventListener(String in_eventListener){
        boolean retVal = false;
        retVal = m_listeners.containsKey(in_eventListener);
        log.info(m_eventGroupName + ": isEventListener(" + in_eventListener + ") -> " + retVal);
        return retVal;
    }

    /************************************************************************************/
    /*                      getEventClasses()                                           */
    /************************************************************************************/
    synchronized public Vector getEventClasses(){
        // Copies the class keys, i.e. the classes with a count of at least 1, into a new Vector in
        // unspecified order.
        Vector retVal = new Vector();
        Iterator eventClassNames = m_eventClasses.keySet().iterator();
        while(eventClassNames.hasNext()){
            retVal.add(eventClassNames.next());
        }
        return retVal;
    }

}/* End of class */
