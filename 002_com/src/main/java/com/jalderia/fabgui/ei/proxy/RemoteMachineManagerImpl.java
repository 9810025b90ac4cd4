/*
 * Exposes a machine manager over RMI. Most remote calls look up a Machine by name and delegate to
 * it. When the manager or the machine is missing they return null, -1, false or a fixed result
 * such as "MANAGER NOT FOUND" or "TOOL NOT FOUND". Incoming MQ messages enter through
 * _handleMessage, which flattens the attributes into Properties and dispatches on the "Handler"
 * value to status, tool log or query handling; a recall that gets ZONE.ERROR locally is retried on
 * a cluster peer. Query sends pass this object as the ReplyHandler, so the machine can later call
 * reply, which wraps the answer as a SOAP answerQuery message and puts it on the target's MQ
 * request queue. The object also records MQ contact times per entity and writes uploaded check
 * data to temp files, returning links built from configured URLs.
 */
package com.jalderia.fabgui.ei.proxy;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.ei.EIConstants;
import com.jalderia.fabgui.ei.MachineConfigurationKeys;
import com.jalderia.fabgui.ei.control.WebEIProperties;
import com.jalderia.fabgui.ei.data.ConfirmableTextData;
import com.jalderia.fabgui.ei.data.EntityData;
import com.jalderia.fabgui.ei.data.NotifyData;
import com.jalderia.fabgui.ei.data.QueryData;
import com.jalderia.fabgui.ei.data.ReplyHandler;
import com.jalderia.fabgui.ei.data.StatusData;
import com.jalderia.fabgui.ei.data.ToolLogData;
import com.jalderia.fabgui.ei.data.WebEIMetaData;
import com.jalderia.fabgui.ei.exception.EIProtException;
import com.jalderia.fabgui.ei.soapmq.MsgAttribute;
import com.jalderia.fabgui.ei.soapmq.MsgAttributeList;
import com.jalderia.fabgui.ei.soapmq.MsgDescriptor;
import com.jalderia.fabgui.ei.soapmq.WebAdapterMsgCreator;
import com.jalderia.fabgui.mq.server.MQRMIServerInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Serves both as the remote entry point and as the reply handler that forwarded queries are
 * answered through.
 */
public class RemoteMachineManagerImpl extends UnicastRemoteObject implements RemoteMachineManager, ReplyHandler, EIConstants {
	private static final Logger LOG = Logger.getLogger(RemoteMachineManagerImpl.class);
	/**
	 * Set once by the constructor; when it is null, most remote methods return their fallback
	 * value instead of delegating.
	 */
	private MachineManager machineManager = null;
	/**
	 * Supplies the key names used to read the registry, cluster, MQ SOAP and check URL settings
	 * from WebEIProperties.
	 */
	private final MachineConfigurationKeys configKeys = new MachineConfigurationKeys();

	public RemoteMachineManagerImpl(MachineManager machineManager) throws RemoteException {
		// The UnicastRemoteObject constructor exports this object on an anonymous port, so it can
		// take remote calls once it is bound.
		super();
		this.machineManager = machineManager;
	}

	/**
	 * Returns null rather than an empty set when there is no manager, so callers must check for
	 * null.
	 */
	public Set getDisplaysOfEq(String theName) throws RemoteException {
		LOG.debug("getDisplaysOfEq(" + theName + ")");
		if (machineManager == null) {
			return null;
		}
		return (machineManager.getDisplaysOfEq(theName));
	}

	public Set getEqsOfDisplay(String theDisplay) throws RemoteException {
		LOG.debug("getEqsOfDisplay(" + theDisplay + ")");
		if (machineManager == null) {
			return null;
		}
		return (machineManager.getEqsOfDisplay(theDisplay));
	}

