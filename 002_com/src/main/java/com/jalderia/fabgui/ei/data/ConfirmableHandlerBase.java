/*
 * Holds confirmable messages in memory, writes them to a database table, and settles each one once
 * a result arrives, whether from a user, a timeout or an abort. Items enter through the handle
 * overloads: each one is put in a shared queue and in a queue indexed by display, added to
 * history, inserted into the database asynchronously, and given a clean thread that may confirm it
 * later. Every confirm path writes the result synchronously, removes the item from both queues,
 * calls updateLocal and, unless it is an abort, replies through the item's reply handler and
 * message handler. Both queues are guarded by m_theSyncObject. init lazily reloads pending rows
 * from the database once, guarded by initSyncObject, and runs again after reset or a failed load.
 * Subclasses supply the data factories and the table name.
 */
package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.EiDbService;
import com.jalderia.fabgui.ei.MachineConfigurationKeys;
import com.jalderia.fabgui.ei.protocol.Connection;
import com.jalderia.fabgui.ei.protocol.Message;
import com.jalderia.fabgui.ei.protocol.MessageParser;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Subclasses must provide the data factories createData() and createData with four strings, the
 * typed array factory createList, and getDBTable. Both queues are built with this handler passed
 * in as their owner.
 */
public abstract class ConfirmableHandlerBase extends HandlerBase implements ConfirmableHandlerInterface, DispatchHandlerInterface {
	private static final Logger LOG = Logger.getLogger(ConfirmableHandlerBase.class);

	/**
	 * Every pending item, whatever its display. A caller selects this queue by passing the empty
	 * string as the display.
	 */
	private SharedQueue m_theSharedQueue = null;
	/**
	 * The same items grouped by display name. handle adds each item here and to the shared queue,
	 * and every removal touches both, so their counts stay in step.
	 */
	private IndexedQueue m_theIndexedQueue = null;
	/**
	 * Used to send message replies. It stays null until setConnection is called.
	 */
	private Connection m_theConnection = null;
	/**
	 * Lock for every read and write of the two queues. It is also held while replies are sent
	 * after a confirmation.
	 */
	private final Object m_theSyncObject = new Object();
	/**
	 * Timer callbacks consult this checker with an item's display. A true result keeps the item
	 * queued.
	 */
	private EventChecker m_theEventChecker = null;

	private static final String PARAMETER = "PARAMETER";

	/**
	 * True once loading has begun. It is reset by reset() and by a failed load, so the next
	 * accessor reloads.
	 */
	private boolean m_theInitFlag = false;
	private final Object initSyncObject = new Object();

	private final MachineConfigurationKeys configKeys = new MachineConfigurationKeys();

	public ConfirmableHandlerBase(String theName) {
		super(theName);
		m_theSharedQueue = new SharedQueue(getName(),this);
		m_theIndexedQueue = new IndexedQueue(getName(),this);

		m_theEventChecker = new EventChecker("WEBGUI_CONTEXT", "LOGIN");
	}

