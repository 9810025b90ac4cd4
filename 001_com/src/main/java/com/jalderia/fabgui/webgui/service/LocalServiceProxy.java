/*
 * Stands in for a service hosted on a remote RMI server and resolves it lazily. The first
 * getLocalService call picks one address from a "|"-separated reference, looks up the server
 * through RMIBinding, and asks it to create the named service, which is then cached. Failures are
 * mapped to the plug-in's exception types and leave nothing cached, so the next call tries again.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.webgui.data.Tokenizer;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceLookupException;
import com.jalderia.fabgui.webgui.exception.ServiceVersionException;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;
import java.rmi.UnmarshalException;

import org.apache.log4j.Logger;

public class LocalServiceProxy extends AbstractLocalService implements LocalService {

    private static final Logger log = Logger.getLogger(LocalServiceProxy.class);
    private String m_theName = "";
    /**
     * Holds one or more RMI addresses separated by "|". anyToken chooses which one is used on each
     * resolution attempt.
     */
    private String m_theReference = "";
    private LocalService m_theLocalService = null;

    public LocalServiceProxy(String theName, String theReference) {

        m_theName = theName;
        m_theReference = theReference;
    }

    @Override
    public String getServiceName() {

        return (m_theName);
    }

    /**
     * Synchronized so that concurrent callers share a single resolution and its cached result.
     */
    @Override
    public synchronized LocalService getLocalService()
            throws UIException {

        if (m_theLocalService != null) {
            log.debug("Older local service returned.");
            return (m_theLocalService);
        }

        try {
            log.info("Try to resolve: <" + m_theReference + ">");

            Tokenizer theList = new Tokenizer(m_theReference, "|");
            String theAddress = theList.anyToken();
            log.info("Try to resolve selection: <" + theAddress + ">");

            // Resolve server.
            RemoteServiceInterface theRemoteServer =
                    (RemoteServiceInterface) RMIBinding.lookup(theAddress);

            // Create local service.
            m_theLocalService =
                    theRemoteServer._getLocalService(this.m_theName);

        } catch (UnmarshalException ex) {
            // UnmarshalException is a RemoteException, so it must be caught first to be reported
            // as a version mismatch rather than as a connection failure.
            throw (new ServiceVersionException(getServiceName(), ex));
        } catch (RemoteException rmex) {
            throw (new ServiceConnectionException(getServiceName(), rmex));
        } catch (UIException ex) {
            throw (ex);
        } catch (Exception ex) {
            throw (new ServiceLookupException(getServiceName(), ex));
        }

        return (m_theLocalService);
    }
}
