package com.jalderia.fabgui.lighttower.audit;

import com.jalderia.fabgui.webgui.audit.AuditBaseInterface;

import java.rmi.RemoteException;

/** AuditInterface. */
public interface AuditInterface extends AuditBaseInterface {
  /** Remote method. Set the log level. */
  public void setLogLevel(int theLogLevel) throws RemoteException;
}