	/**
	 * Accessors call this before touching the queues. The flag is set before the load starts, so a
	 * concurrent second caller returns at once and may see the queues before loading completes.
	 */
	protected void init() {
		synchronized (initSyncObject) {
			if (m_theInitFlag)
				return;
			LOG.debug("Init.");
			m_theInitFlag = true;
		}
		synchronized (m_theSyncObject) {
			try {
				InitialContext ctx = new InitialContext();

				final EiDbService eiDbService = (EiDbService) ctx.lookup("java:jboss/exported/fabgui-ear-service/fabgui-ejb-tool-server/EiDbServiceBean!com.jalderia.fabgui.ei.EiDbService");

				// A minimum queue ID of 0 is read as an empty queue, and loading then starts from
				// the highest history queue ID. Otherwise it starts 1 plus the configured offset
				// below the minimum: a minimum of 500 with offset 20 gives 479.
				long theStartID = m_theSharedQueue.getMinQueueID();
				if (theStartID == 0)
					theStartID = getMaxHistoryQueueID();
				else {
					int offset = eiDbService.getMandatoryInteger(configKeys.EI_DB_GET_DATA_OFFSET);
					theStartID = theStartID - 1 - offset;
				}
				// Fetches rows for this handler's name and table, starting from theStartID.
				List<Map<String, Object>> dbResult = eiDbService.dbGetData(theStartID, getDBTable(), getName());
				Vector theData = new Vector();

				for (Iterator iterator = dbResult.iterator(); iterator.hasNext();) {
					Map<String, Object> map = (Map<String, Object>) iterator.next();
					ConfirmableTextData theConfData = null;
					// The Long casts unbox. A null TRUETIME, ENDTIME or QUEUEID throws
					// NullPointerException, which the catches below do not handle, so it leaves
					// init.
					long theTrueTime = (Long) map.get("TRUETIME");
					long theEndTime = (Long) map.get("ENDTIME");
					String theSource = (String) map.get("SOURCE");
					String theTimestamp = (String) map.get("TIMESTAMP");
					String theDisplay = (String) map.get("CONTEXT");
					String theSubject = (String) map.get("SUBJECT");
					String theText = (String) map.get("TEXT");
					String theAgent = (String) map.get("AGENT");
					String thePopupMode = (String) map.get("POPUP");
					String theCategory = (String) map.get("CATEGORY");
					String theResult = (String) map.get("RESULT");
					Vector theParameters = (Vector) map.get(PARAMETER);
					Vector theButtons = (Vector) map.get("BUTTON");
					theConfData = createData(theSource, theDisplay, theTimestamp, theText, theParameters, theButtons);
					// A null RESULT becomes "". The empty string marks an unconfirmed item in
					// canBeRemoved and doMerge.
					theConfData.setResult(theResult == null ? "" : theResult);
					long theQueueID = (Long) map.get("QUEUEID");
					theConfData.setQueueID(theQueueID);
					theConfData.setTrueTime(theTrueTime);
					theConfData.setEndTime(theEndTime);
					theConfData.setAgent(theAgent);
					theConfData.setSubject(theSubject);
					theConfData.setPopupMode(thePopupMode);
					theConfData.setCategory(theCategory);
					if (LOG.isDebugEnabled())
						LOG.debug("Read from DB: <" + theConfData + ">");
					theData.add(theConfData);
				}

				ConfirmableTextData[] theReturn = createList(theData.size());
				theData.toArray(theReturn);
				for (int i = 0, theCount = theReturn.length; i < theCount; i++) {
					ConfirmableTextData l_textData = theReturn[i];
					// Reloaded items get transaction ID -1 and no message handler, so confirming
					// them sends no message reply.
					TransactionObject theTAObject = new TransactionObject(-1, null, l_textData);
					LOG.debug("Init: Add QID=[" + theTAObject.getQueueID() + "]");
					// Loaded items go into history and are merged into both queues. By contrast,
					// handle uses nextPut and add.
					addHistory(theTAObject);
					m_theSharedQueue.merge(theTAObject);
					m_theIndexedQueue.merge(l_textData.getDisplay(), theTAObject);
				}
			} catch (SQLException e) {
				// Clearing the flag on a database or lookup failure lets the next accessor call
				// retry the whole load.
				LOG.error(e);
				synchronized (initSyncObject) {
					m_theInitFlag = false;
				}
			} catch (NamingException e) {
				LOG.error(e);
				synchronized (initSyncObject) {
					m_theInitFlag = false;
				}
			}
		} // end synchronized()
	}
	
	/**
	 * Forces a reload on the next accessor call. It then notifies locally, and also cluster-wide
	 * when the flag is true.
	 */
	public void reset(boolean theClusterFlag) {
		LOG.debug("reset(" + theClusterFlag + ")");

		synchronized (initSyncObject) {
			m_theInitFlag = false;
		}
		updateLocal();
		if (theClusterFlag)
			updateCluster();
	}

	public void setConnection(Connection theConnection) {
		m_theConnection = theConnection;
	}

	/**
	 * An empty display counts the shared queue. Any other display counts only that display's
	 * indexed entries.
	 */
	public int getCount(String theDisplay) {
		init();

		synchronized (m_theSyncObject) {
			if (theDisplay.equals(""))
				return m_theSharedQueue.size();
			else
				return m_theIndexedQueue.size(theDisplay);
		}
	}

	public TextData getData() {
		return getData("");
	}

	abstract protected ConfirmableTextData createData();

	abstract public ConfirmableTextData[] createList(int theCount);

	abstract protected ConfirmableTextData createData(String theSource, String theDisplay, String theTimestamp, String theText);

	/**
	 * Builds the item through the subclass's four-argument factory, then attaches parameters and
	 * buttons. Either may be null.
	 */
	public ConfirmableTextData createData(String theSource, String theDisplay, String theTimestamp, String theText, Vector theParameters, Vector theButtons) {
		ConfirmableTextData theData = createData(theSource, theDisplay, theTimestamp, theText);
		theData.setParameters(theParameters);
		theData.setButtons(theButtons);
		return theData;
	}

	abstract public String getDBTable();

