/*
 * Lightweight remote service that holds only a service name and an RMI reference. Each
 * _getRemoteService call looks up the registry at that reference and asks it for the real service
 * by name. Failures are sorted by cause: unmarshalling problems become ServiceVersionException,
 * other RMI faults become ServiceConnectionException, UIExceptions pass through unchanged, and
 * anything else becomes ServiceLookupException.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceLookupException;
import com.jalderia.fabgui.webgui.exception.ServiceVersionException;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;
import java.rmi.UnmarshalException;

import org.apache.log4j.Logger;

/**
 * RemoteService proxy for issuing remote command.
 */
public class RemoteServiceProxy extends AbstractRemoteService implements RemoteService {
    
    //----------
    private static final Logger log = Logger.getLogger(RemoteServiceManager.class);
    //----------
    
    private String m_theName = "";
    private String m_theReference = "";
    
    public RemoteServiceProxy(String theName, String theReference)
            throws java.rmi.RemoteException {
        super();
        
        m_theName = theName;
        m_theReference = theReference;
    }
    
    public String _getServiceName()
            throws java.rmi.RemoteException {
        return m_theName;
    }
    
    public RemoteService _getRemoteService()
            throws RemoteException, UIException {
        try {
            log.info("Try to resolve: <" + m_theReference + ">");

            // Nothing is cached, so each call repeats the lookup and picks up a restarted server
            // on the next call.
            RemoteServiceInterface theRemoteServer = (RemoteServiceInterface)RMIBinding.lookup(m_theReference);

            return theRemoteServer._getRemoteService(m_theName);
        } catch (UnmarshalException ex) {
            // This catch must come before the RemoteException catch because UnmarshalException is
            // a subclass; in the reverse order it would be reported as a connection error.
            throw new ServiceVersionException(_getServiceName(), ex);
        } catch (RemoteException rmex) {
            throw new ServiceConnectionException(_getServiceName(), rmex);
        } catch (UIException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ServiceLookupException(_getServiceName(), ex);
        }
    }
}
