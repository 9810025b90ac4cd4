package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.data.Tokenizer;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.exception.ServiceLockedException;
import com.jalderia.fabgui.webgui.exception.ServiceVersionException;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LockUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ObsoleteUpdateData;
import com.jalderia.fabgui.webgui.gui.update.UnlockUpdateData;
import com.jalderia.fabgui.webgui.gui.update.VisibleUpdateData;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;

import java.awt.BorderLayout;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

/**
 *
 * User interface component implementation.
 *
 */

public abstract class UIComponent extends Panel implements UIObjectInterface {

    /**
     * The message layer shown by updateLayer picks, in priority order, a locked service, the
     * obsolete flag, a disconnected service, then the stored error, and only when none apply the
     * base panel.
     */
    private static final Logger log = Logger.getLogger(UIComponent.class);

    private UIPlugInInterface m_thePlugIn = null;
	private Object m_theSyncObject = null;
	// one day in milliseconds
	private long m_theTimeout = 86400000L;
	private String m_theClassName = null;
	private ConfigKey m_theCfgKey =  null;
	private ConfigEntry m_theCfgEntry =  null;
	private boolean m_theCfgChanged = false;
	private Panel m_theBasePanel = null;
	private Hashtable m_theAdapters = null;
	private LinkedList m_theUpdateList = null;
	private boolean m_theObsoleteFlag = false;
	private HashSet m_theDiscService = null;
	private HashSet m_theLockService = null;
	private boolean m_theErrorState = false;
	private String m_theType = "";
	private String m_theMessage = "";
	private Object m_theMonitor = null;
	private boolean m_isVisible = false;	

	/**
     * Construct a new <code>UIComponent</code>.
     */

    public UIComponent(Selector theSelector)
    {
    	// All collections and monitors are created here so later methods can lock and use them
    	// without null checks.
    	m_theClassName = getClass().getName();
    	m_theAdapters = new Hashtable();
    	m_theUpdateList = new LinkedList();
    	m_theDiscService = new HashSet();
    	m_theLockService = new HashSet();
    	
    	log.debug( "Selector=<" + theSelector + ">" );

		// With no selector m_theCfgKey stays null, so getConfigID and every update that logs it
		// will throw.
		if ( theSelector != null ) {
	    		// No arguments use the selector itself as config ID; one argument is the ID,
	    		// defaulting to the class name; two or more give group, value and ID, e.g.
	    		// arguments "LINE","A" yield key (LINE, A, class name).
	    		if ( theSelector.getArgumentCount() == 0 ) {
	        	m_theCfgKey = new ConfigKey( theSelector.getSelector() );
	    		}
	    		else if ( theSelector.getArgumentCount() == 1 ) {
	        	m_theCfgKey = new ConfigKey( theSelector.getArgument( 0, getClass().getName() ));
	    		}
	    		else {
	    			String theGroup = theSelector.getArgument( 0, "DEFAULT" );
	    			String theValue = theSelector.getArgument( 1, "DEFAULT" );
	    			String theCfgID = theSelector.getArgument( 2, getClass().getName() );
	    			log.debug( "Conditional configuration=<" + theGroup + "," + theValue + "," + theCfgID + ">" );
	        	m_theCfgKey = new ConfigKey( theGroup, theValue, theCfgID );
	    		}
		}
    	
    	m_theSyncObject = new Object();
    	m_theMonitor = new Object();
    	m_theBasePanel = new Panel( false );
    }

    /**
     * Set a user interface plugin.<br>
     * This function will do the first UIUpdate procedure.
     * 
     * @param thePlugIn Plugin associated with this user interface.
     * @throws UIException
     */
    
    public void setUIPlugIn( UIPlugInInterface thePlugIn ) throws UIException
    {
		log.debug( "setUIPlugIn(" + thePlugIn.getClass().getName() + ")" );

		m_thePlugIn = thePlugIn;
		
		// The plugin must be stored before the init update, because the update thread reads it
		// through getUIPlugIn.
		doUpdate( new InitUpdateData() );
    }
    