	/**
	 * Parses the timestamp, display and text fields from the message body. Everything from the
	 * first colon of the display on is dropped, so "D1:2" becomes "D1". The item is queued
	 * non-blocking and the reply carries the returned result, normally "NOWAIT". Any exception
	 * returns null.
	 */
	public Message handle(Message theRequest) {
		LOG.debug("handle(" + getName() + "," + "<Message>" + ")");
		try {
			String theMessage = theRequest.getBody().getBodyAsString();

			String theTimestamp = MessageParser.parse("WebUITSP=", theMessage);
			String theDisplay = MessageParser.parse("WebUIDSP=", theMessage);
			String theText = MessageParser.parse("WebUIMSG=", theMessage);

			int theIndex = theDisplay.indexOf(":");
			if (theIndex != -1)
				theDisplay = theDisplay.substring(0, theIndex);

			ConfirmableTextData theData = createData("EI", theDisplay, theTimestamp, theText);

			LOG.debug("Daza=" + theData);

			TransactionObject theTAObject = new TransactionObject(theRequest.getHeader().getTransactionID(), this, theData);
			String theResult = handle(theTAObject, 0, false);

			Message theReply = reply(true, theTAObject.getTransactionID(), theResult, null);

			LOG.debug("Message=" + theReply);

			return theReply;
		} catch (Exception e) {
			return null;
		}
	} // end : handle()

	/**
	 * With an empty display this returns the head of the shared queue, otherwise the head for that
	 * display. Any exception, including a null head, yields a fresh empty object from
	 * createData().
	 */
	public TextData getData(String theDisplay) {
		TransactionObject theTAObject = null;

		init();

		try {

			synchronized (m_theSyncObject) {
				if (theDisplay.equals(""))
					theTAObject = m_theSharedQueue.peek();
				else
					theTAObject = m_theIndexedQueue.peek(theDisplay);
			}
			return (ConfirmableTextData) theTAObject.getObject();
		} catch (Exception e) {
			return createData();
		}
	} // end : getData()

	/**
	 * Copies the queued data objects into a subclass-typed array of the same length. On any
	 * exception an empty array is returned and a warning is logged.
	 */
	public TextData[] getAllData(String theDisplay) {
		LOG.debug("getAllData(" + theDisplay + ")");

		TextData[] theReturn;

		init();

		try {
			synchronized (m_theSyncObject) {
				TransactionObject[] theData = null;

				if (theDisplay.equals("")) {
					LOG.debug("sharedQueue");
					theData = m_theSharedQueue.getAll();
				} else {
					LOG.debug("indexedQueue(" + theDisplay + ")");
					theData = m_theIndexedQueue.getAll(theDisplay);
				}

				int theCount = theData.length;

				LOG.debug("countQueue() = " + theCount);
				theReturn = createList(theCount);

				for (int i = 0; i < theCount; i++)
					theReturn[i] = (ConfirmableTextData) theData[i].getObject();
			}
		} catch (Exception ex) {
			LOG.warn("errorQueue():", ex);
			theReturn = createList(0);
		}

		return theReturn;
	} // end : getAllData()

	/**
	 * Returns the display keys as given by the indexed queue, read under the queue lock.
	 */
	public Set getDisplays() {
		Set theSet;

		init();
		synchronized (m_theSyncObject) {
			theSet = m_theIndexedQueue.keys();
		}
		return theSet;
	} // end : getDisplays()

	/**
	 * Looks the item up by transaction ID in the shared queue only. It returns "ZONE.ERROR" when
	 * no item is found, and otherwise "OK" whatever the inner confirm does.
	 */
	public String confirm(long theTAID, String theResult) {
		LOG.debug("confirm(" + theTAID + "," + theResult + ")");

		TransactionObject theTAObject = null;
		synchronized (m_theSyncObject) {
			theTAObject = m_theSharedQueue.getForTAID(theTAID);
		}

		if (theTAObject == null)
			return "ZONE.ERROR";

		confirm(theTAObject, theResult);

		return "OK";
	}

