package com.jalderia.fabgui.event;

/**
 *  <H1>SelfCheckEventNotification</H1>
 *
 *  <H2>Description</H2>
 *   This interface defines the methods needed for threads 
 *   that are executing a self check on event generation.<br>
 */

public interface SelfCheckEventNotification{
    /*********************************************************************/
    /*                      perform()                                    */
    /*********************************************************************/
    /**
     * The specialized self check algorithm may be activated 
     * against an event passed as a parameter.<br>
     * @param event EventDataContainer currently processed event.
     */
    public void perform(EventDataContainer event);
    
    /*********************************************************************/
    /*                      onReEnable()                                 */
    /*********************************************************************/
    /**
     * Might be used to execute an action when a registry is re-enabled.<br>
     */
    public void onReEnable();
}
