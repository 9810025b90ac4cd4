package com.jalderia.fabgui.ei.data;

public class ConnectionDatabaseWriter extends DatabaseWriter {

    private static DatabaseWriter instance = null;

    public ConnectionDatabaseWriter(EiMessageQueue<DatabaseTransaction> queue) {
        super(queue);
    }

    public synchronized static DatabaseWriter getInstance() {
        if (instance == null) {
            instance = new ConnectionDatabaseWriter(new DefaultEiMessageQueue<DatabaseTransaction>());
            instance.startUp();
        }
        return instance;
    }

}
