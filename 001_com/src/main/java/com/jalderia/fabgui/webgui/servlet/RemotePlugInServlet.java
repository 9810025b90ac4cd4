package com.jalderia.fabgui.webgui.servlet;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.webgui.audit.PlugInAudit;
import com.jalderia.fabgui.webgui.plugin.UITimer;

import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * The <code>RemotePlugInServlet</code> class is responsible to implement
 * the remote servlet binding of an external GUI RMI adapter program.
 */

public class RemotePlugInServlet extends AbstractPlugInServlet
{

	/**
	 * Bridges the plug-in to an external adapter reached over RMI. Every list getter returns an
	 * empty array while the plug-in is switched off or in error state. The error state is cleared
	 * only by ping().
	 */
	private static final Logger log = Logger.getLogger( RemotePlugInServlet.class );
	
	/** The error state of the connection */
	private boolean m_theErrorState = true;

	/** Is the connection to the adapter switched on or off?. */
	private boolean m_theOnOffState = false;
	
	/** Pinging the adapter thread */
	private UITimer m_theTimer = null;
	
    /** The remote adapter registry reference */
    private String m_theRemoteRegistry = "";

    /** The hook to the remote adapter */
    private RemotePlugInInterface m_theRemoteAdapter = null;
	
	/**
	 * Default Constructor.
	 *
	 */
	public RemotePlugInServlet ( )
	{
		
		super ( "GUI Remote Plug-In" );
		
	}

	// --------------------------------------------------------------------------
	//                 I N T E R F A C E S   R E F E R E N C E S
	// --------------------------------------------------------------------------
 
	/**
	 * Retrieves libraries.
	 * @return The libraries belonging to the plugin
	 */
	public LibraryEntry[] getLibraries () 
	{
		
		log.debug ( "getLibraries()" );
		
		// Switched-off and error states both answer with an empty array rather than null, so
		// callers can always iterate the result.
		if ( !m_theOnOffState )
			return new LibraryEntry[ 0 ];
		
		if ( m_theErrorState ) 
			return new LibraryEntry[ 0 ];
		
		try
		{
			
			Vector theLibraryList = new Vector();
			// Copying into a Vector first lets toArray() fill an array of the exact entry type.
			// For example, 3 entries give a LibraryEntry[3].
			theLibraryList.addAll ( getRemoteAdapter()._getLibraries() );
			
			LibraryEntry[] allLibraries = new LibraryEntry [ theLibraryList.size() ];
			theLibraryList.toArray( allLibraries );
			
			return allLibraries;
			
		}
		catch (Exception ex)
		{
			
			// Any remote failure drops the adapter and enters error state. The caller still gets
			// an empty array, never an exception.
			errorHandler( ex );
			return new LibraryEntry[ 0 ];
			
		}
			
	}

	/**
	 * Retrieves parameters.
	 * @return The parameters belonging to the plugin
	 */
	public ParamEntry[] getParameters ()
	{
		
		log.debug ( "getParameters()" );

		if ( !m_theOnOffState )
			return new ParamEntry[ 0 ];
		
		if ( m_theErrorState ) 
			return new ParamEntry[ 0 ];
		
		try
		{
			
			Vector theParameterList = new Vector();
			theParameterList.addAll ( getRemoteAdapter()._getParameters() );
			
			ParamEntry[] allParameters = new ParamEntry [ theParameterList.size() ];
			theParameterList.toArray( allParameters );
			
			return allParameters;
			
		}
		catch (Exception ex)
		{
			
			errorHandler( ex );
			return new ParamEntry[ 0 ];
			
		}
	
	}

	/**
	 * Retrieves configurations.
	 * @return The configurations belonging to the plugin
	 */
	public CfgHandlerEntry[] getConfigHandlers ()
	{
		
		log.debug ( "getConfigHandlers()" );

		if ( !m_theOnOffState )
			return new CfgHandlerEntry[ 0 ];
		
		if ( m_theErrorState ) 
			return new CfgHandlerEntry[ 0 ];
		
		try
		{
			
			Vector theConfigList = new Vector();
			theConfigList.addAll ( getRemoteAdapter()._getConfigHandlers() );
			
			CfgHandlerEntry[] allConfigs = new CfgHandlerEntry [ theConfigList.size() ];
			theConfigList.toArray( allConfigs );
			
			return allConfigs;
			
		}
		catch (Exception ex)
		{
			
			errorHandler( ex );
			return new CfgHandlerEntry[ 0 ];
			
		}
			
	}
	
