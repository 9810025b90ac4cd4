/*
 * Remote interface for one SOAP call: execute takes an ExecuteRequest and returns an
 * ExecuteResponse, reporting remote failures as RemoteException.
 */
package com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection;

public interface Executor extends java.rmi.Remote {
    public com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection.ExecuteResponse execute(com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection.ExecuteRequest inputRequest) throws java.rmi.RemoteException;
}
