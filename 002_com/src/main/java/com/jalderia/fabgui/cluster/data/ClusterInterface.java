/*
 * Declares the client-facing operations of a cluster-wide store of named key/value tables: put or
 * remove one entry, read one entry, copy one table, or copy all tables. Every operation may fail
 * with ClusterException or DataException, and ClusterConstants is inherited.
 */
package com.jalderia.fabgui.cluster.data;

import com.jalderia.fabgui.cluster.ClusterConstants;
import com.jalderia.fabgui.cluster.exception.ClusterException;
import com.jalderia.fabgui.cluster.exception.DataException;

import java.util.Hashtable;

public interface ClusterInterface
extends ClusterConstants
{
    // to table
    public void addTableData( String theTable, Object theKey, Object theValue ) throws ClusterException, DataException;
    // from table
    public void removeTableData( String theTable, Object theKey ) throws ClusterException, DataException;
    
    // from table
    public Object getTableData( String theTable, Object theKey ) throws ClusterException, DataException;

    // from table
    public Hashtable getTable( String theTable ) throws ClusterException, DataException;
    
    // get tables
    public Hashtable getTables() throws ClusterException, DataException;
}
