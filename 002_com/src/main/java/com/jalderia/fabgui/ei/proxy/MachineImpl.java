package com.jalderia.fabgui.ei.proxy;

import com.jalderia.fabgui.ei.EIConstants;
import com.jalderia.fabgui.ei.EiDbService;
import com.jalderia.fabgui.ei.control.WebEIProperties;
import com.jalderia.fabgui.ei.data.EiStatusData;
import com.jalderia.fabgui.ei.data.EventSender;
import com.jalderia.fabgui.ei.data.HandlerInterface;
import com.jalderia.fabgui.ei.data.MessageHandler;
import com.jalderia.fabgui.ei.data.NotifyData;
import com.jalderia.fabgui.ei.data.NotifyHandler;
import com.jalderia.fabgui.ei.data.QueryData;
import com.jalderia.fabgui.ei.data.QueryHandler;
import com.jalderia.fabgui.ei.data.RDOConverter;
import com.jalderia.fabgui.ei.data.RDOMessageHandler;
import com.jalderia.fabgui.ei.data.ReplyHandler;
import com.jalderia.fabgui.ei.data.StatusData;
import com.jalderia.fabgui.ei.data.StatusHandler;
import com.jalderia.fabgui.ei.data.ToolLogData;
import com.jalderia.fabgui.ei.data.ToolLogHandler;
import com.jalderia.fabgui.ei.data.TransactionObject;
import com.jalderia.fabgui.ei.exception.EIProtException;
import com.jalderia.fabgui.ei.protocol.Connection;
import com.jalderia.fabgui.ei.protocol.Message;
import com.jalderia.fabgui.ei.protocol.MessageFactory;
import com.jalderia.fabgui.ei.protocol.ServerConnection;
import com.jalderia.fabgui.ei.protocol.Transaction;
import com.jalderia.fabgui.helper.db.ConnectionConstants;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * The Machine class represents an equipment from GUI side.
 */
public class MachineImpl implements EIConstants, Machine, ConnectionConstants {
    private static final Logger LOG = Logger.getLogger(MachineImpl.class);

    private String m_theIdentification = "";
    private EiStatusData m_theEiStatusData = null;
    private ServerConnection m_theServerConnection = null;
    private StatusHandler m_theStatusHandler = null;
    private NotifyHandler m_theNotifyHandler = null;
    private QueryHandler m_theQueryHandler = null;
    private ToolLogHandler m_theToolLogHandler = null;
    private RDOMessageHandler m_theRDOMessageHandler = null;
    private int m_theConnectionCache = -1;

    // MQ section
    private int m_theLastSentMQState = -1;
    private long m_theLastMQMsgTime = 0;

    /**
     * Creates a Machine object
     */
    public MachineImpl(String theID) {
        LOG.debug("Contructor(" + theID + ")");
        m_theIdentification = theID;
        m_theEiStatusData = new EiStatusData();
        m_theStatusHandler = new StatusHandler(m_theIdentification);
        m_theNotifyHandler = new NotifyHandler(m_theIdentification);
        m_theQueryHandler = new QueryHandler(m_theIdentification);
        m_theToolLogHandler = new ToolLogHandler(m_theIdentification);

        m_theRDOMessageHandler = new RDOMessageHandler(m_theIdentification);
        m_theRDOMessageHandler.addHandler("Status", m_theStatusHandler);
        m_theRDOMessageHandler.addHandler("Notify", m_theNotifyHandler);
        m_theRDOMessageHandler.addHandler("Query", m_theQueryHandler);
        m_theRDOMessageHandler.addHandler("ToolLog", m_theToolLogHandler);
    }

    public HandlerInterface getStatusHandler() {
        return m_theStatusHandler;
    }

    public HandlerInterface getNotifyHandler() {
        return m_theNotifyHandler;
    }

    public HandlerInterface getQueryHandler() {
        return m_theQueryHandler;
    }

    public MessageHandler getRDOMessageHandler() {
        return m_theRDOMessageHandler;
    }