	/**
	 * Retrieve classes.
	 * @return The classes belonging to the plugin
	 */
	public ClassEntry[] getClasses ()
	{
		
		log.debug ( "getClasses()" );
		
		if ( !m_theOnOffState )
			return new ClassEntry[ 0 ];
		
		if ( m_theErrorState ) 
			return new ClassEntry[ 0 ];
		
		try
		{
			
			Vector theClassList = new Vector();
			theClassList.addAll ( getRemoteAdapter()._getClasses() );
			
			ClassEntry[] allClasses = new ClassEntry [ theClassList.size() ];
			theClassList.toArray( allClasses );
			
			return allClasses;
			
		}
		catch (Exception ex)
		{
			
			errorHandler( ex );
			return new ClassEntry[ 0 ];
			
		}	
	
	}
	
	/**
	 * Retrieve available services.
	 * @return The servcies belonging to the plugin
	 */
	public ServiceEntry[] getServices ()
	{
		
		log.debug ( "getServices()" );
		
		if ( !m_theOnOffState )
			return new ServiceEntry[ 0 ];
		
		if ( m_theErrorState ) 
			return new ServiceEntry[ 0 ];
		
		try
		{
			
			Vector theServiceList = new Vector();
			theServiceList.addAll ( getRemoteAdapter()._getServices() );
			
			ServiceEntry[] allServices = new ServiceEntry [ theServiceList.size() ];
			theServiceList.toArray( allServices );
			
			return allServices;
			
		}
		catch (Exception ex)
		{
			
			errorHandler( ex );
			return new ServiceEntry[ 0 ];
			
		}	
	
	}

	/**
	 * Retrieve configuration callbacks.
	 * @return The callbacks belonging to the plugin
	 */
	public CfgCallbackEntry[] getCfgCallbacks ()
	{
		
		log.debug ( "getCfgCallbacks()" );
		
		if ( !m_theOnOffState )
			return new CfgCallbackEntry[ 0 ];
		
		if ( m_theErrorState ) 
			return new CfgCallbackEntry[ 0 ];
		
		try
		{
			
			Vector theCallbackList = new Vector();
			theCallbackList.addAll ( getRemoteAdapter()._getCfgCallbacks() );
			
			CfgCallbackEntry[] allCallbacks = new CfgCallbackEntry [ theCallbackList.size() ];
			theCallbackList.toArray( allCallbacks );
			
			return allCallbacks;
			
		}
		catch (Exception ex)
		{
			
			errorHandler( ex );
			return new CfgCallbackEntry[ 0 ];
			
		}	
	
	}

	// --------------------------------------------------------------------------
	//                      B I N D I N G   M E C H A N I S M
	// --------------------------------------------------------------------------

	/**
	 * Provide access to the remote environment.
	 * @return The remote adapter reference
	 */
	synchronized private RemotePlugInInterface getRemoteAdapter ( ) throws Exception
	{
		
		//
		// Wenn wir bereits eine Verbindung zu diesem Adapter haben, uberspringen.
		//
		String theRemoteServer = getRuntimeString ( "AdapterRegistry" );
		// A changed "AdapterRegistry" value drops the cached adapter and forces error state. The
		// next ping() then looks up the new registry and calls start() again.
		if ( !m_theRemoteRegistry.equals ( theRemoteServer )) 
		{
			
			// Loesche vorhandenen Verweis auf Adapter
			m_theRemoteAdapter = null;
			m_theRemoteRegistry = theRemoteServer;
			m_theErrorState = true;
			
		}
		
		//
		// Wenn wir bereits eine Verbindung zu diesem Adapter haben...
		//
		if ( null != m_theRemoteAdapter )
			return m_theRemoteAdapter;
		
		//
		// ansonsten versuche, die Verbindung neu herzustellen ...
		//
		m_theRemoteAdapter = (RemotePlugInInterface) RMIBinding.lookup( m_theRemoteRegistry );
		// While the adapter is null, every call repeats the lookup. A failed lookup throws, and
		// the adapter stays null.
		return m_theRemoteAdapter;
	
	}
	
