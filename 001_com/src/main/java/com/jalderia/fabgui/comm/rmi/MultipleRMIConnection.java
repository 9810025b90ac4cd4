/*
 * Resolves a remote object from one of several RMI registry URLs, given as one pipe-separated
 * string, by picking entries at random and counting failures per entry before giving up. The
 * constructor fills the entry list and sets lookup mode. getConnection calls openConnection, which
 * first rebinds a local implementation when in rebind mode and then looks the object up, leaving
 * the stub in m_remote for pingConnection and closeConnection. Rebind and unbind use the entry at
 * m_instance - 1, and a failed rebind can restart the registry through an external script named by
 * system properties.
 */
package com.jalderia.fabgui.comm.rmi;

import com.jalderia.fabgui.common.rmi.RMIBinding;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

public class MultipleRMIConnection implements RMIConnection {

    private static final Logger log = Logger.getLogger(MultipleRMIConnection.class);

    protected static final int MODE_UNKNOWN     =  0;
    protected static final int MODE_REBIND      =  1;
    protected static final int MODE_LOOKUP      =  2;
    
    // Class to hold the RMI registry entries
    class RMIRegistryEntry {
        private String theRMIRegString = "";
        private int theErrCount = 0;
        
        RMIRegistryEntry(String rmiRegistry, int errorCount) {
            theRMIRegString = rmiRegistry;
            theErrCount = errorCount;
        }
        
        RMIRegistryEntry(String rmiRegistry) {
            theRMIRegString = rmiRegistry;
            theErrCount = 0;
        }
        
        int getErrorCount() { return theErrCount; }
        String getEntry() { return theRMIRegString; }
        void setErrorCount(int theCount) {
            theErrCount = theCount;
        }
        void resetErrorCount() {
            theErrCount = 0;
        }
        void increaseErrorCount() {
            ++theErrCount;
        }
    }
    
    /**
     * Set to MODE_LOOKUP by the constructor; MODE_REBIND makes openConnection rebind m_remoteImpl
     * before looking up and makes closeConnection unbind.
     */
    int m_bindMode = MODE_UNKNOWN;
    /**
     * Local implementation published by rebindConnection; rebinding while it is null throws
     * REGISTRY_FAILED.
     */
    RMIObject m_remoteImpl = null;
    /**
     * Stub from the last successful lookup; closeConnection sets it back to null.
     */
    RMIObject m_remote = null;
    /**
     * One-based position of this process's own entry in m_rmiRegistryEntries; it must be at least
     * 1 before rebind or unbind, since get(m_instance - 1) is used.
     */
    int m_instance = 0;
    /**
     * Index of the entry last tried; each pass of lookupConnection overwrites it with a random
     * pick.
     */
    int m_rmiConnIndex = 0;
    /**
     * Argument passed to the registry restart script; while empty, a RemoteException during rebind
     * cannot be recovered.
     */
    String m_rmiRegistryFile = "";
    int m_rmiRejectedRefresh = 10;
    
    Random m_random = new Random();
    int m_errorCounter = 0;
    
    ArrayList m_rmiRegistryEntries = new ArrayList();   // RMIRegistryEntry class list
    Vector m_rmiRejectedEntries = new Vector();

    /**
     * Splits the string on '|', so "a|b" gives two entries; StringTokenizer skips empty tokens, so
     * "|" alone leaves the list empty, lookups then never resolve and getConnection throws
     * LOOKUP_FAILED.
     */
    public MultipleRMIConnection(String rmiRegistry) throws RMIException {
        log.info("Constructor in LOOKUP mode(" + rmiRegistry + ")");
        
        if ( rmiRegistry.length() == 0 ) {
            throw new RMIException(RMIEXC_LOOKUP_FAILED, new Exception("No RMI Registry string supplied!"));
        }

        m_bindMode = MODE_LOOKUP;

        // Create list out of all given RMI registry strings
        StringTokenizer st = new StringTokenizer(rmiRegistry, "|");

        while ( st.hasMoreTokens() ) {
            String entry = st.nextToken();
            m_rmiRegistryEntries.add(new RMIRegistryEntry(entry));
        }
        
    }

    /**
     * False when nothing has been resolved yet or the remote ping raises RemoteException;
     * lookupConnection relies on this to confirm a freshly resolved stub.
     */
    @Override
    public boolean pingConnection() {
        if ( m_remote == null ) { return false; }
        
        try {
            m_remote.ping();
            return true;
        } catch (RemoteException e) {
            log.warn("RemoteException at ping()", e);
            return false;
        }
    }