    /**
     * Get a user interface plugin.<br>
     * 
     * @return UIPlugin This object is a plugin associated with this user interface.
     * @throws UIException
     */
    
    public UIPlugInInterface getUIPlugIn() throws UIException
    {
    	return( m_thePlugIn );
    }
    
    /**
     * Check whether the configuration of this ui component has changed.
     * @param theReset set true to reset the changed state
     * @return return the current state of the boolean configChanged
     */

    protected boolean isConfigChanged( boolean theReset )
    {
   		// Read before the optional reset so the caller still sees a change that happened before
   		// this call.
   		boolean theCfgChanged	= m_theCfgChanged;
    	
    	if ( theReset ) m_theCfgChanged = false;
    	
    	return( theCfgChanged );
    }
    
    /**
     * Get the configuration of this ui component.
     * @return ConfigEntry configuration of this ui component
     */
    
    protected ConfigEntry getConfig()
    {
    	return( m_theCfgEntry );
    }
    
    /**
     * Get the configuration ID of this ui component.
     * @return String configuration ID of this ui component
     */

    protected String getConfigID()
    {
    	return( m_theCfgKey.getCfgID() );
    }
    
    /**
     * Set the maximal execution time of an update thread.
     * @param theTimeout
     */
    
    protected void setTimeout( long theTimeout )
    {
    	m_theTimeout = theTimeout;
    }
    
    /**
     * Get the maximal execution time of an update thread.
     * @return long
     */
    
    public long getTimeout()
    {
    	return( m_theTimeout );
    }
    
    /**
     * Get the layout of the base panel
     * @return BorderLayout
     */
    
    public BorderLayout getPaneLayout()
    {
    	return( (BorderLayout) m_theBasePanel.getLayout() );
    }
    
    /**
     * Set the layout to the base panel
     * @param theLayout
     */
    
    public void setPaneLayout( BorderLayout theLayout )
    {
    	m_theBasePanel.setLayout( theLayout );
    }

    /**
     * Set a component on the place into the panel.<br>
     * 
     * @param theComponent This is a component to be set.
     * @param thePlace This is a place where to set the component (North, South, East, West or Center).
     */

    protected void setComponent( JComponent theComponent, String thePlace )
    {
    	String theCmpName = ( theComponent == null ? "NullComponent" : theComponent.getClass().getName() );
    	
		log.debug( "setComponent(" + theCmpName + "," + thePlace + ")" );

    	// Work on the Swing thread through invokeLater; the adapter table is locked inside the
    	// runnable because it runs later on another thread.
    	synchronized (m_theSyncObject) {
        	SwingUtilities.invokeLater( new UIComponentRunnable( theComponent, thePlace ) {
				
				public void run( JComponent theComponent, String thePlace ) 
        	    {
					synchronized( m_theAdapters) {
						
						// Re-adding the base panel here means a component set after an error layer
						// replaces the message again.
						UIComponent.this.add( UIComponent.this.m_theBasePanel, BorderLayout.CENTER );
		            	UIComponent.this.validate();
						
		            	// Each place gets one transparent adapter panel created on first use, so a
		            	// later call only swaps the adapter's content and the border position is
		            	// kept.
		            	if ( !UIComponent.this.m_theAdapters.containsKey( thePlace ) ) {
		            		
		            		// removal of place or component is forced
		            		
		            		if ( theComponent == null ) return;
		            		
		            		Panel theAdapter = new Panel();
		            		theAdapter.setOpaque( false );
		            		
		            		UIComponent.this.m_theAdapters.put( thePlace, theAdapter );
		            		UIComponent.this.m_theBasePanel.add( theAdapter, thePlace );
		            	}

						Panel theAdapter = (Panel) UIComponent.this.m_theAdapters.get( thePlace );
						theAdapter.removeAll();

						if ( theComponent != null ) {
							log.debug( "[" + getConfigID() + "] UIComponentRunnable adds [" + theComponent.getClass().getName() + "] to [" + thePlace + "]" );

							theAdapter.add( theComponent, BorderLayout.CENTER );
						}

						// just validate the base panel (not whole frame!)
						
						UIComponent.this.m_theBasePanel.validate();
					}
        	    }
        	});
    	}
    }
    
