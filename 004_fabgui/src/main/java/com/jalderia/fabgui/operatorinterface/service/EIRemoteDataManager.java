package com.jalderia.fabgui.operatorinterface.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.ei.data.EntityData;
import com.jalderia.fabgui.ei.data.QueryData;
import com.jalderia.fabgui.ei.data.StatusData;
import com.jalderia.fabgui.ei.data.ToolLogData;
import com.jalderia.fabgui.ei.proxy.Machine;
import com.jalderia.fabgui.ei.proxy.RemoteMachineManager;
import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.data.EntityEntry;
import com.jalderia.fabgui.operatorinterface.data.QueryEntry;
import com.jalderia.fabgui.operatorinterface.data.StatusEntry;
import com.jalderia.fabgui.operatorinterface.data.ToolLogEntry;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.webgui.service.RemoteService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Server side of the operator interface: adapts the EI server's machine manager (002
 * ei/proxy/RemoteMachineManager at MachineRegistry) to the entries of the client: connection
 * state, status, queries of a display or user, the last EIStatusCount status, query and tool log
 * entries, and the answer of a query. Uploaded files are written line by line to UploadDirectory.
 */
public class EIRemoteDataManager extends AbstractRemoteService implements EIRemoteDataInterface, OIConstants
{
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(EIRemoteDataManager.class);

	/** The service the entities hand to the client for their later calls (this one by default). */
	private RemoteService m_theRemoteService = this;

	public EIRemoteDataManager(RuntimeParameter theRuntime) throws RemoteException
	{
		super(theRuntime);
	}

	public String _getServiceName() throws RemoteException
	{
		return SERVICE_EI;
	}

	/**
	 * The OI servlet sets this service itself, which is the same as the default.
	 */
	public void setRemoteService(RemoteService theRemoteService) throws RemoteException
	{
		m_theRemoteService = theRemoteService;
	}

	/**
	 * Looked up on every call, so a restarted EI server is found again. Any lookup failure becomes
	 * a ServiceExecutionException.
	 */
	private RemoteMachineManager machines() throws UIException
	{
		try
		{
			return (RemoteMachineManager)RMIBinding.lookup(getRuntime().getRuntimeString("MachineRegistry"));
		}
		catch (Exception ex)
		{
			log.error("Machine manager not available", ex);
			throw new ServiceExecutionException(SERVICE_EI, "EI server not available", ex);
		}
	}

	/**
	 * Number of entries requested for each history (EIStatusCount, 50 by default).
	 */
	private int historySize()
	{
		return getRuntime().getRuntimeNumber(OI_SRP_EISTATUS_COUNT);
	}

	/**
	 * The entity with its equipment model and its query counts for the display or user given as
	 * description (all queries for "").
	 */
	public EntityEntry _getEntity(String theName, String theDescription) throws RemoteException, UIException
	{
		// Returned even when the EI server has no data for the entity. Model and counts then stay
		// unset.
		EntityEntry theEntry = new EntityEntry(m_theRemoteService, theName, theDescription);
		EntityData theData = machines().getEntityData(theName, theDescription);
		if (theData != null)
		{
			theEntry.setEqpModel(theData.getEqpModel());
			theEntry.setQueryCount(theData.getQueryCountOfDisplay(), theData.getQueryCount());
		}
		return theEntry;
	}

	public int _getEntityConnectionState(String theName) throws RemoteException, UIException
	{
		// EI_COMM and EI_DB_COMM both count as connected, and any other state is unknown.
		switch (machines().getEIComState(theName))
		{
			case Machine.EI_COMM:
			case Machine.EI_DB_COMM:
				return CONN_STATE_CONNECTED;
			case Machine.EI_NO_COMM:
				return CONN_STATE_NOT_CONNECTED;
			default:
				return CONN_STATE_UNKNOWN;
		}
	}

	public StatusEntry _getEntityStatusEntry(String theName) throws RemoteException, UIException
	{
		StatusData theData = machines().getStatusData(theName);
		return theData == null ? new StatusEntry() : toEntry(theData);
	}

