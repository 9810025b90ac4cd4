package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventManager;
import com.jalderia.fabgui.webgui.exception.NotPermittedException;
import com.jalderia.fabgui.webgui.exception.OutOfVersionException;
import com.jalderia.fabgui.webgui.gui.action.BrowserAction;
import com.jalderia.fabgui.webgui.gui.action.DebugModeAction;
import com.jalderia.fabgui.webgui.gui.action.InvalidateAction;
import com.jalderia.fabgui.webgui.gui.action.LockAction;
import com.jalderia.fabgui.webgui.gui.action.LogInfoAction;
import com.jalderia.fabgui.webgui.gui.action.LogLevelAction;
import com.jalderia.fabgui.webgui.gui.action.MessageAction;
import com.jalderia.fabgui.webgui.gui.action.ResetServiceAction;
import com.jalderia.fabgui.webgui.gui.action.StartDialogAction;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.RefreshUpdateData;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.Initializer;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.ServiceManager;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JApplet;

import org.apache.log4j.Logger;

/**
 * This class represents the WebGUI Framework Dialog Adapter component.
 * It handles all event and refresh commands and dispatches the corresponding actions.
 */
public class UIDialogAdapter extends UIPlugInComponent
	{
	// Logging support
	private static final Logger log		= Logger.getLogger(UIDialogAdapter.class);

	/**
	 * Top-level plug-in: runs as an applet or inside a UIDialog, starts services and the event
	 * manager, and routes update events to the dialog component.
	 */
	private Date				m_theLaunchTime			= null;
	private ServiceManager		m_theServiceManager		= null;
	private EventManager		m_theEventManager		= null;
	private JApplet				m_theApplet				= null;
	private UIDialog			m_theApplication		= null;
	private UITimer				m_theCheckTimer			= null;
	private boolean				m_theLockFlag			= false;
	private UIDialogComponent	m_theUIComponent		= null;

	/**
	 * Constructor for an applet
	 *
	 * @param theApplet the applet reference.
	 * @param theCmdParams Hashtable with parameters (includes the query String)
	 * @exception UIException
	 */
	public UIDialogAdapter(JApplet theApplet,Hashtable theCmdParams) throws UIException
		{
		// Exactly one of the two constructors sets m_theApplet or m_theApplication, so code must
		// allow the other to be null.
		super(new Selector(""));
		setApplet(theApplet);
		init(theCmdParams);
		} // UIDialogAdapter

	/**
	 * Constructor for an application
	 *
	 * @param theApplication the application reference.
	 * @param theCmdParams Hashtable with parameters (includes the query String)
	 * @exception UIException
	 */
	public UIDialogAdapter(UIDialog theApplication,Hashtable theCmdParams) throws UIException
		{
		super(new Selector(""));
		setApplication(theApplication);
		init(theCmdParams);
		} // UIDialogAdapter




	/**
	 * Initializes this object.
	 *
	 * @param theCmdParams Hashtable with parameters (includes the query String)
	 * @exception UIException
	 */
	private void init(Hashtable theCmdParams) throws UIException
		{
		// Every command parameter is copied into the data store first, so the getData lookups
		// below see the caller's values over the defaults.
		m_theLaunchTime = new Date();
		Enumeration theParams = theCmdParams.keys();
		while(theParams.hasMoreElements())
			{
			String theKey = (String)theParams.nextElement();
			setData(theKey,theCmdParams.get(theKey));
			} // while

		String theEventRegistry	= (String)getData("GUI.Init.EventRegistry","");
		String theEventHostList	= (String)getData("GUI.Init.EventHostList","");
		String theUIRegistry	= (String)getData("GUI.Init.UIRegistry","");
		// Parsed with Integer.parseInt below; a non-numeric value makes init throw
		// NumberFormatException.
		String theUIInterval	= (String)getData("GUI.Init.UIInterval","0");
		String theType			= (String)getData("GUI.Param.Type","GUI.Dialog.Default");
		String theLanguage		= (String)getData("GUI.Param.Language","en");
		String theLanguageFile	= (String)getData("GUI.Init.LanguageFile","");
		String theLogLevel		= (String)getData("GUI.Param.LogLevel","0");

		// A failed language load only shows a message and init continues with whatever language
		// state remains.
		try { LanguageManager2.setLanguage(theLanguage,theLanguageFile); }
		catch (Exception e)
			{
			String error = "Language file could not be loaded:\n\n"+e.getMessage()+"\n URL="+theLanguageFile;
			OptionPane.showMessageDialogAndClose(m_theUIComponent,"Error","Error",error);
			} // catch

		// Start the service management
		m_theServiceManager = new ServiceManager(theUIRegistry,theEventHostList,Integer.parseInt(theUIInterval));
		// An obsolete or not-permitted client aborts init here, before the event manager,
		// component and memory timer are created.
		if (m_theServiceManager.isObsolete())
			throw new OutOfVersionException();
		if (m_theServiceManager.isNotPermitted())
			throw new NotPermittedException();

		// Start the event management
		m_theEventManager = new EventManager(theEventRegistry);

		// The static factories must get the service manager before the component is built below,
		// since building it may use them.
		Initializer			.setServiceManager(m_theServiceManager,theCmdParams);
		ComponentFactory.setServiceManager(m_theServiceManager);
		StyleManager	 .setServiceManager(m_theServiceManager);

		try
			{
	    	// An empty type falls back to the same default as a missing one.
	    	if (theType.equals("")) theType = "GUI.Dialog.Default";
			m_theUIComponent = new UIDialogComponent(new Selector(theType));
			} // try
		  catch (Exception ex)
			{
			// Create error component
			log.error("Create error component",ex);
			// If the requested dialog cannot be built, a message window is created instead, so
			// m_theUIComponent is never null after this block.
			m_theUIComponent = new UIDialogComponent(new Selector("GUI.Window.Message(GUI.Window.ComponentError)"));
			} // catch
		// In applet mode m_theApplication is still null here, so the component gets a null dialog
		// parent.
		m_theUIComponent.setDlgParent(m_theApplication);
		m_theUIComponent.setUIPlugIn(this);
		setComponent(m_theUIComponent,BorderLayout.CENTER);
		m_theServiceManager.setRootComponent(m_theUIComponent);
		m_theEventManager  .setUIPlugIn(m_theUIComponent);

		// Start the memory checker
		m_theCheckTimer = new UITimer(10000L)
			{
			public void timer()
				{
				// Every 10000 ms forces a garbage collection before reading memory, so the logged
				// used value reflects live objects.
				System.gc();
				long theTotalMemory = Runtime.getRuntime().totalMemory();
				long theFreeMemory  = Runtime.getRuntime().freeMemory();
				log.debug("MEM Total <"+theTotalMemory+"> - Free <"+theFreeMemory+"> = Used <"+(theTotalMemory - theFreeMemory)+">");
				} // timer
			};
		m_theCheckTimer.setID("Memory-Checker");
		m_theCheckTimer.start();

		// Check if we run in debug mode
		String theDebugMode = (String)getData("GUI.Param.DebugMode","N");

		// Save settings for key-lookup (for config values)
		setData("GUI.Key.Display"	,getData("GUI.Param.Display"));
		// Copies the parameters under GUI.Key.* names used for config key lookup; values are
		// copied as they are, including absent ones.
		setData("GUI.Key.User"		,getData("GUI.Param.User"));
		setData("GUI.Key.LogLevel"	,getData("GUI.Param.LogLevel"));
		setData("GUI.Key.Language"	,getData("GUI.Param.Language"));
		setData("GUI.Key.Type"		,getData("GUI.Param.Type"));

		// Send init event back to the components.
		doUpdate(new InitUpdateData());
		} // init


	/**
	 * Set the applet reference.
	 *
 	 * @param theApplet the applet reference.
	 */
	private void setApplet(JApplet theApplet)
		{
		if (theApplet == null)
			return;

		m_theApplet = theApplet;
		try
			{
			URL theCodeBase = theApplet.getCodeBase();
			setData("GUI.Init.URLBase",theCodeBase);
			setData("GUI.Init.ServerBase","//"+theCodeBase.getHost()+":"+(theCodeBase.getPort() == -1 ? theCodeBase.getDefaultPort() : theCodeBase.getPort()));
			} // try
		catch (UIException uiex)
			{
			log.warn("Warning: "+uiex);
			} // catch
		} // setApplet

	/**
	 * Set the application reference.
	 *
	 * @param theApplication the application reference.
	 */
	private void setApplication(UIDialog theApplication)
		{
		if (theApplication == null)
			return;
		m_theApplication = theApplication;
		} // setApplication






	/**
	 * Set this object obsolete.
	 * @exception UIException
	 */
	public void setObsolete() throws UIException
		{
		// Set the UI components to obsolete.
		m_theServiceManager.setObsolete();
		// Send refresh to the components.
		doUpdate(new RefreshUpdateData());
		// Disconnect the connections to the server components.
		doUpdate(new DisconnectUpdateData("GUI.Service.WebGUI"));
		} // setObsolete


	/**
	 * Get the obsolete-flag.
	 *
	 * @return true If the application is to old.
	 * @exception UIException
	 */
	public boolean isObsolete() throws UIException
		{
		return(m_theServiceManager.isObsolete());
		} // isObsolete






	/**
	 * Get the not-permitted-flag.
	 *
	 * @return true If the application is not permitted.
	 * @exception UIException
	 */
	public boolean isNotPermitted() throws UIException
		{
		return(m_theServiceManager.isNotPermitted());
		} // isNotPermitted






	/**
	 * Set this object locked.
	 *
	 * @param theFlag the lock flag.
	 * @exception UIException
	 */
	public void setLock(boolean theFlag) throws UIException
		{
		// Refresh is sent only on a real change, so repeated calls with the same flag cost
		// nothing.
		if (m_theLockFlag != theFlag)
			{
			m_theLockFlag = theFlag;
			// Send refresh to the components.
			doUpdate(new RefreshUpdateData());
			} // if
		} // setLock


	/**
	 * Get the locked-flag
	 *
	 * @return the lock flag.
	 * @exception UIException
	 */
	public boolean isLocked() throws UIException
		{
		return(m_theLockFlag);
		} // isLocked






	/**
	 * Set this object in debug mode.
	 *
	 * @param theFlag the debug-flag.
	 * @exception UIException
	 */
	public void setDebug(boolean theFlag) throws UIException
		{
		// Currently not implemented.
		} // setDebug


	/**
	 * Get the debug-flag
	 *
	 * @return the debug flag.
	 * @exception UIException
	 */
	public boolean isDebug() throws UIException
		{
		return(false);
		} // isDebug






	/**
	 * Set this object active.
	 *
	 * @param theFlag the active flag
	 * @param theActivity the text of a current activity
	 * @exception UIException
	 */
	public void setActive(boolean theFlag,String theActivity) throws UIException
		{
		m_theUIComponent.setActive(theFlag,theActivity);
		} // setActive






	/**
	 * Get the launch time.
	 *
	 * @return the launch time.
	 * @exception UIException
	 */
	public Date getLaunchTime() throws UIException
		{
		return(m_theLaunchTime);
		} // getLaunchTime






	/**
	 * Get the service manager.
	 *
	 * @return the service manager.
	 * @exception UIException
	 */
	public UIServiceInterface getServiceManager() throws UIException
		{
		return(m_theServiceManager);
		} // getServiceManager




	/**
	 * Get the event manager.
	 *
	 * @return the event manager.
	 * @exception UIException
	 */
	public UIEventInterface getEventManager() throws UIException
		{
		return(m_theEventManager);
		} // getEventManager






	/**
	 * This method returns a document depending on the user setting.
	 *
	 * @param theType the type of the document.
	 * @param theParam the parameter (could be the name of an applet or frame or the full command line).
	 * @param theURL the whole URL for this document.
	 * @exception UIException
	 */
	public void showDocument(String theType,String theParam,URL theURL) throws UIException
		{
		log.debug("showDocument("+theType+","+theParam+","+theURL+")");

		// Empty defaults stay in effect when the config service or entry cannot be read.
		String theExtBrowser = "";
		String theIntBrowser = "";
		try
			{
			// Read the basic configurations
			CfgDataInterface theCFGService = (CfgDataInterface)getServiceManager().getLocalService("GUI.Service.ConfigService");
			ConfigKey theKey = new ConfigKey("GUI.Data.Basics");
			ConfigEntry theEntry = theCFGService.getConfiguration(m_theUIComponent,theKey);
			theExtBrowser = theEntry.getString("EXTBROWSER","");
			theIntBrowser = theEntry.getString("INTBROWSER","");
			} // try
		  catch (Exception ex)
			{
			log.warn("Error reading basics: "+ex);
			} // catch

		if (theType.equals("Browser"))
			{
			// Without an applet context the document goes to the configured external browser
			// instead.
			if (m_theApplet == null)
				{
				log.error("There is no applet reference! Use external browser!");
				try
					{
					// Workaround to show the document.
					Runtime theRuntime = Runtime.getRuntime();
					theRuntime.exec(new String[]{theExtBrowser,theURL.toString()});
					}
				  catch (Exception ex)
					{
					log.error("Error: "+ex);
					}
				return;
				} // if

			m_theApplet.getAppletContext().showDocument(theURL,theParam);
			} // if
		else
		if (theType.equals("Dialog"))
			{
			// A non-empty parameter overrides the configured internal browser; if both are empty
			// nothing is shown.
			if (!theParam.equals(""))
				theIntBrowser = theParam;

			if (!theIntBrowser.equals(""))
				{
				setData("GUI.Key.URL",theURL.toExternalForm());
				m_theUIComponent.showDialog(theIntBrowser,theURL.toExternalForm(),"$Parent");
				} // if
			} // if
		else
		if (theType.equals("Application"))
			{
			try
				{
				// A non-empty parameter replaces the configured external browser command.
				if (!theParam.equals(""))
					theExtBrowser = theParam;

				// Workaround to show the document.
				Runtime theRuntime = Runtime.getRuntime();
				theRuntime.exec(new String[]{theExtBrowser,theURL.toString()});
				}
			  catch (Exception ex)
				{
				log.error("Error: "+ex);
				}
			} // if
		else
			super.showDocument(theType,theParam,theURL);
		} // showDocument






	/**
	 * This method sets a data key with a default value.
	 *
	 * @param theKey the key
	 * @param theDefault the default
	 */
	protected void setDataKey(String theKey,String theDefault)
		{
		try
			{
			if (theDefault != null)
				setData(theKey,theDefault);
			} // try
		  catch (Exception ex)
		  	{
		  	log.warn("setDataKey("+theKey+","+theDefault+")",ex);
		  	} // catch
		} // setDataKey


	/**
	 * This method ask weather the key is a data key or not.
	 *
	 * @param theKey the key to check.
	 * @return the decision.
	 */
	protected boolean isDataKey(String theKey)
		{
		// Every key is treated as a data key.
		return(true);
		} // isDataKey






	/**
	 * Destroy this adapter.
	 *
 	 * @exception UIException
	 */
	public void destroy() throws UIException
		{
		log.debug("destroy()");

		done();
		} // destroy


	/**
	 * The done method.
	 *
	 */
	public void done()
		{
		log.debug("done()");

		// Disable the memory checker
		if (m_theCheckTimer != null) m_theCheckTimer.stop();

	 	// Call my super the done() method
		super.done();
		// Release objects
		try
			{
			if (m_theUIComponent != null)
				m_theUIComponent.done();
			// Throws NullPointerException, caught below, if init failed before the service manager
			// existed.
			m_theServiceManager.destroy();
			} // try
		catch (Exception oex)
        	{
    		log.warn("done() Error",oex);
        	} // catch
		} // done






	/**
	 * Update the dialog data.
	 *
	 * @param theEvent the update data.
	 * @exception UIException
	 */
	protected void updateData(UIUpdateData theEvent) throws UIException
		{
		log.debug("updateData("+theEvent+")");

 	 	// Call my super() method
		super.updateData(theEvent);

		// Update my own component
		if (m_theUIComponent != null && theEvent.isForwarded())
			m_theUIComponent.doUpdate(theEvent);

		// Get my special event manager
        UIEventInterface theEventManager = getEventManager();

		// Connect to the UIDEFAULT server
		if (((theEvent instanceof InitUpdateData)||(theEvent instanceof ConnectUpdateData)) && !isObsolete() && !isNotPermitted())
			{
			log.info("Installs the WEBGUI event on UIDEFAULT.");

			// Old registrations are removed first so a repeated Init or Connect does not register
			// each action twice.
			theEventManager.removeEvent(this);
			// Make sure that the log action is set on top
         theEventManager.setEvent(this,"UIDEFAULT","WEBGUI_CLIENT","INFO"	,new LogInfoAction		(m_theUIComponent));
			theEventManager.setEvent(this,"UIDEFAULT","WEBGUI_CLIENT","INVALIDATE",new InvalidateAction	(m_theUIComponent));
			theEventManager.setEvent(this,"UIDEFAULT","WEBGUI_CLIENT","LOCK"		,new LockAction		(m_theUIComponent));
			// 60000 presumably ms; the meaning rests on ResetServiceAction.
			theEventManager.setEvent(this,"UIDEFAULT","WEBGUI_CLIENT","CFG_UPDATE" ,new ResetServiceAction(m_theUIComponent,"GUI.Service.ConfigService",60000));
			theEventManager.setEvent(this,"UIDEFAULT","WEBGUI_CLIENT","RESET"	,new ResetServiceAction(m_theUIComponent));
			theEventManager.setEvent(this,"UIDEFAULT","WEBGUI_CLIENT","BROWSER"	,new BrowserAction		(m_theUIComponent));
			theEventManager.setEvent(this,"UIDEFAULT","WEBGUI_CLIENT","MESSAGE"	,new MessageAction		(m_theUIComponent));
			theEventManager.setEvent(this,"UIDEFAULT","WEBGUI_CLIENT","LOGLEVEL"	,new LogLevelAction	(m_theUIComponent));
			theEventManager.setEvent(this,"UIDEFAULT","WEBGUI_CLIENT","DEBUG"		,new DebugModeAction	(m_theUIComponent));
			theEventManager.setEvent(this,"UIDEFAULT","WEBGUI_CLIENT","STARTER"	,new StartDialogAction	(m_theUIComponent));
			} // if

		if ((theEvent instanceof DoneUpdateData)||(theEvent instanceof DisconnectUpdateData))
			{
			log.info("Removes the WEBGUI event from UIDEFAULT.");

			theEventManager.removeEvent(this);
			} // if

		// Update the components
		if (theEvent.isForwarded())
			m_theEventManager.doUpdate(theEvent);

		log.info("updateDataEnd("+theEvent+")");
		} // updateData

	} // UIDialogAdapter
