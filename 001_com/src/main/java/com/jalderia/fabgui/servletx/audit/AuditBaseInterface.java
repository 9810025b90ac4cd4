package com.jalderia.fabgui.servletx.audit;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface for audit base-functions.
 */
public interface AuditBaseInterface extends Remote {
    /**
     * Returns the name/value pairs for the current audit of runtime parameters.
     *
     * @return String[] array consisting of description info.
     */
    String[] rmiaudit() throws RemoteException;
}
