/*
 * Remote interface whose single call returns an RMIStatusCheckResult for the implementing object.
 */
package com.jalderia.fabgui.rmiaudit.status;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRMIStatusCheck extends Remote {

	public RMIStatusCheckResult doStatusInspection() throws RemoteException;

}