    protected void removeComponent( String thePlace )
    {
    	setComponent( null, thePlace );
    }

    /**
     * Remove the components on all positions of the panel.<br>
     */

    protected void removeComponents()
    {
		// Clears the five border positions; each one becomes a separate queued Swing task.
		String[] thePlaces = { BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.CENTER, BorderLayout.WEST, BorderLayout.EAST };
		
		for ( int i = 0; i < thePlaces.length; i++ )
		{
			removeComponent( thePlaces[ i ] );
		}
    }
    
    /**
     * Set an error to be shown.<br>
     */

	protected void setError( String theType, String theMessage )
    {
    	synchronized ( m_theSyncObject ) {
    		// Only a changed type or message repaints, so repeating the same error does not
    		// rebuild the layer; a null argument throws here.
    		if ( !theMessage.equals( m_theMessage ) || !theType.equals( m_theType ) ) {
    			m_theType = theType;
    			m_theMessage = theMessage;
    			m_theErrorState = true;
    			
    			updateLayer();
    		}
		}
    }
    
    /**
     * Clean error state.<br>
     */

	protected void cleanError()
    {
    	synchronized ( m_theSyncObject ) {
    		// Without an error there is nothing to restore, so no Swing task is queued.
    		if ( !m_theErrorState ) return;

			m_theType = "";
			m_theMessage = "";
			m_theErrorState = false;
			
			updateLayer();
		}
    }
	
    /**
     * Update foreground shown message.<br>
     */

    private void updateLayer()
    {
    	synchronized ( m_theSyncObject ) {
    		
			log.debug( "updateLayer(" + getConfigID() + ")" );
			
			JComponent theLayerComponent = null;
			// Lock wins over obsolete, obsolete over disconnect, disconnect over error; clearing
			// one condition reveals the next one still set.
			if ( !m_theLockService.isEmpty() ) theLayerComponent = new MessagePanel( "Warning", "fabgui.GUI.Error.0005" );
			else if ( m_theObsoleteFlag ) theLayerComponent = new MessagePanel( "Warning", "fabgui.GUI.Error.0001" );
			else if ( !m_theDiscService.isEmpty() ) theLayerComponent = new MessagePanel( "Info", "fabgui.GUI.Error.0004" );
			else if ( m_theErrorState ) theLayerComponent = new MessagePanel( m_theType, m_theMessage );
			else {
				theLayerComponent = m_theBasePanel;
			}
			
        	SwingUtilities.invokeLater( new UIComponentRunnable( theLayerComponent, BorderLayout.CENTER ) {
				
				public void run( JComponent theComponent, String thePlace ) 
        	    {
					// The whole content is replaced by the single chosen layer at the centre
					// position.
					UIComponent.this.removeAll();
					UIComponent.this.add( theComponent, thePlace );
					
					theComponent.repaint();
	            	UIComponent.this.validate();
        	    }
        	});
    	}
	}

	/**
	 * Calls setVisible(true).
	 * 
	 * @throws UIException 
	 */
	
	public void setVisible() throws UIException
	{
		setVisible( true );
	}
	
	/**
	 * Calls setVisible(false).
	 * 
	 * @throws UIException 
	 */

	public void setHidden() throws UIException
	{
		setVisible( false );
	}

	/**
	 * Sets the visibility and starts a visible or hidden update when it changes.
	 */

	public void setVisible( boolean theState )
	{
		super.setVisible( theState );
		
    	synchronized ( m_theMonitor ) {
    		// Only a real change starts an update, so repeated calls with the same state do not
    		// queue visible or hidden updates.
    		if ( m_isVisible == theState ) return;
    		else m_isVisible = theState;
    		
			// Failures are logged and not rethrown because setVisible overrides a method that
			// declares no checked exception.
			try {
		    	if ( theState ) doUpdate( new VisibleUpdateData() );
		    	else doUpdate( new HiddenUpdateData() );
			}
			catch( Exception ex ) {
				log.warn( "setVisible(" + theState + ") Error", ex );
			}
		}
	}
	
