/*
 * Lets a client switch its event listener on and off; either call may throw EventException.
 */
package com.jalderia.fabgui.event;

public interface EventClientService extends EventConstants{

  public void activateEventListener() throws EventException;


  public void deactivateEventListener() throws EventException;


}