    /**
     * Returns the state of the EI Connection
     *
     * @return
     *      status of the connection (0 = connected, 1 = not connected).
     */
    @Override
    public synchronized int getEIComState() {
        LOG.debug("[" + m_theIdentification + "] getEIComState() [" + m_theServerConnection + "]");
        if (m_theServerConnection != null) {
            // Any live connection makes the cached DB answer stale, so it is dropped before the
            // check; the DB is asked again once the connection is gone.
            m_theConnectionCache = -1;
            if (m_theServerConnection.connected()) {
                return 0;
            } else {
                // A dead connection is forgotten here, so later calls fall through to the MQ state
                // or the DB instead of asking it again.
                m_theServerConnection = null;
            }
        }
        // Order of sources: live connection, then the last state announced by MQ traffic, then the
        // cached DB answer, then a fresh DB query. -1 means "unknown" for both the MQ state and
        // the cache.
        if (m_theLastSentMQState != -1) {
            return m_theLastSentMQState;
        } else if (m_theConnectionCache != -1) {
            return m_theConnectionCache;
        } else {
            // dbGetState() true maps to 0 (connected) and false to 1, matching the return codes
            // above. A naming or SQL failure escapes as a RuntimeException, leaving the cache at
            // -1.
            m_theConnectionCache = (dbGetState()) ? 0 : 1;
            LOG.debug("[" + m_theIdentification + "] getEIComState() from DB [" + m_theConnectionCache + "]");
            return m_theConnectionCache;
        }
    }

    @Override
    public int getLocalEIComState() {
        if (m_theServerConnection == null) {
            return 1;
        } else {
            return (m_theServerConnection.connected()) ? 0 : 1;
        }
    }

    // MQ section
    @Override
    public synchronized void informOfMQMsg(long theTime) {
        LOG.debug("[" + getIdentification() + "] informOfMQMsg()");
        // Only strictly newer timestamps count; an equal or older time neither moves the marker
        // nor fires an update, so out-of-order reports cannot roll it back.
        if (theTime > m_theLastMQMsgTime) {
            m_theLastMQMsgTime = theTime;
            // The update event is sent only on the transition into state 0, not for every message,
            // so steady traffic produces a single event.
            if (m_theLastSentMQState != 0) {
                LOG.debug("[" + getIdentification() + "] informOfMQMsg() fire update.");
                m_theLastSentMQState = 0;
                EventSender theStateUpdate = new EventSender(getIdentification(), "ENTITY", "$Ever");
                theStateUpdate.send();
            }
        }
    }

    @Override
    public synchronized void checkMQState(long theTime) {
        // Only a machine currently marked as MQ-connected is checked; for any other state this
        // call does nothing.
        if (m_theLastSentMQState == 0) {
            LOG.debug("[" + getIdentification() + "] checkMQState() has to be checked.");
            // theTime is the cutoff: if no MQ message arrived after it, the machine is treated as
            // lost. Pending queries and notifies are aborted and a reconnect is requested before
            // the state goes back to unknown (-1) and listeners are told.
            if (theTime > m_theLastMQMsgTime) {
                resetConnection();
                WebEIProperties.getMachineManager().reconnectToFabGUI(getIdentification());
                LOG.debug("[" + getIdentification() + "] checkMQState() fire update.");
                m_theLastSentMQState = -1;
                EventSender theStateUpdate = new EventSender(getIdentification(), "ENTITY", "$Ever");
                theStateUpdate.send();
            }
        }
    }
    /**
     * Returns the ID of this Machine
     *
     * @return
     *      ID of the Machine
     */
    @Override
    public synchronized String getIdentification() {
        LOG.debug("getIdentification()");
        // While a connection exists its identifier wins and overwrites the stored ID, so the ID
        // can change after a connection is set.
        if (m_theServerConnection != null) {
            m_theIdentification = m_theServerConnection.getIdentifier();
        }
        return m_theIdentification;
    }

    /**
     * Set the state data of this Machine
     *
     * @param theEiStatusData
     *      state data to be set
     *
     */
    @Override
    public void setEiStatusData(EiStatusData theEiStatusData) {
        m_theEiStatusData = theEiStatusData;
    }

    /**
     * Returns the EiStatusData object of this Machine
     *
     * @return
     *      EiStatusData of the Machine
     */
    @Override
    public EiStatusData getEiStatusData() {
        return m_theEiStatusData;
    }

    /**
     * Returns the current status of the equipment
     *
     * @return
     *      status data
     */
    @Override
    public StatusData getStatusData() {
        LOG.debug("getStatusData(" + m_theIdentification + ")");
        return ((m_theStatusHandler == null) ? null : (StatusData) m_theStatusHandler.getData());
    }

