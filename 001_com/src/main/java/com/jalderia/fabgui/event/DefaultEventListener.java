package com.jalderia.fabgui.event;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 *  The EventListener class resolves an event, if the fireEvent method in the EventSender class has been called.
 */

public abstract class DefaultEventListener extends UnicastRemoteObject implements EventListener
{
  /////////////////////////////////////////////////////////////////////////

  /** This vector contains the list of the event classes. */
  private Vector m_theClassNames = null;
    
  /////////////////////////////////////////////////////////////////////////

  /** This is the host name of the EventListener. */
  private String m_theServerHost = "";
  
  /////////////////////////////////////////////////////////////////////////

  /** This is the owner of the EventListener. */
  private String m_theOwner = "";
  
  /////////////////////////////////////////////////////////////////////////

  /**
   *  Constructor for a new DefaultEventListener class.
   *  @param theServerHost The host name of the EventListener.
   *  @param theClassNames The list of the event classes.
   */
    
  public DefaultEventListener(String theServerHost, Vector theClassNames) throws RemoteException
  {
    // Exporting through UnicastRemoteObject makes the listener reachable remotely as soon as it is
    // built, which is why the constructor can throw RemoteException.
    super();
    m_theServerHost = theServerHost;
    m_theClassNames = theClassNames;
    try
    {
      // The owner is the account running the listener's process, read once when the listener is
      // built.
      m_theOwner = System.getProperty("user.name");
    }
    catch (SecurityException se)
    { // user.name may not be readable
      // When the security manager blocks reading the property, the listener gets this fixed owner
      // instead.
      m_theOwner = "anonymous";
    }
  }
  
  /////////////////////////////////////////////////////////////////////////
 
  /**
   *  Returns the list of the event classes.
   */

  public Vector getEventClasses() throws RemoteException
  {
    // The vector passed to the constructor is returned as it is, so changes made by the caller are
    // seen here too.
    return m_theClassNames;
  }
  
  /////////////////////////////////////////////////////////////////////////

  /**
   *  Returns the host name of the EventListener.
   */

  public String getServerHost() throws RemoteException
  {
    return m_theServerHost;
  }
  
  /////////////////////////////////////////////////////////////////////////

  /**
   *  Returns the owner of the EventListener.
   */

  public String getOwner() throws RemoteException
  {
    return m_theOwner;
  }
  
  /////////////////////////////////////////////////////////////////////////
  //  The following methods are supposed to be overwritten if neccessary //
  /////////////////////////////////////////////////////////////////////////

  /**
   *  This method contains all function needed to resolve the event data.
   */

  public abstract void perform(EventDataContainer eventData) throws RemoteException;
  
  /////////////////////////////////////////////////////////////////////////

  /**
   *  This method is called by the EventManager regularly to assure the functionality
   *  of the EventListener. If the Ping method of the EventListener causes an Exception
   *  or does not return, the EventManager will delete the EventListener.
   */

  public void ping() throws RemoteException
  {
    // The default ping returns at once; a subclass that overrides it must also return promptly,
    // because a ping that hangs or throws leads the EventManager to delete the listener.
    return;
  }
  
}