	/**
	 * Confirms by queue ID. An empty display is first resolved through the shared queue to the
	 * item's own display. The item must then be found under that display in the indexed queue, or
	 * the call logs and returns with nothing changed.
	 */
	public void confirm(long theQueueID, String theDisplay, String theResult, Vector theParameters) {
		LOG.info("confirm(" + theQueueID + "," + theDisplay + "," + theResult + ")");
		LOG.debug("Parameter; "+theParameters);
		init();

		try
		{
			TransactionObject theTAObject = null;

			synchronized (m_theSyncObject) {
				// When the shared queue is empty, this lookup is skipped and the empty display
				// goes straight to the indexed-queue check below.
				if (theDisplay.equals("") && (m_theSharedQueue.size() > 0)) {
					theTAObject = m_theSharedQueue.getForQueueID(theQueueID);
					if (theTAObject != null) {
						ConfirmableTextData theDataObject1 = (ConfirmableTextData) theTAObject.getObject();
						theDisplay = theDataObject1.getDisplay();
						int theIndex = theDisplay.indexOf(":");
						if (theIndex != -1)
							theDisplay.substring(0, theIndex);
					} else {
						LOG.warn("TransactionID not found in shared queue (" + theQueueID + ").");
						return;
					}
				}

				if (m_theIndexedQueue.size(theDisplay) == 0) {
					return;
				}

				theTAObject = m_theIndexedQueue.getForQueueID(theDisplay, theQueueID);

				if (theTAObject == null) {
					LOG.warn("QueueID not found in indexed queue (" + theDisplay + "," + theQueueID + ").");
					return;
				}
			}

			ConfirmableTextData theDataObject = (ConfirmableTextData) theTAObject.getObject();

			LOG.debug("Data-Object: " + theDataObject);
			
			// The caller's parameters replace the item's own before the result is stored and
			// written to the database.
			theDataObject.setParameters(theParameters);

			LOG.debug("Data-Object: " + theDataObject);
			
			theDataObject.setResult(theResult);

			// A blocking handle call waiting in lock() returns the result stored here.
			theTAObject.setResult(theResult, true);

			TransactionCleanThread theCleanThread = theTAObject.getCleanThread();

			// Stopping the clean thread keeps a later timer or timeout from confirming the same
			// item a second time.
			if (theCleanThread != null) {
				theCleanThread.stopCleanup();
			}

			// The update is synchronous. A NamingException here skips both the queue removal and
			// the replies.
			dbConfirmData(theDataObject);

			synchronized (m_theSyncObject) {
				m_theSharedQueue.remove(theTAObject);
				m_theIndexedQueue.remove(theDisplay, theTAObject);

				updateLocal();

				LOG.debug("createReply(" + theTAObject.getTransactionID() + "," + theResult + ")");

				// The reply handler receives the full data object. The message handler builds a
				// message carrying the result and the parameters, and that message is sent over
				// the connection.
				ReplyHandler theMQReplyHandler = theTAObject.getReplyHandler();

				if (theMQReplyHandler != null) {
					long theTAID = theTAObject.getTransactionID();
					theMQReplyHandler.reply(getName(), theTAID, (ConfirmableTextData) theTAObject.getObject());
				}

				MessageHandler theHandler = theTAObject.getHandler();

				if (theHandler == null)
					return;

				Message theMessage = theHandler.reply(false, theTAObject.getTransactionID(), theResult, theParameters);

				if (theMessage == null)
					return;

				m_theConnection.sendMessage(theMessage);
			}
		}
		catch (IOException ioex) {
			// A send failure marks the connection NOT_CONNECTED and halts it.
			LOG.warn("Error confirming [" + getName() + "]: ", ioex);
			m_theConnection.changeState("NOT_CONNECTED");
			m_theConnection.halt();
		}
		catch (NamingException e) {
			LOG.error("Error updating Db [" + getName() + "]: ", e);
		}
	} // end : confirm()

	public void confirm(TransactionObject theTAObject, String theResult) {
		confirm(theTAObject, theResult, false);
	}

	/**
	 * Shared by the public confirm, abort and the timeout threads. When theAbortFlag is true, the
	 * database and queues are updated but no reply is sent. It returns early only when the item's
	 * display has no indexed entries, and it does not check that the item itself is present.
	 */
	private void confirm(TransactionObject theTAObject, String theResult, boolean theAbortFlag) {
		LOG.info("confirm(<theTAObject>," + theResult + ")");
		LOG.debug("TAObject=" + theTAObject);

		try
		{
			ConfirmableTextData theData = (ConfirmableTextData) theTAObject.getObject();

			String theDisplay = theData.getDisplay();

			synchronized (m_theSyncObject) {
				if (m_theIndexedQueue.size(theDisplay) == 0) {
					return;
				}
			}

			theData.setResult(theResult);

			theTAObject.setResult(theResult, true);

			TransactionCleanThread theCleanThread = theTAObject.getCleanThread();

			if (theCleanThread != null) {
				theCleanThread.stopCleanup();
			}

			dbConfirmData(theData);

			synchronized (m_theSyncObject) {
				m_theSharedQueue.remove(theTAObject);
				m_theIndexedQueue.remove(theDisplay, theTAObject);

				updateLocal();

				if (theAbortFlag)
					return;

				ReplyHandler theMQReplyHandler = theTAObject.getReplyHandler();

				if (theMQReplyHandler != null) {
					theMQReplyHandler.reply(getName(), theTAObject.getTransactionID(), theData);
				}

				MessageHandler theHandler = theTAObject.getHandler();

				if (theHandler == null)
					return;

				Message theMessage = theHandler.reply(false, theTAObject.getTransactionID(), theResult, null);

				if (theMessage == null)
					return;

				m_theConnection.sendMessage(theMessage);
			}
		}
		catch (IOException ioex) {
			LOG.warn("Error confirming [" + getName() + "]: ", ioex);
			m_theConnection.changeState("NOT_CONNECTED");
			m_theConnection.halt();
		}
		catch (NamingException e) {
			LOG.error("Error updating Db [" + getName() + "]: ", e);
		}
		catch (Exception e) {
			// Catching everything keeps a failure from escaping into a timeout thread or the abort
			// loop.
			LOG.error("Error confirming [" + getName() + "]: ", e);
		}
	} // end : confirm()