    /**
     * Returns equipment status of the last updates
     *
     * @param theCount
     *      number of updates to be returned
     *
     * @return
     *      List of updates
     */
    @Override
    public List getStatusHistory(int theCount) {
        LOG.debug("getStatusHistory(" + m_theIdentification + "," + theCount + ")");
        if (m_theStatusHandler == null) {
            return null;
        }

        // theCount is not applied; the whole handler history is returned, unwrapped from its
        // TransactionObject entries. The same holds for the other history methods below.
        List theInternalList = m_theStatusHandler.getHistory();
        List theExternalList = new LinkedList();

        Iterator theIterator = theInternalList.iterator();
        while (theIterator.hasNext()) {
            TransactionObject theTAObject = (TransactionObject) theIterator.next();
            StatusData theData = (StatusData) theTAObject.getObject();
            theExternalList.add(theData);
        }

        return theExternalList;
    }

    /**
     * Returns the current number of Notify messages for the
     * specified Display.
     *
     * @param theDisplay
     *      name of the Display
     *
     * @return
     *      number of messages for this Display
     */
    @Override
    public int getNotifyCount(String theDisplay) {
        LOG.debug("getNotifyCount(" + m_theIdentification + "," + theDisplay + ")");
        return ((m_theNotifyHandler == null) ? 0 : m_theNotifyHandler.getCount(theDisplay));
    }

    /**
     * Returns the first Notify message for the specified Display.
     *
     * @param theDisplay
     *      name of the Display
     *
     * @return
     *      first waiting Notify message for this Display
     */
    @Override
    public NotifyData getNotifyData(String theDisplay) {
        LOG.debug("getNotifyData(" + m_theIdentification + "," + theDisplay + ")");
        return (NotifyData) ((m_theNotifyHandler == null) ? null : m_theNotifyHandler.getData(theDisplay));
    }

    /**
     * Returns a list with all current Notify messages of the
     * specified Display.
     *
     * @param theDisplay
     *      name of the Display
     *
     * @return
     *      array of all waiting messages for the specified Display
     */
    @Override
    public NotifyData[] getNotifyList(String theDisplay) {
        LOG.debug("getNotifyList(" + m_theIdentification + "," + theDisplay + ")");
        return (m_theNotifyHandler == null) ? null : (NotifyData[]) m_theNotifyHandler.getAllData(theDisplay);
    }

    /**
     * Returns all current Notify messages of the machine.
     *
     * @param theCount
     *      number of history items to be returned
     *
     * @return
     *      List of Notify messages
     */
    @Override
    public List getNotifyHistory(int theCount) {
        LOG.debug("getNotifyHistory(" + m_theIdentification + "," + theCount + ")");
        if (m_theNotifyHandler == null) {
            return null;
        }

        // Each history entry's payload is cast to NotifyData, so the notify handler history must
        // hold only NotifyData objects.
        List theInternalList = m_theNotifyHandler.getHistory();
        List theExternalList = new LinkedList();

        Iterator theIterator = theInternalList.iterator();
        while (theIterator.hasNext()) {
            TransactionObject theTAObject = (TransactionObject) theIterator.next();
            NotifyData theData = (NotifyData) theTAObject.getObject();
            theExternalList.add(theData);
        }

        return theExternalList;
    }

    /**
     * Die GUI hat die Notify Nachricht zur Kenntnis genommen.
     *
     * @param theQueueID
     *      the QueueID of the notify message to be confirmed
     *
     * @param theDisplay
     *      the display of this queue id (obsolete)
     */
    @Override
    public void answerNotify(long theQueueID, String theDisplay) {
        LOG.info("okNotify(" + m_theIdentification + "," + theQueueID + "," + theDisplay + ")");
        if (m_theNotifyHandler != null) {
            m_theNotifyHandler.confirm(theQueueID, theDisplay, "OK", null);
        }
    }

    /**
     * Returns the current number of Query messages for the
     * specified Display.
     *
     * @param theDisplay
     *      name of the Display
     *
     * @return
     *      number of messages for this Display
     */
    @Override
    public int getQueryCount(String theDisplay) {
        LOG.debug("getQueryCount(" + m_theIdentification + "," + theDisplay + ")");
        return ((m_theQueryHandler == null) ? 0 : m_theQueryHandler.getCount(theDisplay));
    }