	public QueryEntry[] _getEntityQueryList(String theName, String theUser) throws RemoteException, UIException
	{
		// A null answer gives an empty array.
		QueryData[] theQueries = machines().getQueryList(theName, theUser);
		QueryEntry[] theEntries = new QueryEntry[theQueries == null ? 0 : theQueries.length];
		for (int i = 0; i < theEntries.length; i++)
		{
			theEntries[i] = toEntry(theQueries[i]);
		}
		return theEntries;
	}

	public List _getEntityStatusHistory(String theName) throws RemoteException, UIException
	{
		List theEntries = new ArrayList();
		for (Object theData : nonNull(machines().getStatusHistory(theName, historySize())))
		{
			theEntries.add(toEntry((StatusData)theData));
		}
		return theEntries;
	}

	public List _getEntityQueryHistory(String theName) throws RemoteException, UIException
	{
		List theEntries = new ArrayList();
		for (Object theData : nonNull(machines().getQueryHistory(theName, historySize())))
		{
			theEntries.add(toEntry((QueryData)theData));
		}
		return theEntries;
	}

	public List _getEntityToolLogHistory(String theName) throws RemoteException, UIException
	{
		List theEntries = new ArrayList();
		for (Object theObject : nonNull(machines().getToolLogHistory(theName, historySize())))
		{
			ToolLogData theData = (ToolLogData)theObject;
			theEntries.add(new ToolLogEntry(theData.getTrueTime(), theData.getSource(), theData.getTimestamp(), theData.getCategory(), theData.getLog()));
		}
		return theEntries;
	}

	/**
	 * Answers the query of the queue for the display with the pressed button and the parameters
	 * (the client sends agent, display and button in this order).
	 */
	public void _answerQuery(String theName, long theQueryID, String theQueryText, String theUser, String theMemo, Vector theQueryParam)
		throws RemoteException, UIException
	{
		log.info("_answerQuery(" + theName + "," + theQueryID + "," + theQueryText + "," + theUser + "," + theMemo + ")");
		machines().answerQuery(theName, theQueryID, theUser, theMemo, theQueryParam);
	}

	/**
	 * Appends a line of the uploaded file to the file of that name in UploadDirectory and returns
	 * the size received so far.
	 */
	public long _receiveFileData(String theFileName, String theFileData) throws RemoteException
	{
		// Only the last name part is used, so directories in the given name are dropped.
		File theFile = new File(getRuntime().getRuntimeString("UploadDirectory"), new File(theFileName).getName());
		// The true flag appends, so each call adds one line encoded in the platform's default
		// charset.
		try (Writer theWriter = new FileWriter(theFile, true))
		{
			theWriter.write(theFileData + "\n");
		}
		catch (IOException ex)
		{
			log.error("Error writing " + theFile, ex);
			throw new RemoteException("Error writing " + theFile, ex);
		}
		// Length after the writer is closed: lines "ab" and then "c" in a one-byte charset give 3,
		// then 5.
		return theFile.length();
	}

	/**
	 * Lets the history loops treat a null answer as empty.
	 */
	private static List nonNull(List theList)
	{
		return theList == null ? new ArrayList() : theList;
	}

	private static StatusEntry toEntry(StatusData theData)
	{
		StatusEntry theEntry = new StatusEntry(theData.getTrueTime(), theData.getStatus(), theData.getTimestamp());
		theEntry.setSubject(theData.getSubject());
		return theEntry;
	}

	private static QueryEntry toEntry(QueryData theData)
	{
		QueryEntry theEntry = new QueryEntry(theData.getTrueTime(), theData.getQueueID(), theData.getAgent(), theData.getQuery(),
			theData.getDisplay(), theData.getTimestamp(), theData.getSource(), theData.getResult());
		theEntry.setPopupMode(theData.getPopupMode());
		theEntry.setCategory(theData.getCategory());
		theEntry.setParameters(theData.getParameters());
		theEntry.setButtons(theData.getButtons());
		theEntry.setSubject(theData.getSubject());
		return theEntry;
	}
}
