package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.config.DefaultConfigEntry;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceLockedException;
import com.jalderia.fabgui.webgui.exception.ServiceLookupException;
import com.jalderia.fabgui.webgui.exception.ServiceVersionException;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LockUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ObsoleteUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.gui.update.UnlockUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIObjectInterface;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
   Local side of a WebGUI Service. It holds the connection to the remote service, tracks its
    connection, lock and obsolete state and forwards update events to the registered listeners.
 */
public abstract class AbstractLocalService implements LocalService {
    private static final Logger log = Logger.getLogger(AbstractLocalService.class);
    private static final long serialVersionUID = 5118273111841762149L;
    private UIPlugInInterface m_thePlugIn=null;
    private RemoteService m_theRemoteService=null;
    private ServiceManager m_theServiceManager=null;
    // Zustandsinformation des Services
    private boolean m_theConnState=false;
    private boolean m_theLockFlag=false;
    private boolean m_theObsoleteFlag=false;
    // Klienten des Services ermitteln
    private HashSet m_theListeners=null;
    /**
     * Milliseconds; replaced by the TIMEOUT config value on the init event.
     */
    private long m_theTimeout=60000;

    /** Attach the plug-in and the service manager and initialise the service */
    public void setUIPlugIn(UIPlugInInterface thePlugIn, ServiceManager theServiceManager) throws UIException {
        m_thePlugIn=thePlugIn;
        m_theServiceManager=theServiceManager;
        // The init event creates the listener set; setEvent, removeEvent, isEvent and toString
        // synchronize on it and fail with NullPointerException before this call.
        doUpdate(new InitUpdateData());
    }

    /** Version of the local service, compared against the version of the remote service on connect
     */
    public int getServiceVersion() {
        // Must equal the remote _getServiceVersion(); a mismatch marks the service obsolete on
        // connect.
        return 0;
    }

    /** Get the UIPlugin-Configuration entry
     */
    public ConfigEntry getConfig() {
        try {
            return getUIPlugIn().getConfig(new ConfigKey(getServiceName()));
        } catch (UIException ex) {
            // Without the plug-in config an empty default entry for the service name is returned,
            // so callers always get an entry.
            return new DefaultConfigEntry(new ConfigKey(getServiceName()));
        }
    }

    /**
     * Gets the timeout of the service
     */
    public long getTimeout() {return m_theTimeout;}

    protected UIPlugInInterface getUIPlugIn() throws UIException {
        return m_thePlugIn;
    }

   /**
    * Get the RemoteService. If the service is locked then an exception will be thrown
    * If the connection is not alive, a reconnection will be triggered
    * @throws UIException Thrown if the service is either locked, has a bad version or cannot be connected
    */
    protected synchronized RemoteService getRemoteService() throws UIException {
      // Obsolete is checked before locked, so an obsolete and locked service reports a version
      // error.
      if (m_theObsoleteFlag) {throw new ServiceVersionException(getServiceName(), new Exception("Service out of version."));}
      if (m_theLockFlag) {throw new ServiceLockedException(getServiceName());}
      try {
        if (m_theRemoteService==null) {
          log.info("Have to set connection (was null): <"+getServiceName()+">");
          connect();
        }
          // A fresh connection is pinged too; any failure here leads to one disconnect and
          // reconnect, and a second failure propagates from connect().
          m_theRemoteService._ping();
      } catch(Exception ex) {
          log.warn("Have to reset corrupt connection: <"+getServiceName()+">");
          disconnect();
          connect();
      }
      return m_theRemoteService;
    }

    /**
     * Return the local variant of the remote service
     * @return LocalService Derivative
     */
    public LocalService getLocalService() throws UIException {
        return this;
    }

   /**
     * Handle an update event locally and forward it to all registered listeners. An init event resets the listeners.
   * @param theEvent A UI Event (UIConstants)
   */
    public void doUpdate(UIUpdateData theEvent) throws UIException {
        log.debug("doUpdate(" + theEvent + ")");
        // Lokale Events behandeln
        try {updateData(theEvent);} catch (Exception ex) {
            log.warn("Error updating the service [" + getServiceName() + "]", ex);
        }

        // Remote Events, alle Klienten ermitteln und Event weiterleiten.
        if (theEvent instanceof InitUpdateData) {m_theListeners=new HashSet();}
        else {
          // One failing listener is logged and does not stop delivery to the rest.
          Iterator theIterator;
          synchronized(m_theListeners) {theIterator=new HashSet(m_theListeners).iterator();}
            while (theIterator.hasNext()) {
              try {
                  UIObjectInterface theComponent= (UIObjectInterface) theIterator.next();
                  log.debug("Inform: [" + theComponent.getClass().getName() + "]");
                  theComponent.doUpdate(theEvent);
              } catch (Exception ex) {
                log.warn("Error updating the service listener [" + getServiceName() + "]", ex);
              }
            }
        }
    }

