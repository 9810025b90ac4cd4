/*
 * Remote interface through which an object reports the InvocationCall entries it supports.
 */
package com.jalderia.fabgui.rmiaudit.invocation;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IInvocationAudit extends Remote {

	InvocationCall [] supportInvocationCalls() throws RemoteException;

}
