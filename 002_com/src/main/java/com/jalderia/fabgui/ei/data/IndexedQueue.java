package com.jalderia.fabgui.ei.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class is an indexed queue to save the Notifies for a machine. Uses
 * Linked list for high-performance sorted queue here
 */
public class IndexedQueue implements Serializable {

    /** Namespace for log4j logging */
    private static final Logger LOG = Logger.getLogger(IndexedQueue.class);

    /**
     * The table indexes every element by queue ID across all keys; the map holds a FIFO list for
     * each key.
     */
    private String m_theEntity; // The entity
    private HandlerInterface m_theCallback; // The callback
    private Hashtable m_theTable; // The data map
    private Map m_theQueue; // The queue

    /**
     * Constructor.
     *
     * @param theEntity the BMS entity for which this queue keeps entries
     *
     */
    public IndexedQueue(String theEntity, HandlerInterface theCallback) {
        m_theEntity = theEntity;
        m_theCallback = theCallback;
        m_theTable = new Hashtable();
        m_theQueue = new HashMap();
    }

    /**
     * Add an entry to the queue.
     *
     * @param theKey the key to get the collection
     * @param theElement the data to be added
     */
    public synchronized void add(Object theKey, TransactionObject theElement) {
        // update the table
        m_theTable.put(new Long(theElement.getQueueID()), theElement);

        if (m_theQueue.containsKey(theKey)) {
            LinkedList theCollection = (LinkedList) m_theQueue.get(theKey);
            theCollection.add(theElement);
        } else {
            LinkedList theCollection = new LinkedList();
            theCollection.add(theElement);
            m_theQueue.put(theKey, theCollection);
        }
    } // add

    /**
     * Merge an entry to the queue.
     *
     * @param theKey the key to get the collection
     * @param theElement the data to be merged
     */
    public synchronized void merge(Object theKey, TransactionObject theElement) {
        Long theQueueID = new Long(theElement.getQueueID());
        // Removability is asked about the incoming element, so a confirmable element removes the
        // stored one instead of merging with it.
        boolean theRemoveFlag = m_theCallback.canBeRemoved(theElement);

        // Start merge...
        if (m_theTable.containsKey(theQueueID)) {
            // Get object from table
            TransactionObject theOldTAObject = (TransactionObject) m_theTable
                            .get(theQueueID);
            if (theRemoveFlag) {
                LOG.debug("[" + m_theEntity + "] Remove queue ID [" + theQueueID
                                + "] key [" + theKey + "]");
                // Removal uses the given key; if the old entry was filed under a different key,
                // only the table entry is dropped.
                remove(theKey, theOldTAObject);
            } else {
                LOG.info("[" + m_theEntity + "] Merge queue ID [" + theQueueID
                                + "] key [" + theKey + "]");
                // Debug
                LOG.debug("[" + m_theEntity + "] New TAObject [" + theElement
                                + "]");
                LOG.debug("[" + m_theEntity + "] Old TAObject [" + theOldTAObject
                                + "]");
                // Do merge
                m_theCallback.doMerge(theOldTAObject, theElement);
                LOG.debug("[" + m_theEntity + "] Mrg TAObject [" + theOldTAObject
                                + "]");
            }
        } else {
            // An element that is already removable and has no stored entry is only logged and
            // never queued.
            if (theRemoveFlag) {
                LOG.debug("[" + m_theEntity
                                + "] Try to add a confirmed message to indexed queue ["
                                + theQueueID + "] key [" + theKey + "]");
            } else {
                LOG.debug("[" + m_theEntity + "] Add queue ID [" + theQueueID
                                + "] key [" + theKey + "]");
                add(theKey, theElement);
            }
        }
    } // merge