    /**
     * Looks the object up again on every call instead of reusing m_remote, then throws
     * LOOKUP_FAILED if nothing was resolved.
     */
    @Override
    public RMIObject getConnection() throws RMIException {
        openConnection();
        
        if (m_remote == null) {
            throw new RMIException(RMIEXC_LOOKUP_FAILED);
        }
        
        return m_remote;
    }
    
    /**
     * Refused in lookup mode with LOOKUP_FAILED; in any other mode it behaves like getConnection.
     */
    public RMIObject getLocalConnection() throws RMIException {
        if (m_bindMode == MODE_LOOKUP ) {
            throw new RMIException(RMIEXC_LOOKUP_FAILED);
        }
        
        openConnection();
        
        if (m_remote == null) {
            throw new RMIException(RMIEXC_LOOKUP_FAILED);
        }
        
        return m_remote;
    }

    /**
     * Rebind runs before lookup so that in rebind mode the lookup finds the implementation just
     * published.
     */
    public void openConnection() throws RMIException {
        if ( m_bindMode == MODE_REBIND ) {
            rebindConnection();
        }
        
        lookupConnection();
    }
    
    /**
     * The cached stub is dropped before unbinding, so m_remote is null even when the unbind fails;
     * every failure is reported as LOOKUP_FAILED.
     */
    public void closeConnection() throws RMIException {
        try {
            m_remote = null;
            
            if ( m_bindMode == MODE_REBIND) {
                RMIRegistryEntry entry = 
                    (RMIRegistryEntry)m_rmiRegistryEntries.get(m_instance - 1);
                
                RMIBinding.unbind(entry.getEntry());
            }
            
        } catch (RemoteException re) {
            throw new RMIException(RMIEXC_LOOKUP_FAILED);
        } catch (MalformedURLException mfe) {
            throw new RMIException(RMIEXC_LOOKUP_FAILED);
        } catch (NotBoundException nbe) {
            throw new RMIException(RMIEXC_LOOKUP_FAILED);
        }
    }
    
    /**
     * Keeps picking random entries until one resolves and answers a ping. A RemoteException raises
     * that entry's count and retries at once, giving up only when every entry's count exceeds 9; a
     * NotBoundException gives up once the current entry exceeds 9, otherwise waits 500 ms. For
     * example, with two registries down, the loop ends once both have failed ten times, in
     * whatever random order.
     */
    private void lookupConnection() throws RMIException
    {
        RMIRegistryEntry rmiRegistry = null;
        boolean foundConnection = false;
        boolean resolved = false;

        while (!foundConnection && (m_rmiRegistryEntries.size() > 0) )
        {
            try {
                resolved = false;
                if ( m_rmiConnIndex >= m_rmiRegistryEntries.size() ) {
                    m_rmiConnIndex = ( m_rmiRegistryEntries.size() - 1 ); // last index
                }
                if (m_rmiConnIndex < 0) {
                    m_rmiConnIndex = 0;
                }
                
                try {
                    // pick a random registry entry
                    m_rmiConnIndex = m_random.nextInt( m_rmiRegistryEntries.size() );
                    rmiRegistry = (RMIRegistryEntry)m_rmiRegistryEntries.get( m_rmiConnIndex );
                    
                    log.debug( "Looking up: " + rmiRegistry.getEntry() );
                    
                    m_remote = (RMIObject)RMIBinding.lookup( rmiRegistry.getEntry() );
                    rmiRegistry.resetErrorCount();
                    resolved = true;
                } catch (RemoteException rme) {
                    log.warn("RMIRegistry " + rmiRegistry.getEntry() + " is not running!");
                    rmiRegistry.increaseErrorCount();

                    // Give up only when every entry has failed repeatedly.
                    boolean allFailed = true;
                    for (int i = 0; i < m_rmiRegistryEntries.size(); i++) {
                        if (((RMIRegistryEntry)m_rmiRegistryEntries.get(i)).getErrorCount() <= 9) {
                            allFailed = false;
                        }
                    }
                    if (allFailed) {
                        throw new RMIException(RMIEXC_LOOKUP_FAILED, new Exception("RMIRegistry is not running!"));
                    }
                } catch (NotBoundException nbe) {
                    log.error("RMIObject " + rmiRegistry.getEntry() + " not bound in RMIRegistry!");
                    rmiRegistry.increaseErrorCount();
                    
                    if (rmiRegistry.getErrorCount() > 9 ) {
                        throw new RMIException(RMIEXC_LOOKUP_FAILED, new Exception("RMIObject " + rmiRegistry.getEntry() + " not bound in RMIRegistry!"));
                    }

                    if( m_rmiRegistryEntries.size() <= 0 ) {
                        throw new RMIException(RMIEXC_LOOKUP_FAILED, new Exception("RMI Registry entry is empty!"));
                    }
                    
                    // Wait and try again
                    Thread.sleep(500);
                }

                // A stub that resolves but fails its ping ends the search at once with
                // LOOKUP_FAILED instead of trying another entry.
                if (resolved) {
                    // if fail, throw exception
                    if (!pingConnection()) {
                        throw new RMIException(RMIEXC_LOOKUP_FAILED, new Exception("RMI object is not alive!"));
                    }           
                    foundConnection = true;
                    log.info("Connection resolved!");
                }
                
            } catch (InterruptedException ie) {

            } catch (MalformedURLException mfe) {
                // A malformed URL is not retried; it aborts the whole lookup with the cause
                // attached.
                log.error("Malformed URL: ", mfe);
                throw new RMIException(RMIEXC_LOOKUP_FAILED, mfe);
            }
        }
    }