    /**
     * Returns the first Query message for the specified Display.
     *
     * @param theDisplay
     *      name of the Display
     *
     * @return
     *      first waiting Query message for this Display
     */
    @Override
    public QueryData getQueryData(String theDisplay) {
        LOG.debug("getQueryData(" + m_theIdentification + "," + theDisplay + ")");
        return (QueryData) ((m_theQueryHandler == null) ? null : m_theQueryHandler.getData(theDisplay));
    }

    /**
     * Returns a list with all current Query messages of the
     * specified Display, followed by the messages of the display "All".
     *
     * @param theDisplay
     *      name of the Display
     *
     * @return
     *      array of all waiting messages for the specified Display
     */
    @Override
    public QueryData[] getQueryList(String theDisplay) {
        LOG.debug("getQueryList(" + m_theIdentification + "," + theDisplay + ")");
        if (m_theQueryHandler == null) {
            return null;
        }

        // Display-specific entries come first and entries for the display "All" follow. When one
        // side is empty the other array is returned as is, without copying.
        QueryData[] theDisplayData = (QueryData[]) m_theQueryHandler.getAllData(theDisplay);
        QueryData[] theAllData = (QueryData[]) m_theQueryHandler.getAllData("All");

        if (theAllData.length == 0) {
            return theDisplayData;
        } else if (theDisplayData.length == 0) {
            return theAllData;
        } else {
            // Example: 2 display entries and 3 "All" entries give an array of 5, with the "All"
            // entries at indexes 2 to 4.
            QueryData[] theMergedData = new QueryData[theAllData.length + theDisplayData.length];
            System.arraycopy(theDisplayData, 0, theMergedData, 0, theDisplayData.length);
            System.arraycopy(theAllData, 0, theMergedData, theDisplayData.length, theAllData.length);
            return theMergedData;
        }
    }

    /**
     * Returns all current Query messages of the machine.
     *
     * @param theCount
     *      number of history items to be returned
     *
     * @return
     *      List of Query messages
     */
    @Override
    public List getQueryHistory(int theCount) {
        LOG.debug("getQueryHistory(" + m_theIdentification + "," + theCount + ")");
        if (m_theQueryHandler == null) {
            return null;
        }

        List theInternalList = m_theQueryHandler.getHistory();
        List theExternalList = new LinkedList();

        Iterator theIterator = theInternalList.iterator();
        while (theIterator.hasNext()) {
            TransactionObject theTAObject = (TransactionObject) theIterator.next();
            QueryData theData = (QueryData) theTAObject.getObject();
            theExternalList.add(theData);
        }

        return theExternalList;
    }

    /**
     * Die GUI hat die Query Nachricht beantwortet.

     * @param theQueueID
     *      the QueueID of the message to be answered
     *
     * @param theDisplay
     *      the display of this queue id (obsolete)
     *
     * @param theAnswer
     *     answer of the GUI
     *
     * @param theParameters
     *      parameter for this query answer
     */
    @Override
    public void answerQuery(long theQueueID, String theDisplay, String theAnswer, Vector theParameters) {
        LOG.info("answerQuery(" + m_theIdentification + "," + theQueueID + "," + theDisplay + "," + theAnswer + ",<Params>)");
        LOG.debug("Parameter: " + theParameters);
        if (m_theQueryHandler != null) {
            m_theQueryHandler.confirm(theQueueID, theDisplay, theAnswer, theParameters);
        }
    }

    /**
     * Returns all current ToolLog messages of the machine.
     *
     * @param theCount
     *      number of history items to be returned
     *
     * @return
     *      List of ToolLog messages
     */
    @Override
    public List getToolLogHistory(int theCount) {
        LOG.debug("getToolLogHistory(" + m_theIdentification + "," + theCount + ")");
        if (m_theToolLogHandler == null) {
            return null;
        }

        List theInternalList = m_theToolLogHandler.getHistory();
        List theExternalList = new LinkedList();

        Iterator theIterator = theInternalList.iterator();
        while (theIterator.hasNext()) {
            TransactionObject theTAObject = (TransactionObject) theIterator.next();
            ToolLogData theData = (ToolLogData) theTAObject.getObject();
            theExternalList.add(theData);
        }

        return theExternalList;
    }

