package com.jalderia.fabgui.event;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  <H1>Event Manager Meta Data Class</H1>
 *
 *  <H2>Description</H2>
 *  This class collects the meta-data in form of the
 *  available event classes and the registered event
 *  listeners of all event groups at construction.
 *  It delivers this information on demand via get-methods.<br>
 *
 */
public class EventManagerMetaData implements EventConstants, Serializable{

    /************************************************************************************/
    /*                          Attribute Definition                                    */
    /************************************************************************************/
    /* Member Attributes*/
    private Vector m_classes; // List of event classes
    /**
     * Filled during construction, partly by the event groups calling back into setEventListener.
     */
    private Vector m_listeners; // List of EventManagerListenerEntry objects

    /************************************************************************************/
    /*                          EventManagerMetaData()                                  */
    /************************************************************************************/
    public EventManagerMetaData(Vector in_classes, Hashtable in_groups) throws RemoteException{
        // Kept by reference; the caller's Vector is not copied.
        m_classes    = in_classes;

        /* Fill listeners by letting each event group report its listeners */
        m_listeners = new Vector();

        // Each group adds its own entries through setMetaData(this), so the list order follows
        // Hashtable key order, which is unspecified.
        Enumeration egNames = in_groups.keys();
        while(egNames.hasMoreElements()){
            String egName=(String)egNames.nextElement();
            // Every value in in_groups must be a DefaultEventGroup; any other type throws
            // ClassCastException outside the try block.
            DefaultEventGroup eg = (DefaultEventGroup)in_groups.get(egName);
            try{
                // Any exception here, including one thrown after some entries were already added,
                // makes the group also get a placeholder entry with an empty class list.
                eg.setMetaData(this);
            }
            catch(Exception e){
                /*No listeners at all*/
                setEventListener(egName, new Vector());
            }
        }
    }

    /************************************************************************************/
    /*                          setEventListener(String, Vector)                        */
    /************************************************************************************/
    public void setEventListener(String theGroup, Vector theClasses){
        // Builds a placeholder entry with invalid name, host and user, used when a group has no
        // listeners.
        EventManagerListenerEntry m_entry = new EventManagerListenerEntry(theGroup, theClasses);
        m_listeners.add(m_entry);
    }
    /************************************************************************************/
    /*                          setEventListener(String, String, ...)                   */
    /************************************************************************************/
    public void setEventListener(String theGroup, String theListener, Vector theClasses, String theHost, String theUser){
        // Parameters are reordered to match the entry constructor (listener, group, host, user,
        // classes).
        EventManagerListenerEntry m_entry = new EventManagerListenerEntry(theListener, theGroup, theHost, theUser, theClasses);
        m_listeners.add(m_entry);
    }

    /************************************************************************************/
    /*                          getEventClasses()                                       */
    /************************************************************************************/
    public Vector getEventClasses(){
         return m_classes;
    }

    /************************************************************************************/
    /*                          getEventListeners()                                     */
    /************************************************************************************/
    public Vector getEventListeners(){
        // Returns the live list, so callers can change this object's contents.
        return m_listeners;
    }

}/* End of class */
