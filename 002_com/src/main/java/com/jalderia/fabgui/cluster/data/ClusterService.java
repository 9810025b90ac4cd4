/*
 * Puts a DataStore behind the service adapter and exposes it through ClusterInterface. The
 * constructor builds the store from the runtime parameters, which binds this node and joins the
 * cluster. Each later call logs at debug level, checks that a store is held and forwards the call.
 * RMI failures from the constructor, add and remove are logged and rethrown as
 * ClusterRMIException, so callers only see cluster and data exceptions.
 */
package com.jalderia.fabgui.cluster.data;

import com.jalderia.fabgui.cluster.exception.ClusterClosedException;
import com.jalderia.fabgui.cluster.exception.ClusterException;
import com.jalderia.fabgui.cluster.exception.ClusterRMIException;
import com.jalderia.fabgui.cluster.exception.DataException;
import com.jalderia.fabgui.gsc.ServiceAdapter;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;

import java.rmi.RemoteException;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class ClusterService
extends ServiceAdapter
implements ClusterInterface 
{
	private static final Logger LOG = Logger.getLogger(ClusterService.class);
	
    /**
     * Set once by the constructor. Each operation throws ClusterClosedException when it is null.
     */
    private DataStore m_theDataStore=null;

    // create
    public ClusterService( RuntimeParameter theRuntime ) throws ClusterException
    {
        try
        {
            // DataStore's constructor exports it over RMI, binds it under its registry name and
            // scans the pool before returning.
            m_theDataStore = new DataStore( theRuntime );
        }
        catch (RemoteException ex)
        {
        	LOG.error("Error: " + ex);
        	// init already turns its own RMI errors into cluster exceptions, so a RemoteException
        	// here comes from the UnicastRemoteObject export.
        	throw new ClusterRMIException(ex);
        }
    }
	
    public String getName()
    {
        return "ClusterService";
    }
    
    public String getVersion()
    {
        return "V1.20 [11/25/2005]";
    }
    
	public void close()
	throws ClusterException
	{
    	LOG.debug("close(" + ")");
        if ( m_theDataStore == null ) { throw new ClusterClosedException(); }
        // Stops this node's ping loop, unbinds it and asks the reachable peers to rescan.
        m_theDataStore.close();
	}
    
    // public methods
    public void addTableData( String theTable, Object theKey, Object theValue ) throws ClusterException, DataException
    {
    	LOG.debug("addTableData(" + theTable + "," + theKey + "," + theValue + ")");
        try
        {
            if ( m_theDataStore == null ) { throw new ClusterClosedException(); }
            // On the master the change is applied and pushed to every other member. On a slave it
            // is forwarded to the master and retried until the call succeeds.
            m_theDataStore.addTableData( theTable, theKey, theValue );
        }
        catch (RemoteException ex)
        {
        	LOG.error("Error: " + ex);
        	throw new ClusterRMIException(ex);
        }
    }
    
    public void removeTableData( String theTable, Object theKey ) throws ClusterException, DataException
    {
    	LOG.debug("removeTableData(" + theTable + "," + theKey + ")");
        try
        {
            if ( m_theDataStore == null ) { throw new ClusterClosedException(); }
            m_theDataStore.removeTableData( theTable, theKey );
        }
        catch (RemoteException ex)
        {
        	LOG.error("Error: " + ex);
        	throw new ClusterRMIException(ex);
        }
    }
    
    public Object getTableData( String theTable, Object theKey ) throws ClusterException, DataException
    {
    	LOG.debug("getTableData(" + theTable + "," + theKey + ")");
        if ( m_theDataStore == null ) { throw new ClusterClosedException(); }
        // Has no RemoteException handling because reads come from this node's local copy;
        // DataStore.getTableData declares only DataException.
        return m_theDataStore.getTableData( theTable, theKey );
    }
    
    public Hashtable getTable( String theTable ) throws ClusterException, DataException
    {
    	LOG.debug("getTable(" + theTable + ")");
        if ( m_theDataStore == null ) { throw new ClusterClosedException(); }
        return m_theDataStore.getTable( theTable );
    }
    
    public Hashtable getTables() throws ClusterException, DataException
    {
    	LOG.debug("getTables(" + ")");
        if ( m_theDataStore == null ) { throw new ClusterClosedException(); }
        return m_theDataStore.getTables();
    }
    
    public String toString()
    {
        // Delegates to DataStore's summary of role, members and table contents.
        return m_theDataStore.toString();
    }
}
