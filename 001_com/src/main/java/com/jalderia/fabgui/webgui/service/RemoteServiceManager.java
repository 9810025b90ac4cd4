/*
 * Process-wide registry of paired local and remote services, exported over RMI. addService checks
 * each pair by name and version before it stores the two halves in two name-keyed tables, and the
 * _get methods look them up for callers. bind publishes the single instance under an ID taken from
 * a configuration string, and unbind removes it using that stored ID, so bind must come first.
 * _ping with client info hands the info to the service registered as "GUI.Service.ClientInfo".
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.webgui.data.ClientInfo;
import com.jalderia.fabgui.webgui.data.Tokenizer;
import com.jalderia.fabgui.webgui.exception.ServiceNotFoundException;
import com.jalderia.fabgui.webgui.exception.ServiceSetupException;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Services manager.
 */
public class RemoteServiceManager extends UnicastRemoteObject
        implements RemoteServiceInterface {
    
    //----------
    private static final Logger log = Logger.getLogger(RemoteServiceManager.class);
    //----------
    
    private static RemoteServiceManager m_theInstance = null;
    
    /**
     * Maps names to LocalService objects; each access synchronizes on the table itself, so lookups
     * and additions from RMI threads do not interleave.
     */
    private Hashtable m_theLocalServices = null;
    private Hashtable m_theRemoteServices = null;
    /**
     * It is set by bind and stays empty until then, so calling unbind before bind passes an empty
     * ID.
     */
    private String m_theRegistryID = "";
    
    private RemoteServiceManager()
            throws RemoteException  {
        super();
        
        m_theLocalServices = new Hashtable();
        m_theRemoteServices = new Hashtable();
    }

    /**
     * Lazy singleton, synchronized so that concurrent first calls create only one instance, since
     * the constructor exports a remote object.
     */
    public static synchronized RemoteServiceManager getInstance()
            throws RemoteException {
        if (m_theInstance == null) {
            m_theInstance = new RemoteServiceManager();
        }

        return m_theInstance;
    }

    //-------------------------------
    // Implementation of interface
    //-------------------------------

    public void _ping()
            throws RemoteException {
    }

    /**
     * Any failure here, including a missing client-info service or a registered service of another
     * class, is only logged as a warning, so a ping never fails on storing the info.
     */
    public void _ping(ClientInfo theInfo)
            throws RemoteException {
        try {
            InfoRemoteDataManager theService =
                    (InfoRemoteDataManager)_getRemoteService("GUI.Service.ClientInfo");

            theService.setClientInfo(theInfo);
        } catch (Exception ex) {
            log.warn("Error writing info data.", ex);
        }
    }

    public LocalService _getLocalService(String theService)
            throws RemoteException, UIException {
        log.debug("_getLocalService(" + theService + ")");

        LocalService service = null;

        synchronized (m_theLocalServices) {
            // The check and the get happen in one synchronized block, so a missing name throws
            // ServiceNotFoundException instead of returning null.
            if (m_theLocalServices.containsKey(theService)) {
                service = (LocalService)m_theLocalServices.get(theService);
            } else {
                log.warn("Service not found.");

                throw new ServiceNotFoundException(theService);
            }
        }

        return service;
    }

    public RemoteService _getRemoteService(String theService)
            throws RemoteException, UIException {
        log.debug("_getRemoteService(" + theService + ")");

        RemoteService service = null;

        synchronized (m_theRemoteServices) {
            if (m_theRemoteServices.containsKey(theService)) {
                service = (RemoteService)m_theRemoteServices.get(theService);
            } else {
                log.warn("Service not found.");

                throw new ServiceNotFoundException(theService);
            }
        }

        return service;
    }

    public boolean _checkVersion(String theVersion)
            throws RemoteException {
        log.debug("_checkVersion()");
        log.info("Compare remote version <" + theVersion + "> to local version <" + "V3.8 [05/06/2009]" + ">");

        boolean bReturn = false;

        // Only exact string equality passes, and any other text, including null, returns false.
        if ("V3.8 [05/06/2009]".equals(theVersion)) bReturn = true;
        else log.warn("Version failed: <" + theVersion + ">");

        return bReturn;
    }
    
    //-------------------------------
    // Bind interface
    //-------------------------------

    public void bind(String theUIRegistry) {
        try {
            log.info("UI service manager version: " + "V3.8 [05/06/2009]");

            // Token 0 of the '|'-delimited registry string becomes the binding name.
            m_theRegistryID =
                    new Tokenizer(theUIRegistry, "|").getToken(0);

            log.info("Starting UIService on: <" + m_theRegistryID + ">");

            RMIBinding.rebind(m_theRegistryID, this);
        } catch (Exception ex) {
            // Errors are logged and not thrown, so a failed bind leaves the manager unpublished
            // while the caller goes on.
            log.error("Error starting the UIService on: <" + m_theRegistryID + ">: " + ex);
        }
    }

    public void unbind() {
        try {
            RMIBinding.unbind(m_theRegistryID);
        } catch (Exception ex) {
            log.error("Error stopping the UIService on: <" + m_theRegistryID + ">: " + ex);
        }
    }

    //-------------------------------

    private void logInterfaces(String prefix, String name, Object o) {
        // Used only for diagnostics; it lists just the interfaces declared directly by the
        // object's class, not inherited ones.
        log.info("Interfaces for " + prefix + ": " + name + " -> " + Arrays.toString(o.getClass().getInterfaces()));
    }

    //-------------------------------
    // Service interface
    //-------------------------------

    public void addService(LocalService theLocalService, RemoteService theRemoteService)
            throws UIException {
        // This name goes into the ServiceSetupException when the failure happens before the local
        // name is read.
        String theLocalName = "unknown";

        try {
            log.debug("addService()");
            
            theLocalName = theLocalService.getServiceName();
            String theRemoteName = theRemoteService._getServiceName();

            logInterfaces("Local", theLocalName, theLocalService);
            logInterfaces("Remote", theRemoteName, theRemoteService);

            log.info("LService: " +  theLocalName);
            log.info("RService: " + theRemoteName);
            
            // Name and version must match on both sides; for example, local version 2 against
            // remote version 3 throws below, and nothing is stored.
            if (!theLocalName.equals(theRemoteName)) {
                throw new Exception("Name mismatch. [Remote=" + theRemoteName + "]");
            }
            
            int theLocalVersion = theLocalService.getServiceVersion();
            int theRemoteVersion = theRemoteService._getServiceVersion();
            
            if (theLocalVersion != theRemoteVersion) {
                throw new Exception("Version mismatch. [Local=" + theLocalVersion + "], [Remote=" + theRemoteVersion + "]");
            }
            
            // Both tables are written only after every check has passed, and an existing entry
            // with the same name is replaced.
            synchronized (m_theLocalServices) {
                m_theLocalServices.put(theLocalName, theLocalService);
            }
            
            synchronized (m_theRemoteServices) {
                m_theRemoteServices.put(theRemoteName, theRemoteService);
            }
        } catch (Exception ex) {
            // Every failure, including a RemoteException from the remote getters, is logged and
            // rethrown as a ServiceSetupException carrying the local name.
            log.error("Error: ", ex);

            throw new ServiceSetupException(theLocalName, ex);
        }
    }
}
