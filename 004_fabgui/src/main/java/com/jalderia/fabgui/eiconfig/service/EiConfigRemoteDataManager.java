/*
 * Reads and writes the EI configuration table through JDBC and keeps its export file in step.
 * getBasicData classifies every column of the configuration table from its metadata, the column
 * order table and the list values table. getConfigData returns every row as text. saveConfigData
 * applies the client's deletes, inserts and modifications in one transaction, rereads the table,
 * writes the export and returns the reread data. saveColumnOrder replaces the stored order in one
 * transaction, and getLastExportTime reports the export file's modification time. SQL and file
 * failures are logged and raised through error.
 */
package com.jalderia.fabgui.eiconfig.service;

import com.jalderia.fabgui.eiconfig.Constants;
import com.jalderia.fabgui.eiconfig.EiConfigConstants;
import com.jalderia.fabgui.eiconfig.data.BasicData;
import com.jalderia.fabgui.eiconfig.data.ConfigData;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Server side of the EI configuration: the rows of T_EI_CONFIG (one per tool, its columns are the
 * settings), the column order of T_EI_COLUMNORDER and the fixed value lists of T_EI_LISTVALUES.
 * After each save the table is exported (FileGenerator) to the EI status file EiConfigFile that
 * the EI server reads.
 */
public class EiConfigRemoteDataManager extends AbstractRemoteService implements EiConfigRemoteDataInterface, EiConfigConstants {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(EiConfigRemoteDataManager.class);

	/**
	 * Column classes by upper-case name. getBasicData tests hidden, then read only, then editable
	 * on new rows, so a name in several lists takes the first match.
	 */
	private static final List<String> HIDDEN = Arrays.asList(Constants.HiddenColumns);
	private static final List<String> READ_ONLY = Arrays.asList(Constants.ReadOnlyColumns);
	private static final List<String> EDIT_NEW = Arrays.asList(Constants.EditNewColumns);
	/** The columns a save writes itself, besides the settings. */
	private static final List<String> CLAIM = Arrays.asList(Constants.ConfigColumnId, Constants.ConfigColumnClaimUser,
			Constants.ConfigColumnClaimTime, Constants.ConfigColumnClaimMemo);

	/**
	 * Transient, so it is not serialized with the remote object. Each method opens and closes its
	 * own connection from it.
	 */
	private final transient DataSource dataSource;

	public EiConfigRemoteDataManager(final RuntimeParameter runtime, final DataSource dataSource) throws RemoteException {
		super(runtime);
		this.dataSource = dataSource;
	}

	public String _getServiceName() throws RemoteException {
		return EICONFIG_SERVICE;
	}

