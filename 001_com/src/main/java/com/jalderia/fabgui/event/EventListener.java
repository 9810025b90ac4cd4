/*
 * Remote callback that an event manager invokes on each registered listener: perform delivers an
 * event, ping answers ping requests, and the getters describe the listener.
 */
package com.jalderia.fabgui.event;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;


public interface EventListener extends Remote, EventConstants{


  public Vector getEventClasses() throws RemoteException;




  public void perform(EventDataContainer eventDataObject) throws RemoteException;


  public String getServerHost() throws RemoteException;


  public String getOwner() throws RemoteException;



	public void ping() throws RemoteException;

}
