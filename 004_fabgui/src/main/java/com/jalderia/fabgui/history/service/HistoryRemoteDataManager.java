/*
 * Serves history queries and detail lookups over JDBC. _requestID registers an empty storage under
 * its id in a shared concurrent map and starts a thread that streams the matching events into it.
 * _getData hands out pages from that storage, waiting on its monitor until enough rows are loaded
 * or loading ends. It drops the request once a call finds no rows left. _cancelRequest removes the
 * entry, which also stops the reader before its next row. The detail methods run keyed queries
 * through rows and turn the resulting tables into their results.
 */
package com.jalderia.fabgui.history.service;

import com.jalderia.fabgui.history.HistoryConstants;
import com.jalderia.fabgui.history.data.DataSet;
import com.jalderia.fabgui.history.data.SearchParameter;
import com.jalderia.fabgui.history.data.ServerDataStorage;
import com.jalderia.fabgui.history.data.TransferDataStorage;
import com.jalderia.fabgui.history.data.ZPMCharacteristic;
import com.jalderia.fabgui.history.data.ZPMOperation;
import com.jalderia.fabgui.history.data.ZPMOrder;
import com.jalderia.fabgui.history.data.IZPMProperty;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Server side of the history view: a request reads the events of a tool in a time span
 * (HIST_EQP_EVENT) in the background into a ServerDataStorage, which the client fetches page by
 * page (DBBatchSize rows); more than MaxRowFetchNumber events are cut. The details of an operation
 * (HIST_EQP_OPERATION), a port mode change (HIST_EQP_PORTMODE) and a SAP maintenance order
 * (ZPM_ORDER_HEADER, ZPM_OPERATION, ZPM_CHARACTERISTIC) are read by their key.
 */
public class HistoryRemoteDataManager extends AbstractRemoteService implements HistoryRemoteDataInterface, HistoryConstants {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(HistoryRemoteDataManager.class);

    /**
     * The limit is bound to one more than the maximum so readEvents can tell a cut result from one
     * that exactly fills the maximum. Events come newest first.
     */
    private static final String SELECT_EVENTS = "SELECT KEY, EVENT_TYPE, EVENT, EVENT_EXT, LOT_ID, WAFER_QUANTITY, PRODUCT, "
        + "CLAIM_USER_ID, CLAIM_TIME, REF_TABLE, TEXT FROM HIST_EQP_EVENT WHERE EQP_ID = ? AND CLAIM_TIME BETWEEN ? AND ? "
        + "ORDER BY CLAIM_TIME DESC LIMIT ?";

    private final transient DataSource m_theDataSource;
    /**
     * Keys are storage ids. An entry lives from _requestID until a cancel or the final _getData,
     * and its presence is what keeps the reader thread reading.
     */
    private final transient Map<String, ServerDataStorage> m_theRequests = new ConcurrentHashMap<String, ServerDataStorage>();

    public HistoryRemoteDataManager(RuntimeParameter theRuntime, DataSource theDataSource) throws RemoteException {
        super(theRuntime);
        m_theDataSource = theDataSource;
    }

    public String _getServiceName() throws RemoteException {
        return SERVICE_HIST;
    }

    public String _requestID(final SearchParameter theSearchParameters) throws RemoteException {
        LOG.info("_requestID(" + theSearchParameters.getQueryID() + ")");
        final ServerDataStorage theStorage = new ServerDataStorage();
        m_theRequests.put(theStorage.getID(), theStorage);
        // The id is returned at once while the query runs in its own thread, so the client polls
        // _getData for the rows.
        new Thread("HistoryRequest " + theStorage.getID()) {
            public void run() {
                readEvents(theStorage, theSearchParameters);
            }
        }.start();
        return theStorage.getID();
    }

    private void readEvents(ServerDataStorage theStorage, SearchParameter theSearchParameters) {
        int theMaxRows = getRuntime().getRuntimeNumber(HIST_MAX_ROWS_FETCH);
        try (Connection theConnection = m_theDataSource.getConnection();
             PreparedStatement theStatement = theConnection.prepareStatement(SELECT_EVENTS)) {
            theStatement.setString(1, theSearchParameters.getEntity());
            theStatement.setTimestamp(2, theSearchParameters.getStartTime());
            theStatement.setTimestamp(3, theSearchParameters.getEndTime());
            // With a maximum of 1000 the query limit is 1001. Reaching the 1001st row sets the cut
            // status and stops, leaving 1000 rows stored.
            theStatement.setInt(4, theMaxRows + 1);
            try (ResultSet theResult = theStatement.executeQuery()) {
                theStorage.setIdentifiers(columnNames(theResult.getMetaData()));
                int theCount = 0;
                // The loop also ends once the request was cancelled or removed from the map, so no
                // more rows are read for it.
                while (theResult.next() && m_theRequests.containsKey(theStorage.getID())) {
                    if (++theCount > theMaxRows) {
                        theStorage.setCutStatus(true);
                        break;
                    }
                    Vector theValues = new Vector();
                    for (int i = 1; i <= theStorage.getIdentifiers().size(); i++) {
                        theValues.add(theResult.getObject(i));
                    }
                    theStorage.addDataset(new DataSet(theValues));
                }
            }
        } catch (SQLException ex) {
            LOG.error("Reading the history failed", ex);
        } finally {
            synchronized (theStorage) {
                theStorage.setLoadCompleted(true);
                theStorage.notifyAll();
            }
        }
    }

