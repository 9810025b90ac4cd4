/*
 * Defines the remote contract the local manager calls through; it extends java.rmi.Remote and
 * every method declares RemoteException, as RMI requires, so any call may fail on the connection.
 * Arguments and results cross that connection, so ContextList, ContextData, ValueRange and
 * PD4Combo have to be serializable for RMI.
 */
package com.jalderia.fabgui.extpriority.service;

import com.jalderia.fabgui.extpriority.data.extprio.ContextData;
import com.jalderia.fabgui.extpriority.data.extprio.ContextList;
import com.jalderia.fabgui.extpriority.data.extprio.PD4Combo;
import com.jalderia.fabgui.extpriority.data.extprio.ValueRange;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The remote interface of the ExtPriorityService.
 * This interface is remote capable.
 *
 */
public interface EPRemoteDataInterface extends Remote {

  public ContextData _getTestContextList() throws RemoteException, UIException;
  
  public ContextList _getExtPrioContextList() throws RemoteException, UIException;
  public ContextList _writeExtPrioContextList(ContextList delContexts, ContextList writeCtx) throws RemoteException, UIException;
  /**
   * Unlike the other context calls it declares only RemoteException, so a failed check cannot
   * surface as a UIException.
   */
  public ContextList _checkExtPrioContextList(ContextList writeCtx) throws RemoteException;
  
  public List<ValueRange> getValRangeSublotTypes() throws RemoteException, ServiceExecutionException;
  
  public List<ValueRange> getValRangeProducts() throws RemoteException, ServiceExecutionException;
  
  public List<ValueRange> getValRangeCustomers() throws RemoteException, ServiceExecutionException;
  
  /**
   * Backs getValRangePDDepartments on the local side; the remote name differs from the local one.
   */
  public List<ValueRange> getPDDepartments() throws RemoteException, ServiceExecutionException;
  
  public List<ValueRange> getValRangeTechIds() throws RemoteException, ServiceExecutionException;
  
  public List<ValueRange> getValRangeProductGroups() throws RemoteException, ServiceExecutionException;
  
  public List<PD4Combo> getValRangePDs() throws RemoteException, ServiceExecutionException;

  public List<PD4Combo> getValRangePDs(String product, String lotId, String lotfamily)
                                        throws RemoteException, ServiceExecutionException;
  
}
