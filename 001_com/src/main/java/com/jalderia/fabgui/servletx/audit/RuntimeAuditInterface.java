package com.jalderia.fabgui.servletx.audit;

import java.rmi.RemoteException;

/**
 * Interface for audits with runtime parameter support.
 */
public interface RuntimeAuditInterface extends AuditBaseInterface {
    /**
     * Lists all runtime-parameters.
     * @return runtime-parameters.
     *
     * @throws RemoteException Thrown by any RMI instance in accordance with
     * RMI specification.
     */
    String listRuntimeValues() throws RemoteException;

    /**
     * Sets a new value for a runtime-parameter.
     * @param theParameter is the name of the parameter which shall change.
     * @param theValue new value of the parameter.
     *
     * @throws RemoteException Thrown by any RMI instance in accordance with
     * RMI specification.
     */
    void setRuntimeValue(String theParameter,String theValue) throws RemoteException;
}
