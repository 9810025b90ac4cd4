/*
 * Keeps its own copy of the machine configuration values and opens a new JDBC connection from
 * DriverManager for each database call, closing it when the call ends. No connection state is kept
 * between calls. Every table name passes through table(), which prefixes the DBSCHEMA value.
 * performStatement writes a batch in one transaction and stores blob arguments with Java
 * serialization. dbGetData reads rows back into maps by column name and deserializes every
 * byte-array column, and dbGetStatus and dbGetToolLog build their data objects from those maps.
 * The EI_CONNECTION rows of this agent are found and removed by the WEBEIREGISTRY value.
 */
package com.jalderia.fabgui.ei;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.ei.data.DatabaseBlob;
import com.jalderia.fabgui.ei.data.DatabaseStatement;
import com.jalderia.fabgui.ei.data.StatusData;
import com.jalderia.fabgui.ei.data.ToolLogData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * The EI server's database service (looked up by JNDI at {@link EiDbService#JNDI_NAME}): the
 * machine configuration values it was given, the EI connections of the agents and the messages of
 * the tools in the tables of the DBSCHEMA setting (sql/ei.sql). Blob columns hold serialized Java
 * values.
 */
public class EiDbServiceBean implements EiDbService {

    private static final Logger LOG = Logger.getLogger(EiDbServiceBean.class);

    /**
     * These are the tables dbClip walks; each must have the ENTITY and TRUETIME columns its SQL
     * uses.
     */
    private static final String[] MESSAGE_TABLES = { "EI_STATUS", "EI_TOOLLOG", "EI_NOTIFY", "EI_QUERY" };

    private final MachineConfigurationKeys configKeys = new MachineConfigurationKeys();

    private final String jdbcUrl;
    private final String jdbcUser;
    private final String jdbcPassword;
    /**
     * The map is copied in the constructor, so later changes to the caller's map do not reach this
     * bean.
     */
    private final Map<String, String> machineConfig;

    /**
     * @param machineConfig the MACHINEMANAGER values by full property name
     */
    public EiDbServiceBean(String jdbcUrl, String jdbcUser, String jdbcPassword, Map<String, String> machineConfig) {
        this.jdbcUrl = jdbcUrl;
        this.jdbcUser = jdbcUser;
        this.jdbcPassword = jdbcPassword;
        this.machineConfig = new HashMap<String, String>(machineConfig);
    }

    @Override
    public ConfigurationValues getMachineConfigValues() {
        // A new HashMap is handed over on each call, so the bean's own map is never passed out.
        return new ConfigurationValues(new HashMap<String, String>(machineConfig));
    }

    @Override
    public int getMandatoryInteger(ConfigurationKey key) {
        // Each call builds a fresh values object from the copied map.
        return getMachineConfigValues().getMandatoryInteger(key);
    }

    @Override
    public String getMandatoryString(ConfigurationKey key) {
        return getMachineConfigValues().getMandatoryString(key);
    }

