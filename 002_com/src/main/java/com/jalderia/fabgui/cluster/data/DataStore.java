/*
 * Keeps a set of named key/value tables replicated across a pool of nodes, each node exporting
 * itself over RMI under its own registry name. updateStoreGroup rebuilds the membership by looking
 * up every pool name and keeping the reachable ones in a sorted map; the smallest name is the
 * master. Writes go to the master, which applies them and pushes them to every other member, while
 * reads are served from the local copy. A background thread pings at a set interval, and any
 * failed remote call triggers a rescan, so a dead master is replaced by the next reachable name in
 * order.
 */
package com.jalderia.fabgui.cluster.data;

import com.jalderia.fabgui.cluster.exception.ClusterConfigException;
import com.jalderia.fabgui.cluster.exception.ClusterException;
import com.jalderia.fabgui.cluster.exception.ClusterRMIException;
import com.jalderia.fabgui.cluster.exception.DataException;
import com.jalderia.fabgui.cluster.exception.TableNotFoundException;
import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;

import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Extending UnicastRemoteObject exports each instance as it is constructed, so peers can call it
 * as soon as init binds it.
 */
public class DataStore
extends UnicastRemoteObject
implements DataStoreInterface 
{
    private static final Logger LOG = Logger.getLogger(DataStore.class);
    
    // runtime environment
    private RuntimeParameter m_theRuntime = null;
    // remote data stores by registry name
    private TreeMap m_theRemoteDataStores = null;
    // table data
    private Hashtable m_theTables = null;
    /**
     * Also serves as the ping loop's run flag. close sets it to null, and the loop then exits
     * after its current sleep and ping.
     */
    private Thread m_thePingThread = null;

    /**
     * Both maps must exist before init, because init binds this node and fills them from the pool
     * right away.
     */
    public DataStore( RuntimeParameter theRuntime )
    throws RemoteException, ClusterException
    {
        super();
        m_theRuntime = theRuntime;
        m_theRemoteDataStores = new TreeMap();
        m_theTables = new Hashtable();
        init();
    }
        
    /* private
     ***************************** */
    
    private String getRegistry()
    {
        // This node's own name. Each scan appends it to the pool, so after a scan it is always a
        // key of the member map.
        return m_theRuntime.getRuntimeString( "ClusterRegistry" );
    }
    
    /**
     * Binding comes before the scan so that peers told to rescan through _update can already look
     * this node up. A name that is already bound or malformed becomes ClusterConfigException.
     */
    private void init()
    throws ClusterException
    {
        LOG.debug("[" + getRegistry() + "]" +  " init()" );
        try 
        {
            // bind registry 
            RMIBinding.bind( getRegistry() , this );
            LOG.info("[" + getRegistry() + "]" +  " init()" + " binding: OK" );
            
            // update data store and tables
            updateStoreGroup( true );
            LOG.info("[" + getRegistry() + "]" +  " init()" + " data store: OK" );

            // create and start ping thread
            m_thePingThread = new Thread()
            {
                public void run()
                {
                    while (m_thePingThread!=null)
                    {
                        // The interval is read again on each cycle and passed to Thread.sleep in
                        // milliseconds.
                        int theInterval = m_theRuntime.getRuntimeNumber( "ClusterInterval" );
                        // Every exception, including interrupts and ping failures, is swallowed so
                        // that the loop keeps running until the flag is cleared.
                        try
                        {
                            Thread.sleep(theInterval);
                            ping();
                        }
                        catch (Exception ex) { }
                    }
                }
            };
            m_thePingThread.start();
            LOG.info("[" + getRegistry() + "]" +  " init()" + " ping thread: OK" );
        } 
        catch (MalformedURLException ex)
        {
            throw new ClusterConfigException( ex );
        }
        catch (AlreadyBoundException ex)
        {
            throw new ClusterConfigException( ex );
        }
        catch (RemoteException ex)
        {
            throw new ClusterRMIException( ex );
        }
    }
    
    /**
     * Order matters: stop the ping loop, remove this node's binding, then run a scan with the init
     * flag so that each reachable peer is sent _update, rescans and no longer finds this node.
     */
    public void close()
    throws ClusterException
    {
    	LOG.debug("[" + getRegistry() + "]" +  " close()" );
        String theLBRegistry = getRegistry();
        try
        {
        	// stop ping thread
        	m_thePingThread = null;
            LOG.info("[" + getRegistry() + "]" +  " init()" + " ping thread: OK" );
            
        	// remove registry 
            RMIBinding.unbind( theLBRegistry );
            LOG.info("[" + getRegistry() + "]" +  " init()" + " unbinding: OK" );

            // broadcast data store update
        	updateStoreGroup( true );
            LOG.info("[" + getRegistry() + "]" +  " init()" + " data store: OK" );
        }
        catch (MalformedURLException ex)
        {
            throw new ClusterConfigException( ex );
        }
        catch (NotBoundException ex)
        {
            throw new ClusterConfigException( ex );
        }
        catch (RemoteException ex)
        {
            throw new ClusterRMIException( ex );
        }
    }
    
    /**
     * Rebuilds the member map from ClusterPool plus this node's own name. With the init flag each
     * peer is sent _update, which makes it rescan too, and the first peer that answers supplies
     * the tables; without the flag peers are only pinged. Example: pool "b,c" on node "a" scans b,
     * c, a in that order, the TreeMap orders them a, b, c, and so a is master.
     */
    private void updateStoreGroup( boolean theInitFlag )
    throws ClusterException
    {
    	boolean theTableFlag = theInitFlag;
    	
    	if ( theInitFlag ) { LOG.debug("[" + getRegistry() + "]" +  " updateStoreGroup()" ); }
    	else { LOG.error("[" + getRegistry() + "]" +  " updateStoreGroup()" ); }
        // get remote clients
        synchronized ( m_theRemoteDataStores )
        {
            // Cleared first, so only names that answer during this scan remain members.
            m_theRemoteDataStores.clear();
            
            // get static client pool
            String thePool = m_theRuntime.getRuntimeString( "ClusterPool" );
            // The comma is added only for a non-empty pool, so an empty pool scans just this node.
            // StringTokenizer also skips empty tokens.
            if (!thePool.equals("")) { thePool += ","; }
            thePool += m_theRuntime.getRuntimeString( "ClusterRegistry" );
            LOG.debug("[" + getRegistry() + "]" +  " Pool: [" + thePool + "] ..." );
            
            StringTokenizer theST = new StringTokenizer( thePool , "," );
            while ( theST.hasMoreTokens() )
            {
                String theKey = theST.nextToken();
                try 
                {
                    LOG.debug("[" + getRegistry() + "]" +  " lookup: [" + theKey + "] ..." );
                    DataStoreInterface theRemoteDataStoreInterface = null;
                    if (!theKey.equals( getRegistry() ))
                    {
                        // check remote
                        theRemoteDataStoreInterface = (DataStoreInterface) RMIBinding.lookup( theKey );
                        if (theInitFlag) { theRemoteDataStoreInterface._update(); }
                        else { theRemoteDataStoreInterface._ping(); }
                        LOG.info("[" + getRegistry() + "]" +  " lookup: [" + theKey + "] OK" );
                        
                        // True only on an init scan and only until the first peer answers, so the
                        // tables are copied at most once per scan.
                        if (theTableFlag)
                        {
                            theTableFlag=false;
                            // copy tables from first available 'table' client
                            LOG.debug("[" + getRegistry() + "]" +  " Table copy from client [" + theKey + "]" );
                            synchronized ( m_theTables )
                            {
                                // The Hashtable returned over RMI arrives as a serialized copy, so
                                // this node gets its own tables rather than a reference to the
                                // peer's.
                                m_theTables = theRemoteDataStoreInterface._clone();
                            }
                        }
                    }
                    else
                    {
                        LOG.info("[" + getRegistry() + "]" +  " lookup: [" + theKey + "] Local" );
                        // This node is stored as itself, so when it is master the calls made on
                        // getMaster() run locally without RMI.
                        theRemoteDataStoreInterface = this;
                    }
                        
                    m_theRemoteDataStores.put( theKey , theRemoteDataStoreInterface ); 
                } 
                catch (NotBoundException ex) 
                {
                	// A name that is not bound, or cannot be parsed, is simply left out of the
                	// map.
                	LOG.warn("[" + getRegistry() + "]" +  " NotBoundException(" + theKey + "): " + ex );
                } 
                catch (MalformedURLException ex) 
                {
                	LOG.warn("[" + getRegistry() + "]" +  " MalformedURLException(" + theKey + "): " + ex );
                }
                catch (RemoteException ex) 
                {
                	LOG.warn("[" + getRegistry() + "]" +  " RemoteException(" + theKey + "): " + ex );
                	// A peer that cannot be reached or fails is also unbound from the registry, so
                	// later lookups report NotBound; errors from that unbind are ignored.
                	try { RMIBinding.unbind( theKey ); } catch (Exception ex2) { }
                }
                catch (Exception ex) 
                {
                	LOG.warn("[" + getRegistry() + "]" +  " Exception(" + theKey + "): " + ex );
                	try { RMIBinding.unbind( theKey ); } catch (Exception ex2) { }
                }
                catch (Throwable ex) 
                {
                	LOG.warn("[" + getRegistry() + "]" +  " Throwable(" + theKey + "): " + ex );
                	try { RMIBinding.unbind( theKey ); } catch (Exception ex2) { }
                }
            }
        }
        LOG.warn("[" + getRegistry() + "]" +  " I am [" + ( isMaster() ? "MASTER" : "SLAVE" ) + "]" );
    }

    /**
     * Returns the entry with the lexicographically smallest registry name. After a scan the map
     * always holds this node's own entry, so it is not empty.
     */
    public DataStoreInterface getMaster()
    {
        synchronized ( m_theRemoteDataStores )
        {
            String theMasterKey = (String)m_theRemoteDataStores.firstKey();
            return (DataStoreInterface) m_theRemoteDataStores.get( theMasterKey );
        }
    }
    
    /**
     * True when this node's own name sorts first among the reachable members.
     */
    private boolean isMaster()
    {
        synchronized ( m_theRemoteDataStores )
        {
            String theMasterKey = (String)m_theRemoteDataStores.firstKey();
            return theMasterKey.equals( getRegistry() );
        }
    }
    
    /* remote
     ***************************** */
   
    public void _ping()
    throws RemoteException 
    {
        // Does nothing but log. Callers use it as a liveness probe: a call that returns shows the
        // node is reachable, and a RemoteException shows it is not.
        LOG.info("[" + getRegistry() + "]" +  " _ping()" );
    }

    public void _update()
    throws RemoteException 
    {
    	LOG.debug("[" + getRegistry() + "]" +  " _update()" );
        // update in background
        Thread theThread = new Thread()
        {
            public void run()
            {
                try 
                {
                	LOG.info("[" + getRegistry() + "]" +  " _update()" + " ..." );
                    updateStoreGroup( false );
                    LOG.info("[" + getRegistry() + "]" +  " _update()" + " OK" );
                } 
                catch (ClusterException ex)
                {
                	LOG.warn("[" + getRegistry() + "]" +  " _update()" + " error: " + ex );
                }
            }
        }
        ;
        theThread.start();
    }
    
    public Hashtable _clone()
    throws RemoteException
    {
    	LOG.debug("[" + getRegistry() + "]" +  " _clone()" );
        // Returns the live map. Only a remote caller receives a copy, through RMI serialization.
        synchronized ( m_theTables )
        {
            return m_theTables;
        }
    }
    
    public void _addTableData( String theTable, Object theKey, Object theValue ) throws RemoteException
    {
    	LOG.debug("[" + getRegistry() + "]" +  " _addTableData(" + theTable + "," + theKey + "," + theValue + ")" );
        // add table
        synchronized ( m_theTables )
        {
            // A table is created with its first key, so adding to an unknown table never fails.
            if (!m_theTables.containsKey( theTable ))
            {
                // create
                m_theTables.put( theTable , new Hashtable() );
            }
            Hashtable theTableObject = (Hashtable)m_theTables.get( theTable );
            theTableObject.put( theKey, theValue );
        }
    }
    
    
    public void _removeTableData( String theTable, Object theKey ) throws RemoteException, DataException
    {
    	LOG.debug("[" + getRegistry() + "]" +  " _removeTableData(" + theTable + "," + theKey + ")" );
        synchronized ( m_theTables )
        {
            // Removing from an unknown table is an error, but removing a key that is not in a
            // known table is not.
            if (!m_theTables.containsKey( theTable ))
            {
                throw new TableNotFoundException( theTable );
            }
            Hashtable theTableObject = (Hashtable)m_theTables.get( theTable );
            theTableObject.remove( theKey );
            
            // Emptied tables are dropped. Example: if table "s" holds only key k, removing k
            // deletes "s", and later reads or removals on "s" throw TableNotFoundException.
            if (theTableObject.size()==0)
            {
                m_theTables.remove( theTable );
            }
        }
    }

    /* data interface
     ***************************** */
    
    // ping clients
    private void ping()
    throws ClusterException
    {
    	LOG.info("[" + getRegistry() + "]" +  " ping()" );
        
        // Only the master checks every member, and any failure leads to a single rescan after the
        // loop. A slave checks only the master and retries until some master answers.
        if ( isMaster() )
        {
            boolean theErrorFlag = false;
            
            synchronized ( m_theRemoteDataStores )
            {
                Iterator theKeys = m_theRemoteDataStores.keySet().iterator();
                while ( theKeys.hasNext() )
                {
                	String theHashKey = (String)theKeys.next();
                    DataStoreInterface theRemoteDataStoreInterface=(DataStoreInterface)m_theRemoteDataStores.get( theHashKey );
                    try
                    {
                        if ( !theHashKey.equals( getRegistry() ) )
                        {
                        	theRemoteDataStoreInterface._ping();
                        	LOG.info("[" + getRegistry() + "]" +  " ping() OK [" + theHashKey + "]" );
                        }
                    }
                    catch (Exception ex)
                    {
                    	LOG.error("[" + getRegistry() + "]" +  " ping() Error [" + theHashKey + "]: " + ex );
                        theErrorFlag = true;
                    }
                }
                if (theErrorFlag)
                {
                    // This rescan runs while the member lock is still held, which works because
                    // Java monitors are reentrant.
                    updateStoreGroup( false );
                }
            }
        }
        else
        {
            // ping master
        	while (true)
        	{
        		try
        		{
        			LOG.info("[" + getRegistry() + "]" +  " _ping() to master() ..." );
        			getMaster()._ping();
        			LOG.info("[" + getRegistry() + "]" +  " _ping() to master() OK" );
        			break;
        		}
        		catch (RemoteException ex)
        		{
        			// data store has died - get new data store record
        			LOG.info("[" + getRegistry() + "]" +  " _ping() to master() Error: " + ex );
                    updateStoreGroup( false );
        		}
        	}
        }
    }

    /* public methods
     ***************************** */
    
    // add table data
    public synchronized void addTableData( String theTable, Object theKey, Object theValue ) throws RemoteException, ClusterException, DataException
    {
    	// Synchronized on this store, so writes made through this node run one at a time. On the
    	// master the change is applied locally first and then pushed with _addTableData to every
    	// other member. A member that fails is not retried, but the rescan that follows drops it
    	// if it no longer answers a ping.
    	LOG.debug("[" + getRegistry() + "]" +  " addTableData(" + theTable + "," + theKey + "," + theValue + ")" );
        if ( isMaster() )
        {
            _addTableData( theTable , theKey , theValue );
            
            boolean theErrorFlag = false;
            synchronized ( m_theRemoteDataStores )
            {
                Iterator theKeys = m_theRemoteDataStores.keySet().iterator();
                while ( theKeys.hasNext() )
                {
                	String theHashKey = (String)theKeys.next();
                    DataStoreInterface theRemoteDataStoreInterface=(DataStoreInterface)m_theRemoteDataStores.get( theHashKey );
                    try
                    {
                        if ( !theHashKey.equals( getRegistry() ) )
                        {
                        	theRemoteDataStoreInterface._addTableData( theTable , theKey , theValue );
                            LOG.info("[" + getRegistry() + "]" +  " addTableData(" + theTable + "," + theKey + "," + theValue + ") OK [" + theHashKey + "]" );
                        }
                    }
                    catch (Exception ex)
                    {
                    	LOG.error("[" + getRegistry() + "]" +  " addTableData(" + theTable + "," + theKey + "," + theValue + ") Error [" + theHashKey + "]: " + ex );
                        theErrorFlag = true;
                    }
                }
                if (theErrorFlag)
                {
                    updateStoreGroup( false );
                }
            }
        }
        else
        {
        	// A slave forwards the write to the master over RMI and, after each RemoteException,
        	// rescans and retries. If this node becomes master, getMaster returns this and the
        	// reentrant call applies the change here.
        	while (true)
        	{
	        	try
	        	{
	        		LOG.info("[" + getRegistry() + "]" +  " addTableData(" + theTable + "," + theKey + "," + theValue + ") to master() ..." );
	        		getMaster().addTableData( theTable , theKey , theValue );
	        		LOG.info("[" + getRegistry() + "]" +  " addTableData(" + theTable + "," + theKey + "," + theValue + ") to master() OK" );
	        		break;
	        	}
	        	catch (RemoteException ex)
	        	{
	        		// data store has died - get new data store record
	    			LOG.info("[" + getRegistry() + "]" +  " addTableData(" + theTable + "," + theKey + "," + theValue + ") to master() Error: " + ex );
	                updateStoreGroup( false );
	        	}
        	}
        }
    }
    
    // remove table data
    public synchronized void removeTableData( String theTable, Object theKey ) throws RemoteException, ClusterException, DataException
    {
    	// Follows the same flow as addTableData, except that on the master a missing table throws
    	// TableNotFoundException before anything is pushed.
    	LOG.debug("[" + getRegistry() + "]" +  " removeTableData(" + theTable + "," + theKey + ")" );
        if ( isMaster() )
        {
            _removeTableData( theTable , theKey );

            boolean theErrorFlag = false;
            synchronized ( m_theRemoteDataStores )
            {
                Iterator theKeys = m_theRemoteDataStores.keySet().iterator();
                while ( theKeys.hasNext() )
                {
                	String theHashKey = (String)theKeys.next();
                    DataStoreInterface theRemoteDataStoreInterface=(DataStoreInterface)m_theRemoteDataStores.get( theHashKey );
                    try
                    {
                        if ( !theHashKey.equals( getRegistry() ) )
                        {
                        	theRemoteDataStoreInterface._removeTableData( theTable , theKey );
                            LOG.error("[" + getRegistry() + "]" +  " removeTableData(" + theTable + "," + theKey + ") OK [" + theHashKey + "]" );
                        }
                    }
                    catch (Exception ex)
                    {
                    	LOG.error("[" + getRegistry() + "]" +  " removeTableData(" + theTable + "," + theKey + ") Error [" + theHashKey + "]: " + ex );
                        // Any exception counts as a failure here, including a DataException from a
                        // member that lacks the table, and leads to a rescan after the loop.
                        theErrorFlag = true;
                    }
                }
                if (theErrorFlag)
                {
                    updateStoreGroup( false );
                }
            }
        }
        else
        {
        	// A DataException from the master is not caught and reaches the caller. Only a
        	// RemoteException causes a rescan and retry.
        	while (true)
        	{
	        	try
	        	{
	        		LOG.info("[" + getRegistry() + "]" +  " removeTableData(" + theTable + "," + theKey + ") to master() ..." );
	        		getMaster().removeTableData( theTable , theKey );
	        		LOG.info("[" + getRegistry() + "]" +  " removeTableData(" + theTable + "," + theKey + ") to master() OK" );
	        		break;
	        	}
	        	catch (RemoteException ex)
	        	{
	        		// data store has died - get new data store record
	                LOG.info("[" + getRegistry() + "]" +  " removeTableData(" + theTable + "," + theKey + ") to master() Error: " + ex );
	                updateStoreGroup( false );
	        	}
        	}
        }
    }
    
    // get table data
    public Object getTableData( String theTable, Object theKey ) throws DataException
    {
    	// Reads only the local copy, without RMI. An unknown table throws TableNotFoundException,
    	// and an unknown key returns null.
    	LOG.debug("[" + getRegistry() + "]" +  " getTableData(" + theTable + "," + theKey + ")" );
        synchronized ( m_theTables )
        {
            if (!m_theTables.containsKey( theTable ))
            {
                throw new TableNotFoundException( theTable );
            }
            Hashtable theTableObject = (Hashtable)m_theTables.get( theTable );
            return theTableObject.get( theKey );
        }
    }
    
    public Hashtable getTable( String theTable ) throws DataException
    {
    	LOG.debug("[" + getRegistry() + "]" +  " getTable(" + theTable + ")" );
        synchronized ( m_theTables )
        {
            if (!m_theTables.containsKey( theTable ))
            {
                throw new TableNotFoundException( theTable );
            }
            // Returns a copy of the table, so changes the caller makes do not reach the store; the
            // values themselves are still shared.
            return new Hashtable((Hashtable)m_theTables.get( theTable ));
        }
    }
    
    public Hashtable getTables() throws DataException
    {
    	LOG.debug("[" + getRegistry() + "]" +  " getTables()" );
        synchronized ( m_theTables )
        {
            // Copies only the outer map. The per-table Hashtables inside are the same objects that
            // later writes modify.
            return new Hashtable(m_theTables);
        }
    }
    
    public String toString()
    {
        StringBuffer theBuffer = new StringBuffer();
        theBuffer.append( "DataStore=[" );

        theBuffer.append( "Type=" ); theBuffer.append( ( isMaster() ? "Master" : "Slave" ) );
        theBuffer.append( "; " ); theBuffer.append( "LBRegistry=" ); theBuffer.append( getRegistry() );
        theBuffer.append( "; " ); theBuffer.append( "PingInterval=" ); theBuffer.append( m_theRuntime.getRuntimeNumber( "ClusterInterval" ) );
        // Minus one for this node's own entry, which each scan puts in the map.
        theBuffer.append( "; " ); theBuffer.append( "RemoteCount=" ); theBuffer.append( m_theRemoteDataStores.size() - 1 );

        theBuffer.append( "; " ); theBuffer.append( "Stores=[" );
        Iterator theKeys = m_theRemoteDataStores.keySet().iterator();
        while ( theKeys.hasNext() )
        {
        	String theKey = (String)theKeys.next();
            // This node's own name is skipped, so only the other members are listed.
            if ( ! theKey.equals( getRegistry() ) )
            {
            	theBuffer.append( theKey );
                theBuffer.append( "; " );
            }
        }
        theBuffer.append( "]" );

        theBuffer.append( "; " ); theBuffer.append( "Tables=[" ); 
        Enumeration theTables = m_theTables.keys();
        while (theTables.hasMoreElements())
        {
        	Object theKey = theTables.nextElement();
            Hashtable theTable=(Hashtable)m_theTables.get( theKey );
            theBuffer.append( theKey ); theBuffer.append( "=" ); theBuffer.append( theTable );
            theBuffer.append( "; " );
        }    
        theBuffer.append( "]" );
        
        theBuffer.append( "]" );

        return theBuffer.toString();
    }
}