    /**
     * Test method to test the connection between FabGUI and
     * the equipment interface.
     *
     * @return
     *      Response String from the EI.
     */
    @Override
    public String ping() {
        LOG.debug("ping(" + m_theIdentification + ")");
        String thePingRC = "";
        try {
            Transaction theTransaction;
            Message thePingRequest;
            Message thePingResponse;
            int theTAID;
            if (m_theServerConnection == null) {
                thePingRC = "NOT AVAILABLE";
            } else if (!m_theServerConnection.connected()) {
                thePingRC = "NOT AVAILABLE";
            } else {
                // Request senden und Antwort empfangen
                thePingRequest = MessageFactory.newPingMessage(1, null);
                // Each request gets the next transaction ID from the connection, so the response
                // can be matched to this transaction.
                theTAID = m_theServerConnection.nextTID();
                thePingRequest.getHeader().setTransactionID(theTAID);
                theTransaction = new Transaction(thePingRequest, true);
                m_theServerConnection.sendAndReceive(theTransaction);
                thePingResponse = theTransaction.getResponse();
                if (thePingResponse == null) {
                    thePingRC = "NOT AVAILABLE";
                } else {
                    thePingRC = thePingResponse.getBody().getBodyAsString();
                }
            }
        } catch (Exception ex) {
            LOG.error("Exception at ping", ex);
            thePingRC = "NOT AVAILABLE";
        }
        return thePingRC;
    }

    /**
     * Sends a RDO message to the equipment.

     * @param theRDOMessage
     *      the RDO message to be transfered
     *
     * @param theTimeout
     *     timeout of the RDO transaction
     *
     * @return
     *      RDO response message
     *
     * @exception EIProtException
     *      if an error occurs or the timeout is exceeded
     */
    @Override
    public Vector sendRDOMessage(Vector theRDOMessage, int theTimeout) throws EIProtException {
        LOG.debug("sendRDOMessage(" + m_theIdentification + ",<RDOMessage>," + theTimeout + ")");
        LOG.debug("RDOMessage=" + theRDOMessage);
        Vector theOutVector = null;
        try {
            // Is RDO supported?
            if (!isGUISupport("RDO")) {
                throw new EIProtException("NoRDOSupport");
            }

            // Do we have a connection?
            if (m_theServerConnection == null) {
                throw new EIProtException("NotAvailable");
            } else if (!m_theServerConnection.connected()) {
                throw new EIProtException("NotAvailable");
            }

            // The reply may arrive too late or not at all; a null response is treated as a timeout
            // and the transaction is removed from the connection so it does not linger.
            byte[] theInBuffer = RDOConverter.toRDO("", "WebUI:", theRDOMessage);

            Transaction theTransaction;
            Message theRDORequest;
            Message theRDOResponse;
            int theTAID;

            // Request senden und Antwort empfangen
            theRDORequest = MessageFactory.newRDOMessage(1, theInBuffer);
            theTAID = m_theServerConnection.nextTID();
            theRDORequest.getHeader().setTransactionID(theTAID);
            theTransaction = new Transaction(theRDORequest, true, theTimeout);
            m_theServerConnection.sendAndReceive(theTransaction);
            theTransaction.unblock();

            theRDOResponse = theTransaction.getResponse();
            if (theRDOResponse == null) {
                // internal timeout
                LOG.warn("Error: Timeout exceeded.");
                theTransaction.unblock();
                m_theServerConnection.removeTA(theTransaction);
                throw new EIProtException("TimedOut");
            } else {
                byte[] theOutBuffer = theRDOResponse.getBody().getBodyAsByteArray();
                theOutVector = RDOConverter.fromRDO(theOutBuffer, true);
            }

            // Check for error case
            if (theOutVector.size() == 4) {
                String theKey = (String) theOutVector.get(0);
                if (theKey.equals("ECD")) {
                    String theValue = (String) theOutVector.get(1);
                    if (!theValue.equals("0")) {
                        throw new EIProtException((String) theOutVector.get(3));
                    }
                }
            }
        } catch (Exception ex) {
            LOG.warn("Error: ", ex);
            // EIProtExceptions from the checks above are rethrown unchanged; every other failure
            // ends up as "NotAvailable".
            if (ex instanceof EIProtException) {
                throw (EIProtException) ex;
            } else {
                new EIProtException(ex.toString());
            }
            throw new EIProtException("NotAvailable");
        }
        return theOutVector;
    }

