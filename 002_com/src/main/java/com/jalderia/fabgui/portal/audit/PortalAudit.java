package com.jalderia.fabgui.portal.audit;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.portal.PortalConstants;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This Class implements an audit interface in the RMI registry for changing
 * some runtime settings of the servlet remotely.
 * 
 * This class runs as a Thread which binds itself to the given registry name.
 *
 */
public class PortalAudit extends UnicastRemoteObject implements Runnable, PortalAuditInterface {

	private static final Logger LOG = Logger.getLogger(PortalAudit.class);
	
    /**
	 * Local Servlet for change some parameters.
	 */
	private AbstractPlugInServlet m_theServlet 		= null;
	
	/**
	 * The Name of the Audit Registry (or empty if no)
	 */
	private String				  m_theAuditRegistry = "";
	
	/**
	 * Internal variable for a local self and unchanged reference to this object
	 */
	private PortalAudit			  m_theSelf			= null;
	
	/**
	 * Constructor.
	 * 
	 * @param theAuditRegistry - the Name of the Audit Registry (or empty if No)
	 * @param theServlet - a local reference to the Servlet for changing Parameters
	 * @throws RemoteException
	 */
	public PortalAudit(String theAuditRegistry, AbstractPlugInServlet theServlet) throws RemoteException
	{
		LOG.debug("Constructor.");
		
		// store the registry
		this.m_theAuditRegistry = theAuditRegistry;
		
		// store the local reference
		this.m_theServlet = theServlet;
		
		// store also a reference to this
		this.m_theSelf = this;
		
		// A null registry name throws NullPointerException here. An empty name returns before the
		// thread starts, so nothing is ever bound.
		if(theAuditRegistry.equals(""))
		{
			// no registry, no audit
			LOG.warn("Audit not enabled.");
			return;
		}
		
		// Binding runs on its own thread, so the constructor returns at once and "this" is already
		// visible to that thread before any subclass constructor has finished.
		new Thread(this).start();
		
	}
	
	/**
	 * Implements the member function for binding this audit to the RMI registry
	 */
	@Override
	public void run() {
		
		// Retries until the rebind succeeds. Every attempt, including the first, waits 5000 ms, so
		// the earliest binding is about 5 seconds after construction. Failures are only logged,
		// and the thread exits only on success.
		while(true)
		{
			try 
			{
				
				LOG.info("<"+m_theAuditRegistry+"> run().");
				Thread.sleep(5000);
				// rebind replaces any object already registered under this name.
				RMIBinding.rebind(this.m_theAuditRegistry, this.m_theSelf);
				LOG.info("<"+m_theAuditRegistry+"> bound.");
				return;
				
			} catch(Exception ex) {
				LOG.info("Error installing the audit interface <"+m_theAuditRegistry+">: ", ex);
			}
		}
		

	}
	/**
	 * this implements the method from the interface
	 */
	public String[] rmiaudit() throws RemoteException
	{
		// Returns only the base list; subclasses add their own entries through rmiaudit(String[]).
		return functions();
	}
	
	/**
	 * Internal list with the implemented methods
	 * 
	 * @return - the local function map
	 * 
	 * @throws RemoteException
	 */
	private String[] functions() throws RemoteException 
	{
		// Each entry describes one remote method: its name, parameter signature, return type and a
		// comment. A new array is built on every call, so callers may change it freely.
		String[] theBaseList = new String[] 
		{ 
		   "setLogLevel(I theLogLevel)V /*Set the log level to the value.*/",
		   "setNTLogin(L/java/lang/String; flag,)V /*enable or disables the NTLogin (YES/NO)*/",
		   "setShowHint(L/java/lang/String; flag,)V /*enable or disables the hints at login (YES/NO)*/"
		};
		
		// return the list with the standard methods
		return theBaseList;
		
	}
	
    /**
     * Merges the passed list with the audit interface functions.<br>
     */
	protected String[] rmiaudit(String[] theList) throws RemoteException
	{
	    LOG.debug("rmiaudit(String[])");
	    
	    String[] theBaseList = functions();
	    
	    if (theList == null)
	    {
		    return theBaseList;
		}
	    
		int theLength = theList.length;
		// Base entries come first and the passed entries follow in their given order, with no
		// duplicate removal. For example, 3 base entries plus 2 passed give 5 entries, and the
		// passed ones sit at index 3 and 4.
		String[] theFullList = new String[theLength + theBaseList.length];
		int i;
		for (i = 0; i < theBaseList.length; ++i)
		{
		    theFullList[i] = theBaseList[i];
		}
		for (i = 0; i < theLength; ++i)
		{
			theFullList[i+theBaseList.length] = theList[i];
		}
		
		return theFullList;
	}
	
	/**
	 * Sets the log level of the portal's package logger
	 */
	@Override
	public void setLogLevel(int theLogLevel) throws RemoteException {
		// Acts on the logger named after the package of PortalConstants, so child loggers without
		// their own level follow it. An int that matches no level falls back to INFO.
		Logger.getLogger(PortalConstants.class.getPackage().getName()).setLevel(Level.toLevel(theLogLevel, Level.INFO));
	}
	
	/**
	 * Handler method for enabling or disabling the NT Login
	 */
	@Override
	public void setNTLogin(String flag) throws RemoteException {
		
		// Only "yes" or "no" is accepted, ignoring case and surrounding blanks; null and any other
		// value are dropped silently. The value is stored upper-cased, so " yes " becomes "YES".
		if(flag != null && (flag.trim().equalsIgnoreCase("yes") ||
				flag.trim().equalsIgnoreCase("no")	))
		{
			
			LOG.info("==========================");
			LOG.info("setNTLogin("+flag.trim().toUpperCase()+")");
			LOG.info("==========================");
			
			m_theServlet.setRuntimeParameter("NTLoginRequired", flag.trim().toUpperCase());
		}
		
	}
	
	/**
	 * Handler method for enabling or disabling the HINTS at Login
	 */
	@Override
	public void setShowHint(String flag) throws RemoteException {
		
		// Same acceptance rule as setNTLogin: only YES or NO, stored upper-cased.
		if(flag != null && (flag.trim().equalsIgnoreCase("yes") ||
				flag.trim().equalsIgnoreCase("no")	))
		{
			
			LOG.info("==========================");
			LOG.info("setShowHint("+flag.trim().toUpperCase()+")");
			LOG.info("==========================");
			
			m_theServlet.setRuntimeParameter("ShowHint", flag.trim().toUpperCase());
		}
	}
	
}
