/*
 * Remote contract between cluster nodes over RMI. _ping checks that a node is reachable, _update
 * asks it to rescan the pool, and _clone returns all its tables. The underscore add and remove
 * change only the node they are called on, while the plain add and remove apply a change
 * cluster-wide through the master.
 */
package com.jalderia.fabgui.cluster.data;

import com.jalderia.fabgui.cluster.ClusterConstants;
import com.jalderia.fabgui.cluster.exception.ClusterException;
import com.jalderia.fabgui.cluster.exception.DataException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

public interface DataStoreInterface
extends Remote, ClusterConstants
{
    // update data store
    public void _ping() throws RemoteException;
    public void _update() throws RemoteException;
    public Hashtable _clone() throws RemoteException;
    
    // modify slave
    public void _addTableData( String theTable, Object theKey, Object theValue ) throws RemoteException, ClusterException, DataException;
    public void _removeTableData( String theTable, Object theKey ) throws RemoteException, ClusterException, DataException;
    
    // master only
    public void addTableData( String theTable, Object theKey, Object theValue ) throws RemoteException, ClusterException, DataException;
    public void removeTableData( String theTable, Object theKey ) throws RemoteException, ClusterException, DataException;
}
