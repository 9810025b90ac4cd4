package com.jalderia.fabgui.helper.db;

/**
 * Purpose:
 * <br>
 * This interface provides constants for accessing the Webwindow-Scout Database.
**/
public interface ConnectionConstants {
    /**
     * Maximum number of connections to a database returned from the pool.
     */
    int MAX_DBCONN = 50;
    
    /**
     * Init not read.
     */
    int EXC_CLASS_INIT = 1;
    /**
     * Error while handling database connection.
     */
    int EXC_CLASS_CONN = 1;
    /**
     * SQL Error occurred.
     */
    int EXC_CLASS_SQL = 3;
    /**
     * Description of connection handler exceptions.
     */
    String[] EXC_DESCR = {
        "<not used>",
        "Init not read",
        "Error while handling database connection",
        "SQL Error occured"
    };

    /**
     * Status information (like connected, disconnected, etc.).
     */
    int MSG_TYPE_STATUS = 1;
    /**
     * Notify information (like performance reports, etc.).
     */
    int MSG_TYPE_NOTIFY = 2;
    /**
     * Query information (like STERM, LOTS, etc.).
     */
    int MSG_TYPE_QUERY = 3;
    /**
     * Inform information (to start a new transaction from machine to GUI).
     */
    int MSG_TYPE_INFORM = 4;
    /**
     * Types of messages.
     */
    String[] MSG_TYPE_DESCR = {
        "<not used>",
        "STATUS",
        "NOTIFY",
        "QUERY",
        "INFORM"
    };

    /**
     * Connection state written as text.
     */
    String CONNECTED = "CONNECTED";
    String NOT_CONNECTED = "NOT_CONNECTED";

    /**
     * Numeric connection levels: 0 means not connected, 1 means connected, and 2 means connected
     * to the database.
     */
    int DB_NOT_CONNECTED = 0;
    int DB_CONNECTED = 1;
    int DB_CONNECTED_TO_DB = 2;

    /**
     * Information about the table-structure, but names of tables with "annotations".
     */
    String TABLE_WEBEI_HISTORY = "WEBEI_HISTORY";
    /**
     * The queue constants refer to the table WEBEI_INDEXED and the sequence WEBEI_SEQ_INDEXED, not
     * to a table named WEBEI_QUEUE.
     */
    String TABLE_WEBEI_QUEUE = "WEBEI_INDEXED";
    String TABLE_WEBEI_STATUS = "WEBEI_STATUS";

    /**
     * Reference to the sequence which supports WEBEI_HISTORY.
     */
    String SEQ_WEBEI_HISTORY = "WEBEI_SEQ_HISTORY";
    /**
     * Reference to the sequence which supports WEBEI_QUEUE table. 
     */
    String SEQ_WEBEI_QUEUE = "WEBEI_SEQ_INDEXED";
    /**
     * Reference to the sequence which supports WEBEI_STATUS.
     */ 
    String SEQ_WEBEI_STATUS = "WEBEI_SEQ_STATUS";

    /**
     * Support strings for used tables.
     */
    String ROW_WEBEI_HISTORY_AUTOID     = "AUTOID";
    /**
     * Values are column names, despite the ROW_ prefix. Their spelling differs between tables, for
     * example AUTOID here and AutoID in the other tables.
     */
    String ROW_WEBEI_HISTORY_ID         = "ID";
    String ROW_WEBEI_HISTORY_MACHINE    = "Machine";
    String ROW_WEBEI_HISTORY_TYPE       = "Type";
    String ROW_WEBEI_HISTORY_TIMESTAMP  = "TimeStamp";
    String ROW_WEBEI_HISTORY_DISPLAY    = "Display";
    String ROW_WEBEI_HISTORY_LEVEL      = "MessageLevel";
    String ROW_WEBEI_HISTORY_MESSAGE    = "Message";
    String ROW_WEBEI_HISTORY_FID        = "FID";

    /**
     * Support strings for used tables.
     */
    String ROW_WEBEI_QUEUE_AUTOID       = "AutoID";
    String ROW_WEBEI_QUEUE_MACHINE      = "Machine";
    String ROW_WEBEI_QUEUE_TYPE         = "Type";
    String ROW_WEBEI_QUEUE_DISPLAY      = "Display";
    String ROW_WEBEI_QUEUE_HEADER       = "Header";
    String ROW_WEBEI_QUEUE_MESSAGE      = "Message";
    String ROW_WEBEI_QUEUE_FID          = "FID";

    /**
     * Support strings for used tables.
     */
    String ROW_WEBEI_STATUS_AUTOID      = "AutoID";
    String ROW_WEBEI_STATUS_MACHINEID   = "MachineID";
    String ROW_WEBEI_STATUS_CONNECTED   = "Connected";
    String ROW_WEBEI_STATUS_INSTANCE    = "Instance";
    String ROW_WEBEI_STATUS_TAID        = "TAID";
}
