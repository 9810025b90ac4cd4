/*
 * Tracks pending Transaction objects in four levels of nested Hashtables, keyed by Integer
 * session, interface, message and transaction IDs, as the block comment below sketches. The
 * constructor builds the upper three levels once, for session 0 only. add, remove and
 * transactionCount each walk the same three lookups and then act on the innermost table. A path
 * that was never built is therefore rejected by add, ignored by remove and counted as zero. The
 * tables are raw types, so every level is cast when it is read.
 */
package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.EIConstants;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/*
Hashtable transactionDict
    Key:    sessionID
    Value:  Hashtable ifcDict
        Key:    interfaceID
        Value:  Hashtable msgDict
            Key:    messageID
            Value:  Hashtable tranactionDict
                Key:    tranactionID
                Value:  Transaction object
 */
public class TransactionDictionary implements EIConstants {

    private static final Logger LOG = Logger.getLogger(TransactionDictionary.class);
    /**
     * Root of the nested tables: init replaces it with a new table and finalize sets it to null.
     */
    private Hashtable transactionDict = null;

    public TransactionDictionary() {
        super();
        init();
    }

    private void init() {
        transactionDict = new Hashtable();
        // only the default session 0 is created
        createDictionariesFor(0);
    }

    // creates the interface 2 and 4 dictionaries, each with message IDs 1 and 2
    private void createDictionariesFor(int sessionID) {
        // Keys are boxed to Integer because Hashtable needs object keys. Integer compares by
        // value, so later lookups with new Integer instances find the same entry.
        Integer sid = new Integer(sessionID);

        // This guard keeps a session's existing tables and their transactions from being
        // overwritten if the method runs again for the same ID.
        if (!transactionDict.containsKey(sid)) {
            Hashtable iidDict = new Hashtable();
            Hashtable midDict = null;

            // Each interface gets its own midDict instance; reusing one would make interfaces 2
            // and 4 share their message tables.
            midDict = new Hashtable();
            midDict.put(new Integer(1), new Hashtable());
            midDict.put(new Integer(2), new Hashtable());
            iidDict.put(new Integer(2), midDict);

            midDict = new Hashtable();
            midDict.put(new Integer(1), new Hashtable());
            midDict.put(new Integer(2), new Hashtable());
            iidDict.put(new Integer(4), midDict);

            transactionDict.put(sid, iidDict);
        }
    }

    /**
     * Returns true only when every level exists and transactionID is new under that message. A
     * duplicate ID leaves the stored Transaction as it is and returns false. For example, add(0,
     * 2, 1, 7, t) succeeds once, while add(0, 3, 1, 7, t) fails because interface 3 is never
     * created. A null aTransaction makes Hashtable.put throw NullPointerException.
     */
    public boolean add(int sessionID, int interfaceID, int messageID, int transactionID, Transaction aTransaction) {
        boolean success = false;
        Hashtable tmpDict = null;

        //
        // messageID's session must be defined already we do not add a new session here
        //
        tmpDict = (Hashtable) transactionDict.get(new Integer(sessionID));
        if (tmpDict != null) {
            tmpDict = (Hashtable) tmpDict.get(new Integer(interfaceID));
            if (tmpDict != null) {
                tmpDict = (Hashtable) tmpDict.get(new Integer(messageID));
                if (tmpDict != null) {
                    Integer tid = new Integer(transactionID);
                    if (!tmpDict.containsKey(tid)) {
                        tmpDict.put(tid, aTransaction);
                        success = true;
                    }
                }
            }
        }
        return success;
    }

    /**
     * Returns the removed Transaction, or null when any level or the transaction ID is absent. The
     * innermost table stays in place even when emptied, so later adds on the same path still
     * succeed.
     */
    public Transaction remove(int sessionID, int interfaceID, int messageID, int transactionID) {
        Hashtable tmpDict = null;
        Transaction ta = null;
        tmpDict = (Hashtable) transactionDict.get(new Integer(sessionID));
        if (tmpDict != null) {
            tmpDict = (Hashtable) tmpDict.get(new Integer(interfaceID));

            if (tmpDict != null) {
                tmpDict = (Hashtable) tmpDict.get(new Integer(messageID));

                if (tmpDict != null) {
                    Integer tid = new Integer(transactionID);
                    ta = (Transaction) tmpDict.remove(tid);
                }
            }
        }
        return ta;
    }

    /**
     * Counts only top-level session entries. Only init creates sessions, and it creates just
     * session 0, so this is 1 after construction.
     */
    public int sessionCount() {
        return transactionDict.size();
    }

    /**
     * Returns the number of transactions held under one message, or 0 for an unknown session,
     * interface or message. A result of 0 therefore does not tell a missing path apart from an
     * empty one.
     */
    public int transactionCount(int sessionID, int interfaceID, int messageID) {
        int count = 0;

        Hashtable tmpDict = null;
        tmpDict = (Hashtable) transactionDict.get(new Integer(sessionID));
        if (tmpDict != null) {
            tmpDict = (Hashtable) tmpDict.get(new Integer(interfaceID));
            if (tmpDict != null) {
                tmpDict = (Hashtable) tmpDict.get(new Integer(messageID));
                if (tmpDict != null) {
                    count = tmpDict.size();
                }
            }
        }

        return count;
    }

    @Override
    protected void finalize() throws Throwable {
        LOG.info("TransactionDictionary finalize()");
        transactionDict = null;
        super.finalize();
    }
}
