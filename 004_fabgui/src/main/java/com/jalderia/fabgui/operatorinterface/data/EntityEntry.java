/*
 * Keeps one entity's data from the remote service and fetches each part lazily: every getter
 * returns its cached field or, if that field is still unset, calls the matching remote method once
 * and stores the result. The three change notifications each clear a different subset of the
 * cache, so the next getter call re-reads only what changed. Every public method is synchronized
 * on the entry, so checking and filling a cache field cannot interleave with a notification
 * clearing it. Remote failures are logged and rethrown as ServiceConnectionException.
 */
package com.jalderia.fabgui.operatorinterface.data;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.service.EIRemoteDataInterface;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.RemoteEntry;
import com.jalderia.fabgui.webgui.service.RemoteService;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: EntityEntry.java
 * </p>
 * 
 * <p>
 * Description: This class is data entry which holds information about an
 * entity and maintains the corresponding query list. The cached information
 * is cleared on each change notification and re-loaded on the next access.
 * </p>
 * 
 */
public class EntityEntry extends RemoteEntry 
 implements OIConstants
{
	private static Logger log = Logger.getLogger(EntityEntry.class);
	
	/**
	 * The entity name.
	 */
	private String m_theName = "";
	/**
	 * Display name sent with the query list fetch, the query answer and the entity refresh, so the
	 * server can scope its results to this display.
	 */
	private String m_theDisplay = "";
	
	/**
	 * The equipment model for this entity.
	 */
	private String m_theEqpModel = "";
	
	/**
	 * The current count of the queries for the display. 
	 */
	private int m_theDisplayQueryCount = 0;

	/**
	 * The current count of the queries. 
	 */
	private int m_theQueryCount = 0;

	/**
	 * The current status entry of this entity.
	 */
	private StatusEntry m_theStatusEntry = null;
	
	/**
	 * Null means not yet loaded; queryChanged resets it.
	 */
	private QueryEntry[] m_theQueryList = null;
	/**
	 * Null means not yet loaded; statusChanged resets it.
	 */
	private List m_theStatusHistory = null;
	/**
	 * Null means not yet loaded; queryChanged resets it.
	 */
	private List m_theQueryHistory = null;
	/**
	 * Null means not yet loaded; toollogChanged resets it.
	 */
	private List m_theToolLogHistory = null;
	
	/**
	 * The current connection state of this entity; 0 means not yet read.
	 */
	private int m_theConnectionState = 0;
	
	/**
	 * Only name and display are set here; every other cached value starts unset and is fetched on
	 * first access.
	 */
	public EntityEntry(RemoteService remoteService, String theName, String theDisplay)
	{
		setRemoteService(remoteService);
		m_theName = theName;
		m_theDisplay = theDisplay;
		m_theConnectionState = 0;
	}

	public synchronized String getName() { return m_theName; }
	public synchronized String getDisplay() { return m_theDisplay; }
	public synchronized void setEqpModel(String theEqpModel) { m_theEqpModel = theEqpModel; }
	public synchronized String getEqpModel() { return m_theEqpModel; }
	/**
	 * Both counts are set together; queryChanged later overwrites them with values from a freshly
	 * fetched entity.
	 */
	public synchronized void setQueryCount(int theDisplayCount, int theCount) { m_theDisplayQueryCount = theDisplayCount; m_theQueryCount = theCount; }
	public synchronized int getQueryCount() { return m_theQueryCount; }
	public synchronized int getDisplayQueryCount() { return m_theDisplayQueryCount; }
	
	/**
	 * If the remote call returns null, the field stays null and the next call asks the server
	 * again.
	 */
	public synchronized StatusEntry getStatusEntry() throws UIException
	{
		if (m_theStatusEntry != null)
			return m_theStatusEntry;
		
		
		try
		{
			log.info("_getEntityStatusEntry(" + getName() + ")");
			m_theStatusEntry = getEIDataInterface()._getEntityStatusEntry(getName());
			return m_theStatusEntry;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			log.error("getStatus: " + ex);
			throw new ServiceConnectionException("EntityEntry", ex);
		}
	}

	/**
	 * A NoSuchElementException yields an empty array that is not cached, so every later call
	 * queries the server again until a real list arrives. Any other failure, including the cast in
	 * getEIDataInterface, is wrapped.
	 */
	public synchronized QueryEntry[] getQueryList() throws UIException
	{
		if (m_theQueryList != null)
			return m_theQueryList;
		
		
		try 
		{
			log.info("_getEntityQueryList(" + getName() + ")");
			m_theQueryList = getEIDataInterface()._getEntityQueryList(getName(), getDisplay());
			return m_theQueryList;
		}
		catch (NoSuchElementException nseex)
		{
			return new QueryEntry[0];
		}
		catch (Exception ex) 
		{
			log.error("getQueryList: " + ex);
			throw new ServiceConnectionException("EntityEntry", ex);
		}
	}

	/**
	 * Same lazy pattern as getQueryList, except that no exception yields an empty result; every
	 * failure is wrapped.
	 */
	public synchronized List getStatusHistory() throws UIException
	{
		if (m_theStatusHistory != null)
			return m_theStatusHistory;
		
		
		try 
		{
			log.info("_getEntityStatusHistory(" + getName() + ")");
			m_theStatusHistory = getEIDataInterface()._getEntityStatusHistory(getName());
			return m_theStatusHistory;
		} 
		catch (Exception ex) 
		{
			log.error("getStatusHistory: " + ex);
			throw new ServiceConnectionException("EntityEntry", ex);
		}
	}
	
	public synchronized List getQueryHistory() throws UIException
	{
		if (m_theQueryHistory != null)
			return m_theQueryHistory;
		
		
		try 
		{
			log.info("_getEntityQueryHistory(" + getName() + ")");
			m_theQueryHistory = getEIDataInterface()._getEntityQueryHistory(getName());
			return m_theQueryHistory;
		} 
		catch (Exception ex) 
		{
			log.error("getQueryHistory: " + ex);
			throw new ServiceConnectionException("EntityEntry", ex);
		}
	}
	
	public synchronized List getToolLogHistory() throws UIException
	{
		if (m_theToolLogHistory != null)
			return m_theToolLogHistory;
		
		
		try 
		{
			log.info("_getToolLogHistory(" + getName() + ")");
			m_theToolLogHistory = getEIDataInterface()._getEntityToolLogHistory(getName());
			return m_theToolLogHistory;
		} 
		catch (Exception ex) 
		{
			log.error("getToolLogHistory: " + ex);
			throw new ServiceConnectionException("EntityEntry", ex);
		}
	}
	
	/**
	 * Zero doubles as the "not read" marker, so if the server itself reports state 0, the value is
	 * never cached and every call goes remote. For example, server state 2 is stored and returned
	 * from then on until statusChanged resets the field to 0.
	 */
	public synchronized int getConnectionState() throws UIException
	{
		if (m_theConnectionState != 0)
			return m_theConnectionState;
		
		
		try 
		{
			log.info("_getEntityConnectionState(" + getName() + ")");
			m_theConnectionState = getEIDataInterface()._getEntityConnectionState(getName());
			log.debug("State(" + getName() + ")=<" + m_theConnectionState + ">");
			return m_theConnectionState;
		} 
		catch (Exception ex) 
		{
			log.error("getConnectionState: " + ex);
			throw new ServiceConnectionException("EntityEntry", ex);
		}
	}

	/**
	 * Only forwards the answer and caches nothing; the cached query list keeps its old contents
	 * until queryChanged clears it.
	 */
	public synchronized void confirmQuery(long theQueueID, String theAgent, String theButton, Vector theParameters) throws UIException
	{
		try 
		{
			log.info("confirmQuery(" + theQueueID + "," + theButton + ")");
			log.debug("Parameter: " + theParameters);
			
			// send the answer of the query to the server
			String theDisplay = getDisplay();
			log.debug("[" + getName() + "," + theDisplay + "] Query: " + theButton + " button pressed.");
			getEIDataInterface()._answerQuery(getName(), theQueueID, theAgent, theDisplay, theButton, theParameters);
		} 
		catch (Exception ex) 
		{
			log.error("confirmQuery: " + ex);
			throw new ServiceConnectionException("EntityEntry", ex);
		}
	}

	/**
	 * Clears only the status entry, the status history and the connection state; the query and
	 * tool log caches are left untouched.
	 */
	public synchronized void statusChanged() throws UIException
	{
		// indicate a status change
		log.info("statusChanged(" + getName() + ")");
		
		// clear all information to re-read the missing information
		m_theStatusEntry = null;
		m_theStatusHistory = null;
		m_theConnectionState = 0;
	}

	public synchronized void queryChanged() throws UIException
	{
		// indicate a query list change
		log.info("queryChanged(" + getName() + ")");
		
		// clear all information to re-read the missing information
		m_theQueryList = null;
		m_theQueryHistory = null;
		
		// The caches are cleared before this call, so if it fails they stay cleared, the old
		// counts remain, and the exception propagates. A null result from _getEntity raises an
		// exception that is caught and wrapped in the same way.
		try
		{
			EntityEntry theEntry;

			theEntry = getEIDataInterface()._getEntity(getName(), getDisplay());
			m_theDisplayQueryCount = theEntry.getDisplayQueryCount();
			m_theQueryCount = theEntry.getQueryCount();
		}
		catch (Exception ex)
		{
			log.error("queryChanged: " + ex);
			throw new ServiceConnectionException("EntityEntry", ex);
		}
	}

	public synchronized void toollogChanged() throws UIException
	{
		// indicate a log change
		log.info("toollogChanged(" + getName() + ")");
		
		// clear all information to re-read the missing information
		m_theToolLogHistory = null;
	}

	/**
	 * Every caller makes this call inside its try block, so a service that does not implement
	 * EIRemoteDataInterface ends up as a ServiceConnectionException rather than a raw
	 * ClassCastException.
	 */
	private EIRemoteDataInterface getEIDataInterface()
	{
		return (EIRemoteDataInterface)getRemoteService();
	}

}