	/**
	 * Returns -1 both when the manager is missing and when no machine has this name, so the value
	 * alone does not tell the two cases apart.
	 */
	public int getEIComState(String theName) throws RemoteException {
		LOG.debug("getEIComState(" + theName + ")");
		if (machineManager == null) {
			return (-1);
		}
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return (-1);
		}
		return (theMachine.getEIComState());
	}

	public EntityData getEntityData(String theName, String theDisplay) throws RemoteException {
		LOG.debug("getEntityData(" + theName + "," + theDisplay + ")");

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return (null);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return (null);
		}

		// The entity record pairs the machine name with the requesting display and takes the model
		// from the machine's EI status.
		EntityData theData = new EntityData(theName, theDisplay);
		theData.setEqpModel(theMachine.getEiStatusData().getEqpModel());
		// The mapping lookups go through this class's own methods, so they log and check the
		// manager again. Each pending count is requested twice: once with an empty display name
		// and once with the given display.
		theData.setData(getEqsOfDisplay(theDisplay), getDisplaysOfEq(theName), theMachine.getNotifyCount(""), theMachine
				.getNotifyCount(theDisplay), theMachine.getQueryCount(""), theMachine.getQueryCount(theDisplay));
		LOG.debug("getToolData->[" + theData + "]");
		return (theData);
	}

	public StatusData getStatusData(String theName) throws RemoteException {
		LOG.debug("getStatusData(" + theName + ")");

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return (null);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return (null);
		}

		// Return the current Status.
		return (theMachine.getStatusData());
	}

	/**
	 * theCount is passed unchanged to the machine, which decides how many entries come back.
	 */
	public List getStatusHistory(String theName, int theCount) throws RemoteException {
		LOG.debug("getStatusHistory(" + theName + "," + theCount + ")");

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return (null);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return (null);
		}

		// Return the Status history.
		return (theMachine.getStatusHistory(theCount));
	}

	public NotifyData getNotifyData(String theName, String theDisplay) throws RemoteException {
		LOG.debug("getNotifyData(" + theName + "," + theDisplay + ")");

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return (null);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return (null);
		}

		// Return the next Notify.
		return (theMachine.getNotifyData(theDisplay));
	}

	public NotifyData[] getNotifyList(String theName, String theDisplay) throws RemoteException {
		LOG.debug("getNotifyList(" + theName + "," + theDisplay + ")");

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return (null);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return (null);
		}

		// Return the Notify list.
		return (theMachine.getNotifyList(theDisplay));
	}

	public List getNotifyHistory(String theName, int theCount) throws RemoteException {
		LOG.debug("getNotifyHistory(" + theName + "," + theCount + ")");

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return (null);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return (null);
		}

		// Return the current Notify's.
		return (theMachine.getNotifyHistory(theCount));
	}

	/**
	 * When the manager or machine is missing the answer is dropped and the caller gets no signal.
	 */
	public void answerNotify(String theName, long theQueueID, String theDisplay) throws RemoteException {
		LOG.info("answerNotify(" + theName + "," + theQueueID + "," + theDisplay + ")");

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return;
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return;
		}

		theMachine.answerNotify(theQueueID, theDisplay);
	}

	public QueryData getQueryData(String theName, String theDisplay) throws RemoteException {
		LOG.debug("getQueryData(" + theName + "," + theDisplay + ")");

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return (null);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return (null);
		}

		// Return the next Query.
		return (theMachine.getQueryData(theDisplay));
	}

	public QueryData[] getQueryList(String theName, String theDisplay) throws RemoteException {
		LOG.debug("getQueryList(" + theName + "," + theDisplay + ")");

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return (null);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return (null);
		}

		// Return the Query list.
		return (theMachine.getQueryList(theDisplay));
	}

	public List getQueryHistory(String theName, int theCount) throws RemoteException {
		LOG.debug("getQueryHistory(" + theName + "," + theCount + ")");

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return (null);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return (null);
		}

		// Return the current Queries.
		return (theMachine.getQueryHistory(theCount));
	}

	/**
	 * The parameter vector reaches the machine unchanged. It is logged only at debug level, while
	 * the other arguments are logged at info.
	 */
	public void answerQuery(String theName, long theQueueID, String theDisplay, String theAnswer, Vector theParameters)
			throws RemoteException {
		LOG.info("answerQuery(" + theName + "," + theQueueID + "," + theDisplay + "," + theAnswer + ")");
		LOG.debug("Parameter: " + theParameters);

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return;
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return;
		}

		theMachine.answerQuery(theQueueID, theDisplay, theAnswer, theParameters);
	}

	public List getToolLogHistory(String theName, int theCount) throws RemoteException {
		LOG.debug("getToolLogHistory(" + theName + "," + theCount + ")");

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return (null);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return (null);
		}

		// Return the current Log's.
		return (theMachine.getToolLogHistory(theCount));
	}

	/**
	 * Shows a plain notify as a query, runs it through the machine's query path with the block
	 * flag, and returns only the transaction result string.
	 */
	public String handleNotify(String theName, String theSource, String theDisplay, String theTimestamp,
			String theMessage, int theTimeout, boolean theBlockFlag) throws RemoteException {
		LOG.debug("handleNotify(" + theName + "," + theSource + "," + theDisplay + "," + theTimestamp + ",<Message>,"
				+ theTimeout + "," + theBlockFlag + ")");
		LOG.debug("Message=" + theMessage);

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return ("MANAGER NOT FOUND");
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return ("TOOL NOT FOUND");
		}

		// Handle the Notify.
		QueryData theQueryData = new QueryData(theSource, theDisplay, theTimestamp, theMessage);
		// With a single button whose Value is OK, the only answer a display can give is OK.
		Properties theButton = new Properties();
		theButton.setProperty("Value", "OK");
		Vector theButtons = new Vector();
		theButtons.add(theButton);
		theQueryData.setButtons(theButtons);
		String theResult = theMachine.handleQuery(theQueryData, theTimeout, theBlockFlag).getTAResult();

		// Done.
		LOG.info("OutData=" + theQueryData);
		return (theResult);
	}

	/**
	 * Unlike the string notify variant, no buttons are set here, and the machine's two-argument
	 * query call is used without a block flag.
	 */
	public String handleQuery(String theName, String theSource, String theDisplay, String theTimestamp,
			String theMessage, int theTimeout) throws RemoteException {
		LOG.debug("handleQuery(" + theName + "," + theSource + "," + theDisplay + "," + theTimestamp + ",<Message>,"
				+ theTimeout + ")");
		LOG.debug("Message=" + theMessage);

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return ("MANAGER NOT FOUND");
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return ("TOOL NOT FOUND");
		}

		// Handle the Query.
		QueryData theQueryData = new QueryData(theSource, theDisplay, theTimestamp, theMessage);
		String theResult = theMachine.handleQuery(theQueryData, theTimeout).getTAResult();

		// Done.
		LOG.debug("OutData=" + theQueryData);
		return (theResult);
	}

	/**
	 * Wraps the raw fields in a ToolLogData and returns OK as soon as the machine has been handed
	 * the log.
	 */
	public String handleToolLog(String theName, String theSource, String theTimestamp, String theCategory, String theLog)
			throws RemoteException {
		LOG.debug("handleToolLog(" + theName + "," + theSource + "," + theTimestamp + "," + theCategory + ",<Log>)");
		LOG.debug("Message=" + theLog);

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return ("MANAGER NOT FOUND");
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return ("TOOL NOT FOUND");
		}

		// Handle the Log.
		ToolLogData theToolLogData = new ToolLogData(theSource, theTimestamp, theCategory, theLog);
		theMachine.handleToolLog(theToolLogData);

		// Done.
		return ("OK");
	}

	/**
	 * Wraps the raw fields in a StatusData; OK means only that the machine received it.
	 */
	public String handleStatus(String theName, String theSource, String theTimestamp, String theStatus)
			throws RemoteException {
		LOG.debug("handleStatus(" + theName + "," + theSource + "," + theTimestamp + "," + "," + "<Status>)");
		LOG.debug("Message=" + theStatus);

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return ("MANAGER NOT FOUND");
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return ("TOOL NOT FOUND");
		}

		// Handle the Status.
		StatusData theStatusData = new StatusData(theSource, theTimestamp, theStatus);
		theMachine.handleStatus(theStatusData);

		// Done.
		return ("OK");
	}

	/**
	 * Failures are reported by writing the reason into the caller's own NotifyData as its TA
	 * result and returning that same object.
	 */
	public NotifyData handleNotify(String theName, NotifyData theData, int theTimeout, boolean theBlockFlag)
			throws RemoteException {
		LOG.debug("handleNotify(" + theName + ",<Data>," + theTimeout + "," + theBlockFlag + ")");
		LOG.debug("Data=" + theData);

		// Make sure that the Manager exists.
		if (machineManager == null) {
			theData.setTAResult("MANAGER NOT FOUND");
			return (theData);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			theData.setTAResult("TOOL NOT FOUND");
			return (theData);
		}

		// Handle the Notify.
		return (theMachine.handleNotify(theData, theTimeout, theBlockFlag));
	}

	/**
	 * The agent default is applied before the manager check, so even a MANAGER NOT FOUND reply
	 * carries the filled-in agent.
	 */
	public QueryData handleQuery(String theName, QueryData theData, int theTimeout) throws RemoteException {
		LOG.debug("handleQuery(" + theName + ",<Data>," + theTimeout + ")");

		// Default an empty agent to the WebEI registry.
		if ((theData != null) && theData.getAgent().equals("")) {
			theData.setAgent(WebEIProperties.getMandatoryString(configKeys.WEBEIREGISTRY));
		}
		LOG.debug("Data=" + theData);

		// Make sure that the Manager exists.
		if (machineManager == null) {
			theData.setTAResult("MANAGER NOT FOUND");
			return (theData);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			theData.setTAResult("TOOL NOT FOUND");
			return (theData);
		}

		// Handle the Query.
		return (theMachine.handleQuery(theData, theTimeout));
	}

	/**
	 * Same as the three-argument form, except that the block flag is passed on to the machine.
	 */
	public QueryData handleQuery(String theName, QueryData theData, int theTimeout, boolean theBlockFlag)
			throws RemoteException {
		LOG.debug("handleQuery(" + theName + ",<Data>," + theTimeout + "," + theBlockFlag + ")");

		// Default an empty agent to the WebEI registry.
		if ((theData != null) && theData.getAgent().equals("")) {
			theData.setAgent(WebEIProperties.getMandatoryString(configKeys.WEBEIREGISTRY));
		}
		LOG.debug("Data=" + theData);

		// Make sure that the Manager exists.
		if (machineManager == null) {
			theData.setTAResult("MANAGER NOT FOUND");
			return (theData);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			theData.setTAResult("TOOL NOT FOUND");
			return (theData);
		}

		// Handle the Query.
		return (theMachine.handleQuery(theData, theTimeout, theBlockFlag));
	}

	/**
	 * Passes the reply handler and transaction ID to the machine so it can answer later through
	 * that handler; _handleMessage calls this form with this object as the handler.
	 */
	public QueryData handleQuery(String theName, QueryData theData, ReplyHandler theHandler, long theTAID, int theTimeout,
			boolean theBlockFlag) throws RemoteException {
		LOG.debug("handleQuery(" + theName + ",<Data>," + theTAID + "," + theTimeout + "," + theBlockFlag + ")");

		// Default an empty agent to the WebEI registry.
		if ((theData != null) && theData.getAgent().equals("")) {
			theData.setAgent(WebEIProperties.getMandatoryString(configKeys.WEBEIREGISTRY));
		}
		LOG.debug("Data=" + theData);

		// Make sure that the Manager exists.
		if (machineManager == null) {
			theData.setTAResult("MANAGER NOT FOUND");
			return (theData);
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			theData.setTAResult("TOOL NOT FOUND");
			return (theData);
		}

		// Handle the Query.
		return (theMachine.handleQuery(theData, theHandler, theTAID, theTimeout, theBlockFlag));
	}

	public String handleToolLog(String theName, ToolLogData theData) throws RemoteException {
		LOG.debug("handleToolLog(" + theName + ",<Data>)");
		LOG.debug("Data=" + theData);

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return ("MANAGER NOT FOUND");
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return ("TOOL NOT FOUND");
		}

		theMachine.handleToolLog(theData);
		return ("OK");
	}

	public String handleStatus(String theName, StatusData theData) throws RemoteException {
		LOG.debug("handleStatus(" + theName + ",<Data>)");
		LOG.debug("Data=" + theData);

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return ("MANAGER NOT FOUND");
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return ("TOOL NOT FOUND");
		}

		theMachine.handleStatus(theData);
		return ("OK");
	}

	/**
	 * Returns the machine's own result string; _handleMessage checks it for ZONE.ERROR before
	 * falling back to the cluster.
	 */
	public String answerQuery(String theName, long theTAID, String theResult) throws RemoteException {
		LOG.debug("answerQuery(" + theName + "," + theTAID + "," + theResult + ")");

		// Make sure that the Manager exists.
		if (machineManager == null) {
			return ("MANAGER NOT FOUND");
		}

		// Get a Tool.
		Machine theMachine = machineManager.get(theName);
		if (theMachine == null) {
			return ("TOOL NOT FOUND");
		}

		// Forward the answer.
		return (theMachine.answerQuery(theTAID, theResult));
	}

	public Set allNames() throws RemoteException {
		if (machineManager != null) {
			// Copied into a TreeSet so remote callers get the names in natural sort order; the
			// names must therefore be mutually comparable.
			TreeSet names = new TreeSet(machineManager.allNames());
			return names;
		}
		return null;
	}

	/**
	 * Returns true if the machine tool is available in this current application
	 */
	public boolean isMachine(String machine) {
		// True only when a manager exists and the lookup finds a machine under this name.
		if (machineManager != null && machineManager.get(machine) != null) {
			return true;
		}
		return false;
	}

	public Set getGuiDisplaysOfEq(String equipment, String theType) throws RemoteException {
		if (machineManager != null) {
			return machineManager.getGUIDisplaysOfEq(equipment, theType);
		}
		return null;
	}

	/*
	 * tells if the specified key is supported by the machine 'machine'
	 */
	public boolean isGuiSupport(String machine, String key) throws RemoteException {
		// False covers a missing manager, an unknown machine and an unsupported key alike.
		if (machineManager != null) {
			Machine l_machine = machineManager.get(machine);
			if (l_machine != null) {
				return l_machine.isGUISupport(key);
			}
		}
		return false;
	}

	public Vector sendRDOMessage(String machine, Vector theRDOMessage, int theTimeout) throws RemoteException,
			EIProtException {
		// Returns null when the manager or machine is missing, which callers must tell apart from
		// a reply vector. EIProtException is declared so that protocol errors from the send reach
		// the caller.
		if (machineManager != null) {
			// find the correct machine instance
			Machine l_machine = machineManager.get(machine);
			if (l_machine != null) {
				return l_machine.sendRDOMessage(theRDOMessage, theTimeout);
			}
		}
		return null;
	}

	/**
	 * Reloads the database table definition for the specified group
	 */
	public void reloadDB(String theEntity, String theType) throws RemoteException {
		LOG.debug("reloadDB(" + theEntity + "," + theType + ")");
		machineManager.reloadDB(theEntity, theType);
	}

	/**
	 * Returns meta data from the available tools or instances
	 */
	public com.jalderia.fabgui.ei.data.WebEIMetaData[] getMetaData() throws RemoteException {
		if (machineManager != null) {
			return machineManager.getMetaData();
		}
		// An empty array rather than null, so callers can loop over the result without a null
		// check.
		return new com.jalderia.fabgui.ei.data.WebEIMetaData[0];
	}

	public void updateMQMsg(Hashtable theMQTimes) throws RemoteException {
		LOG.debug("updateMQMsg(...)");
		if (machineManager != null) {
			// Each key must be a String entity name and each value a Long time, or the casts throw
			// ClassCastException. The false flag marks these as ordinary message times, while
			// _eiPing passes true.
			Enumeration theEntities = theMQTimes.keys();
			while (theEntities.hasMoreElements()) {
				String theEntity = (String) theEntities.nextElement();
				Long theTime = (Long) theMQTimes.get(theEntity);
				machineManager.informOfMQMsg(theEntity, theTime, false);
			}
		}
	}

	public String _eiPing(String theEntity, String theRunID) throws RemoteException {
		LOG.debug("_eiPing(" + theEntity + ")");
		if (machineManager != null) {
			// Records the current time as the entity's latest contact, flagged as a ping. ERROR is
			// returned only when there is no manager.
			machineManager.informOfMQMsg(theEntity, System.currentTimeMillis(), true);
			return "OK";
		}
		return "ERROR";
	}

	/**
	 * Dispatches an incoming message to the Status, ToolLog or Query handler
	 */
	public String _handleMessage(String theTarget, long theTAID, MsgAttributeList theData) throws RemoteException {
		// Results are status strings: OK or a machine result on success, PROT.ERROR for an unknown
		// Handler or Method, and COMM.ERROR for any exception raised while handling.
		LOG.info("_handleMessage(" + theTarget + "," + theTAID + ",<data>)");
		LOG.debug("_handleMessage: [" + theData + "]");
		// Flattens the attributes so that every field below is read by name, mostly with a default
		// value.
		Properties theProperties = toProperties(theData);
		String theResult = "";

		// Handle the request.
		try {
			String theSource = theProperties.getProperty("Source", "");
			// A Source that starts or ends with EI also counts as a sign of life for the target,
			// whichever handler then runs. For example, EIHOST and HOSTEI both match.
			if (theSource.startsWith("EI") || theSource.endsWith("EI")) {
				_eiPing(theTarget, "");
			}
			String theHandler = theProperties.getProperty("Handler", "");
			// Status and ToolLog build their data objects straight from the properties; Query is
			// split further by its Method value.
			if (theHandler.equals("Status")) {
				StatusData theStatusData = new StatusData(theProperties);
				theResult = handleStatus(theTarget, theStatusData);
			} else if (theHandler.equals("ToolLog")) {
				ToolLogData theToolLogData = new ToolLogData(theProperties);
				theResult = handleToolLog(theTarget, theToolLogData);
			} else if (theHandler.equals("Query")) {
				String tmpRecallID = theProperties.getProperty("RecallID");
				// A missing or non-numeric RecallID leaves -1; only the Recall method uses it.
				long theRecallID = -1;
				try {
					theRecallID = Long.parseLong(tmpRecallID);
				} catch (Exception ex) {
				}
				String theMethod = theProperties.getProperty("Method", "Send");
				String tmpBlock = theProperties.getProperty("Block", "N");
				// Only the exact value Y turns blocking on; an absent value, lowercase y or
				// anything else means non-blocking.
				boolean theBlockFlag = tmpBlock.equals("Y");
				// For a recall this is the answer code; TOOL.ABORT is used when the message has no
				// Result.
				String theCode = theProperties.getProperty("Result", "TOOL.ABORT");
				if (theMethod.equals("Send")) {
					String tmpTimeout = theProperties.getProperty("Timeout", "0");
					int theTimeout = 0;
					try {
						// A missing or unparsable Timeout leaves the timeout at 0.
						theTimeout = Integer.parseInt(tmpTimeout);
					} catch (Exception ex) {
					}
					QueryData theQueryData = new QueryData(theProperties);
					// Passing this object and theTAID lets the machine call reply later with the
					// same transaction ID.
					theQueryData = handleQuery(theTarget, theQueryData, this, theTAID, theTimeout, theBlockFlag);
					theResult = theQueryData.getTAResult();
				} else if (theMethod.equals("Recall")) {
					theResult = answerQuery(theTarget, theRecallID, theCode);
					LOG.info("[" + theTarget + "] Local recall [" + theTAID + "] -> [" + theResult + "]");
					// ZONE.ERROR from the local machine makes the recall retry on the cluster
					// manager, looked up by name over RMI. If that call raises a RemoteException,
					// it is logged and the local ZONE.ERROR result is returned.
					if (theResult.equals("ZONE.ERROR")) {
						String theCluster = WebEIProperties.getMandatoryString(configKeys.WEBEICLUSTER);
						try {
							RemoteMachineManager theRemote = (RemoteMachineManager) RMIBinding.lookup(theCluster);
							theResult = theRemote.answerQuery(theTarget, theRecallID, theCode);
							LOG.info("[" + theTarget + "] Remote recall [" + theCluster + "],[" + theTAID + "] -> [" + theResult
									+ "]");
						} catch (RemoteException ex) {
							LOG.warn("[" + theTarget + "] Remote recall [" + theCluster + "] Problem [" + ex + "].");
						}
					}
				} else {
					theResult = "PROT.ERROR";
				}
			} else {
				theResult = "PROT.ERROR";
			}
		} catch (Exception ex) {
			// Reached on any exception other than a RemoteException from the remote recall,
			// including parse failures in the data constructors.
			LOG.error("_handleMessage(" + theTarget + "," + theTAID + "): Error [" + ex + "]");
			theResult = "COMM.ERROR";
		}

		// Return the Result.
		return (theResult);
	}

	/**
	 * Reply to a Message
	 */
	public void reply(String theTarget, long theTAID, ConfirmableTextData theData) {
		// Sends the answer as a SOAP call answerQuery(theTAID, data) to the queue
		// CEI.<target>_REQUEST01, using the MQ SOAP service looked up by name. Every Throwable is
		// caught and logged, so the caller never sees a failure.
		LOG.info("reply(" + theTarget + "," + theTAID + ",<data>)");
		String theMQMsgBox = "CEI." + theTarget + "_REQUEST01";
		try {
			Properties theProperties = theData.getProperties();
			String theMQName = WebEIProperties.getMandatoryString(configKeys.MQSOAPREGISTRY);
			LOG.debug("[" + theTarget + "] Send via MQ SOAP=[" + theMQName + "]");
			MQRMIServerInterface theMQService = (MQRMIServerInterface) RMIBinding.lookup(theMQName);
			LOG.debug("[" + theTarget + "] ConnectTo=[" + theMQName + "]");
			WebAdapterMsgCreator theMsgCreator = new WebAdapterMsgCreator();
			MsgDescriptor theAQSelector = new MsgDescriptor("answerQuery(theTAID,theData)");
			// The transaction ID is boxed as a Long and the properties are converted back to
			// attributes, in the argument order the descriptor names.
			String theAQMessage = theMsgCreator.toSoapMessage(theAQSelector, new Object[] { new Long(theTAID),
					toMsgAttributeList(theProperties) });
			LOG.debug("[" + theTarget + "] -SelfMade=[" + theAQMessage + "]");
			theMQService.sendEIMQMessage(theMQMsgBox, theAQMessage);
		} catch (Throwable th) {
			LOG.error("[" + theTarget + "] Error sending the MQ reply to [" + theMQMsgBox + "]: [" + th + "]");
		}
	}

	/*
	 * Helper methods
	 */

	private Properties toProperties(MsgAttribute[] theData) {
		// A null array gives empty Properties. Strings are kept as they are, and numbers become
		// their toString form, so Integer 30 becomes "30". Other values are stored as objects,
		// which Properties.getProperty reports as null. A repeated key keeps its last value.
		Properties theProperties = new Properties();
		if (theData == null) {
			return (theProperties);
		}
		for (int i = 0; i < theData.length; i++) {
			MsgAttribute theEntry = theData[i];
			String theKey = theEntry.getKey();
			Object theValue = theEntry.getValue();
			if (theValue instanceof String) {
				theProperties.setProperty(theKey, (String) theValue);
			} else if (theValue instanceof Number) {
				theProperties.setProperty(theKey, ((Number) theValue).toString());
			} else {
				theProperties.put(theKey, theValue);
			}
		}
		return (theProperties);
	}

	private Properties toProperties(MsgAttributeList theData) {
		// Unwraps the list's attribute array so both input forms share one conversion.
		return (toProperties(theData.getProperties()));
	}

	private MsgAttributeList toMsgAttributeList(Properties theData) {
		MsgAttributeList theProperties = new MsgAttributeList();
		if (theData == null) {
			return (theProperties);
		}
		// The array is filled in the Hashtable's key enumeration order, which need not match the
		// order in which the keys were added.
		MsgAttribute[] theEntries = new MsgAttribute[theData.size()];
		Enumeration theKeys = theData.keys();
		for (int i = 0; i < theData.size(); i++) {
			String theKey = (String) theKeys.nextElement();
			Object theValue = theData.get(theKey);
			theEntries[i] = new MsgAttribute(theKey, theValue);
		}
		theProperties.setProperties(theEntries);
		return (theProperties);
	}
	
	public String _handleECCheck(String fileName, String fileData) throws RemoteException {
		
		// Writes the uploaded text to a new temp file and returns a link to it under the check
		// URL, or null when that URL is blank.
		FileOutputStream fos = null;
		try {
			// Formats an elapsed millisecond count as seconds and a five-digit millisecond field;
			// 1234 ms gives 01,00234. The seconds field wraps every 60 seconds.
			SimpleDateFormat sdf = new SimpleDateFormat("ss,SSSSS");
			long timeNow = System.currentTimeMillis();
			
			if (fileName != null) {
				// Keeps only the last path component, so any directory part sent by the caller is
				// dropped before the temp file is named.
				fileName = new File(fileName).getName();
			}
			String[] fileNameData = {fileName, ".csv"};
			// A name with a dot is split at every dot, and the second piece becomes the suffix:
			// report.v2.csv gives prefix report and suffix .v2. Without a dot the suffix stays
			// .csv.
			if (fileName != null && fileName.indexOf('.') != -1) {
				fileNameData = fileName.split("\\.");
				fileNameData[1] = "." + fileNameData[1];
			}
			
			// The literal entity text "&#13;" is replaced with a newline. LITERAL mode keeps "&"
			// and "#" from being read as pattern syntax.
			Pattern pattern = Pattern.compile("&#13;", Pattern.LITERAL);
			Matcher m = pattern.matcher(fileData);
			fileData = m.replaceAll("\n");
			
			String timeAfter = sdf.format(new Date(System.currentTimeMillis() - timeNow));
			
			System.gc();
			LOG.info("###ECCHECK: Time needed for replaceAll inside _handleECCheck: [" + timeAfter + "]seconds");
			
			timeNow = System.currentTimeMillis();
			// createTempFile needs a prefix of at least three characters and inserts a generated
			// part between prefix and suffix. The returned link therefore names a different file
			// than fileName, and a shorter prefix ends in a RemoteException.
			File tempFile = File.createTempFile(fileNameData[0], fileNameData[1]);
			fos = new FileOutputStream(tempFile);
			// getBytes encodes with the platform default charset.
			fos.write(fileData.getBytes());
			fos.flush();
			
			String link = WebEIProperties.getMandatoryString(configKeys.ECCHECKURL);
			
			timeAfter = sdf.format(new Date(System.currentTimeMillis() - timeNow));
			LOG.info("###ECCHECK: Time needed for writing tempFile inside _handleECCheck: [" + timeAfter + "]seconds");
			
			if (link != null && link.trim().length() > 0) {
				// Joins the configured base and the generated temp file name with a slash.
				return link + "/" + tempFile.getName();
			} else {
				return null;
			}
		}
		catch (Exception e) {
			// The failure is logged with its stack trace but rethrown with only its message. The
			// finally block closes the stream on every path, ignoring a failure to close.
			LOG.error("_handleECCheck:  ", e);
			throw new RemoteException(e.getMessage());
		}
		finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/*
	 * just to make sure that the filename provided has a valid link to be use on the download process
	 */
	public String _verifECCheckFile(String fileName) throws RemoteException {
		try {
			if (fileName != null && !fileName.trim().equals("")) {
				// Uses the download URL key, not the key used when the file was written. A null or
				// blank name, or a blank URL, yields null.
				String link = WebEIProperties.getMandatoryString(configKeys.ECCHECKURL_DL);
				if (link != null && link.trim().length() > 0) {
					return link + "/" + fileName;
				}
				else {
					return null;
				}
			}
			else {
				return null;
			}
		}
		catch (Exception e) {
			LOG.error("_handleECCheck:  ", e);
			throw new RemoteException(e.getMessage());
		}		
	}
}
