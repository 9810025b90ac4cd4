/*
 * Lazily creates one shared DatabaseWriter backed by a DefaultEiMessageQueue and starts its worker
 * thread on the first getInstance call; the lock stops concurrent first calls from creating two
 * writers.
 */
package com.jalderia.fabgui.ei.data;

public class ConfirmableDatabaseWriter extends DatabaseWriter {

    private static DatabaseWriter instance = null;

    public ConfirmableDatabaseWriter(EiMessageQueue<DatabaseTransaction> queue) {
        super(queue);
    }

    public synchronized static DatabaseWriter getInstance() {
        if (instance == null) {
            instance = new ConfirmableDatabaseWriter(new DefaultEiMessageQueue<DatabaseTransaction>());
            instance.startUp();
        }
        return instance;
    }
}
