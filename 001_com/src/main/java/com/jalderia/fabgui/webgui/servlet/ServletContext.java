package com.jalderia.fabgui.webgui.servlet;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class represents the ServletContext interface which is a little bit
 * smaller compared to the <code>Servlet<code> interface class.
 * The context is used to be stored for later access to all objects. 
 * Some additional methods have been added to support the needs for the FabGUI.
 * S1 If this mechanism would be replaced by the original Servlet engine
 *    instead of our own implementation, we have to change each usage 
 *    of the methods. All methods are marked with [S1] if they are 
 *    not a part of the original implementation. 
 *
 */
@Deprecated
public class ServletContext 
{

	// --------------------------------------------------------------------------
    //                            C L A S S  P R O P E R T I E S
	// --------------------------------------------------------------------------

    /** The static hook of the current class */
    private static ServletContext m_theInstance = null;

    // --------------------------------------------------------------------------
    //                           I N S T A N C E   P R O P E R T I E S
	// --------------------------------------------------------------------------

    /** The table of the hash contents [S1] */
    private HashSet m_theTable = null;

    /** The table of the callback interfaces */
    private HashSet m_theCallbacks = null;

    // --------------------------------------------------------------------------
    //                        I N S T A N C E   I N T E R F A C E S
	// --------------------------------------------------------------------------

    /**
     * Default Constructor ...
     */
    private ServletContext ( )
	{
    	
    	// Both sets are created once here and never replaced, so they can act as their own locks.
    	super();
    	
    	//
    	// Erzeuge Hashmap
    	//
    	m_theTable = new HashSet();
    	m_theCallbacks = new HashSet();
		
	}
	
    /**
     * Singelton pattern to access the servlet context.
     * @return The servlet context
     */
    public static synchronized ServletContext getInstance() 
    {
    	
    	// The method is synchronized, so concurrent first calls still create only one context.
    	if ( m_theInstance == null )
    	{
    		
    		m_theInstance = new ServletContext();
	 		
		}
	 		
		return m_theInstance;
		
    }

    /**
     * Add a new plugin to the table of plugins. [S1]
     * @param thePlugIn  The plugin to add to the set 
     */
    public void addPlugIn ( PlugInServletInterface thePlugIn ) 
    {

    	// Add Plugin to Table
		synchronized ( m_theTable ) {
			
			// This is a set, so adding the same plug-in twice keeps one entry, but listeners are
			// notified both times.
			m_theTable.add( thePlugIn );
			
		}
	
		//
		// Def: Callback notifier-pattern and immutable collection pattern
		//
		Set callbacks;
		synchronized ( m_theCallbacks ) {
			// The snapshot lets listeners run outside the lock. A listener may therefore add or
			// remove callbacks during pluginAdded.
			callbacks = new HashSet(m_theCallbacks);
		}
		
		for (Iterator theCallbacks = callbacks.iterator(); theCallbacks.hasNext();) {
			ServletContextCallback theCallback = (ServletContextCallback)theCallbacks.next();
			theCallback.pluginAdded ( thePlugIn );
		}
		
	}
	
    /**
     * Remove a plugin from the hashtable. [S1]
     * @param thePlugIn  The plugin to remove from the set
     */
    public void removePlugIn ( PlugInServletInterface thePlugIn ) 
    {
		
		// Remove Plugin to Table
		synchronized ( m_theTable )
		{
			
			m_theTable.remove( thePlugIn );

		}
		
		//
		// Def: Callback notifier-pattern
		//
		synchronized ( m_theCallbacks )
		{
			
			// Here listeners run while the callback set is locked. A listener must not add or
			// remove callbacks from pluginRemoved, or the iteration fails.
			for ( Iterator theCallbacks = m_theCallbacks.iterator(); theCallbacks.hasNext();)
			{
				
				ServletContextCallback theCallback = (ServletContextCallback) theCallbacks.next();
				theCallback.pluginRemoved ( thePlugIn );
				
			}
			
		}
			
	}

    /**
     * Will be called if the status of the plugin has changed.
     * @param theServlet The plugin status to have been changed.
     */
    public void updatePlugIn ( PlugInServletInterface theServlet )
    {
    	
 		// The callback set stays locked while listeners run, so the same rule as in removePlugIn
 		// applies to pluginChanged.
 		synchronized ( m_theCallbacks )	{
			
 			for ( Iterator theCallbacks = m_theCallbacks.iterator(); theCallbacks.hasNext(); )
			{
				
				ServletContextCallback theCallback = (ServletContextCallback) theCallbacks.next();
				theCallback.pluginChanged ( theServlet );
				
			}
			
		}
		
    }
	
    /**
     * Retrieve the number of plugins loaded. [S1]
     * @return The number of plugins
     */
    public int getCount() 
    {
    	
    	// Return the number of table
    	synchronized ( m_theTable )	{
    		
    		return m_theTable.size();
    		
		}
		
    }

    /**
     * Provides all plugins. [S1]
     * @return The plugins of the application
     */
    public PlugInServletInterface[] getPlugIns() 
    {

    	synchronized ( m_theTable )	{
    		
			// getCount() takes the same table lock again, which Java allows. The array size
			// therefore matches the table contents while the lock is held.
			PlugInServletInterface[] theResult = new PlugInServletInterface[getCount()];
	        m_theTable.toArray(theResult);
	        
	        return theResult;
	        
		}

    }

    /**
     * Update listener which will be called if plugins would change. [S1]
     * @param theCallback The callback to add
     */
    public void addCallback ( ServletContextCallback theCallback )
    {
		
		// Add callback 
		synchronized ( m_theCallbacks )
		{
			
			m_theCallbacks.add( theCallback );
			
		}
		
	}
	
    /**
     * Remove an installed callback.[S1]
     * @param theCallback The callback to remove
     */
    public void removeCallback ( ServletContextCallback theCallback )
    {
		
		// Remove callback 
		synchronized ( m_theCallbacks )
		{
			
			// Remove callback
			m_theCallbacks.remove( theCallback );
			
		}
		
    }
	
}