    /**
     * Der Equipment Interface Prozess will eine Notifymessage rausgeben.
     *
     * @param theSource
     *      Source of this Notify
     *
     * @param theDisplay
     *      on whick display this message should be shown
     *
     * @param theTimestamp
     *      timestamp of the message
     *
     * @param theMessage
     *      the message itself
     *
     * @param theTimeout
     *      maximum time to be waited
     *
     * @param theBlockFlag
     *      true, if the calling Thread should be blocked until
     *      the response is received
     *
     * @return
     *      result of the notify handler
     */
    @Override
    public String handleNotify(String theSource, String theDisplay, String theTimestamp, String theMessage, int theTimeout, boolean theBlockFlag) {
        LOG.info("handleNotify(" + m_theIdentification + "," + theDisplay + "," + theTimestamp + ",<Message>," + theTimeout + "," + theBlockFlag + ")");
        LOG.debug("Message=" + theMessage);
        NotifyData theData = new NotifyData(theSource, theDisplay, theTimestamp, theMessage);

        // -1 is the transaction ID used when the caller supplies none; only the ReplyHandler
        // variant of handleQuery passes a real ID.
        TransactionObject theTAObject = new TransactionObject(-1, null, theData);
        LOG.debug("TAObject=" + theTAObject);

        return m_theNotifyHandler.handle(theTAObject, theTimeout, theBlockFlag);
    }

    /**
     * Der Equipment Interface Prozess will eine Querymessage rausgeben.
     *
     * @param theSource
     *      Source of this Query
     *
     * @param theDisplay
     *      on whick display this message should be shown
     *
     * @param theTimestamp
     *      timestamp of the message
     *
     * @param theMessage
     *      the message itself
     *
     * @param theTimeout
     *      maximum time to be waited
     *
     * @return
     *      result of the query handler
     */
    @Override
    public String handleQuery(String theSource, String theDisplay, String theTimestamp, String theMessage, int theTimeout) {
        LOG.info("handleQuery(" + m_theIdentification + "," + theDisplay + "," + theTimestamp + ",<Message>," + theTimeout + ")");
        LOG.debug("Message=" + theMessage);
        QueryData theData = new QueryData(theSource, theDisplay, theTimestamp, theMessage);

        TransactionObject theTAObject = new TransactionObject(-1, null, theData);
        LOG.debug("TAObject=" + theTAObject);

        // String-based queries always block the calling thread until answered or timed out.
        return m_theQueryHandler.handle(theTAObject, theTimeout, true);
    }

    /**
     * Der Equipment Interface Prozess will eine Notifymessage rausgeben.
     *
     * @param theData
     *      the NotifyData object
     *
     * @param theTimeout
     *      maximum time to be waited
     *
     * @param theBlockFlag
     *      true, if the calling Thread should be blocked until
     *      the response is received
     *
     * @return
     *      the NotifyData object with the transaction result set
     */
    @Override
    public NotifyData handleNotify(NotifyData theData, int theTimeout, boolean theBlockFlag) {
        TransactionObject theTAObject = new TransactionObject(-1, null, theData);
        theData.setTAResult(m_theNotifyHandler.handle(theTAObject, theTimeout, theBlockFlag));
        return theData;
    }

    /**
     * Der Equipment Interface Prozess will eine Querymessage rausgeben.
     *
     * @param theData
     *      the QueryData object
     *
     * @param theTimeout
     *      maximum time to be waited
     *
     * @return
     *      the QueryData object with the transaction result set
     */
    @Override
    public QueryData handleQuery(QueryData theData, int theTimeout) {
        return handleQuery(theData, theTimeout, true);
    }

    /**
     * Der Equipment Interface Prozess will eine Querymessage rausgeben.
     *
     * @param theData
     *      the QueryData object
     *
     * @param theTimeout
     *      maximum time to be waited
     *
     * @param theBlockFlag
     *      true, if the calling Thread should be blocked until
     *      the response is received
     *
     * @return
     *      the QueryData object with the transaction result set
     */
    @Override
    public QueryData handleQuery(QueryData theData, int theTimeout, boolean theBlockFlag) {
        TransactionObject theTAObject = new TransactionObject(-1, null, theData);
        theData.setTAResult(m_theQueryHandler.handle(theTAObject, theTimeout, theBlockFlag));
        return theData;
    }

