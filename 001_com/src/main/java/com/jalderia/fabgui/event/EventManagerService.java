package com.jalderia.fabgui.event;

/**
 *  <H1>EventManager Service interface</H1>
 *
 *  <H2>Description</H2>
 *  This interface can be implemented by any event manager
 *  providing event-related services for the application space.
 *
 *  <br>
 */
public interface EventManagerService extends EventConstants{    

	/************************************************************************************/
    /*                      ping()                                                      */
    /************************************************************************************/
    /**
     * Standard ping implementation. Returns True to signal its running state.
     * @return boolean alive ping
     */
    public boolean ping();

    /************************************************************************************/
    /*                      start()                                                     */
    /************************************************************************************/
    /**
     * Standard start implementation.
     * @throws EventException General exception for the event manager communication
     */
    public void start() throws EventException;
}
