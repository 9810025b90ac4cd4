/*
 * Remote interface for one SOAP call: execute sends an ExecuteRequest and returns the
 * ExecuteResponse, and any remote failure surfaces as RemoteException.
 */
package com.jalderia.fabgui.soap.services.toolbox.RemoveWaferSelection;

public interface Executor extends java.rmi.Remote {
    public com.jalderia.fabgui.soap.services.toolbox.RemoveWaferSelection.ExecuteResponse execute(com.jalderia.fabgui.soap.services.toolbox.RemoveWaferSelection.ExecuteRequest inputRequest) throws java.rmi.RemoteException;
}