	/**
	 * Works on a snapshot of the shared queue taken under the lock, so confirming items does not
	 * change the array being iterated.
	 */
	public void abort(String theSource) {
		LOG.info("abort(" + theSource + ")");

		init();

		TransactionObject[] theMessages;

		synchronized (m_theSyncObject) {
			theMessages = m_theSharedQueue.getAll();
		}

		LOG.debug("abort() OF [" + getName() + "]: [" + theMessages.length + "] messages");

		for (int i = 0; i < theMessages.length; i++) {
			TransactionObject theNextMessage = theMessages[i];

			LOG.debug("[" + i + "] OF [" + getName() + "]: [" + theNextMessage
					+ "]");

			TextData theData = (TextData) theNextMessage.getObject();

			// Matches a source that begins or ends with theSource. With "EI", both "EI-7" and
			// "TOOL_EI" match. An empty theSource matches every item.
			if (theData.getSource().startsWith(theSource) || theData.getSource().endsWith(theSource)) {
				LOG.debug("[" + i + "] OF [" + getName() + "]: [" + "RESET" + "]");

				// Items are confirmed as "TOOL.RESET" with the abort flag set, so no replies go
				// out.
				confirm(theNextMessage, "TOOL.RESET", true);
			}
		}

		LOG.debug("abort(" + theSource + ").end");
	} // end : abort()

	/**
	 * The core enqueue path. The item is queued before the asynchronous database insert and before
	 * its timeout thread starts. A non-blocking call returns "NOWAIT". A blocking call waits in
	 * lock() until a confirm stores a result, then returns that result. Any exception returns
	 * "ZONE.ERROR".
	 */
	public String handle(TransactionObject theTAObject, int theTimeout,
			boolean theBlockFlag) {
		LOG.info("handle(" + getName() + "," + "<TAObject>" + "," + theTimeout
				+ "," + theBlockFlag + ")");
		LOG.debug("TAObject=" + theTAObject);

		init();

		try
		{
			ConfirmableTextData theConfData = (ConfirmableTextData) theTAObject.getObject();

			String theDisplay = theConfData.getDisplay();

			// Stored in the data object as given, before startTimeoutHandler may cap its own copy
			// of the value.
			theConfData.setTimeout(theTimeout);

			synchronized (m_theSyncObject) {
				m_theSharedQueue.nextPut(theTAObject);
				m_theIndexedQueue.add(theDisplay, theTAObject);
			}

			addHistory(theTAObject);

			dbAddData((ConfirmableTextData) theTAObject.getObject(), theTimeout);

			updateLocal();

			startTimeoutHandler(theTAObject, theTimeout);

			if (!theBlockFlag)
				return "NOWAIT";

			theTAObject.lock();

			LOG.debug("Result: <" + theTAObject.getResult() + ">");

			return (String) theTAObject.getResult();
		}
		catch (Exception e) {
			return "ZONE.ERROR";
		}
	} // end : handle()

	/**
	 * Builds an item from string properties, using the defaults shown. An unparsable Timeout stays
	 * 0, which selects the default timeout. A missing or bad TAID stays -1.
	 */
	public String handle(MessageHandler theHandler, Properties theParams) {
		LOG.debug("handle(" + getName() + "," + "<Handler>" + "," + "<Params>" + ")");
		LOG.debug("Params=" + theParams);

		try
		{
			String theSource = theParams.getProperty("Source", "Unknown");
			String theTimestamp = theParams.getProperty("Timestamp", "N/A");
			String theDisplay = theParams.getProperty("Display", "N/A");
			String theText = theParams.getProperty("Text", "N/A");
			String theSubject = theParams.getProperty("Subject", "N/A");

			String tmpTimeout = theParams.getProperty("Timeout", "0");
			String thePopupMode = theParams.getProperty("Popup", "Y");
			String theCategory = theParams.getProperty("Category", "N/A");
			String tmpTAID = theParams.getProperty("TAID");

			int theIndex = theDisplay.indexOf(":");
			if (theIndex != -1)
				theDisplay = theDisplay.substring(0, theIndex);

			int theTimeout = 0;
			long theTAID = -1;
			Vector theParameters = null;
			Vector theButtons = null;

			try {theTimeout = Integer.parseInt(tmpTimeout);} catch (Exception ex){}
			try {theTAID = Long.parseLong(tmpTAID);}  catch (Exception ex){}
			
			// Parameter and Button are read with get because they hold Vector objects rather than
			// strings. A value of any other type leaves them null.
			try {theParameters = (Vector) theParams.get("Parameter");} catch (Exception ex) {}
			try {theButtons = (Vector) theParams.get("Button");} catch (Exception ex) {}

			ConfirmableTextData theData = createData(theSource, theDisplay, theTimestamp, theText, theParameters, theButtons);
			theData.setSubject(theSubject);
			theData.setPopupMode(thePopupMode);
			theData.setCategory(theCategory);

			LOG.debug("Datae=" + theData);

			TransactionObject theTAObject = new TransactionObject(theTAID, theHandler, theData);
			String theResult = handle(theTAObject, theTimeout, false);

			LOG.debug(
			new StringBuilder().append("Result=<").append(theResult).append(
			">; Parameter=<").append(theData.getParameters()).append(">; ")
					.append("Buttons=<").append(theData.getButtons())
					.append(">").toString());

			theParameters = theData.getParameters();

			// The item is always queued non-blocking, so success always returns "NOWAIT".
			return "NOWAIT";
		}
		catch (Exception ex) {
			return "ZONE.ERROR";
		}
	} // end : handle()