	/**
	 * Log an error message.
	 * @param theException The exception to handle
	 */
	synchronized private void errorHandler ( Exception theException ) 
	{
		
		// With no adapter bound there is nothing to tear down. A failed lookup therefore neither
		// logs a warning nor calls stop() again.
		if ( null == m_theRemoteAdapter ) 
			return;
		
		log.warn( "Error binding remote adapter <" + m_theRemoteRegistry + ">:" + theException);
		m_theRemoteAdapter = null;
		m_theErrorState = true;

		// The timer is restarted so the next ping comes one full interval after the failure.
		if ( null != m_theTimer )
			m_theTimer.restart();
		
		stop();
		
	}
	
	/**
	 * Ping the remote server. 
	 */
	private void ping ( ) 
	{

		log.debug( "pingServer()" );
		
		if ( !m_theOnOffState )
			return;
		
		try
		{
		
			RemotePlugInInterface theRemoteAdapter = getRemoteAdapter();
			// The old error state is read before it is cleared, so start() runs only on the step
			// from error to connected.
			boolean theErrorState = m_theErrorState;
			m_theErrorState = false;
			
			if ( theErrorState )
				start();
			
			// If _ping() fails after start(), errorHandler() sets error state again and calls
			// stop().
			theRemoteAdapter._ping();
			
		}
		catch (Exception ex) 
		{
			
			errorHandler( ex );
	
		}

	}
	
	// --------------------------------------------------------------------------
	//                     I M P L E M E N T A T I O N   S T U F F
	// --------------------------------------------------------------------------
	
	/**
	 * Updates the plugins current online status. If the status
	 * would change the plugin would update the current user interface.
	 * @param theFlag The status to set
	 */
	public synchronized void setState ( boolean theFlag )
	{

		//
		// Pruefe, ob der neue Status vom alten abweicht.
		//
		if ( m_theOnOffState == theFlag )
			return;
		
		// Listeners are told only about a real change, because an equal value has already
		// returned.
		m_theOnOffState = theFlag;
		ServletContext.getInstance().updatePlugIn( this );
		
	}

	/**
	 * Change results from @setState()
	 * @return The current switch state
	 */
	public synchronized boolean getState ( ) 
	{
		
		return m_theOnOffState;
		
	}
	
	/**
	 * Bind runtime parameters to the servlet engine which will be persistent within
	 * the whole application session.
	 * @param theConfig The servlet engine
	 * @throws ServletException Exception-Handler
	 * @see com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet#init(javax.servlet.ServletConfig)
	 */
	public void init ( ServletConfig theConfig ) throws ServletException
	{
		
		super.init( theConfig );
		
		// Initialize the runtime variables	
		setRuntimeValue( "PlugInVersion", "V3.8 [05/06/2009]" );
		setRuntimeParameter( "AuditRegistry", "" );
		setRuntimeParameter( "AdapterRegistry", "" );
		// A value of 0 disables periodic pinging, so only the single ping during init runs.
		setRuntimeParameter( "AdapterDelay", 10000 );
		setRuntimeParameter( "AdapterStart", "Y" );
		
		// copy the values
		m_theOnOffState = getRuntimeString ( "AdapterStart" ).equals( "Y" );
		
		// These lines repeat the version text set above, so change both together.
		log.info( "  RemoteLoader-PlugIn:      V3.8 [05/06/2009]" );
		log.info( "  Web GUI Framework:        V3.8 [05/06/2009]" );
		logRuntimeValues();
		
		try
		{
		
			// Erzeuge gemeinsame Audits fuer alle Plugins
			new PlugInAudit( getRuntimeString( "AuditRegistry" ), this );
			
			// Erzeuge Adapter-Ping Thread
			int theInterval = getRuntimeNumber( "AdapterDelay" );
			
			// Probiere einmal aus, ob sich der Adapter melden kann
			ping( );

			// The first ping runs right away, before the timer exists. Its failure calls
			// errorHandler() while m_theTimer is still null.
			if ( theInterval != 0 )
			{
			
				m_theTimer = new UITimer( "PingTimer", theInterval )
				{
					
					public void timer()
					{
						
						// The timer callback runs ping(), which returns at once while the plug-in
						// is switched off.
						ping();
		  
					}
				
				};

				m_theTimer.start();
				
			}
				
		}
		catch ( Exception ex) 
		{
			
			// A failure here, such as in PlugInAudit, skips the ping and leaves no timer. The
			// servlet stays in error state.
			log.error( "Error: " + ex );
	
		}
		
	}

}
