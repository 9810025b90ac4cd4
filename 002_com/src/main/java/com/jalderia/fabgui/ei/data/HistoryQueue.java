package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.EIConstants;
import com.jalderia.fabgui.ei.MachineConfigurationKeys;
import com.jalderia.fabgui.ei.control.WebEIProperties;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class is a queue to save the history for a machine.
 */
public class HistoryQueue implements EIConstants, Serializable {

    /** Namespace for log4j logging */
    private static final Logger LOG = Logger.getLogger(HistoryQueue.class);

    /**
     * Entries are kept newest first: the head holds the latest and the tail the oldest.
     */
    private String m_theEntity; // The entity
    private HandlerInterface m_theCallback; // The callback
    private LinkedList m_theQueue; // The queue
    private Hashtable m_theTable; // The data map

    /** Configuration keys */
    private static final MachineConfigurationKeys CONFIG_KEYS = new MachineConfigurationKeys();

    /**
     * Constructor.
     *
     * @param theEntity the BMS entity for which this queue keeps entries
     *
     */
    public HistoryQueue(String theEntity, HandlerInterface theCallback) {
        m_theEntity = theEntity;
        m_theCallback = theCallback;
        m_theQueue = new LinkedList();
        m_theTable = new Hashtable();
    }

    /**
     * Add an entry to the queue.
     *
     * @param theTAObject the data to be added
     */
    public synchronized void add(TransactionObject theTAObject) {
        // Merge into an existing entry with the same queue ID, or add a new one
        Long theQueueID = new Long(theTAObject.getQueueID());
        // An existing queue ID is merged in place through the callback; the new object is not
        // stored and the order does not change.
        if (m_theTable.containsKey(theQueueID)) {
            LOG.info("[" + m_theEntity + "] Merge queue ID [" + theQueueID + "]");
            // Get object from table
            TransactionObject theOldTAObject = (TransactionObject) m_theTable
                            .get(theQueueID);
            // Debug
            LOG.debug("[" + m_theEntity + "] New TAObject [" + theTAObject + "]");
            LOG.debug("[" + m_theEntity + "] Old TAObject [" + theOldTAObject
                            + "]");
            // Do merge
            m_theCallback.doMerge(theOldTAObject, theTAObject);
            LOG.debug("[" + m_theEntity + "] Mrg TAObject [" + theOldTAObject
                            + "]");
        } else {
            // Add the new data to queue and table
            m_theTable.put(theQueueID, theTAObject);
            // A new entry goes to the head, so the cutting loop below starts from the oldest at
            // the tail.
            m_theQueue.addFirst(theTAObject);
        }

        // Cut the oldest entries beyond the maximum count or the timeout
        long theSysTime = System.currentTimeMillis();
        int theMaxEntry = WebEIProperties.getMandatoryInteger(
                        CONFIG_KEYS.HISTORY_MAX_ENTRY);
        // The loop walks from the tail toward the head, so removing at theIndex does not shift any
        // index still to be visited.
        for (int theIndex = m_theQueue.size() - 1; theIndex >= 0; theIndex--) {
            TransactionObject theLastTAObject = (TransactionObject) m_theQueue
                            .get(theIndex);
            TextData theLastData = (TextData) theLastTAObject.getObject();
            long theLastTime = theLastData.getTrueTime();
            // The timeout is configured in hours; for example 24 gives 24*60*60*1000 = 86,400,000
            // ms.
            long theTimeout = WebEIProperties.getMandatoryInteger(
                            CONFIG_KEYS.HISTORY_TIMEOUT)
                            * 60L
                            * 60L
                            * 1000L;
            boolean doCut = false;

            LOG.debug("[" + m_theEntity + "] History check: QID=["
                            + theLastTAObject.getQueueID() + "]");

            // The size is checked again on each pass, so cutting stops once the queue is back
            // within the limit.
            if (m_theQueue.size() > theMaxEntry) {
                doCut = true;
            }
            if (theSysTime - theLastTime > theTimeout) {
                doCut = true;
            }

            // The first entry that is both within the limit and within the timeout ends the check,
            // since everything nearer the head is newer.
            if (!doCut) {
                LOG.debug("[" + m_theEntity + "] End of history check: QID=["
                                + theLastTAObject.getQueueID() + "]");
                return;
            }

            // Depending on callback to do some checking.
            if (!m_theCallback.canBeRemoved(theLastTAObject)) {
                LOG.warn("[" + m_theEntity + "] Skip cutting history: QID=["
                                + theLastTAObject.getQueueID() + "]");
                // An entry the callback refuses to remove is kept and the scan goes on with newer
                // entries, so the queue can stay above the maximum.
                doCut = false;
            }

            if (doCut) {
                LOG.debug("[" + m_theEntity + "] Cut history: QID=["
                                + theLastTAObject.getQueueID() + "]");
                m_theQueue.remove(theIndex);
                m_theTable.remove(new Long(theLastTAObject.getQueueID()));
            }
        }
    } // add

    /**
     * Return the data for an ID
     *
     * @return the data
     */
    public TransactionObject get(long theQueueID) {
        // This read is not synchronized, unlike the other readers.
        return (TransactionObject) m_theTable.get(new Long(theQueueID));
    } // get

    /**
     * Return a list of data
     *
     * @return the list
     */
    public synchronized List getAll() {
        // A copy is returned so that callers can iterate without holding the lock.
        List theList = new LinkedList(m_theQueue);
        return theList;
    } // getAll

    /**
     * Return the size.
     *
     * @return the size
     */
    public synchronized int getSize() {
        return m_theQueue.size();
    } // getSize

    /**
     * Return the maximum queue id
     *
     * @return the queue id of the newest entry, 0 if the queue is empty
     */
    public synchronized long getMaxQueueID() {
        // 0 means empty, so real queue IDs should be above 0.
        if (m_theQueue.size() == 0) {
            return 0L;
        }

        TransactionObject theFirst = (TransactionObject) m_theQueue.getFirst();
        TextData theData = (TextData) theFirst.getObject();
        // The ID comes from the TextData inside the head entry, not from the transaction object
        // that is keyed by it.
        return theData.getQueueID();
    }

    /**
     * Releases the queue.
     *
     * @throws Throwable generic Throwable per java.lang.Object
     *
     */
    @Override
    protected void finalize() throws Throwable {
        LOG.debug("HistoryQueue finalize()");
        m_theQueue = null;
        super.finalize();
    } // finalize

    /**
     * Return a string representation for this object.
     *
     * @returns a string representation
     */
    @Override
    public String toString() {
        StringBuffer theBuffer = new StringBuffer("HistoryQueue=[");
        theBuffer.append("Entity=");
        theBuffer.append(m_theEntity);
        theBuffer.append("; ");
        theBuffer.append("Maximum=");
        theBuffer.append(WebEIProperties.getMandatoryInteger(
                        CONFIG_KEYS.HISTORY_MAX_ENTRY));
        theBuffer.append("; ");
        theBuffer.append("Timeout=");
        theBuffer.append(WebEIProperties.getMandatoryInteger(
                        CONFIG_KEYS.HISTORY_TIMEOUT)
                        + "h");
        theBuffer.append("; ");
        theBuffer.append("Count=");
        theBuffer.append(m_theQueue.size());
        theBuffer.append("]");
        return theBuffer.toString();
    } // toString
} // HistoryQueue
