package com.jalderia.fabgui.mq.audit;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Exports an RMI interface to control the MQEA. This allows us manual divine
 * intervention. :-)
 */
public interface MQAuditInterface extends Remote {

  /**
   * Returns one descriptive string per remote method declared below.
   */
  public String[] rmiaudit() throws RemoteException;

  /**
   * Takes a log4j integer level. Unknown values become INFO.
   */
  public void setLogLevel(int theLogLevel) throws RemoteException;

  public void closeAllConnections() throws RemoteException;

  public void stopListener(String lsnrName) throws RemoteException;

  public void startListener(String lsnrName) throws RemoteException;

}