	/**
	 * Reads the configured timeout and check period, then starts a clean thread for the item. When
	 * no timeout was given it uses the default and ends in "ZONE.TIMEOUT". A given timeout is
	 * capped at the default and ends in "TOOL.TIMEOUT".
	 */
	private void startTimeoutHandler(TransactionObject theTAObject, int theTimeout) {
		TransactionCleanThread theThread = null;
		String theEntity = getName();
		int theDefTimeout = 0;
		int theChkPeriod = 0;
		try {
			final EiDbService eiDbService = (EiDbService) new InitialContext().lookup("java:jboss/exported/fabgui-ear-service/fabgui-ejb-tool-server/EiDbServiceBean!com.jalderia.fabgui.ei.EiDbService");

			// MESSAGE_TIMEOUT is multiplied by 3,600,000, so the configured value is in hours. A
			// value of 2 gives 7,200,000 ms.
			theDefTimeout = 60 * 60 * 1000 * eiDbService.getMandatoryInteger(configKeys.MESSAGE_TIMEOUT);
			theChkPeriod = eiDbService.getMandatoryInteger(configKeys.MESSAGE_INTERVAL);
		} catch (Exception e) {
			LOG.error(e);
		}
		
		// When the lookup fails or yields 0, the default becomes one hour. The check period is
		// raised to at least 1000 ms.
		if (theDefTimeout == 0) theDefTimeout = 60 * 60 * 1000;
		if (theChkPeriod < 1000) theChkPeriod = 1000;

		if (theTimeout == 0) {
			LOG.debug("Install DEF-TIMEOUT [" + theDefTimeout + "ms] for " + theTAObject);
			theThread = new TransactionCleanThread(theEntity, theTAObject, theChkPeriod, theDefTimeout) {
				public boolean timer(TransactionObject theTAObject) {
					LOG.debug("PERIOD reached for " + theTAObject);

					ConfirmableTextData theData = (ConfirmableTextData) theTAObject.getObject();

					// A true check keeps the item, and the timer returns false. Otherwise the item
					// is confirmed as "ZONE.ABORT" and the timer returns true.
					if (m_theEventChecker.check(theData.getDisplay()))
						return false;

					confirm(theTAObject, "ZONE.ABORT");

					return true;
				}

				public void timeout(TransactionObject theTAObject) {
					LOG.debug("DEF-TIMEOUT reached for " + theTAObject);

					// An item that is already closed is skipped, so the timeout does not confirm
					// it again.
					if (theTAObject.isClosed())
						return;
					confirm(theTAObject, "ZONE.TIMEOUT");
				}
			};
		} else {
			LOG.debug("Install TIMEOUT for " + theTAObject);

			// theTimeout is compared with a millisecond value. With a one-hour default, a request
			// of 5,000,000 is cut to 3,600,000.
			if (theTimeout > theDefTimeout)
				theTimeout = theDefTimeout;

			theThread = new TransactionCleanThread(theEntity, theTAObject,
					theChkPeriod, theTimeout) {
				public boolean timer(TransactionObject theTAObject) {
					LOG.debug("PERIOD reached for " + theTAObject);

					ConfirmableTextData theData = (ConfirmableTextData) theTAObject.getObject();

					if (m_theEventChecker.check(theData.getDisplay()))
						return false;

					confirm(theTAObject, "ZONE.ABORT");

					return true;
				}
				public void timeout(TransactionObject theTAObject) {
					LOG.debug("TIMEOUT reached for " + theTAObject);

					if (theTAObject.isClosed())
						return;

					confirm(theTAObject, "TOOL.TIMEOUT");
				}
			};
		}
		// The thread is stored on the transaction object so that confirm can find it and stop it.
		theTAObject.setCleanThread(theThread);
		theThread.start();
	}

