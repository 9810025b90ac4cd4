/*
 * Tests DataSourceWork against the PostgreSQL database from PFMPlugInServlet's JDBC parameters,
 * creating DSW_TEST if it is missing. insertThenRead builds a unit that inserts a row, can throw
 * after the insert, and then reads the amount back through getNullableLong. count checks on its
 * own connection what was committed. The test expects a failing unit to be rolled back and
 * reported as SQLException, a complete unit to be committed, and a null amount to come back as
 * null.
 */
package com.jalderia.fabgui.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalderia.fabgui.server.db.DataSourceWork;
import com.jalderia.fabgui.test.TestServer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.postgresql.ds.PGSimpleDataSource;

/** The JDBC unit of work on the database of web.xml: all statements commit together or none. */
class DataSourceWorkTest {

    private static final PGSimpleDataSource DATA_SOURCE = new PGSimpleDataSource();

    @BeforeAll
    static void database() throws Exception {
        DATA_SOURCE.setURL(TestServer.param("PFMPlugInServlet", "JdbcUrl"));
        DATA_SOURCE.setUser(TestServer.param("PFMPlugInServlet", "JdbcUser"));
        DATA_SOURCE.setPassword(TestServer.param("PFMPlugInServlet", "JdbcPassword"));
        try (Connection connection = DATA_SOURCE.getConnection(); Statement statement = connection.createStatement()) {
            statement.execute("CREATE TABLE IF NOT EXISTS DSW_TEST (ID VARCHAR(64) PRIMARY KEY, AMOUNT BIGINT)");
        }
    }

    /**
     * Builds a new unit on each call; nothing runs until run is called.
     */
    private static DataSourceWork<Long> insertThenRead(String id, Long amount, boolean fail) {
        return new DataSourceWork<Long>(DATA_SOURCE) {
            @Override
            protected Long execute(Connection connection) throws SQLException {
                try (PreparedStatement insert = connection.prepareStatement("INSERT INTO DSW_TEST (ID, AMOUNT) VALUES (?, ?)")) {
                    insert.setString(1, id);
                    insert.setObject(2, amount);
                    insert.executeUpdate();
                }
                if (fail) {
                    // Thrown after the insert, so the insert must be undone. The test expects run
                    // to report this exception as an SQLException.
                    throw new IllegalStateException("second step failed");
                }
                try (PreparedStatement select = connection.prepareStatement("SELECT AMOUNT FROM DSW_TEST WHERE ID = ?")) {
                    select.setString(1, id);
                    try (ResultSet rows = select.executeQuery()) {
                        // next is not checked because the row was inserted on the same connection
                        // just before.
                        rows.next();
                        return getNullableLong(rows, 1);
                    }
                }
            }
        };
    }

    private static int count(String id) throws SQLException {
        try (Connection connection = DATA_SOURCE.getConnection();
             PreparedStatement select = connection.prepareStatement("SELECT COUNT(*) FROM DSW_TEST WHERE ID = ?")) {
            select.setString(1, id);
            try (ResultSet rows = select.executeQuery()) {
                rows.next();
                return rows.getInt(1);
            }
        }
    }

    @Test
    void aFailingStepUndoesTheWholeUnitAndACompleteOneIsCommitted() throws Exception {
        // The nanoTime suffix keeps the id unique across runs, so the primary key does not clash
        // with earlier rows.
        String id = "unit-" + System.nanoTime();
        assertThrows(SQLException.class, () -> insertThenRead(id, 1L, true).run());
        assertEquals(0, count(id));
        // Inserting the same id again works only because the failed unit's insert was rolled back;
        // otherwise the primary key would reject it.
        assertEquals(7L, insertThenRead(id, 7L, false).run());
        assertEquals(1, count(id));
        // setObject with a null amount stores NULL, and getNullableLong is expected to return
        // null, not 0.
        assertNull(insertThenRead(id + "-null", null, false).run());
    }
}