    /**
     * Return the next data to process and remove it from the queue.
     *
     * @param theKey to get the entry
     * @return the data
     */
    public synchronized TransactionObject next(Object theKey) {
        // Elements come out in insertion order for each key, and an emptied key is removed, so
        // containsKey means there is data.
        if (m_theQueue.containsKey(theKey)) {
            // get the collection
            LinkedList theCollection = (LinkedList) m_theQueue.get(theKey);

            // remove the top
            TransactionObject theObject = (TransactionObject) theCollection
                            .removeFirst();

            // now remove the collection if size is 0
            if (theCollection.size() == 0) {
                m_theQueue.remove(theKey);
            }

            // Remove from table
            m_theTable.remove(new Long(theObject.getQueueID()));
            return theObject;
        } else {
            return null;
        }
    } // next

    /**
     * Check the data to process.
     *
     * @param theKey to get the entry
     * @return the data
     */
    public synchronized TransactionObject peek(Object theKey) {
        if (m_theQueue.containsKey(theKey)) {
            // get the collection
            LinkedList theCollection = (LinkedList) m_theQueue.get(theKey);

            // check the top
            if (theCollection.size() > 0) {
                return (TransactionObject) theCollection.getFirst();
            }
        }
        return null;
    } // peek

    /**
     * Return the IndexedQueue data for a TA ID.
     *
     * @param theKey to get the entry
     * @return the data
     */
    public synchronized TransactionObject getForQueueID(Object theKey,
                    long theQueueID) {
        return (TransactionObject) m_theTable.get(new Long(theQueueID));
    } // getForQueueID

    /** Returns all objects for the key. */
    public synchronized TransactionObject[] getAll(Object theKey) {
        if (m_theQueue.containsKey(theKey)) {
            // get the collection
            LinkedList theCollection = (LinkedList) m_theQueue.get(theKey);

            int theCount = theCollection.size();
            TransactionObject[] theArray = new TransactionObject[theCount];
            theCollection.toArray(theArray);
            return theArray;
        } else {
            return new TransactionObject[0];
        }
    } // getAll

    /**
     * Removes an element from the indexed queue.
     *
     * @param theKey key for the collection
     * @param theElement the element to be removed
     * @return true if an entry was removed
     */
    public synchronized boolean remove(Object theKey, TransactionObject theElement) {
        if (m_theQueue.containsKey(theKey)) {
            // get collection
            LinkedList theCollection = (LinkedList) m_theQueue.get(theKey);
            if (theCollection.size() > 0) {
                // remove from collection
                boolean theResult = theCollection.remove(theElement);

                // now remove the collection if size is 0
                if (theCollection.size() == 0) {
                    m_theQueue.remove(theKey);
                }

                // Remove from table
                m_theTable.remove(new Long(theElement.getQueueID()));

                // return result
                return theResult;
            } else {
                // no collection exists
                return false;
            }
        } else {
            // no element exists
            return false;
        }
    } // remove

    /**
     * Returns the size.
     *
     * @param theKey for the collection
     * @return the size of the collection for given key
     */
    public synchronized int size(Object theKey) {
        if (m_theQueue.containsKey(theKey)) {
            // get collection
            LinkedList theCollection = (LinkedList) m_theQueue.get(theKey);
            return theCollection.size();
        }
        return 0;
    } // size

    /**
     * Returns an unsorted set of keys
     *
     * @return the keys
     */
    public synchronized Set keys() {
        // This is a copy of the key set of the map, taken under the lock.
        return new HashSet(m_theQueue.keySet());
    } // keys

    /**
     * Clears and releases the queue and the table.
     *
     * @throws Throwable generic Throwable per java.lang.Object
     *
     */
    @Override
    protected void finalize() throws Throwable {
        m_theQueue.clear();
        m_theTable.clear();
        m_theQueue = null;
        m_theTable = null;
        super.finalize();
    } // finalize

    /**
     * Return a string representation for this object.
     *
     * @returns a string representation
     */
    @Override
    public String toString() {
        StringBuffer theBuffer = new StringBuffer("IndexedQueue=[");
        theBuffer.append("Entity=");
        theBuffer.append(m_theEntity);
        theBuffer.append("; ");
        theBuffer.append("Count=");
        // The count is the number of keys, not the number of elements.
        theBuffer.append(m_theQueue.size());
        theBuffer.append("]");
        return theBuffer.toString();
    } // toString
} // IndexedQueue