	/**
	 * The shown columns: claim user and time read only, the entity editable on new rows, columns
	 * with values in T_EI_LISTVALUES fixed lists, text columns free text, the others editable lists.
	 */
	public BasicData getBasicData() throws RemoteException, ServiceExecutionException {
		// One statement runs three queries in turn. Each result set is closed in its own try
		// before the next executeQuery reuses the statement.
		try (Connection con = dataSource.getConnection(); Statement stmt = con.createStatement()) {
			// Maps a column name to its display index. Names missing from the table get
			// SORT_ORDER_NOT_DEFINED.
			final Map<String, Long> order = new HashMap<String, Long>();
			try (ResultSet rs = stmt.executeQuery("SELECT COLUMN_NAME, COLUMN_INDEX FROM " + Constants.ColumnOrderTableName)) {
				while (rs.next()) {
					order.put(rs.getString(1), rs.getLong(2));
				}
			}
			final Map<String, List<String>> lists = new HashMap<String, List<String>>();
			// Values are appended in SORT_ORDER, so each fixed list keeps that order. Any column
			// with at least one row here becomes a fixed list, unless an earlier class matched.
			try (ResultSet rs = stmt.executeQuery("SELECT COLUMN_NAME, COLUMN_VALUE FROM " + Constants.ListValuesTableName + " ORDER BY SORT_ORDER")) {
				while (rs.next()) {
					lists.computeIfAbsent(rs.getString(1), k -> new ArrayList<String>()).add(rs.getString(2));
				}
			}
			final Map<String, BasicData.ColumnConfig> columns = new LinkedHashMap<String, BasicData.ColumnConfig>();
			// WHERE 1 = 0 returns no rows, only metadata, so the columns are found without reading
			// any data.
			try (ResultSet rs = stmt.executeQuery("SELECT * FROM " + Constants.ConfigTableName + " WHERE 1 = 0")) {
				final ResultSetMetaData meta = rs.getMetaData();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					// The order and list maps are looked up with this upper-case name, so their
					// COLUMN_NAME entries match only if they are stored in upper case.
					final String name = meta.getColumnName(i).toUpperCase();
					final Long viewOrder = order.containsKey(name) ? order.get(name) : Constants.SORT_ORDER_NOT_DEFINED;
					if (HIDDEN.contains(name)) {
						continue;
					} else if (READ_ONLY.contains(name)) {
						// The index is zero-based (i - 1). It gives the column's position in the
						// table and in the values of getConfigData, which reads SELECT * from the
						// same table.
						columns.put(name, new BasicData.ColumnConfigReadOnly(name, i - 1, viewOrder));
					} else if (EDIT_NEW.contains(name)) {
						columns.put(name, new BasicData.ColumnConfigEditNew(name, i - 1, viewOrder));
					} else if (lists.containsKey(name)) {
						columns.put(name, new BasicData.ColumnConfigFixedList(name, i - 1, viewOrder, lists.get(name)));
					} else if ("text".equals(meta.getColumnTypeName(i))) {
						columns.put(name, new BasicData.ColumnConfigEditableText(name, i - 1, viewOrder));
					} else {
						columns.put(name, new BasicData.ColumnConfigEditableList(name, i - 1, viewOrder));
					}
				}
			}
			return new BasicData(columns);
		} catch (SQLException e) {
			throw error("Reading the columns failed", e);
		}
	}

	/**
	 * All rows, every value as text ("" for null, times as yyyy-MM-dd HH:mm:ss).
	 */
	public ConfigData getConfigData() throws RemoteException, ServiceExecutionException {
		try (Connection con = dataSource.getConnection(); Statement stmt = con.createStatement();
				ResultSet rs = stmt.executeQuery("SELECT * FROM " + Constants.ConfigTableName + " ORDER BY " + Constants.ConfigColumnEntity)) {
			final ResultSetMetaData meta = rs.getMetaData();
			final List<String> headers = new ArrayList<String>();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				headers.add(meta.getColumnName(i).toUpperCase());
			}
			// A new formatter is made per call because SimpleDateFormat is not thread-safe.
			final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final List<ConfigData.Row> rows = new ArrayList<ConfigData.Row>();
			while (rs.next()) {
				final List<ConfigData.Value> values = new ArrayList<ConfigData.Value>();
				for (int i = 1; i <= headers.size(); i++) {
					final Object value = rs.getObject(i);
					// Null becomes "", and any java.util.Date, including java.sql.Timestamp, is
					// formatted. Everything else is turned into text with toString.
					final String text = value == null ? "" : value instanceof Date ? format.format((Date) value) : value.toString();
					values.add(new ConfigData.Value(headers.get(i - 1), text));
				}
				// The row id is read from the id column by name, so that column must hold a
				// number.
				rows.add(new ConfigData.Row(rs.getLong(Constants.ConfigColumnId), values));
			}
			return new ConfigData(headers, rows);
		} catch (SQLException e) {
			throw error("Reading the configuration failed", e);
		}
	}

	/**
	 * Deletes the deleted rows, inserts the new ones and updates the modified ones (claimed by the
	 * user, with the memo the client set), then exports the table.
	 */
	public ConfigData saveConfigData(final ConfigData configData) throws RemoteException, ServiceExecutionException {
		// Settings are the client's headers minus the id and claim columns, in header order. This
		// order fixes the placeholder order of both statements and of setValues.
		final List<String> settings = new ArrayList<String>();
		for (int i = 0; i < configData.getColumnCount(); i++) {
			if (!CLAIM.contains(configData.getColumnHeader(i))) {
				settings.add(configData.getColumnHeader(i));
			}
		}
		final String claim = Constants.ConfigColumnClaimUser + ", " + Constants.ConfigColumnClaimTime + ", " + Constants.ConfigColumnClaimMemo;
		// With settings A and B this gives INSERT INTO table (A, B, claim user, claim time, claim
		// memo, id) VALUES (?, ?, ?, ?, ?, nextval(...)). That is settings.size() + 3 = 5
		// placeholders, and the id is taken from the sequence.
		final String insert = "INSERT INTO " + Constants.ConfigTableName + " (" + String.join(", ", settings) + ", " + claim + ", "
				+ Constants.ConfigColumnId + ") VALUES (" + "?, ".repeat(settings.size() + 3) + "nextval('" + Constants.SEQUENCE_NAME + "'))";
		// With settings A and B: SET A = ?, B = ?, user = ?, time = ?, memo = ? WHERE id = ?. Each
		// comma in the claim list becomes " = ?,", so the id is parameter settings.size() + 4,
		// here 6.
		final String update = "UPDATE " + Constants.ConfigTableName + " SET " + String.join(" = ?, ", settings) + " = ?, "
				+ claim.replace(",", " = ?,") + " = ? WHERE " + Constants.ConfigColumnId + " = ?";
		try (Connection con = dataSource.getConnection()) {
			// With autocommit off the whole save is one transaction. Any SQLException inside rolls
			// it back and is rethrown to the outer catch.
			con.setAutoCommit(false);
			try (PreparedStatement ins = con.prepareStatement(insert); PreparedStatement upd = con.prepareStatement(update);
					PreparedStatement del = con.prepareStatement("DELETE FROM " + Constants.ConfigTableName + " WHERE " + Constants.ConfigColumnId + " = ?")) {
				for (ConfigData.Row row : configData.getRows()) {
					// Id -1 marks a new row. A new row that is also marked deleted falls to the
					// delete branch with id -1, a deleted stored row is removed, and an unmodified
					// stored row is left untouched.
					if (row.getId() == -1 && !row.isDeleted()) {
						setValues(ins, row, configData, settings).executeUpdate();
					} else if (row.isDeleted()) {
						del.setLong(1, row.getId());
						del.executeUpdate();
					} else if (row.isModified()) {
						setValues(upd, row, configData, settings).setLong(settings.size() + 4, row.getId());
						upd.executeUpdate();
					}
				}
				con.commit();
			} catch (SQLException e) {
				con.rollback();
				throw e;
			}
		} catch (SQLException e) {
			throw error("Saving the configuration failed", e);
		}
		// The table is reread after the commit so the result carries the sequence ids of the
		// inserted rows. If the export then fails, the saved rows stay committed but the caller
		// receives the error instead of the data.
		final ConfigData saved = getConfigData();
		export(saved);
		return saved;
	}

	private PreparedStatement setValues(final PreparedStatement stmt, final ConfigData.Row row, final ConfigData configData,
			final List<String> settings) throws SQLException {
		// Binds the settings in list order, then the claim user, the current time and the memo. It
		// returns the statement so the caller can bind the id or execute it. Setting values are
		// trimmed; the memo is not.
		int i = 1;
		for (String setting : settings) {
			// The value is looked up by the client column index of each setting, so settings must
			// come from this same ConfigData.
			stmt.setString(i++, row.getValue(configData.getColumnIndex(setting)).trim());
		}
		stmt.setString(i++, configData.getUserName());
		stmt.setTimestamp(i++, new Timestamp(System.currentTimeMillis()));
		stmt.setString(i, row.getValue(configData.getColumnIndex(Constants.ConfigColumnClaimMemo)));
		return stmt;
	}

	/**
	 * Writes the export to EiConfigTmpFile, moves it to EiConfigFile and runs EiConfigCopyScript
	 * (if set) with the file as argument.
	 */
	private void export(final ConfigData configData) throws ServiceExecutionException {
		final File file = new File(getRuntime().getRuntimeString(EICONFIG_EXPORT_FILE));
		final File tmpFile = new File(getRuntime().getRuntimeString(EICONFIG_EXPORT_TMP_FILE));
		try {
			// The new content is generated into the temporary file first, so the export file is
			// replaced only after the whole export has been written.
			new FileGenerator(configData).writeTo(new FileWriter(tmpFile));
			Files.move(tmpFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			final String script = getRuntime().getRuntimeString(EICONFIG_COPY_SCRIPT);
			// An empty script setting skips the copy. Otherwise the script runs with the export
			// path as its only argument and shares this process's output, and a non-zero exit code
			// counts as a failure.
			if (!script.isEmpty() && new ProcessBuilder(script, file.getPath()).inheritIO().start().waitFor() != 0) {
				throw new IOException(script + " failed");
			}
		} catch (IOException | InterruptedException e) {
			throw error("Exporting the configuration failed", e);
		}
	}

	/**
	 * Replaces the whole column order in one transaction: it deletes all rows, then stores each
	 * name with its list position. For example, [B, A] stores B at 0 and A at 1.
	 */
	public void saveColumnOrder(final List<String> columns) throws RemoteException, ServiceExecutionException {
		try (Connection con = dataSource.getConnection()) {
			con.setAutoCommit(false);
			try (Statement del = con.createStatement(); PreparedStatement ins = con.prepareStatement("INSERT INTO "
					+ Constants.ColumnOrderTableName + " (ID, COLUMN_INDEX, COLUMN_NAME) VALUES (nextval('" + Constants.SEQUENCE_NAME + "'), ?, ?)")) {
				del.executeUpdate("DELETE FROM " + Constants.ColumnOrderTableName);
				for (int i = 0; i < columns.size(); i++) {
					ins.setLong(1, i);
					ins.setString(2, columns.get(i));
					ins.executeUpdate();
				}
				con.commit();
			} catch (SQLException e) {
				con.rollback();
				throw e;
			}
		} catch (SQLException e) {
			throw error("Saving the column order failed", e);
		}
	}

	/**
	 * The time the export file was written last, null if there is none.
	 */
	public Date getLastExportTime() throws RemoteException, ServiceExecutionException {
		final File file = new File(getRuntime().getRuntimeString(EICONFIG_EXPORT_FILE));
		// lastModified is read only when the file exists, so a missing file gives null rather than
		// time 0.
		return file.exists() ? new Date(file.lastModified()) : null;
	}

	/**
	 * Logs the failure here and returns the exception instead of throwing it, so callers write
	 * throw error(...).
	 */
	private static ServiceExecutionException error(final String reason, final Exception e) {
		log.error(reason, e);
		return new ServiceExecutionException(EICONFIG_SERVICE, reason, e);
	}
}
