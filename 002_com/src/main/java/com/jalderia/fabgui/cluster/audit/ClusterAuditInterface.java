package com.jalderia.fabgui.cluster.audit;

import com.jalderia.fabgui.servletx.audit.RuntimeAuditInterface;

/**
 * This interface is the "public" (RMI) part of the Audit class for the cluster service.
 *
 */

public interface ClusterAuditInterface extends RuntimeAuditInterface
{
    public void addTableData(String theTable,String theKey, String theValue) throws java.rmi.RemoteException;

    public void removeTableData(String theTable, String theKey) throws java.rmi.RemoteException;

    public String getTableData(String theTable, String theKey) throws java.rmi.RemoteException;

    public String getTable(String theTable) throws java.rmi.RemoteException;

    public String getTables() throws java.rmi.RemoteException;
}
