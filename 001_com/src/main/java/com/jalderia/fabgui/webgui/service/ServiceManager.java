package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.webgui.data.ClientInfo;
import com.jalderia.fabgui.webgui.data.TimedEntry;
import com.jalderia.fabgui.webgui.exception.NotPermittedException;
import com.jalderia.fabgui.webgui.exception.OutOfVersionException;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceLookupException;
import com.jalderia.fabgui.webgui.exception.ServiceVersionException;
import com.jalderia.fabgui.webgui.plugin.UIDialogComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIObjectInterface;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.plugin.UITimer;

import java.net.InetAddress;
import java.net.SocketPermission;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.security.AccessControlException;
import java.security.AccessController;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * This class is used e.g. by a UI plug-in and administrates the service part for the plug-in.
 * In particular, the service manager deals with the loading of the local frame services and
 * manages a connection to a remote service manager.
 */
public class ServiceManager implements UIServiceInterface {
    
    private static final Logger log = Logger.getLogger(RemoteServiceManager.class);
    
    /**
     * Connection to the remote service part.
     */
    private RemoteServiceInterface m_theRemoteService;
    
    /**
     * The root UI component to deal with the event part of local frame services.
     */
    private UIDialogComponent m_theRootComponent;
    
    /**
     * Timer to ping client and service connection.
     */
    private UITimer m_theTimer;
    
    /**
     * Keyword to reference the adapter object.
     */
    private String m_theUIRegistry;
    
    /**
     * Cycle in milliseconds for the ping to the server.
     */
    private int m_theInterval;
    
    /**
     * Obsolete indicator. This flag is set true if the UI runs not
     * compatible with the service version.
     */
    private boolean m_theObsoleteFlag;
    
    /**
     * Indicator that the application is not permitted to connect to the FRM.
     */
    private boolean m_theNotPermittedFlag;
    
    /**
     * Connection state indicator.
     */
    private boolean m_theConnState;
    
    /**
     * Collection of local services. For a quick access the key
     * word to find a service is mapped with the service itself.
     */
    private Hashtable m_theLocalServices;
    
    /**
     * Initializes the service manager and connects the UI client to the server.
     *
     * @param theUIRegistry The keyword to reference the registry service.
     * @param theEventHostList Event host list to allow callbacks from the FRM
     * @param theInterval The ping interval in ms (if 0 no ping will be done).
     */
    public ServiceManager(final String theUIRegistry,
            final String theEventHostList,
            final int theInterval) {
        // The security check must come before the first connection attempt: on failure the
        // not-permitted flag is set and the constructor returns, so no lookup, version check or
        // ping timer is ever started.
        super();
        log.debug("UI Service manager version: V3.8 [05/06/2009]");
        
        m_theTimer = null;
        m_theConnState = false;
        m_theObsoleteFlag = false;
        m_theNotPermittedFlag = false;

        m_theRootComponent = null;
        m_theRemoteService = null;
        m_theUIRegistry = theUIRegistry;
        m_theInterval = theInterval;
        
        m_theLocalServices = new Hashtable();

        /* Set the event host list if defined */
        try {
            log.debug("Check EM accept right for ["+theEventHostList+"]");
            // An empty host list skips the check entirely and counts as permitted; a null list
            // throws here, is caught below and marks the manager as not permitted.
            if (!theEventHostList.equals("")) {
                StringTokenizer theST = new StringTokenizer(theEventHostList, ",");
                while (theST.hasMoreTokens()) {
                    String theHost = theST.nextToken();
                    // Each comma-separated host must be granted socket accept permission; the
                    // first host that is refused stops the loop, and the whole manager is then
                    // treated as not permitted.
                    AccessController.checkPermission(new SocketPermission(theHost,"accept"));
                    log.info("EM check successful ["+theHost+"]");
                }
            }
            else {
                log.warn("EM check skipped.");
            }
        }
        catch(Exception  ex) {
            log.error("Security check failed.", ex);
            m_theNotPermittedFlag = true;
            return;
        }

        /*  
         * Then check if versions are matching by simply pining or
         * by setObsolete via incompatible ping return.
         */
        setConnState(true);

        if (isObsolete()) { /* Return if obsolete */
            return;
        }

        if (isNotPermitted()) { /* Return if not permitted */
            return;
        }

        // The timer is created even when the interval is 0 so that destroy() always has a timer to
        // stop; it is started only for a non-zero interval.
        m_theTimer = new UITimer(m_theInterval) {
            @Override
            public void timer() {
                ServiceManager.this.ping();
            }
        };
        m_theTimer.setID("ServiceManager-Ping");
        if (m_theInterval != 0) {
            m_theTimer.start();
        }
    }
    
