package com.jalderia.fabgui.event;

/**
 *  <H1>EventServer Service interface</H1>
 *
 *  <H2>Description</H2>
 *  This interface can be implemented by any event server
 *  providing event-related services for the application space.
 *
 *  <br>
 */

public interface EventServerService extends EventConstants{
	
	/************************************************************************************/
    /*                      setEventData()                                              */
    /************************************************************************************/
    /**
     * Registers the event with group+class with the event manager to inform all 
     * corresponding event listeners.
     *
     * @param theGroup String event group name
     * @param theClass String event class name
     *
     */
    public void setEventData(String theGroup, String theClass); 
    
    /************************************************************************************/
    /*                      fireEvent()                                                 */
    /************************************************************************************/
    /**
     * Fires an event to all listeners waiting for an event within a given
     * event group and of a given class. 
     *
     * @param theGroup String event group name
     * @param theClass String event class name
     * @throws EventException General exception for the event manager communication
     */
    public void fireEvent(String theGroup, String theClass) throws EventException;
    
    /************************************************************************************/
    /*                      isListenerForEvent()                                        */
    /************************************************************************************/
    /**
     * Returns a boolean to signal if there is a listener registered within a given 
     * group and of a given class. 
     *
     * @param theGroup String event group name
     * @param theClass String event class name
     * @throws EventException General exception for the event manager communication
     * @return boolean
     */
    public boolean isListenerForEvent(String theGroup, String theClass) throws EventException;
    
    /************************************************************************************/
    /*                      isListenerForEvent()                                        */
    /************************************************************************************/
    /**
     * Returns a boolean to signal if a given application listener is registered 
     * within a given group and of a given class.
     *
     * @param theGroup String event group name
     * @param theClass String event class name
     * @param theListener String listener ID
     * @throws EventException General exception for the event manager communication
     * @return boolean
     */
    public boolean isListenerForEvent(String theGroup, String theClass, String theListener) throws EventException;
    
}
