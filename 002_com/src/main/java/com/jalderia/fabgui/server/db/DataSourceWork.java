/*
 * Runs one unit of JDBC work as a single transaction: a subclass supplies execute, and run borrows
 * a connection from the DataSource, commits after execute returns, rolls back on any exception and
 * closes the connection in every case.
 */
package com.jalderia.fabgui.server.db;

import com.jalderia.fabgui.common.ResourceHelper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public abstract class DataSourceWork<T> {

    private static final Logger log = Logger.getLogger(DataSourceWork.class);

    private final DataSource dataSource;

    public DataSourceWork(final DataSource dataSource) {
        this.dataSource = dataSource;
    }

    protected abstract T execute(final Connection connection) throws SQLException;

    public final T run() throws SQLException {
        try (final Connection conn = dataSource.getConnection()) {
            try {
                // Auto-commit is turned off so that every statement execute issues is committed
                // together, or rolled back together.
                conn.setAutoCommit(false);
                final T result = execute(conn);
                conn.commit();
                return result;
            } catch (Exception e) {
                conn.rollback();
                log.error(e);
                // The wrapped SQLException carries only the original exception's toString text,
                // not its stack trace.
                throw new SQLException(e.toString());
            }
        }
    }

    protected final Long getNullableLong(final ResultSet resultSet, final int columnIndex) throws SQLException {
        // getLong returns 0 for SQL NULL, so wasNull tells a NULL column (giving null) apart from
        // a stored 0 (giving 0L).
        final long value = resultSet.getLong(columnIndex);
        return resultSet.wasNull() ? null : value;
    }

    protected final void close(final Object resource) {
        ResourceHelper.closeResource(resource);
    }
}