	/**
	 * Calls the done() function and releases all occupied services and events.<br>
	 * Use it to release all occupied resources.<br>
	 * 
	 * @throws UIException 
	 */

	public void destroy() throws UIException
	{
		log.debug( "destroy()" );
		
		done();
	}
	
	/**
	 * Release all occupied services and events.
	 * Use it to release all occupied resources.
	 */

	public void done()
	{
		log.debug( "done()" );

		// Cleanup runs as a queued update, so it starts only after any running update finishes.
		try {
		    	doUpdate( new DoneUpdateData() );
		}
		catch( Exception ex ) {
			log.warn( "done() Error", ex );
		}
	}

    /**
     * Start an update procedure with this component.<br>
     * The data to be updated depend on the Data object.
     * 
     * @param theEvent This is data to be updated.
     * @throws UIException
     */

	public void doUpdate( UIUpdateData theEvent ) throws UIException
    {
		log.debug( "doUpdate(" + theEvent + ") [" + m_theClassName + "],[" + getConfigID() + "]" );

		log.info( "Update started [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "]." );
		
		// Updates run strictly one at a time in arrival order; the list head is the running thread
		// and each finished thread starts the next.
		synchronized ( m_theUpdateList ) {

			UIUpdateThread theUpdateThread = new UIUpdateThread( theEvent ) {
					
					public void run( UIUpdateData theEvent ) throws UIException
					{
						try {
							
							log.info( "Update performed [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "]." );
			    			
							UIPlugInInterface thePlugIn = getUIPlugIn();
							// The plugin is marked active under this class name for the whole
							// update and released in finally, even on failure.
							if ( thePlugIn != null ) thePlugIn.setActive( true, m_theClassName );
			    			
							updateData( theEvent );
			    			
							log.info( "Update finished [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "]." );							
			    			
						}
						catch( ServiceLockedException ex ) {
							log.warn( "Update failed [Lock] [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "].", ex );			    
				    	
							// Each failure type sets the matching layer condition, which stays
							// until a later unlock, connect event or, for the obsolete flag, never
							// in this class.
							m_theLockService.add( ex.getService() );
							updateLayer();
						}
						catch( ServiceVersionException ex ) {
							log.warn( "Update failed [Cmp] [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "].", ex );
							
							m_theObsoleteFlag = true;
							updateLayer();
						}
						catch( ServiceConnectionException ex ) {
							log.warn( "Update failed [Conn] [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "].", ex );
							
							m_theDiscService.add( ex.getService() );
							updateLayer();
						}
						catch( ServiceExecutionException ex ) {
							log.warn( "Update failed [Exec] [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "].", ex );
							
							setError( "Warning", "fabgui.GUI.Error.0006" );
						}
						catch( Exception ex ) {
							log.warn( "Update failed [Exc] [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "].", ex );
							
							setError( "Error", "fabgui.GUI.Error.0006" );
						}
						finally {
							try {
						
								UIPlugInInterface thePlugIn = getUIPlugIn();
								if ( thePlugIn != null ) thePlugIn.setActive( false, m_theClassName );
							}
							finally {
								synchronized ( m_theUpdateList ) {
									// The head is the thread now finishing, so it is removed before
									// the next queued one is started.
									m_theUpdateList.removeFirst();
								
									if (m_theUpdateList.size()>0) {
										UIUpdateThread theUpdateThread = (UIUpdateThread) m_theUpdateList.getFirst();
									
										log.info( "Update delayed start [" + theUpdateThread.getData() + "],[" + m_theClassName + "],[" + getConfigID() + "]." );
									
										theUpdateThread.start();
									}
								}
							}
						}
					}
			};

			m_theUpdateList.addLast( theUpdateThread );

			// A size of one means no update is running, so this one starts at once; otherwise the
			// finishing thread starts it.
			if ( m_theUpdateList.size() == 1 ) {
				
				log.info( "Update direct start [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "]." );
				
				theUpdateThread.start();
			}
		}
    }