    /**
     * Sets the root component of that application.
     * Establishes the first connection to the server and gets the first reference to
     * the remote service part.
     *
     * @param theRootComponent The root component of that application.
     */
    public void setRootComponent(final UIDialogComponent theRootComponent) {
        m_theRootComponent = theRootComponent;
        // The first ping needs the root component, because ping() reads the plug-in data from it;
        // a ping timer that fires before this call fails and drops the connection state.
        ping();
    }
    
    /**
     * Disconnects the client from the server and destroys all local services.
     */
    public void destroy() {
        if (m_theTimer != null) {
            m_theTimer.stop();
        }
        
        /* Build copy to prevent sync */
        Hashtable theLocalServicesCopy = null;
        synchronized(m_theLocalServices) {
            theLocalServicesCopy = (Hashtable)m_theLocalServices.clone();
        }
        
        /* Remove all listeners from all services */
        Enumeration theServices = theLocalServicesCopy.elements();
        while (theServices.hasMoreElements()) {
            TimedEntry theEntry = (TimedEntry)theServices.nextElement();
            LocalService theService = (LocalService)theEntry.getObject();
            theService.destroy();
        }
        
        /* Disconnect */
        setConnState(false);
    }
    
    /**
     * Sets the flag to indicate the version difference in
     * a better way that it could be derived from RemoteException.
     */
    public void setObsolete() {
        log.debug("setObsolete()");
        m_theObsoleteFlag = true;
    }
    
    public boolean isObsolete() {
        return m_theObsoleteFlag;
    }

    public boolean isNotPermitted() {
        return m_theNotPermittedFlag;
    }
    
    /**
     * Gets the local service object of the UI part for a specified service name.
     * Everytime, this method is used the timeout will reset.
     *
     * @param theService The name of the service to get e.g. "GUI.Service.ConfigService".
     * @return Reference to the local service object.
     * @exception UIException
     */
    public LocalService getLocalService(final String theService) throws UIException {
        log.debug("getLocalService("+theService+")");
        
        /* Here we must do the initialize additionally */
        StringTokenizer theST = new StringTokenizer(theService,".");
        try {
            // The first dot-separated part of the name selects the plug-in to initialize, e.g.
            // "GUI" for "GUI.Service.ConfigService". Any failure, including a name with no tokens,
            // is ignored and the lookup continues.
            Initializer.doInitializeForPlugInID(theST.nextToken());
        } catch (Throwable t) {
        }
        
        LocalService theLocalService;
        
        /* 
         * If the theService name is not found fill the service hash table with a new local
         * service part.
         */
        synchronized (m_theLocalServices) {
            if (!m_theLocalServices.containsKey(theService)) {
                log.debug("Load from server: ("+theService+")");
                try {
                    // A connection is attempted only when the service is not yet cached; cached
                    // services are returned without contacting the server.
                    setConnState(true);
                    LocalService theWrapperService = m_theRemoteService._getLocalService(theService);
                    theLocalService = theWrapperService.getLocalService();
                    theLocalService.setUIPlugIn(m_theRootComponent, this);
                    TimedEntry theEntry = new TimedEntry(theLocalService);
                    // The entry is stored under the name the service reports, not under the
                    // requested name. If the two differ, the get below returns null and fails, and
                    // every later call loads the service again.
                    m_theLocalServices.put(theLocalService.getServiceName(), theEntry);
                }
                catch (UnmarshalException ex) {
                    throw new ServiceVersionException(theService, ex);
                }
                catch (RemoteException rmex) {
                    setConnState(false);
                    throw new ServiceConnectionException(theService, rmex);
                } 
                catch (UIException ex) {
                    throw ex;
                }
                catch (Exception ex) {
                    throw new ServiceLookupException(theService, ex);
                }
            }
            TimedEntry theEntry = (TimedEntry)m_theLocalServices.get(theService);
            // Each access resets the idle timeout of the entry that check() evaluates.
            theEntry.access();
            theLocalService = (LocalService)theEntry.getObject();
        }
        
        return theLocalService;
    }
    
