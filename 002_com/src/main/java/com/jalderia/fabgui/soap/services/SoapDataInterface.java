package com.jalderia.fabgui.soap.services;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * SOAP web service for SoapData
 * <p/>
 * Provides a web service interface to query whether there are messages
 * not yet acknowledged for a machine.
 */
public interface SoapDataInterface extends Remote {

    /**
     * Tells whether there are open acknowledge actions for this machine.
     *
     * @param machineID the machineID of the queried machine
     * @return <code>true</code> if there are unacknowledged warnings and
     * errors
     * @throws RemoteException Thrown in case of complications in rmi
     */
    boolean hasOpenAcknowledgments(final String machineID)
            throws RemoteException;

}