	/**
	 * Builds the INSERT and hands it to the writer asynchronously. It returns true once the
	 * statement has been handed over, not once it has been written, and handle ignores the result.
	 */
	private boolean dbAddData(ConfirmableTextData theData, int theTimeout) {
		LOG.debug("dbAddData(<TAObject>," + theTimeout + ")");
		LOG.debug("TAObject=[" + theData + "]");

		boolean theTAState = false;

		try
		{
			InitialContext ctx = new InitialContext();
			final EiDbService eiDbService = (EiDbService) ctx.lookup("java:jboss/exported/fabgui-ear-service/fabgui-ejb-tool-server/EiDbServiceBean!com.jalderia.fabgui.ei.EiDbService");

			String theDBSchema = eiDbService.getMandatoryString(configKeys.DB_SCHEMA);
			int theMaxLength = eiDbService.getMandatoryInteger(configKeys.MAX_TEXT_LENGTH);
			String theDBTable = getDBTable();
			if( theDBSchema == null ) theDBSchema = "";
			// A schema is prefixed only when it is non-empty: schema "S" and table "T" give "S.T".
			String theTable = theDBSchema.equals("") ? theDBTable : theDBSchema + "." + theDBTable;
			String theText = theData.getText();
			String maskedText = DatabaseWriter.maskSQLItem(theText);
			// Compares the masked text length with the configured maximum. When it is larger, the
			// full text also goes into the LARGE blob, while the TEXT column gets the masked value
			// cut to the maximum.
			boolean isLarge = maskedText.length() > theMaxLength;

			// String fields are masked and cut to fixed widths. RESULT is inserted as '', marking
			// the row unconfirmed. The three placeholders are filled, in order, by the PARAMETER,
			// BUTTON and LARGE blobs.
			String theSQLString =
			new StringBuilder().append("INSERT INTO ").append(theTable).append(
			" (TRUETIME,ENDTIME,ENTITY,QUEUEID,SOURCE,").append(
			"TIMESTAMP,SUBJECT,TEXT,CONTEXT,AGENT,POPUP,CATEGORY,RESULT,PARAMETER,BUTTON,LARGE)").append(
			" VALUES (").append(theData.getTrueTime())
					.append(",")
					.append(theData.getEndTime())
					.append(",'")
					.append(getName())
					.append("',")
					.append(theData.getQueueID())
					.append(",'")
					.append(DatabaseWriter.maskSQLItem(theData.getSource(), 16))
					.append("','")
					.append(DatabaseWriter.maskSQLItem(theData.getTimestamp(), 32))
					.append("','")
					.append(DatabaseWriter.maskSQLItem(theData.getSubject(), 64)) 
					.append("','").append(DatabaseWriter.maskSQLItem(theText, theMaxLength))
					.append("','")
					.append(DatabaseWriter.maskSQLItem(theData.getDisplay(), 32))
					.append("','")
					.append(DatabaseWriter.maskSQLItem(theData.getAgent(), 32))
					.append("','")
					.append(DatabaseWriter.maskSQLItem(theData.getPopupMode(), 1))
					.append("','")
					.append(DatabaseWriter.maskSQLItem(theData.getCategory(), 32))
					.append("','',?,?,?)").toString();

			LOG.debug("SQL-String: [" + theSQLString + "]");

			DatabaseBlob theParameterBlob = new DatabaseBlob(PARAMETER, theData.getParameters());
			DatabaseBlob theButtonBlob = new DatabaseBlob("BUTTON", theData.getButtons());
			DatabaseBlob theTextBlob = new DatabaseBlob("LARGE", isLarge ? theText : null);
			
			DatabaseBlob theDBBlobs[] = { theParameterBlob, theButtonBlob, theTextBlob };

			DatabaseStatement theDBStatement = new DatabaseStatement(theSQLString, theDBBlobs);
			DatabaseTransaction theDBTransaction = new DatabaseTransaction(
					getName(), "dbAddData", this, true, theDBStatement);

			ConfirmableDatabaseWriter.getInstance().asyncWriteToDB(theDBTransaction);

			theTAState = true;
		}
		catch (Exception ex) {
			LOG.error("dbAddData(): Error ODBC: ", ex);
		}

		return theTAState;
	}

