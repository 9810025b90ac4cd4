/*
 * Loads routing filters from a properties file into a lazily created singleton and turns them into
 * a set of keys of the form registry.group.class.code. getInstance returns null until setFile has
 * given a non-empty path. cache reads Env.Registry (semicolon separated) and Env.Filter (comma
 * separated filter names, each with .Group, .Class and .Code properties). It builds one key per
 * registry and filter, skipping this process's own registry. setThisEventRegistry and
 * setEnvironment only take effect when cache runs, so they must be called before the first
 * getInstance or before a later update(). doRoute then checks a fixed sequence of exact and
 * wildcard keys against the set.
 */
package com.jalderia.fabgui.event;

import com.jalderia.fabgui.servletx.servlet.Environment;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 *  <H1>Class RouterManager</H1>
 *
 *  <H2>Description</H2>
 *  Loads routing filters from a properties file and decides
 *  whether an event is routed to a given registry.
 */
public class RouterManager extends Properties {
	private static final Logger log = Logger.getLogger(RouterManager.class);
    private static RouterManager m_theInstance = null;
	/**
	 * The empty default makes getInstance return null until setFile supplies a path; setFile alone
	 * does not reload, but the next update() reads the new path.
	 */
	private static String m_theFile = "";
    private static Environment m_theEnvironment = null;
    /**
     * Registry whose own entries are left out of the table. While null it matches no registry
     * token, so nothing is skipped.
     */
    private static String m_thisEventRegistry = null;

    /**
     * Replaced with a new set on each cache run rather than cleared in place.
     */
    private HashSet m_theEventTable = new HashSet();
 
    /*************************************************************************/
    /*		    				getInstance()							 */
    /*************************************************************************/
    /**
     * This method is used to get an instance of this class which is a singleton.
     * It guarantees that only one instance can be created any time of this class.
     * @return RouterManager - the unique instance
     */
    public synchronized static RouterManager getInstance(){
        log.info("RouterManager: getInstance [" + m_theFile + "]");
        // A null or empty path yields null rather than an instance, so callers must check the
        // result.
        if (m_theFile == null) return null;
        if (m_theFile.equals("")) return null;
        if (m_theInstance == null){
            m_theInstance = new RouterManager(m_theFile);
        }
        return m_theInstance;
    }

    /*************************************************************************/
    /*		    				setFile()							         */
    /*************************************************************************/
    public static void setFile(String theFile){
        log.info("RouterManager: setFile(" + theFile + ")");
        m_theFile = theFile;
    }

    /*************************************************************************/
    /*		    				setThisEventRegistry()						 */
    /*************************************************************************/
    public static void setThisEventRegistry(String theRegistry){
        log.info("RouterManager: setThisEventRegistry(" + theRegistry + ")");
        m_thisEventRegistry = theRegistry;
    }

    /*************************************************************************/
    /*		    				setEnvironment()							 */
    /*************************************************************************/
    public static void setEnvironment(Environment theEnvironment){
        m_theEnvironment = theEnvironment;
    }

    /*************************************************************************/
    /*		    				RouterManager()							     */
    /*************************************************************************/
    private RouterManager(String theFile){
        log.info("RouterManager: RouterManager(" + theFile + ")");
        m_theFile = theFile;
        update();
    }

    /*************************************************************************/
    /*		    				update()									 */
    /*************************************************************************/
    public void update(){
        log.info("RouterManager: update()");
        // Clearing first drops keys missing from the new file. If the path is empty or the load
        // fails, cache is not run and the previously built routing set stays in effect, although
        // the properties themselves were cleared.
        clear();
        try{
            if (m_theFile == null) return;
            if (m_theFile.equals("")) return;
            log.info("Creating router manager based on file [" + m_theFile + "]");
            // try-with-resources closes the stream even when load throws.
            try (FileInputStream in = new FileInputStream(m_theFile)) {
                load(in);
            }
            cache();
        }
        catch(IOException ex){
            log.warn("Error creating router manager.", ex);
        }
    }
    