    /**
     * Process an event locally: read the timeout on init, unregister the service on done
     */
    protected void updateData(UIUpdateData theEvent) throws UIException {
        log.debug("updateData(" + theEvent + ")");
        UIPlugInInterface thePlugIn=getUIPlugIn();
        // Before setUIPlugIn() has attached a plug-in, local handling is skipped.
        if (thePlugIn==null) {return;}

        if (theEvent instanceof InitUpdateData) {
            ConfigEntry theCfgEntry=getConfig();
            m_theTimeout=theCfgEntry.getLong("TIMEOUT",m_theTimeout);
        }

        // The done event unregisters this service from the event manager and frees the services it
        // holds.
        if (theEvent instanceof DoneUpdateData) {
            thePlugIn.getEventManager().removeEvent(this);
            thePlugIn.getServiceManager().freeServices(this);
        }

        log.info("updateDataEnd(" + theEvent + ")");
    }

  /**
    * Let the object check it's connections and if nessecary reactivate them.
   */
    public void ping() {
      try {
        // On an existing connection connect() pings the remote side when listeners exist;
        // otherwise it builds the connection.
        connect();
      } catch (Exception ex) {
            log.warn("Error pinging the service [" + getServiceName() + "]", ex);
      }
    }

    public void reset() throws UIException {doUpdate(new ResetUpdateData(getServiceName()));}

    /**
     * Set or release a lock on this local service and inform the listeners
     */
    public void setLock(boolean theFlag) throws UIException {
        // The flag is set before the event, so listeners already see getRemoteService() refuse
        // access.
        m_theLockFlag=theFlag;
        if (theFlag) {doUpdate(new LockUpdateData(getServiceName()));}
        else {doUpdate(new UnlockUpdateData(getServiceName()));}
    }

    public void setObsolete() throws UIException {obsolete();}

    /**
     * This service wont be used anymore, disconnect all connections
     */
    public void destroy() {
        // Disconnect comes first, so listeners get the disconnect event before the done event.
        disconnect();
        try {doUpdate(new DoneUpdateData());} catch (Exception ex) {
            log.warn("Error on DONE event [" + getServiceName() + "]");
        }
    }

    /**
    * Let an object register to the events of this service.
   */
    public void setEvent(UIObjectInterface theComponent) {
         synchronized (m_theListeners) {
            log.debug("setEvent(" + getServiceName() + "," + theComponent.getClass().getName()+ ")");
            // Existiert schon ?
            if (m_theListeners.contains(theComponent)) {return;}
            m_theListeners.add(theComponent);
         }

        // A new listener is told the current lock and obsolete state, and the connection is tried
        // so that a failure reaches it as lock or disconnect.
        try {
          if (m_theLockFlag) {theComponent.doUpdate(new LockUpdateData(getServiceName()));}
          if (m_theObsoleteFlag) {theComponent.doUpdate(new ObsoleteUpdateData(getServiceName()));}
          getRemoteService();
        } catch (Exception ex) {
            log.warn("setEvent.fakedDisconnect(" + getServiceName() + "," + theComponent.getClass().getName() + "): "+ ex);
            log.debug("Inform: [" + theComponent.getClass().getName() + "]");
            try {
                if (ex instanceof ServiceLockedException) {theComponent.doUpdate(new LockUpdateData(getServiceName()));}
                else {theComponent.doUpdate(new DisconnectUpdateData(getServiceName()));}
            } catch (Exception ex2) {
                log.warn("Error registering the listener to the service [" + getServiceName() + "]", ex2);
            }
        }
    }

  /**
   * UnRegister the EventListener from the object generator.
   */
    public void removeEvent(UIObjectInterface theComponent) {
      synchronized (m_theListeners) {
        log.debug("removeEvent(" + getServiceName()+ "," + theComponent.getClass().getName() + ")");
        m_theListeners.remove(theComponent);
      }
    }

  /**
   * Check if EventListeners are present for this object generator
   */
    public boolean isEvent() {
        synchronized (m_theListeners) {return (m_theListeners.size()!=0);}
    }