    /**
     * Runs the statements in one transaction; the values of a statement's blobs go to its "?"
     * placeholders in order.
     *
     * @throws UnexpectedDbUpdateCountException when a statement that expects an update count
     *         changes another number of rows (nothing is written then)
     */
    @Override
    public void performStatement(List<DatabaseStatement> theStatements) throws UnexpectedDbUpdateCountException {
        try (Connection connection = connection()) {
            // Auto-commit is off so that all statements are committed together below, or none are.
            connection.setAutoCommit(false);
            try {
                for (DatabaseStatement statement : theStatements) {
                    try (PreparedStatement prepared = connection.prepareStatement(statement.getSQLString())) {
                        DatabaseBlob[] blobs = statement.getBlobArgs();
                        // A null blob array means the statement has no parameters. JDBC parameters
                        // count from 1, so blob 0 fills placeholder 1.
                        for (int i = 0; blobs != null && i < blobs.length; i++) {
                            if (blobs[i].isNull()) {
                                // A null blob is written as an SQL NULL of type BINARY and is not
                                // serialized.
                                prepared.setNull(i + 1, Types.BINARY);
                            } else {
                                prepared.setBytes(i + 1, serialize(blobs[i].getValue()));
                            }
                        }
                        int count = prepared.executeUpdate();
                        // An expected count of zero or less turns the check off. With an expected
                        // count of 1 and 0 rows changed, the exception is thrown and the whole
                        // batch is rolled back.
                        if (statement.getExpectedUpdateCount() > 0 && count != statement.getExpectedUpdateCount()) {
                            LOG.warn(count + " rows changed instead of " + statement.getExpectedUpdateCount() + ": " + statement);
                            throw new UnexpectedDbUpdateCountException();
                        }
                        // The single-row check only logs; the statement's change stays and the
                        // commit still goes ahead.
                        if (statement.doSingleRowCheck() && count != 1) {
                            LOG.warn(count + " rows changed instead of one: " + statement);
                        }
                    }
                }
                connection.commit();
            } catch (UnexpectedDbUpdateCountException | SQLException | RuntimeException e) {
                connection.rollback();
                throw e;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("EI database statements failed: " + e.getMessage(), e);
        }
    }

    /**
     * Checks (verify) or removes the messages of the entity older than HISTORY_TIMEOUT hours.
     *
     * @return whether there were such messages
     */
    @Override
    public boolean dbClip(String entity, boolean verify) throws SQLException {
        // Hours become milliseconds through the long literal, so the product cannot overflow an
        // int. A HISTORY_TIMEOUT of 48 gives now minus 172,800,000 ms, compared with TRUETIME.
        long limit = System.currentTimeMillis() - getMandatoryInteger(configKeys.HISTORY_TIMEOUT) * 3600000L;
        boolean found = false;
        try (Connection connection = connection()) {
            for (String table : MESSAGE_TABLES) {
                // Counting and deleting share the same condition, and only messages strictly older
                // than the limit match.
                String sql = (verify ? "SELECT COUNT(*) FROM " : "DELETE FROM ") + table(table) + " WHERE ENTITY = ? AND TRUETIME < ?";
                try (PreparedStatement statement = connection.prepareStatement(sql)) {
                    statement.setString(1, entity);
                    statement.setLong(2, limit);
                    if (verify) {
                        try (ResultSet rows = statement.executeQuery()) {
                            // The |= keeps found true once any table has a match, while all four
                            // tables are still visited.
                            found |= rows.next() && rows.getLong(1) > 0;
                        }
                    } else {
                        // In delete mode no transaction is opened, so with JDBC's default
                        // auto-commit each table's DELETE commits on its own.
                        found |= statement.executeUpdate() > 0;
                    }
                }
            }
        }
        return found;
    }

    /**
     * The messages of the entity in the message table (EI_NOTIFY, EI_QUERY) after the queue ID, in
     * queue ID order, by column name; TEXT is the full text, PARAMETER and BUTTON the stored values.
     */
    @Override
    public List<Map<String, Object>> dbGetData(long queueId, String table, String entity) throws SQLException {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        try (Connection connection = connection();
             PreparedStatement statement = connection.prepareStatement(
                 "SELECT * FROM " + table(table) + " WHERE ENTITY = ? AND QUEUEID > ? ORDER BY QUEUEID")) {
            statement.setString(1, entity);
            statement.setLong(2, queueId);
            try (ResultSet rows = statement.executeQuery()) {
                ResultSetMetaData meta = rows.getMetaData();
                while (rows.next()) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        // Column names are uppercased so that lookups such as "QUEUEID" or "LARGE"
                        // work whatever case the driver reports.
                        String column = meta.getColumnName(i).toUpperCase();
                        Object value = rows.getObject(i);
                        // Every byte[] value is taken as a serialized Java object. Bytes that were
                        // not written by serialize make deserialize throw an
                        // IllegalStateException.
                        row.put(column, value instanceof byte[] ? deserialize((byte[]) value) : value);
                    }
                    // A non-null LARGE value replaces TEXT, and the row keeps both keys.
                    if (row.get("LARGE") != null) {
                        row.put("TEXT", row.get("LARGE"));
                    }
                    result.add(row);
                }
            }
        }
        return result;
    }

    @Override
    public long dbNextQueueID() throws SQLException {
        try (Connection connection = connection();
             PreparedStatement statement = connection.prepareStatement("SELECT nextval(?)")) {
            // The sequence name gets the schema prefix as well and is passed to nextval as a
            // string parameter.
            statement.setString(1, table("EI_QUEUEID_SEQ"));
            try (ResultSet rows = statement.executeQuery()) {
                // The sequence query is expected to return exactly one row.
                rows.next();
                return rows.getLong(1);
            }
        }
    }

    /** The status messages of the entity after the queue ID. */
    @Override
    public StatusData[] dbGetStatus(long queueID, String entity) throws SQLException {
        List<StatusData> result = new ArrayList<StatusData>();
        for (Map<String, Object> row : messages("EI_STATUS", queueID, entity)) {
            // The casts need the driver to return String for the text columns and Long for QUEUEID
            // and TRUETIME; another type throws a ClassCastException.
            StatusData data = new StatusData((String) row.get("SOURCE"), (String) row.get("TIMESTAMP"), (String) row.get("TEXT"));
            data.setSubject((String) row.get("SUBJECT"));
            data.setQueueID((Long) row.get("QUEUEID"));
            data.setTrueTime((Long) row.get("TRUETIME"));
            result.add(data);
        }
        return result.toArray(new StatusData[0]);
    }

    /** The tool log messages of the entity after the queue ID. */
    @Override
    public ToolLogData[] dbGetToolLog(long queueID, String entity) throws SQLException {
        List<ToolLogData> result = new ArrayList<ToolLogData>();
        for (Map<String, Object> row : messages("EI_TOOLLOG", queueID, entity)) {
            ToolLogData data = new ToolLogData((String) row.get("SOURCE"), (String) row.get("TIMESTAMP"),
                (String) row.get("CATEGORY"), (String) row.get("TEXT"));
            data.setQueueID((Long) row.get("QUEUEID"));
            data.setTrueTime((Long) row.get("TRUETIME"));
            result.add(data);
        }
        return result.toArray(new ToolLogData[0]);
    }

    /** Whether an agent (EI server) has a connection of the entity's EI. */
    @Override
    public boolean dbGetState(String entity) throws SQLException {
        try (Connection connection = connection();
             PreparedStatement statement = connection.prepareStatement("SELECT 1 FROM " + table("EI_CONNECTION") + " WHERE ENTITY = ?")) {
            statement.setString(1, entity);
            try (ResultSet rows = statement.executeQuery()) {
                return rows.next();
            }
        }
    }

    /** Removes the EI connections of this agent; returns their entities. */
    @Override
    public List<String> dbReset() throws SQLException {
        // The entities are read before the delete, through their own connection, so the list shows
        // what was connected just before the reset.
        List<String> entities = new ArrayList<String>(dbGetLocalEIs());
        try (Connection connection = connection();
             PreparedStatement statement = connection.prepareStatement("DELETE FROM " + table("EI_CONNECTION") + " WHERE AGENT = ?")) {
            statement.setString(1, getMandatoryString(configKeys.WEBEIREGISTRY));
            statement.executeUpdate();
        }
        return entities;
    }

    /** The entities whose EI is connected to this agent. */
    @Override
    public Set<String> dbGetLocalEIs() throws SQLException {
        // A LinkedHashSet keeps the ORDER BY order of the entity names.
        Set<String> entities = new LinkedHashSet<String>();
        try (Connection connection = connection();
             PreparedStatement statement = connection.prepareStatement(
                 "SELECT ENTITY FROM " + table("EI_CONNECTION") + " WHERE AGENT = ? ORDER BY ENTITY")) {
            statement.setString(1, getMandatoryString(configKeys.WEBEIREGISTRY));
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    entities.add(rows.getString(1));
                }
            }
        }
        return entities;
    }

    private List<Map<String, Object>> messages(String table, long queueID, String entity) throws SQLException {
        return dbGetData(queueID, table, entity);
    }

    private String table(String name) {
        String schema = machineConfig.get(configKeys.DB_SCHEMA.getFullPropertyName());
        // With DBSCHEMA "EI", "EI_STATUS" becomes "EI.EI_STATUS". A missing or empty value leaves
        // the name as it is.
        return schema == null || schema.isEmpty() ? name : schema + "." + name;
    }

    private Connection connection() throws SQLException {
        // Every call gets a new connection, which the caller's try-with-resources closes.
        return DriverManager.getConnection(jdbcUrl, jdbcUser, jdbcPassword);
    }

    private static byte[] serialize(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // The value must be Serializable. Otherwise writeObject throws an IOException,
            // reported as an IllegalArgumentException naming the value's class.
            out.writeObject(value);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("can't store " + value.getClass().getName(), e);
        }
        return bytes.toByteArray();
    }

    private static Object deserialize(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // A class that cannot be found or bytes that cannot be read both end in the same
            // IllegalStateException.
            return in.readObject();
        } catch (Exception e) {
            throw new IllegalStateException("can't read a stored value", e);
        }
    }
}