    /**
     * Gets the local service object of the UI part for a specified service name
     * and sets a connection between the service, plug-in and the UI component.
     * Everytime, this method is used the timeout will reset.
     *
     * @param theComponent The frame component indicated by the theService name.
     * @param theService The name of the service to get e.g. "GUI.Service.ConfigService".
     * @return Reference to the local service object.
     * @exception UIException
     */
    public LocalService getLocalService(final UIObjectInterface theComponent,
            final String theService) throws UIException {
        LocalService theLocalService = getLocalService(theService);
        theLocalService.setEvent(theComponent);
        return theLocalService;
    }
    
    /**
     * Gets the local service object of the UI part for a specified service name
     * and sets a connection between the service, plug-in and the UI component.
     * Everytime, this method is used the timeout will reset.
     *
     * @param theComponent The frame component indicated by the theService name.
     * @param theService The name of the service to get e.g. "GUI.Service.ConfigService".
     * @exception UIException
     */
    public void grabService(final UIObjectInterface theComponent,
            final String theService) throws UIException {
        getLocalService(theComponent, theService);
    }
    
    /**
     * Removes the frame service for a specified component.
     *
     * @param theComponent The frame component indicated by the theService name.
     * @param theService The name of the service to get e.g. "GUI.Service.ConfigService".
     * @exception UIException
     */
    public void freeService(final UIObjectInterface theComponent,
            final String theService) throws UIException {
        LocalService theLocalService = getLocalService(theService);
        theLocalService.removeEvent(theComponent);
    }
    
    /**
     * Removes all frame services for a specified component.
     *
     * @param theComponent The frame component indicated by the theService name.
     * @exception UIException
     */
    public void freeServices(final UIObjectInterface theComponent) throws UIException {
        synchronized(m_theLocalServices) {
            Enumeration theLocalServices = m_theLocalServices.elements();
            while (theLocalServices.hasMoreElements()) {
                TimedEntry theEntry = (TimedEntry)theLocalServices.nextElement();
                theEntry.access();
                LocalService theLocalService = (LocalService)theEntry.getObject();
                theLocalService.removeEvent(theComponent);
            }
        }
    }
    
    /**
     * Gets state whether the service is up.
     *
     * @param theService The service name e.g. "GUI.Service.ConfigService".
     * @return True if the service is already up.
     * @exception UIException
     */
    public boolean isService(final String theService) throws UIException {
        boolean containsKey;
        synchronized (m_theLocalServices) {
            containsKey = m_theLocalServices.containsKey(theService);
        }
        return containsKey;
    }
    