    /*************************************************************************/
    /*		    				cache()								         */
    /*************************************************************************/
    private void cache(){
        log.info("RouterManager: update()");
        m_theEventTable = new HashSet();
        // The lock is taken on the new set right after assigning it. A checkFilter that picks up
        // the new reference therefore waits until the set is filled.
        synchronized(m_theEventTable){
            String theRegistries    = getProperty("Env.Registry", "");
            String theFilters       = getProperty("Env.Filter","");
            if(m_theEnvironment != null){
                // When an Environment was set, the registry list is passed through it before
                // splitting.
                theRegistries   = m_theEnvironment.getEnvironment(theRegistries);
            }
            StringTokenizer theEventST = new StringTokenizer(theRegistries,";");
            while(theEventST.hasMoreTokens()){
                String theRegistry  = theEventST.nextToken();
                if(theRegistry.equals("")) continue;
                // Without any filter names no key is built for any registry.
                if(theFilters.equals("")) continue;
                // Entries for this process's own registry are never added, so doRoute never routes
                // to it.
                if(theRegistry.equals(m_thisEventRegistry))continue;
                StringTokenizer theFilterST = new StringTokenizer(theFilters,",");
                while(theFilterST.hasMoreTokens()){
                    String theFilter= theFilterST.nextToken();
                    // Missing properties default to "N/A", which passes the empty checks and
                    // becomes part of the key. Only an explicitly empty value skips a filter.
                    // Example: filter F1 with Group=G and Class=C but no Code gives key
                    // "R.G.C.N/A" for registry R.
                    String theGroup = getProperty(theFilter + ".Group", "N/A");
                    String theClass = getProperty(theFilter + ".Class", "N/A");
                    String theCode  = getProperty(theFilter + ".Code" , "N/A");
                    if(theGroup.equals("")) continue;
                    if(theClass.equals("")) continue;
                    if(theCode.equals("") ) continue;
                    m_theEventTable.add(theRegistry + "." + theGroup + "." + theClass + "." + theCode);
                }
            }
            // Copied into a TreeSet only to log the filters in sorted order.
            TreeSet theEventTree = new TreeSet(m_theEventTable);
            Iterator theList = theEventTree.iterator();
            while(theList.hasNext()){
                log.info("Filter: [" + theList.next() + "]");
            }
        }
    }

    /*************************************************************************/
    /*                          doRoute()                                    */
    /*************************************************************************/
    public boolean doRoute(String theRegistry, String theGroup, String theClass, String theCode){
        log.info("doRoute(" + theRegistry + "," + theGroup + "," + theClass + "," + theCode + ")");
        // Tries five keys in order: everything for the registry, exact match, any group, any code,
        // then class only. A "*" here must appear literally in the file. For example, Group=* and
        // Code=* with Class=Alarm for registry R2 gives "R2.*.Alarm.*", matched by the fifth check
        // for any group and code. The class must match exactly in every check but the first.
        if(checkFilter(theRegistry,"*","*","*")) return true;
        if(checkFilter(theRegistry,theGroup,theClass,theCode)) return true;
        if(checkFilter(theRegistry,"*",theClass,theCode)) return true;
        if(checkFilter(theRegistry,theGroup,theClass,"*")) return true;
        if(checkFilter(theRegistry,"*",theClass,"*")) return true;
        return false;
    }

    /*************************************************************************/
    /*                          checkFilter()                                */
    /*************************************************************************/
    private boolean checkFilter(String theRegistry, String theGroup, String theClass, String theCode){
        log.debug("checkFilter(" + theRegistry + "," + theGroup + "," + theClass + "," + theCode + ")");
        boolean contains;
        // If no file was ever loaded this set is still empty and no event is
        // routed.
        synchronized(m_theEventTable){
            contains = m_theEventTable.contains(theRegistry + "." + theGroup + "." + theClass + "." + theCode);
        }
        return contains;
    }

}/* End of class */