	/**
	 * Writes the result and parameters for this row synchronously, so confirm waits for it. Rows
	 * whose agent differs from the configured registry value are left untouched, as is every row
	 * when that value is empty or null.
	 */
	private void dbConfirmData(ConfirmableTextData data) throws NamingException {
	    LOG.debug("dbConfirmData(<TAObject>)");
	    LOG.debug("TAObject=[" + data + "]");
	    
	    final EiDbService eiDbService = (EiDbService) new InitialContext().lookup("java:jboss/exported/fabgui-ear-service/fabgui-ejb-tool-server/EiDbServiceBean!com.jalderia.fabgui.ei.EiDbService");
	    
	    String agentId = eiDbService.getMandatoryString(configKeys.WEBEIREGISTRY);
	    if (agentId == null || agentId.isEmpty()) {
	        LOG.error("dbConfirmData: agentId not configured");
            return;
	    }
	    
        if (!agentId.equals(data.getAgent())) {
            LOG.warn("dbConfirmData: QUEUEID " + data.getQueueID() + " is for different agent " + data.getAgent() + ", ignoring update request.");
            return;
        }

	    String theDBSchema = eiDbService.getMandatoryString(configKeys.DB_SCHEMA);
	    String theDBTable = getDBTable();
	    if (theDBSchema == null) {
	        theDBSchema = "";
	    }
	    
	    String theTable = theDBSchema.equals("") ? theDBTable : theDBSchema + "." + theDBTable;

	    // The row is matched by entity name, queue ID and agent. The single placeholder takes the
	    // parameter blob.
	    String theSQLString = new StringBuilder()
	            .append("UPDATE ")
	            .append(theTable)
	            .append(" SET RESULT='")
	            .append(DatabaseWriter.maskSQLItem(data.getResult()))
	            .append("',PARAMETER=? WHERE ENTITY = '")
	            .append(getName())
	            .append("' AND ")
	            .append("QUEUEID = '")
	            .append(data.getQueueID())
	            .append("' AND ")
	            .append("AGENT = '")
	            .append(eiDbService.getMandatoryString(configKeys.WEBEIREGISTRY))
	            .append("'")
	            .toString();

	    LOG.debug("SQL-String: [" + theSQLString + "]");

	    DatabaseBlob theParameterBlob = new DatabaseBlob(PARAMETER, data.getParameters());
	    
	    DatabaseBlob theDBBlobs[] = { theParameterBlob };

	    DatabaseStatement theDBStatement = new DatabaseStatement(theSQLString, theDBBlobs, 1);
	    DatabaseTransaction theDBTransaction = new DatabaseTransaction(getName(),
	            "dbConfirmData", this, true, theDBStatement);

	    ConfirmableDatabaseWriter.getInstance().syncWriteToDB(theDBTransaction);
	}

	/**
	 * An item may be removed once it holds a non-empty result.
	 */
	public boolean canBeRemoved(TransactionObject theObject) {
		ConfirmableTextData theData = (ConfirmableTextData) theObject.getObject();
		return !theData.getResult().equals("");
	}

	/**
	 * Copies the clone's result and parameters into the original unless the clone is still
	 * unconfirmed. Both empty: nothing changes. Original set and clone empty: the original is
	 * kept. Clone set: the clone wins, whatever the original held.
	 */
	public void doMerge(TransactionObject theOriginal, TransactionObject theClone) {
		ConfirmableTextData theOrgData = (ConfirmableTextData) theOriginal.getObject();
		ConfirmableTextData theCloneData = (ConfirmableTextData) theClone.getObject();

		String theOrgResult = theOrgData.getResult();
		String theCloneResult = theCloneData.getResult();

		if (theOrgResult.equals("") && theCloneResult.equals("")) {
			LOG.info("Skip merging [" + theOriginal.getQueueID() + "], Equals.");
			return;
		}

		if (!theOrgResult.equals("") && theCloneResult.equals("")) {
			LOG.warn("Skip merging [" + theOriginal.getQueueID() + "], Older.");
			return;
		}

		theOrgData.setResult(theCloneData.getResult());
		theOrgData.setParameters(theCloneData.getParameters());
	}

	/**
	 * Drops both queue references under the lock before the superclass finalizer runs.
	 */
	protected void finalize() throws Throwable {
		LOG.debug("ConfirmableHandlerBase() finalize()");

		synchronized (m_theSyncObject) {
			m_theIndexedQueue = null;
			m_theSharedQueue = null;
		}

		super.finalize();
	}

	/**
	 * Holds the queue lock so both queues are printed from one consistent moment.
	 */
	public String toString() {
		synchronized (m_theSyncObject) {
			StringBuffer theBuffer = new StringBuffer("ConfirmableHandlerBase=[");

			theBuffer.append("SharedQueue=");
			theBuffer.append(m_theSharedQueue);
			theBuffer.append("; IndexedQueue=");
			theBuffer.append(m_theIndexedQueue);
			theBuffer.append("; Context=");
			theBuffer.append(super.toString());
			theBuffer.append("]");

			return theBuffer.toString();
		}
	}
}
