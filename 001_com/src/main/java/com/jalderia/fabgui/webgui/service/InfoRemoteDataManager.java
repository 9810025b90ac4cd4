/*
 * Keeps the latest ClientInfo reported for each session ID and serves it as the remote service
 * "GUI.Service.ClientInfo". Callers push entries with setClientInfo and readers get an array
 * snapshot. A UITimer started in the constructor calls checkClientInfo, which removes entries that
 * TimedEntry reports as timed out. Every access to the shared Hashtable is synchronized on the
 * table itself. Both readers clone it under that lock, so they iterate and log without holding it.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.data.ClientInfo;
import com.jalderia.fabgui.webgui.data.TimedEntry;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UITimer;
import com.jalderia.fabgui.webgui.servlet.AbstractServlet;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class InfoRemoteDataManager extends AbstractRemoteService implements InfoRemoteDataInterface {

    private static final Logger log = Logger.getLogger(InfoRemoteDataManager.class);

    /**
     * Maps each session ID to a TimedEntry that wraps the client's ClientInfo. It is also the lock
     * object for every read and write.
     */
    private Hashtable m_theClientInfoList = null;

    public InfoRemoteDataManager(AbstractServlet theServlet)
            throws RemoteException {

        super(theServlet);
        this.m_theClientInfoList = new Hashtable();

        // Create Timer for checking clients.
        int theInterval = 3 * getRuntime().getRuntimeNumber("ReconnectInterval");
        // The timer is built with three times ReconnectInterval, while the timeout passed to
        // checkClientInfo is twice it. For example, ReconnectInterval 10 gives a timer value of 30
        // and a timeout of 20. timer() re-reads the setting on each run, so only the timeout
        // follows later changes to it.
        UITimer theTimer = new UITimer(theInterval) {
            @Override
            public void timer() {
                int theInterval = 2 * InfoRemoteDataManager.this.getRuntime().getRuntimeNumber("ReconnectInterval");
                InfoRemoteDataManager.this.checkClientInfo(theInterval);
            }
        };
        theTimer.start();
    }

    @Override
    public String _getServiceName() throws RemoteException {
        return "GUI.Service.ClientInfo";
    }

    @Override
    public ClientInfo[] _getClientInfoList()
            throws RemoteException, UIException {

        log.debug("_getClientInfoList()");
        return getClientInfo();
    }

    public void setClientInfo(ClientInfo theInfo) {

        if (theInfo == null) {
            return;
        }

        // A repeat ping for the same session replaces its entry with a new TimedEntry. A null
        // session ID makes Hashtable.put throw NullPointerException.
        String theKey = theInfo.getSessionID();

        log.debug("ping with client info: [" + theKey + "] " + theInfo);

        synchronized (this.m_theClientInfoList) {
            m_theClientInfoList.put(theKey,
                    new TimedEntry(theInfo));
        }
    }

    public ClientInfo[] getClientInfo() {

        Hashtable theInfoCopy = null;
        synchronized (this.m_theClientInfoList) {
            theInfoCopy = (Hashtable) m_theClientInfoList.clone();
        }

        // The array follows Hashtable enumeration order, not insertion order. An empty table
        // yields an empty array.
        ClientInfo[] theInfoList = new ClientInfo[theInfoCopy.size()];
        Enumeration theKeys = theInfoCopy.keys();
        int i = 0;
        while (theKeys.hasMoreElements()) {
            Object theKey = theKeys.nextElement();
            TimedEntry theEntry = (TimedEntry) theInfoCopy.get(theKey);
            ClientInfo theInfo = (ClientInfo) theEntry.getObject();

            theInfoList[i] = theInfo;
            i++;
        }

        return theInfoList;
    }

    private void checkClientInfo(long theTimeout) {

        log.debug("checkClientInfo()");

        // Clone List to avoid blocking.
        Hashtable theInfoCopy = null;
        synchronized (this.m_theClientInfoList) {
            theInfoCopy = (Hashtable) m_theClientInfoList.clone();
        }
        if (theInfoCopy == null) {
            return;
        }

        // Check timeouts.
        Enumeration theKeys = theInfoCopy.keys();
        while (theKeys.hasMoreElements()) {
            Object theKey = theKeys.nextElement();
            TimedEntry theEntry = (TimedEntry) theInfoCopy.get(theKey);
            log.info("check client info: [" + theKey + "] " + theEntry.getObject());
            if (theEntry.isTimedOut(theTimeout)) {
                synchronized (this.m_theClientInfoList) {
                    log.debug("remove client info: [" + theKey + "] " + theEntry.getObject());
                    m_theClientInfoList.remove(theKey);
                }
            }
        }
    }
}