    /**
     * Update the data of this component.<br>
     * 
     * @param theEvent Event to be handled.
     * @throws UIException
     */

    protected void updateData( UIUpdateData theEvent ) throws UIException
    {
		log.debug( "updateData(" + theEvent + ")" );
		
		UIPlugInInterface thePlugIn = getUIPlugIn();

		// Without a plugin no events, services or configuration are handled.
		if ( thePlugIn == null ) return;
		
		synchronized ( m_theSyncObject ) {

			// release events and services when done

			if ( theEvent instanceof DoneUpdateData ) {
				// Done events release events and services but still fall through to read the
				// configuration below.
				thePlugIn.getEventManager().removeEvent( this );
				thePlugIn.getServiceManager().freeServices( this );
			}

			// handle fault situations

			if ( theEvent instanceof ConnectUpdateData ) {
				ConnectUpdateData theData = (ConnectUpdateData) theEvent;
				
				m_theDiscService.remove( theData.getService() );
				updateLayer();
			}
			if ( theEvent instanceof DisconnectUpdateData ) {
				DisconnectUpdateData theData = (DisconnectUpdateData) theEvent;
				
				m_theDiscService.add( theData.getService() );
				updateLayer();
			}
			if ( theEvent instanceof LockUpdateData ) {
				LockUpdateData theData = (LockUpdateData) theEvent;
				
				m_theLockService.add( theData.getService() );
				updateLayer();
			}
			if ( theEvent instanceof UnlockUpdateData ) {
				UnlockUpdateData theData = (UnlockUpdateData) theEvent;
				
				m_theLockService.remove( theData.getService() );
				updateLayer();
			}
			if ( theEvent instanceof ObsoleteUpdateData ) {
				m_theObsoleteFlag = true;
				updateLayer();
			}
			
			// read config from config service

			ConfigEntry theCfgEntry = null;
			
			try {
				log.info( "ID=<" + getConfigID() + ">" );
				
				CfgDataInterface theCfgService = (CfgDataInterface) thePlugIn.getServiceManager().getLocalService( "GUI.Service.ConfigService" );
		    	theCfgEntry = theCfgService.getConfiguration( thePlugIn, m_theCfgKey );
		    	
				// Style, border and services are reapplied only when the configuration differs
				// from the one last applied.
				if (!theCfgEntry.equals( m_theCfgEntry ) ) {
					String theStyle = theCfgEntry.getString( "STYLE", "" );
		
					if (!theStyle.equals( "" ) ) setStyle( new StyleID( theStyle ) );
		        	Border theBorder = theCfgEntry.getBorder( "BORDER", getBorder() );
		        	setBorder( theBorder );
					
		        	// Services are freed first so the list from SERVICE, separated by "|", e.g.
		        	// "A|B", fully replaces the old grabs.
		        	thePlugIn.getServiceManager().freeServices( this );
		        	String theServices = theCfgEntry.getString( "SERVICE", "" );
		        	Tokenizer theTokenizer = new Tokenizer( theServices, "|" );
		        	
		        	for ( int i = 0; i < theTokenizer.getCount(); i++ ) {
		        		thePlugIn.getServiceManager().grabService( this, theTokenizer.getToken( i ) );
		        	}
		        	
		        	log.debug( "Config changed [" + getConfigID() + "]." );
		        	
		        	m_theCfgChanged	= true;
		            m_theCfgEntry = theCfgEntry;
				}
			}
			catch ( UIException uiex ) {
				// A config failure is fatal only before any configuration was applied; afterwards
				// the previous entry stays in effect.
				if ( m_theCfgEntry == null ) throw uiex;
				else theCfgEntry = m_theCfgEntry;
			}
		}
    	
    	log.info( "updateDataEnd(" + theEvent + ")" );
    }

    /**
     * Finalize this component.<br>
     * 
     * @throws Throwable
     */

    protected void finalize() throws Throwable
	{
    	log.info( "Finalize( " + getClass().getName() + " )" );
    }
    
}