    /**
     * The next page from the offset, waiting while the request is still reading; null once all
     * rows were fetched (the request is then dropped).
     */
    public TransferDataStorage _getData(String theRequestID, int theOffset) throws RemoteException {
        ServerDataStorage theStorage = m_theRequests.get(theRequestID);
        if (theStorage == null) {
            return null;
        }
        int theBatchSize = getRuntime().getRuntimeNumber(HIST_DB_BATCH_SIZE);
        synchronized (theStorage) {
            // Waits until a full page past the offset is loaded or loading has ended. For example,
            // offset 50 with batch 50 waits for 100 rows. wait(100) also rechecks every 100 ms in
            // case no notify comes.
            while (!theStorage.isLoadCompleted() && theStorage.getDataSetCount() < theOffset + theBatchSize) {
                try {
                    theStorage.wait(100);
                } catch (InterruptedException ex) {
                    // Restores the interrupt flag and returns null, the same answer as for an
                    // unknown or finished request.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
        int theCount = theStorage.getDataSetCount();
        // Only an offset at or past the end of a completed load drops the request. For example,
        // 120 rows in batches of 50 give pages 0–49, 50–99 and 100–119; the call at offset 120
        // then returns null and removes the request.
        if (theOffset >= theCount && theStorage.isLoadCompleted()) {
            m_theRequests.remove(theRequestID);
            return null;
        }
        // The end index is capped at the loaded count, so the last page may be short. Identifiers
        // and cut status are sent with every page.
        TransferDataStorage theTransfer = new TransferDataStorage(theStorage.getData(theOffset, Math.min(theCount, theOffset + theBatchSize)));
        theTransfer.setIdentifiers(theStorage.getIdentifiers());
        theTransfer.setCutStatus(theStorage.getCutStatus());
        return theTransfer;
    }

    public void _cancelRequest(String theRequestID) throws RemoteException {
        // Removing the entry stops the reader thread before its next row and makes later _getData
        // calls return null.
        m_theRequests.remove(theRequestID);
    }

    public Hashtable _requestOperationDetails(String theRefID) throws RemoteException {
        // Only the first matching row is used, and an empty table is returned when nothing
        // matches. A query error reaches the client as the RemoteException from rows.
        return rows("SELECT * FROM HIST_EQP_OPERATION WHERE KEY = ?", theRefID).stream().findFirst().orElse(new Hashtable());
    }

    public Hashtable _requestPortModeChangeDetails(String theRefID) throws RemoteException {
        return rows("SELECT * FROM HIST_EQP_PORTMODE WHERE KEY = ?", theRefID).stream().findFirst().orElse(new Hashtable());
    }

    /**
     * The order with its operations (by VORNR) and their characteristics (by MERKNR).
     */
    public ZPMOrder _requestMaintenanceDetails(String theRefID) throws RemoteException {
        ZPMOrder theOrder = new ZPMOrder();
        // Every header row is copied into the order, so with several matches a later row's values
        // overwrite earlier ones under the same names.
        for (Hashtable theRow : rows("SELECT * FROM ZPM_ORDER_HEADER WHERE AUFNR = ?", theRefID)) {
            putAll(theOrder, theRow);
        }
        for (Hashtable theRow : rows("SELECT * FROM ZPM_OPERATION WHERE AUFNR = ? ORDER BY VORNR", theRefID)) {
            ZPMOperation theOperation = new ZPMOperation();
            putAll(theOperation, theRow);
            // Runs one more query per operation, keyed by the order number and the operation's
            // VORNR text.
            for (Hashtable theCharRow : rows("SELECT * FROM ZPM_CHARACTERISTIC WHERE AUFNR = ? AND VORNR = ? ORDER BY MERKNR",
                theRefID, (String)theRow.get("VORNR"))) {
                ZPMCharacteristic theCharacteristic = new ZPMCharacteristic();
                putAll(theCharacteristic, theCharRow);
                theOperation.addCharacteristic(theCharacteristic);
            }
            theOrder.addOperation(theOperation);
        }
        return theOrder;
    }

    private static void putAll(IZPMProperty theTarget, Hashtable theRow) {
        for (Object theKey : theRow.keySet()) {
            theTarget.putProperty((String)theKey, theRow.get(theKey));
        }
    }

    /**
     * Names are upper-cased so the keys do not depend on the case the driver reports.
     */
    private static Vector columnNames(ResultSetMetaData theMetaData) throws SQLException {
        Vector theNames = new Vector();
        for (int i = 1; i <= theMetaData.getColumnCount(); i++) {
            theNames.add(theMetaData.getColumnName(i).toUpperCase());
        }
        return theNames;
    }

    /**
     * The rows of a query by key, each as a table of its upper case column names to the values as
     * text (null values left out).
     */
    private List<Hashtable> rows(String theSql, String... theKeys) throws RemoteException {
        try (Connection theConnection = m_theDataSource.getConnection();
             PreparedStatement theStatement = theConnection.prepareStatement(theSql)) {
            for (int i = 0; i < theKeys.length; i++) {
                theStatement.setString(i + 1, theKeys[i]);
            }
            List<Hashtable> theRows = new ArrayList<Hashtable>();
            try (ResultSet theResult = theStatement.executeQuery()) {
                Vector theNames = columnNames(theResult.getMetaData());
                while (theResult.next()) {
                    Hashtable theRow = new Hashtable();
                    for (int i = 1; i <= theNames.size(); i++) {
                        // Null columns are left out because a Hashtable rejects null values. Every
                        // other value is stored as its toString text.
                        if (theResult.getObject(i) != null) {
                            theRow.put(theNames.get(i - 1), theResult.getObject(i).toString());
                        }
                    }
                    theRows.add(theRow);
                }
            }
            return theRows;
        } catch (SQLException ex) {
            LOG.error("Reading the history details failed", ex);
            // SQL failures are logged and reach the client as RemoteException.
            throw new RemoteException("Reading the history details failed", ex);
        }
    }
}