    /** Disable a service locally */
    private synchronized void disconnect() {
        // An obsolete service stays in its obsolete state; a disconnect does not override it.
        if (m_theObsoleteFlag) {return;}
        try {
            if (!m_theConnState) {
                log.debug("State unchanged [" + getServiceName() + "]: Not connected");
                return;
            }
            log.info("Connection set to offline [" + getServiceName() + "]");
            m_theRemoteService=null;
            m_theConnState=false;
            doUpdate(new DisconnectUpdateData(getServiceName()));
        } catch (Exception ex) {
            log.warn("Error disconnecting the service [" + getServiceName() + "]", ex);
        }
    }

    /** Disable a service, however mark it as obsolete */
    private synchronized void obsolete() {
        try {
            if (m_theObsoleteFlag) {
                log.debug("State unchanged [" + getServiceName() + "]: Obsolete");
                return;
            }
            log.warn("Connection set to obsolete [" + getServiceName() + "]");
            m_theRemoteService=null;
            m_theConnState=false;
            m_theObsoleteFlag=true;
            doUpdate(new ObsoleteUpdateData(getServiceName()));
        } catch (Exception ex) {log.warn("Error deactivating the obsolete service [" + getServiceName() + "]", ex);}
    }

    /** Enable a service locally */
    private synchronized void connect() throws UIException {
      try {
        // When connected and no listeners are registered the ping is skipped.
        if (m_theConnState) {
          log.debug("State unchanged [" + getServiceName() + "]: Connected");
          synchronized (m_theListeners) {
            if (m_theListeners.size() == 0) {return;}
            log.info("Active ping [" + getServiceName() + "]");
            Iterator theIterator=m_theListeners.iterator();
            while (theIterator.hasNext()) {log.debug("Component=[" + theIterator.next().getClass().getName() + "]");}
          }
          m_theRemoteService._ping();
        } else {
          log.info("Connection set to remote [" + getServiceName() + "]");
          // Lookup through the service manager; a failure lands in one of the catch blocks, which
          // disconnect and rethrow.
          m_theRemoteService=m_theServiceManager.getRemoteService(getServiceName());
          int theVersion=m_theRemoteService._getServiceVersion();
          if (theVersion!=getServiceVersion()) {
            // Marks obsolete before throwing, so the later disconnect() in the catch returns at
            // once and no disconnect event follows the obsolete event.
            obsolete();
            throw new UnmarshalException("Version comparison failed [L:" + getServiceVersion() + "]!=[R:" + theVersion + "].");
          }
          m_theConnState=true;
          // A matching version clears an earlier obsolete mark.
          m_theObsoleteFlag=false;
          doUpdate(new ConnectUpdateData(getServiceName()));
        }
      } catch (java.rmi.UnmarshalException ex) {
          disconnect();
          throw new ServiceVersionException(getServiceName(), ex);
      } catch (java.rmi.RemoteException rmex) {
          disconnect();
          throw new ServiceConnectionException(getServiceName(), rmex);
      } catch (UIException ex) {
          // UIException is rethrown unchanged; other exceptions are wrapped by kind: version,
          // connection, lookup.
          disconnect();
          throw ex;
      } catch (Exception ex) {
          disconnect();
          throw new ServiceLookupException(getServiceName(), ex);
      }
    }

    protected boolean getConnState() {
      return m_theConnState;
    }

    public String toString() {
        StringBuffer theBuffer=new StringBuffer("AbstractLocalService=[");
        theBuffer.append("ConnState=");
        theBuffer.append(m_theConnState);
        theBuffer.append("; Timeout=");
        theBuffer.append(getTimeout());
        theBuffer.append("; Obsolete=");
        theBuffer.append(m_theObsoleteFlag);
        theBuffer.append("; ");
        synchronized (m_theListeners) {
        int theCount=m_theListeners.size();
        theBuffer.append(theCount);
          theBuffer.append(" listeners; ");
        Iterator theListenerEntries=m_theListeners.iterator();
        int i=0;
        while (theListenerEntries.hasNext()) {
          theBuffer.append("Listener"+i+"=[");
          theBuffer.append(theListenerEntries.next().getClass().getName());
          theBuffer.append("]");
          // The separator is left out after the last listener.
          if (i<theCount-1) {theBuffer.append("; ");}
          i++;
        }
        theBuffer.append("]");
        return theBuffer.toString();
        }
    }

    /**
     * Log the finalization of this service
     */
    protected void finalize() throws Throwable {
        log.info("Finalize( " + getServiceName() + " )");
    }
}
