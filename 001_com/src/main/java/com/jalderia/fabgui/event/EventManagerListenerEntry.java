/*
 * Holds one listener registration: a listener name, the event group it belongs to, host, user and
 * the vector of event class names it listens for. EventManagerMetaData creates one entry per
 * reported listener. It also creates a placeholder entry when a group cannot report its listeners.
 * The class only stores values and hands them back unchanged through its getters.
 */
package com.jalderia.fabgui.event;

import java.io.Serializable;
import java.util.Vector;

public class EventManagerListenerEntry implements EventConstants, Serializable{
    /************************************************************************************/
    /*                          Attribute Definition                                    */
    /************************************************************************************/
    /* Member attributes */
    private String m_name;
    private String m_eventGroup;
    private String m_host;
    private String m_user;
    /**
     * Keeps the caller's Vector itself rather than a copy, so later changes the caller makes to
     * that vector show through getClassSet().
     */
    private Vector m_eventClasses;

    /************************************************************************************/
    /*                      EventManagerListenerEntry                                   */
    /************************************************************************************/
    public EventManagerListenerEntry(String in_eventGroup, Vector in_eventClasses){
        // Placeholder values mark an entry for a group that reported no real listener.
        // EventManagerMetaData uses this constructor with an empty vector when a group's
        // setMetaData call throws.
        m_name      = "Invalid listener entry.";
        m_eventGroup = in_eventGroup;
        m_host      = "invalid";
        m_user      = "invalid";
        m_eventClasses     = in_eventClasses;
    }

    /************************************************************************************/
    /*                      EventManagerListenerEntry                                   */
    /************************************************************************************/
    public EventManagerListenerEntry(String in_name, String in_eventGroup, String in_host, String in_user, Vector in_eventClasses){
        // Parameter order is name, group, host, user, classes.
        // EventManagerMetaData.setEventListener takes group first and classes third and reorders
        // them here, so keep both in step when changing either signature.
        m_name      = in_name;
        m_eventGroup = in_eventGroup;
        m_host      = in_host;
        m_user      = in_user;
        m_eventClasses     = in_eventClasses;
    }
    
    /************************************************************************************/
    /*                              getName()                                           */
    /************************************************************************************/
    public String getName(){
        return m_name;    
    }
    
    /************************************************************************************/
    /*                              getGroup()                                          */
    /************************************************************************************/
    public String getGroup(){
        return m_eventGroup;    
    }
    
    /************************************************************************************/
    /*                              getHost()                                           */
    /************************************************************************************/
    public String getHost(){
        return m_host;    
    }
    
    /************************************************************************************/
    /*                              getUser()                                           */
    /************************************************************************************/
    public String getUser(){
        return m_user;    
    }
    
    /************************************************************************************/
    /*                              getClassSet()                                       */
    /************************************************************************************/
    public Vector getClassSet(){
        // Returns the stored vector itself, not a copy; callers that modify it change this entry.
        return m_eventClasses;    
    }
}