    /**
     * Gets the list of availabe services in the application. This method
     * only returns the local services which already refer to the server.
     * A third can be selected i.e. if "detail" is true a more detailed
     * list will be returned. If this option is not set only the service
     * name will be accessible.
     *
     * @param theDetailFlag Adds more additional information in list.
     * @return List of current available services.
     */
    public String[] listServices(final boolean theDetailFlag) {
        String[] theList;
        synchronized (m_theLocalServices) {
            Enumeration theLocalServices = m_theLocalServices.elements();
            // The array is sized while the lock is held, so its size always matches the number of
            // elements enumerated.
            int theCount = m_theLocalServices.size();
            theList = new String[theCount];
            int i = 0;
            while (theLocalServices.hasMoreElements()) {
                TimedEntry theEntry = (TimedEntry)theLocalServices.nextElement();
                LocalService theLocalService = (LocalService)theEntry.getObject();
                if (theDetailFlag) {
                    theList[i] = new String(
                        "["+theLocalService.getServiceName()+"]; "+theLocalService.toString());
                }
                else {
                    theList[i] = new String(theLocalService.getServiceName());
                }
                i++;
            }
        }
        return theList;
    }
    
    /**
     * Gets the remote frame services object indicated by a specified service name.
     *
     * @param theService The name of the service to get e.g. "GUI.Service.ConfigService".
     * @return Reference to the remote service object.
     * @exception UIException
     */
    protected RemoteService getRemoteService(final String theService) throws UIException {
        log.debug("getRemoteService("+theService+")");
        // Obsolete and not-permitted states fail fast, before any remote call is made.
        if (isObsolete()) {
            throw new OutOfVersionException();
        }
        if (isNotPermitted()) {
            throw new NotPermittedException();
        }
        
        try {
            setConnState(true);
            RemoteService theWrapperService = m_theRemoteService._getRemoteService(theService);
            RemoteService theRemoteService = theWrapperService._getRemoteService();
            return theRemoteService;
        }
        catch (UnmarshalException ex) {
            // Every failure clears the connection state, so the next setConnState(true) performs a
            // fresh lookup.
            setConnState(false);
            throw new ServiceVersionException(theService, ex);
        }
        catch (RemoteException rmex) {
            setConnState(false);
            throw new ServiceConnectionException(theService, rmex);
        } 
        catch (UIException ex) {
            setConnState(false);
            throw ex;
        }
        catch (Exception ex) {
            setConnState(false);
            throw new ServiceLookupException(theService, ex);
        }
    }
    
    /**
     * Sets the connection with the remote service manager.
     * Only the state will be changed on different state values.
     * Also, if the state is true, the reference to the remote
     * part will be renewed.
     *
     * @param state The new state of the connection.
     */
    private synchronized void setConnState(final boolean state) {
        if (isObsolete()) { /* Return if obsolete */
            return;
        }

        if (isNotPermitted()) { /* Return if not permitted */
            return;
        }
        // Only a real change of state does any work, so repeated calls with true do not repeat the
        // lookup while connected.
        if (state == m_theConnState) { /* Return if state is unchanged */
            return;
        }
	log.debug("setConnState("+ state +")");			
        try {
	    // The state is set before the lookup, so a failure below has to be undone by the recursive
	    // call with false, which then clears the reference.
	    m_theConnState = state;            	    
            if (state) {
                m_theRemoteService =
                    (RemoteServiceInterface)RMIBinding.lookup(m_theUIRegistry);
                /* 
                 * Ensure that binding is done and 
                 * connection to server is successful
                 */
                m_theRemoteService._ping();

                // A version mismatch leaves the state connected but sets the obsolete flag, which
                // stops all later state changes.
                if (!m_theRemoteService._checkVersion("V3.8 [05/06/2009]")) {
                    log.error("Local compatible version: V3.8 [05/06/2009]");
                    setObsolete();
                }
            }			
            else {
		if (!state) {
		    m_theRemoteService = null;
		}
            }

        } catch (AccessControlException acex) {
            log.error("ServiceManager: Permission error: " + acex);
            // A permission error leaves the state as true and the remote reference as whatever was
            // set before the error; from then on, not-permitted blocks every further change.
            m_theNotPermittedFlag = true;
        } catch (Exception ex) {
            log.error("ServiceManager: Connection error: " + ex);            
	    // The state is already true here, so this recursive call passes the unchanged-state test
	    // and clears the reference; it cannot recurse further because the false branch does not
	    // throw.
	    setConnState(false);
        }
    }
    
