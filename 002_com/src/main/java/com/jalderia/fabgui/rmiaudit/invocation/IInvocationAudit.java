package com.jalderia.fabgui.rmiaudit.invocation;

import java.rmi.RemoteException;

/**
 * Implementers list the invocation calls they expose remotely.
 */
public interface IInvocationAudit {

	InvocationCall [] supportInvocationCalls() throws RemoteException;

}