    /**
     * Publishes m_remoteImpl under this instance's entry. A RemoteException is treated as a
     * registry that is down: with a registry file set it restarts the registry and rebinds once
     * more, otherwise it throws REGISTRY_FAILED; an IOException from the second rebind also
     * becomes REGISTRY_FAILED.
     */
    private void rebindConnection() throws RMIException {
        if ( m_remoteImpl != null )
        {
            try {
                RMIRegistryEntry entry = (RMIRegistryEntry)m_rmiRegistryEntries.get(m_instance - 1);
                log.info("Trying to rebind: " + entry.getEntry()) ;
                RMIBinding.rebind(entry.getEntry(), m_remoteImpl);
            } catch (MalformedURLException mfe) {
                log.error("RMI registry rebind failed.", mfe);
                throw new RMIException(RMIEXC_REGISTRY_FAILED);
            } catch (RemoteException rme) {
                if (m_rmiRegistryFile.length() == 0) {
                    throw new RMIException(RMIEXC_REGISTRY_FAILED, new Exception("RMIRegistry file is null!"));
                }

                try {
                    restartRegistry(m_rmiRegistryFile);
                    
                    RMIRegistryEntry entry = (RMIRegistryEntry)m_rmiRegistryEntries.get(m_instance - 1);
                    RMIBinding.rebind(entry.getEntry(), m_remoteImpl);
                    log.info("EventManager rebound in registry");
                } catch (IOException ioex) {
                    log.info("RMI registry file not found!");
                    throw new RMIException(RMIEXC_REGISTRY_FAILED, ioex);
                }
            }
        } else if (m_remoteImpl == null) {
            throw new RMIException(RMIEXC_REGISTRY_FAILED, new Exception("Remote RMIObject is null."));
        }
    }

    /**
     * Runs the command named by the systema.rmiscript property with the registry file and the
     * systema.rmipid property as arguments, then sleeps 5 seconds so the registry can come up
     * before the caller rebinds. The started process is neither awaited nor checked, and an
     * interrupted sleep becomes REGISTRY_FAILED.
     */
    private void restartRegistry(String rmiRegistryFile) throws RMIException {
        log.info("(Re)starting RMIRegistry...");
        
        if (rmiRegistryFile.length() == 0) {
            throw new RMIException(RMIEXC_REGISTRY_FAILED);
        }
        
        try {
            String rmiScript = System.getProperty("systema.rmiscript");
            String rmiPid = System.getProperty("systema.rmipid");
            log.info("RMIpid: " + rmiPid);
            Runtime runtime = Runtime.getRuntime();
            // Runtime.exec splits this single string on whitespace, so a path containing spaces
            // becomes several arguments.
            runtime.exec( rmiScript + " " + rmiRegistryFile + " " + rmiPid );
            log.info("RMI registry is starting: " + rmiRegistryFile);
            Thread.sleep(5000);
        } catch (IOException ioex) {
            log.info("RMI registry file not found!");
            throw new RMIException(RMIEXC_REGISTRY_FAILED);
        } catch (InterruptedException iex) {
            throw new RMIException(RMIEXC_REGISTRY_FAILED);
        }
    }
}
