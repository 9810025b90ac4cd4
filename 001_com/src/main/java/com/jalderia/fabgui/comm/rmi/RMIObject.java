/*
 * Minimal remote interface whose ping lets clients check that a stub still reaches a live object.
 */
package com.jalderia.fabgui.comm.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMIObject extends Remote{
    public void ping() throws RemoteException;
}
