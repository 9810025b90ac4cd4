package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.event.EventException;
import com.jalderia.fabgui.event.EventFactory;
import com.jalderia.fabgui.event.EventServerService;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.EventManagerException;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public abstract class AbstractRemoteService extends UnicastRemoteObject implements RemoteService {
   private static final Logger log = Logger.getLogger(AbstractRemoteService.class);
  private RuntimeParameter m_theRuntime=null;

    /**
     * Default constructor
     * @throws RemoteException
     */
    public AbstractRemoteService() throws RemoteException {
    super();
  }

  /**
   * Constructor with runtime parameter
   * @param theRuntime
   * @throws RemoteException
   */
  public AbstractRemoteService(RuntimeParameter theRuntime) throws RemoteException {this();m_theRuntime=theRuntime;}

  /** Version of the remote service, compared against the local service version on connect
   */
  public int _getServiceVersion() throws RemoteException {return 0;}

   /**
    * This is only to check if this service is still alive at the server side.
    * @throws RemoteException
    */
    public void _ping() throws RemoteException {}

    public RemoteService _getRemoteService() throws RemoteException,UIException {return this;}

    public RuntimeParameter getRuntime() {return m_theRuntime;}

    /**
     * Fire an event with the given code in the default group and client class.
     * @param theCode The event code
     * @throws UIException
     */
    protected void fireEvent(String theCode) throws UIException {
      // Uses the group "UIDEFAULT" and the class "WEBGUI_CLIENT".
      fireEvent("UIDEFAULT","WEBGUI_CLIENT",theCode);
    }

    /**
     * Fire an event with the given code in the given context group and the context class.
     * @param theContext The event group
     * @param theCode The event code
     * @throws UIException
     */
    protected void fireEvent(String theContext, String theCode) throws UIException {
      // The context is used as the event group with the class "WEBGUI_CONTEXT".
      fireEvent(theContext,"WEBGUI_CONTEXT",theCode);
    }

    /**
     * Fire an event without additional data.
     * @param theGroup The event group
     * @param theClass The event class
     * @param theCode The event code
     * @throws UIException
     */
    protected void fireEvent(String theGroup, String theClass, String theCode) throws UIException {
      fireEvent(theGroup,theClass,theCode,null);
    }

    /**
     * Fire an event through the configured event registry; nothing is sent if no registry is configured.
     * @param theGroup The event group
     * @param theClass The event class
     * @param theCode The event code
     * @param theData Additional event data or null
     * @throws UIException Thrown if the event cannot be sent
     */
    protected void fireEvent(String theGroup, String theClass, String theCode, Hashtable theData) throws UIException {
      // Null data is treated as no extra data.
      if (theData==null) {theData=new Hashtable();}
      log.debug("fireEvent("+theGroup+","+theClass+","+theCode+",<data>)");
      log.debug("data=["+theData+"]");
      // Without runtime parameters nothing is sent and no error is raised.
      if (m_theRuntime==null) return;
      String theEventRegistry=m_theRuntime.getRuntimeString("EventRegistry");
      // An empty EventRegistry setting disables sending.
      if (!theEventRegistry.equals("")) {
        try {
          log.info("Fire event!");
          EventServerService theEventService = EventFactory.createEventServerService(theEventRegistry,this.getClass().getName());
          Enumeration theKeys=theData.keys();
          while (theKeys.hasMoreElements()) {
            // Keys and values must be Strings; other types cause a ClassCastException.
            String theKey=(String) theKeys.nextElement();
            String theValue=(String)theData.get(theKey);
            theEventService.setEventData(theKey, theValue);
          }
          // Set after the user data, so a "CODE" entry in theData is overwritten by theCode.
          theEventService.setEventData("CODE",theCode);
          theEventService.fireEvent(theGroup,theClass);
        } catch (EventException ex) {
          log.warn("Error sending event: ", ex);
          throw new EventManagerException("Error sending", ex);
        }
      }
    }


}
