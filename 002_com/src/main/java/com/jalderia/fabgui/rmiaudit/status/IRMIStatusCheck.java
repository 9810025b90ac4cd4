package com.jalderia.fabgui.rmiaudit.status;

import java.rmi.RemoteException;

/**
 * Remote modules implementing this interface are checked directly instead of through the
 * reflective checkStatus lookup.
 */
public interface IRMIStatusCheck {

	public RMIStatusCheckResult doStatusInspection() throws RemoteException;

}