    /**
     * Der Equipment Interface Prozess will eine Query Nachricht rausgeben.
     *
     * @param theData
     *      the QueryData object
     *
     * @param theHandler
     *      reply handler to be called when the message is answered
     *
     * @param theTAID
     *      uniq ID under which the message is stored, required for answering
     *
     * @param theTimeout
     *      maximum time to be waited
     *
     * @param theBlockFlag
     *      true, if the calling Thread should be blocked until
     *      the response is received
     *
     * @return
     *      the QueryData object with the transaction result set
     */
    @Override
    public QueryData handleQuery(QueryData theData, ReplyHandler theHandler, long theTAID, int theTimeout, boolean theBlockFlag) {
        // theTAID is the key that a later answerQuery(long, String) uses to find this query, so it
        // has to be unique among the open queries.
        TransactionObject theTAObject = new TransactionObject(theTAID, null, theData);
        theTAObject.setReplyHandler(theHandler);

        theData.setTAResult(m_theQueryHandler.handle(theTAObject, theTimeout, theBlockFlag));
        return theData;
    }

    /**
     * Der Equipment Interface Prozess will eine ToolLog Nachricht rausgeben.
     *
     * @param theData
     *      the ToolLogData object
     */
    @Override
    public void handleToolLog(ToolLogData theData) {
        TransactionObject theTAObject = new TransactionObject(-1, null, theData);
        m_theToolLogHandler.handle(theTAObject);
    }

    /**
     * Der Equipment Interface Prozess will eine Status Nachricht rausgeben.
     *
     * @param theData
     *      the StatusData object
     */
    @Override
    public void handleStatus(StatusData theData) {
        TransactionObject theTAObject = new TransactionObject(-1, null, theData);
        m_theStatusHandler.handle(theTAObject);
    }

    /**
     * Die GUI hat die Query Nachricht beantwortet.
     *
     * @param theTAID
     *      the ID of the transaction
     *
     * @param theResponse
     *      the response to the query
     *
     * @return
     *      result of the query handler
     */
    @Override
    public String answerQuery(long theTAID, String theResponse) {
        return m_theQueryHandler.confirm(theTAID, theResponse);
    }

    /**
     * Sets the connection of the equipment
     *
     * @param theConnection
     *      server connection of the equipment
     */
    public void setConnection(Connection theConnection) {
        LOG.info("setConnection(" + theConnection.toString() + ")");
        // A new connection from an EI that still counts as connected replaces the old one. The old
        // socket is halted first, so only one connection per machine stays live.
        if (getEIComState() == 0) {
            LOG.warn(m_theIdentification + ": EI reconnecting, closing old and accepting new Connection!");
            if (m_theServerConnection != null) {
                m_theServerConnection.halt();
            }
        }
        m_theServerConnection = (ServerConnection) theConnection;
        // The notify and query handlers send their replies through this connection, so they must
        // be switched over together with the field.
        m_theNotifyHandler.setConnection(m_theServerConnection);
        m_theQueryHandler.setConnection(m_theServerConnection);
    }

    public void resetConnection() {
        // Open queries and notifies are aborted with the reason "EI" so that threads waiting on
        // them return when the connection is lost.
        m_theQueryHandler.abort("EI");
        m_theNotifyHandler.abort("EI");
    }

    /**
     * Checks if the equipment provides a specific functionality.
     *
     * @param theKey
     *      key of the feature
     *
     * @return
     *      true, if the feature is provided
     */
    @Override
    public boolean isGUISupport(String theKey) {
        // The GUI user data is a comma-separated list. Wrapping both it and the key in commas
        // makes only whole entries match: "RDO" matches "X,RDO" but not "RDOX".
        String theOption = "," + getEiStatusData().getGUIUserData() + ",";
        return theOption.indexOf("," + theKey + ",") != -1;
    }