    /**
     * The ping method sends a ping to the server.
     * If we loss the connection we need another bind to
     * the service. This is done by the check() call.
     */
    private void ping() {
        log.debug("PING connection");
        try {
            // check() both reconnects and removes idle services, so the service list reported
            // below already excludes the services removed in this cycle.
            check();
            UIPlugInInterface thePlugIn = m_theRootComponent.getUIPlugIn();
            String theContext = (String)thePlugIn.getData("GUI.Key.Display");
            String theUser = (String)thePlugIn.getData("GUI.Key.User");
            String theSysUser = System.getProperty("user.name");
            long theTime = thePlugIn.getLaunchTime().getTime();
            long theFreeMem = Runtime.getRuntime().freeMemory();
            long theTotalMem = Runtime.getRuntime().totalMemory();

            String theHostname = InetAddress.getLocalHost().getHostName();

            ClientInfo theInfo = new ClientInfo(theContext);
            theInfo.setUser(theUser);
            theInfo.setSystemUser(theSysUser);
            theInfo.setHostname(theHostname);
            theInfo.setLaunchTime(theTime);
            theInfo.setMemory(theFreeMem, theTotalMem);
            
            /* Sync local table */
            synchronized (m_theLocalServices) {
                // The keys are copied into a sorted set while the lock is held, so a concurrent
                // lookup cannot change the set that is being sent.
                theInfo.setServices(new TreeSet(m_theLocalServices.keySet()));
            }
            m_theRemoteService._ping(theInfo);
            log.debug("Ping was successfully.");
        }
        catch (Exception ex) {
            log.error("Ping throws an exception: "+ex);
            // Any failure, including a null root component, marks the connection as down; the next
            // cycle reconnects through check().
            setConnState(false);
        }
    }
    
    /**
     * Checks the current local service hash table and compares the
     * current time with the timeouts. In case the access timeout occurred
     * and the service has no listeners it will be removed from the hash table
     * otherwise the activity with the remote service part will be synchronized.
     * This check is done at the regular ping cycle.
     */
    private void check() {
        // Only the not-permitted flag is tested here; once obsolete, setConnState does nothing,
        // but the services are still pinged or removed.
        if (isNotPermitted()) { /* Return if not permitted */
            return;
        }
        log.debug("reconnect()");
        setConnState(true);
        
        /* Build copy to prevent sync */
        Hashtable theLocalServicesCopy = null;
        synchronized(m_theLocalServices) {
            theLocalServicesCopy = (Hashtable)m_theLocalServices.clone();
        }
        
        Enumeration theServices = theLocalServicesCopy.elements();
        while (theServices.hasMoreElements()) {
            TimedEntry theEntry = (TimedEntry)theServices.nextElement();
            LocalService theService = (LocalService)theEntry.getObject();            
            String theName = theService.getServiceName();
            boolean theTimeout = theEntry.isTimedOut(theService.getTimeout());
            boolean theEvent = theService.isEvent();
            log.debug("Check service ["+theName+"] "+
		      "timeout ["+theTimeout+"] listener ["+theEvent+"]");
            // A service is removed only if it is idle past its own timeout and has no listeners; a
            // service that still has listeners is kept and pinged however old it is.
            if (theTimeout && !theEvent) {
                log.info("Remove service ["+theName+"]");
                // The lock is taken again for each removal because the loop runs on an unlocked
                // copy; a service fetched again meanwhile can be destroyed in the same step.
                synchronized (m_theLocalServices) {
                    theService.destroy();
                    m_theLocalServices.remove(theName);
                }
            }
            else {
                log.debug("Ping service ["+theName+"]");
                theService.ping();
            }
        }
    }
}
