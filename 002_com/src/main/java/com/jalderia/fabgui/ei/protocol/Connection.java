package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.EIConstants;
import com.jalderia.fabgui.ei.MachineConfigurationKeys;
import com.jalderia.fabgui.ei.control.WebEIProperties;
import com.jalderia.fabgui.ei.data.ConnectionDatabaseWriter;
import com.jalderia.fabgui.ei.data.DatabaseStatement;
import com.jalderia.fabgui.ei.data.DatabaseTransaction;
import com.jalderia.fabgui.ei.data.EventSender;
import com.jalderia.fabgui.ei.data.UpdateInterface;
import com.jalderia.fabgui.ei.exception.EIProtException;
import com.jalderia.fabgui.helper.db.ConnectionConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This class represents the layer above the real connection to the EI(Equipment Integration),
 * the<br>
 * MessageLayer that treads incoming events. As a subclass from ActiveObject the Connection
 * reacts to the received messages with help of the derived StateClasses, e.g. "CONNECTED" or
 * "NOT_CONNECTED".
 */
public abstract class Connection extends ActiveObject implements UpdateInterface, EIConstants,
        ConnectionConstants {

    /**
     * Kept apart from the ActiveObject logger so that connection logging can be set on its own.
     */
    private static final Logger LOG = Logger.getLogger(Connection.class);
    /**
     * Holds the lokal port number of this connection to the EI
     */
    protected int localPort;
    /**
     * Holds the remote port number of the EI on machine side
     */
    protected int remotePort;
    /**
     * Holds the lokal IP address
     */
    protected String localIP;
    /**
     * Holds the remote IP address
     */
    protected String remoteIP;
    /**
     * Sends the update events for this entity
     */
    protected EventSender eventSender;
    /**
     * Lokal Socket that receives the messages from the EI
     */
    protected Socket socket;
    /**
     * Holds the actual session id between WA and EI
     */
    protected int sessionID = 0;
    /**
     * Holds the actual transaction id between WA and EI
     */
    protected int transactionID = 0;
    /**
     * This stream reads the data received from the remote machine
     */
    protected volatile BufferedInputStream fromRemote;
    /**
     * This stream writes the data to the remote machine
     */
    protected volatile BufferedOutputStream toRemote;
    /**
     * Holds the actual state of the Connection. This State determines how to process the actual
     * received message.<p/> for activity() of processing in derived classes.
     */
    protected volatile ConnectionState state = null;
    /**
     * The ConnectionState objects, looked up by the name of the state.
     */
    protected Hashtable stateDict = null;
    /**
     * All used MachineConfigurationKeys.
     */
    private final MachineConfigurationKeys configKeys = new MachineConfigurationKeys();

    /**
     * Constructor for all derived classes. Creates a new Connection Object on the given socket
     * with an empty state dictionary.
     *
     * @param socket The socket representing the communication interface to the remote machines EI
     * @throws EIProtException
     */
    public Connection(Socket socket) throws EIProtException {
        // Uses a general thread name until setIdentifier() adds the entity to it.
        super("EI-Connection");

        // The table starts empty; subclasses must fill it with every state name before
        // changeState() is called, or state becomes null.
        stateDict = new Hashtable();

        //Prepare the Connection by one call of the init method.
        init(socket);
    }

    /**
     * A new machine's EI connection has been established. Create the direct link (socket streams)
     * to the EIInterface instance and stores the MachineIPAddress for later identification
     * purpose.
     *
     * @param theSocket the new socket from socket.accept().
     */
    private void init(final Socket theSocket) throws EIProtException {
        // Both streams and both addresses come from this socket, so it must already be connected.
        socket = theSocket;
        try {
            // create input stream Attribute
            fromRemote = new BufferedInputStream(socket.getInputStream());
            // create output stream Attribute
            toRemote = new BufferedOutputStream(socket.getOutputStream());

            /*
             * Save the IP address of peer for identification purpose
             */
            remotePort = socket.getPort();
            remoteIP = socket.getInetAddress().getHostAddress();
            localPort = socket.getLocalPort();
            localIP = socket.getLocalAddress().getHostAddress();
        } catch (IOException e) {
            // Only a short key is passed on; the IOException itself is dropped.
            throw new EIProtException("socketAccessError");
        }
    }

    /**
     * This method sets the identifier that distiguishes the different instances of the Threaded
     * object.<br> It is for debugging purposes.
     *
     * @param identifier - the String uniquely identifiing this instance of this class.
     */
    public boolean setIdentifier(String identifier) {
        super.setIdentifier(identifier);
        // Renames the thread so that logs and thread dumps show which entity it serves.
        setName("EI-Connection(" + identifier + ")");
        // eventSender is made only here, so updateLocal() fails if setIdentifier() has not been
        // called.
        eventSender = new EventSender(identifier, "ENTITY", "$Ever");
        return true;
    }

    public boolean connected() {
        LOG.debug("[" + getIdentifier() + "] connected() [" + state +
                "]");
        // Compares by the state's toString(), so a connected state must report exactly
        // "CONNECTED".
        if ((state != null) && state.toString().equals("CONNECTED")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method updates a ticket on all connected CorporateClients in this Interpreter
     * immediately.
     */
    public void updateLocal() {
        LOG.info("updateLocal [" + getIdentifier() + "]");
        eventSender.send();
    }

    /**
     * This method updates the local clients and then asks the MachineManager to update the
     * cluster.<p/>This method is specified by interface UpdateInterface.
     */
    public void updateCluster() {
        LOG.info("updateCluster [" + getIdentifier() + "]");

        /*
         * Update all connected clients on this server
         */
        updateLocal();

        /*
         * Update the rest of the cluster.
         */
        WebEIProperties
                .getMachineManager().clusterUpdate(
                        getIdentifier(),
                        "$Ever");
    }

    /**
     * Changes to the given state, stores it in the database and halts on "NOT_CONNECTED".
     *
     * @param newState The name of the state we want to change to
     */
    public void changeState(String newState) {
        // A null state counts as "NOT_CONNECTED", so asking for that change before any state is
        // set does nothing.
        String theOldState = (state == null) ? "NOT_CONNECTED" : state.toString();

        // Repeating the same state is skipped, which avoids a database write and a second halt().
        if (newState.equals(theOldState)) {
            LOG.warn(
                    "[" + getIdentifier() + "] changeState() NO UPDATE [" +
                    state + "->" + newState + "]");
            return;
        }

        LOG
                .info(
                        "[" + getIdentifier() + "] changeState() [" +
                        state + "->" + newState + "]");
        // A name that is not in stateDict leaves state null, and doMyWork() then does nothing.
        state = (ConnectionState) stateDict.get(newState);

        // Only a ServerConnectedState counts as connected in the database; every other state
        // deletes this agent's row.
        dbSetState(state instanceof ServerConnectedState);

        // halt() also sets state to null and closes the socket, so the receive loop ends.
        if (newState.equals("NOT_CONNECTED")) {
            halt();
        }
    }

    /**
     * Constructor for all derived classes. Creates a new Connection Object on the given socket
     * with the given session and transaction IDs.
     *
     * @param theSocket        The socket representing the communication interface to the remote
     *                         machines EI
     * @param theSessionID     the initial session ID.
     * @param theTransactionID the initial transaction ID.
     * @throws EIProtException
     */
    public Connection(final Socket theSocket, final int theSessionID, final int theTransactionID)
            throws EIProtException {
        // This constructor does not make stateDict; a subclass that uses it must set stateDict
        // before calling changeState().
        super("EI-Connection");
        /*
         * Prepare the Connection by one call of the init method.
         */
        init(theSocket);

        sessionID = theSessionID;

        transactionID = theTransactionID;
    }

    /**
     * Shows the session ID.
     *
     * @return SessionID of the corresponding EIInterface Machine Object.
     */
    public int getSessionID() {
        return sessionID;
    }

    /**
     * Shows the transaction ID.
     *
     * @return TransactionID of the corresponding EIInterface Machine Object.
     */
    public int getTransactionID() {
        return transactionID;
    }

    /**
     * Computes and returns the next transaction ID
     *
     * @return the (for this session) next transaction ID
     */
    public synchronized int nextTID() {
        // Wraps after 536870911, the highest transaction ID a Header accepts, so 536870911 is
        // followed by 0 and not 536870912.
        if (transactionID >= 536870911) {
            transactionID = 0;
        } else {
            transactionID++;
        }

        return transactionID;
    }

    /**
     * @return the loca port number
     */
    public int getLocalPort() {
        return localPort;
    }

    /**
     * @return the remote port number
     */
    public int getRemotePort() {
        return remotePort;
    }

    /**
     * @return the local IP address
     */
    public String getLocalIP() {
        return localIP;
    }

    /**
     * @return the remote IP address
     */
    public String getRemoteIP() {
        return remoteIP;
    }

    /**
     * Writes the bytes to the remote machine.
     *
     * @param message the data to write
     * @throws IOException
     */
    private void sendByteArray(final byte[] message) throws IOException {
        if (toRemote != null) {
            // Locks the stream, and sendMessage holds the same lock, so the parts of one message
            // are never mixed with another message.
            synchronized (toRemote) {
                toRemote.write(message, 0, message.length);
            }
        }
    }

    /**
     * Writes a message to the remote machine.
     *
     * @param message
     * @exception IOException the message is null or writing failed
     */
    public void sendMessage(final Message message) throws IOException {
        LOG.debug("sendMessage(<message>)");
        // A null message is refused with an IOException, not an NPE, so callers handle it like any
        // other send failure.
        if (message == null) {
            LOG.warn("Tried to send a null message");
            throw new IOException("NullMessageException");
        }
        // The header is read only for logging; an invalid field is logged and the send still goes
        // ahead.
        try {
            final Header mh = message.getHeader();
            final int riid = mh.getInterfaceID();
            final int rmid = mh.getMessageID();
            final int rsid = mh.getSessionID();
            final int rtid = mh.getTransactionID();
            LOG.debug(
                    "Send: IID=" + riid + " MID=" + rmid + " SID=" + rsid + " TID=" +
                    rtid);
        } catch (Exception ex) {
            LOG.error("Error reading header", ex);
        }

        if (toRemote != null) {
            // Header, body and flush are sent under one lock, so concurrent senders cannot mix
            // their bytes on the wire.
            synchronized (toRemote) {
                try {
                    sendByteArray(message.getHeader().getHeaderAsByteArray());
                    sendByteArray(message.getBody().getBodyAsByteArray());
                    toRemote.flush();
                } catch (EIProtException e) {
                    // An invalid header or body is logged and not thrown, so the caller sees no
                    // error and nothing is flushed.
                    LOG.error("SendMessage failed!", e);
                }
            }
        } else {
            LOG.warn("Tried to send but toRemote was null");
        }
    }

    /**
     * Reads the next message (header and body) from the socket.
     *
     * @param timeout in ms
     * @return the received message
     * @exception SocketException socket access error occured
     * @exception EIProtException header or body is not valid
     * @exception InterrupedIOException socket read operation interrupted
     */
    public Message receiveMessage(int timeout) throws IOException, EIProtException {
        // Every header is exactly 20 bytes: five 4-byte fields.
        byte[] headerBuffer = new byte[20];
        byte[] messageBuffer = null;
        int number = 0;

        try {
            // The timeout applies to each read() call, not to the whole message.
            socket.setSoTimeout(timeout);
        } catch (Exception e) {
            LOG.error("Could not set socket timeout", e);
        }

        // Only one thread can read at a time, so a header is never split from its body.
        synchronized (fromRemote) {
            try {
                int startPos = 0;
                int numberToRead = headerBuffer.length;

                // read() may return fewer bytes than asked for, so the loop goes on until all 20
                // are in; for example 12 and then 8.
                do {
                    try {
                        number = fromRemote.read(headerBuffer, startPos, numberToRead);
                    } catch (InterruptedIOException te) {
                        // Once part of the header is in, the rest must be read as well, or the
                        // next message would start at a wrong offset.
                        if (startPos == 0) {
                            throw te;
                        }
                        continue;
                    }

                    // -1 means the peer closed the stream; this is turned into a SocketException
                    // so the caller treats it as a lost connection.
                    if (number < 0) {
                        throw new SocketException("read() < 0");
                    }
                    startPos += number;
                    numberToRead -= number;
                } while (numberToRead != 0);
            } catch (InterruptedIOException e) {
                // The timeout came before any header byte was read, so a new buffer is put over
                // the socket stream without losing bytes and the next read starts at the current
                // socket position.
                fromRemote = new BufferedInputStream(socket.getInputStream());
                throw e;
            }
            Header header = new Header(headerBuffer);

            /*
             * Read message-body corresponding to the message-header.
             */
            int bodyLength = 0;

            try {
                bodyLength = header.getBodyLength();
            } catch (EIProtException ep) {

                // Matches the text set in Header.getBodyLength(); if that message is changed, this
                // branch will no longer be reached.
                if (ep.getMessage().startsWith("Bodylength")) {
                    /*
                     * invalid body length: log it
                     */

                    LOG.error(
                            identifier +
                            ": Bodylength Exception:", ep);
                    LOG.error(
                            identifier +
                            ": Bodylength Exception: MID=" +
                            header.getMessageID() +
                            ", TAID=" +
                            header.getTransactionID());
                    LOG.error(
                            identifier +
                            ": Bodylength Exception: Connection will be closed until reconnect from EI!");

                    /*
                     * collect the mail receivers (from config file)
                     */

                    String bodylengthSubject =
                            "Ungueltige Nachrichten vom EI / Incorrect Message from EI: " +
                                    identifier;

                    StringBuilder bodylengthBody =
                            new StringBuilder(

                                    "Das EI ->" +
                                            identifier +
                                            "<- hat eine ungueltige Nachricht zum WebAdapter gesendet. " +
                                            "Wenn Sie diese Meldung mehrfach hintereinander erhalten, trennen Sie bitte das EI vom WebAdapter " +
                                            "und informieren Sie den EI-Developer.\r\n" +
                                            "The EI ->" +
                                            identifier +
                                            "<- sent an incorrect Message to the WebAdapter. " +
                                            "If you receive this mail repeatingly, please disconnect the EI from the WebAdapter " +
                                            "and inform the EI developer.\r\n");

                    String theMailReceivers = WebEIProperties.getMandatoryString(
                            configKeys.MAILRECEVIERS);

                    StringWriter sw = new StringWriter();
                    ep.printStackTrace(new PrintWriter(sw));

                    if (theMailReceivers.indexOf(",") != -1) {
                        Vector mailReceivers = new Vector();

                        for (StringTokenizer st = new StringTokenizer(theMailReceivers, ", ");
                                st.hasMoreTokens();) {
                            String rec = st.nextToken();
                            mailReceivers.add(rec);
                            LOG
                                    .debug(
                                            "MailReceiver added: " +
                                            rec);
                        }
                    }
                } // if Bodylength
                else {
                    LOG.error(
                            identifier +
                            ": EIProtException:", ep);
                }

                // The message is not read and the exception is thrown again, so the body bytes
                // stay unread on the stream.
                throw ep;
            }

            /*
             * when ( bodyLength > 100.000 byte ) create warning into log file
             */
            if (bodyLength > 100000) {
                LOG
                        .warn(
                                identifier +
                                ": Bodylength Warning: Length of EI-Message larger than 100.000 byte!");
                LOG
                        .warn(
                                identifier +
                                ": Bodylength Warning: MID=" +
                                header.getMessageID() +
                                ", TAID=" +
                                header.getTransactionID());
            }

            // The length comes from the peer but is capped at 1000000 by getBodyLength(), so this
            // allocation is bounded; a length of 0 gives an empty body and the read loop runs once
            // with nothing to read.
            messageBuffer = new byte[bodyLength];

            // read message-body
            try {
                int startPos = 0;
                int numberToRead = bodyLength;

                do {
                    try {
                        number = fromRemote.read(messageBuffer, startPos, numberToRead);
                    } catch (InterruptedIOException te) {
                        // The header is already consumed, so the body must be read to its end.
                        continue;
                    }
                    if (number < 0) {
                        throw new SocketException("read() < 0");
                    }
                    startPos += number;
                    numberToRead -= number;
                } while (numberToRead != 0);
            } catch (InterruptedIOException e) {
                fromRemote = new BufferedInputStream(socket.getInputStream());
                throw e;
            } catch (OutOfMemoryError e) {
                // If memory runs out, the buffer is null, and new Body(null) below throws
                // EIProtException("bodyIsNull").
                messageBuffer = null;
                System.gc();
                System.runFinalization();
            }

            Body body = new Body(messageBuffer);

            Message message = new Message(header, body);
            return message;
        } // synchronized socket
    }

    /**
     * Reads the next message with a timeout of 30 seconds.
     *
     * @return the received message
     * @exception SocketException socket access error occured
     * @exception EIProtException header or body is not valid
     * @exception InterrupedIOException socket read operation interrupted
     */
    public Message receiveMessage() throws IOException, EIProtException {
        // 30000 ms is 30 seconds.
        return receiveMessage(30000);
    }

    /**
     * Handles the incomming messages according to the explicit state that this.connection has
     * momentary.
     */
    public void doMyWork() {
        // state is set to null by halt() and by unknown state names; in both cases this does
        // nothing, and the run loop keeps spinning until running is false.
        if (state != null) {
            state.activity();
        }
    }

    /**
     * Clears the state, closes the socket and its streams and stops the worker.
     */
    public void halt() {
        // Cleared first, so that doMyWork() stops sending work to the state while the socket
        // closes.
        state = null;

        try {
            if (socket != null) {
                // Closing the socket makes a read that is blocked in another thread fail with an
                // exception.
                socket.close();
            }

            if (toRemote != null) {
                toRemote.close();
            }

            if (fromRemote != null) {
                fromRemote.close();
            }
        } catch (IOException e) {
            LOG.error("Exception at halt()", e);
        }

        // Stops the run loop only after the resources are closed.
        super.halt();
    }

    /**
     * Finalizer
     */
    protected void finalize() throws Throwable {
        LOG.debug("Connection finalize()");

        try {
            if (socket != null) {
                socket.close();
            }

            if (toRemote != null) {
                toRemote.close();
            }

            if (fromRemote != null) {
                fromRemote.close();
            }
        } catch (Exception e) {
            LOG.error("Exception at finalize()", e);
        }

        super.finalize();
    }

    /**
     * Escapes single quotes for use inside an SQL string literal.
     */
    private static String escapeSql(String value) {
        // Doubles single quotes, so "O'Neil" becomes "O''Neil"; a null value stays null and ends
        // up in the SQL as the text 'null'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Set Database content.
     *
     * @return true if the transaction was handed to the database writer
     */
    private boolean dbSetState(boolean theState) {
        LOG.debug("dbSetState(" + theState + ")");

        boolean theTAState = false;

        try {
            String theDBSchema =
                    WebEIProperties.getMandatoryString(configKeys.DB_SCHEMA);

            // Treats a missing schema as empty, so the table name is used without a schema.
            if (theDBSchema == null) {
                theDBSchema = "";
            }

            // With schema "S" the table name is "S.EI_CONNECTION".
            String theTable = (theDBSchema.equals("")) ? "EI_CONNECTION" :
                    theDBSchema +
                            ".EI_CONNECTION";

            DatabaseTransaction theDBTransaction =
                    new DatabaseTransaction(
                            this.getIdentifier(),
                            "dbSetState",
                            this,
                            true);

            // The delete comes before the insert, so there is at most one row per entity, and it
            // holds this agent.
            if (theState) {
                String theDeleteString =
                        "DELETE FROM " + theTable +
                                " WHERE ENTITY = '" + escapeSql(getIdentifier()) + "'";

                String theInsertString =
                        "INSERT INTO " + theTable +
                                " (ENTITY,AGENT) VALUES ('" +
                                escapeSql(getIdentifier()) +
                                "','" +
                                escapeSql(WebEIProperties
                                        .getMandatoryString(configKeys.WEBEIREGISTRY)) +
                                "')";

                theDBTransaction.addStatement(new DatabaseStatement(theDeleteString, false));
                theDBTransaction.addStatement(new DatabaseStatement(theInsertString, true));
            } else {
                // Only deletes the row if this agent owns it, so it does not remove a row written
                // by another agent.
                String theDeleteString =
                        "DELETE FROM " + theTable +
                                " WHERE ENTITY = '" + escapeSql(getIdentifier()) + "'" +
                                " AND AGENT = '" +
                                escapeSql(WebEIProperties
                                        .getMandatoryString(configKeys.WEBEIREGISTRY)) +
                                "'";

                theDBTransaction.addStatement(new DatabaseStatement(theDeleteString, false));
            }

            // The write is done later on another thread, so true means queued, not committed.
            ConnectionDatabaseWriter.getInstance().asyncWriteToDB(theDBTransaction);
            theTAState = true;
        } // try
        catch (Exception ex) {
            LOG.error("Error ODBC: ", ex);
        }

        return theTAState;
    }
} // Connection