    /**
     * Returns the displays of the equipment for the specified type.
     *
     * Possible values for theType are
     * <UL>
     * <LI> SmallEntityStatus
     * </UL>
     * <BR>
     * The call requests a range of displays for a specific purpose.
     * <P>
     * A valid SE Status range request has the following syntax:
     * <BR><CODE>SmallEntityStatus</CODE>
     * <P>
     * Additionally to the SmallEntityStatus request, an optional service
     * parameter like <CODE>(RDO)</CODE> can be given. If this parameter is specified
     * and the equipment does not support that service, null is returned.
     * <BR><CODE>SmallEntityStatus(RDO)</CODE>
     * <P>
     * <BR><B>Other values for parameter theType return null.</B>
     *
     * @param theType
     *      the requested range as string
     *
     * @return
     *      the display names of the equipment for the specified range
     */
    @Override
    public Set getGUIDisplays(String theType) {
        String theMethod = theType;
        String theService = "";

        // Only a complete "(...)" pair splits the method from the service name; a "(" with no ")"
        // leaves the whole string as the method name, which then matches nothing and returns null.
        int theOpenBracket = theType.indexOf("(");
        if (theOpenBracket != -1) {
            int theCloseBracket = theType.indexOf(")", theOpenBracket);
            if (theCloseBracket != -1) {
                theMethod = theType.substring(0, theOpenBracket);
                theService = theType.substring(theOpenBracket + 1, theCloseBracket);
            }
        }

        if (!theService.equals("") && !isGUISupport(theService)) {
            return null;
        }

        if (theMethod.equals("SmallEntityStatus")) {
              Set theNotifyDisplays = null;
              Set theQueryDisplays = null;

              if (m_theNotifyHandler != null) {
                  theNotifyDisplays = m_theNotifyHandler.getDisplays();
              }
              if (m_theQueryHandler != null) {
                  theQueryDisplays = m_theQueryHandler.getDisplays();
              }

              // The union of the notify and query display names, with duplicates removed; the
              // result is empty rather than null when both handlers have no displays.
              Set theDisplays = new HashSet();
              if (theNotifyDisplays != null) {
                theDisplays.addAll(theNotifyDisplays);
              }
              if (theQueryDisplays != null) {
                theDisplays.addAll(theQueryDisplays);
              }
              return theDisplays;
        } else {
            return null;
        }
    }

    /**
     * Terminates the connection of the equipment.
     */
    @Override
    public void shutdown() {
        LOG.debug(m_theIdentification + ": shutdown()");
        if (m_theServerConnection != null) {
            m_theServerConnection.halt();
            m_theServerConnection = null;
        }
    }

    /**
     * Tries to free all oject references
     */
    @Override
    protected void finalize() throws Throwable {
        LOG.debug("MachineImpl(" + m_theIdentification + ") finalize()");
        m_theNotifyHandler = null;
        m_theQueryHandler = null;
        m_theStatusHandler = null;
        m_theServerConnection = null;
        super.finalize();
    }

    private void reloadDB(boolean theClusterFlag) {
        LOG.info("[" + m_theIdentification + "] reloadDB(" + theClusterFlag + ")");
        m_theConnectionCache = -1;
        m_theStatusHandler.reset(theClusterFlag);
        m_theNotifyHandler.reset(theClusterFlag);
        m_theQueryHandler.reset(theClusterFlag);
        m_theToolLogHandler.reset(theClusterFlag);
    }

    @Override
    public void reloadDB(String theType, boolean theClusterFlag) {
        LOG.info("[" + m_theIdentification + "] reloadDB(" + theType + "," + theClusterFlag + ")");
        // These checks are separate ifs, not else-ifs, but each compares against a different
        // constant, so at most one branch runs. "$Ever" reloads everything and clears the
        // connection cache.
        if (theType.equals("$Ever")) {
            reloadDB(theClusterFlag);
        }
        if (theType.equals("CONNECTION_CHANGED")) {
            m_theConnectionCache = -1;
        }
        if (theType.equals("STATE_CHANGED")) {
            m_theStatusHandler.reset(theClusterFlag);
        }
        if (theType.equals("NOTIFY_CHANGED")) {
            m_theNotifyHandler.reset(theClusterFlag);
        }
        if (theType.equals("QUERY_CHANGED")) {
            m_theQueryHandler.reset(theClusterFlag);
        }
        if (theType.equals("TOOLLOG_CHANGED")) {
            m_theToolLogHandler.reset(theClusterFlag);
        }
    }

    private boolean dbGetState() {
        try {
            // A fresh JNDI lookup on every call; this only runs when the connection state cache is
            // empty.
            EiDbService eiDbService = (EiDbService) new InitialContext()
                    .lookup("java:jboss/exported/fabgui-ear-service/fabgui-ejb-tool-server/EiDbServiceBean!com.jalderia.fabgui.ei.EiDbService");
            return eiDbService.dbGetState(m_theIdentification);
        } catch (SQLException e) {
            throw new RuntimeException("dbGetState() failed", e);
        } catch (NamingException e) {
            throw new RuntimeException("dbGetState() failed", e);
        }
    }
}
