package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.control.WebEIProperties;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Base class for handlers keeping a history queue.
 */
public abstract class HandlerBase implements HandlerInterface {

    /** Namespace for log4j logging */
    private static final Logger LOG = Logger.getLogger(HandlerBase.class);

    /**
     * The name doubles as the history entity and as the event group.
     */
    private String m_theName; // The name
    private HistoryQueue m_theHistoryQueue; // History queue
    private EventSender m_theEventSender; // Event sender

    /**
     * Constructor.
     *
     * @param theName the name of the update
     *
     */
    public HandlerBase(String theName) {
        m_theName = theName;

        // Add the history queue
        m_theHistoryQueue = new HistoryQueue(getName(), this);

        // Create the Event Sender
        m_theEventSender = new EventSender(getName(), "ENTITY", getEventCode());
    }

    /**
     * Return the name of the data update.
     *
     * @return the name
     */
    public String getName() {
        return m_theName;
    }

    /**
     * Init the data
     *
     */
    protected abstract void init();

    /**
     * Reset the history
     */
    public void reset(boolean theClusterFlag) {
        LOG.info("reset(" + theClusterFlag + ")");
        cleanHistory();
    } // reset

    /**
     * Add a object in history
     *
     * @param theTAObject
     */
    protected void addHistory(TransactionObject theTAObject) {
        // init runs before every add and every getHistory, so subclasses must allow it to be
        // called repeatedly.
        init();
        m_theHistoryQueue.add(theTAObject);
    }

    /**
     * Clean the history
     *
     */
    protected void cleanHistory() {
        // The old queue is replaced rather than cleared, so lists already returned by getHistory
        // keep their entries.
        m_theHistoryQueue = new HistoryQueue(getName(), this);
    }

    /**
     * Return the maximum queue id in history queue itself.
     *
     * @return max queue id
     */
    protected long getMaxHistoryQueueID() {
        return m_theHistoryQueue.getMaxQueueID();
    }

    /**
     * Return the object in history for a queue id
     *
     * @param queue id to be got.
     * @return the TA object
     */
    protected TransactionObject getHistory(long theQueueID) {
        return m_theHistoryQueue.get(theQueueID);
    } // getHistory

    /**
     * Get the history list
     *
     * @return a list
     */
    @Override
    public List getHistory() {
        init();
        return m_theHistoryQueue.getAll();
    } // getHistory

    /**
     * Update local page.
     *
     */
    @Override
    public void updateLocal() {
        LOG.info("updateLocal [" + getName() + "]");
        m_theEventSender.send();
    }

    /**
     * Update cluster pages.
     *
     */
    @Override
    public void updateCluster() {
        LOG.info("updateCluster [" + getName() + "]");
        // The cluster is notified first, then the local event is fired.
        WebEIProperties.getMachineManager().clusterUpdate(getName(),
                        getEventCode());
        updateLocal();
    }

    /**
     * Releases the history queue.
     *
     * @throws Throwable generic Throwable per java.lang.Object
     *
     */
    @Override
    protected void finalize() throws Throwable {
        LOG.info("NotifyHandler() finalize()");
        m_theHistoryQueue = null;
        super.finalize();
    } // finalize

    /**
     * Return a string representation for this object.
     *
     * @returns a string representation
     */
    @Override
    public String toString() {
        StringBuffer theBuffer = new StringBuffer("HandlerBase=[");
        theBuffer.append("Name=");
        theBuffer.append(m_theName);
        theBuffer.append("; ");
        theBuffer.append("HistoryQueue=");
        theBuffer.append(m_theHistoryQueue);
        theBuffer.append("]");
        return theBuffer.toString();
    }

    /**
     * Return if the history object can be removed.
     *
     * @param the object to be tested
     */
    @Override
    public boolean canBeRemoved(TransactionObject theObject) {
        // The default lets history entries be trimmed without any restriction.
        return true;
    } // canBeRemoved

    /**
     * Do the Merge history
     *
     * @param theOriginal is the old history should be updated.
     * @param theClone is the clone of the new history.
     */
    @Override
    public void doMerge(TransactionObject theOriginal, TransactionObject theClone) {
    } // doMerge
} // HandlerBase
