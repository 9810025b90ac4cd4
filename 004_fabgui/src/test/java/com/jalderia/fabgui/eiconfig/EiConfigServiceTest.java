/*
 * Tests the EI configuration service end to end. The server is started once with the configuration
 * plug-in servlet and its SQL script. Before each test, three TST rows are reset in the table, and
 * a client-side service is bound to a proxy plug-in whose security manager is a user named editor.
 * The first test edits, deletes and adds rows in one save, then checks the returned data, the
 * table through direct SQL, and the export file named by the servlet's EiConfigFile setting. The
 * second checks the kind of each column and that a saved column order reorders the basic data.
 * After all tests the TST rows are removed and the rest is saved once more, so the export is
 * written without them.
 */
package com.jalderia.fabgui.eiconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.eiconfig.data.BasicData;
import com.jalderia.fabgui.eiconfig.data.ConfigData;
import com.jalderia.fabgui.eiconfig.service.EiConfigDataInterface;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The EI configuration service: client side (EiConfigDataManager) over RMI to the server side of
 * the plug-in servlet as web.xml starts it, on the database; the export file it writes.
 */
class EiConfigServiceTest {

	/**
	 * Set by client() before each test; export() gets one the same way on an instance of its own.
	 */
	private EiConfigDataInterface service;

	@BeforeAll
	static void server() throws Exception {
		// Loads the script into the test database once for the whole class, after the servlet has
		// been started.
		TestServer.start("EiConfigPlugInServlet");
		TestServer.sql("sql/eiconfig.sql");
	}

	/** The EI server reads the export: it is written again without the rows of the tests. */
	@AfterAll
	static void export() throws Exception {
		// A static method has no test instance, so one is built and client() is called on it by
		// hand. That also inserts the TST rows again, which the next statement deletes.
		EiConfigServiceTest test = new EiConfigServiceTest();
		test.client();
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			stmt.execute("DELETE FROM T_EI_CONFIG WHERE ENTITY LIKE 'TST%'");
		}
		// Saving the data as read rewrites the export, now without any TST entity.
		test.service.saveConfigData(test.service.getConfigData());
	}

	@BeforeEach
	void client() throws Exception {
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			// Deleting before inserting keeps IDs 9001 to 9003 free even if an earlier run left
			// rows. Each row starts claimed by someone with memo old, so a test can see which rows
			// a save claims for the editor.
			stmt.execute("DELETE FROM T_EI_CONFIG WHERE ENTITY LIKE 'TST%'");
			stmt.execute("INSERT INTO T_EI_CONFIG (ID, ENTITY, HOST, CLAIM_USER, CLAIM_MEMO) VALUES (9001, 'TST1', 'h1', 'someone', 'old'),"
					+ " (9002, 'TST2', 'h2', 'someone', 'old'), (9003, 'TST3', 'h3', 'someone', 'old')");
		}
		ServiceManager manager = TestClient.services();
		service = (EiConfigDataInterface) manager.getLocalService("EiStatus.Service.EiStatusTool");
		// Empty rights; only the user name matters here, since the first test expects it in
		// CLAIM_USER.
		PortalUserObject user = new PortalUserObject("editor", "pw", new PortalRights());
		// The proxy answers getSecurityManager with the user and every other plug-in method with
		// null; the user object reaches the service only through this answer.
		service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { UIPlugInInterface.class }, (proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null), manager);
	}

	/**
	 * Linear scan for the row whose ENTITY equals the name; null when none matches, which is how a
	 * deleted row is shown to be gone.
	 */
	private static ConfigData.Row row(ConfigData data, String entity) {
		for (ConfigData.Row row : data.getRows()) {
			if (row.getValue(data.getColumnIndex("ENTITY")).equals(entity)) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Queries the database directly, bypassing the service, and returns column 1 of the first row,
	 * or null when there is no row.
	 */
	private static String db(String sql) throws Exception {
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Test
	void editedNewAndDeletedRowsAreSavedClaimedAndExported() throws Exception {
		ConfigData data = service.getConfigData();
		int host = data.getColumnIndex("HOST");
		// Editing TST1, deleting TST2 and adding TST4 in one data set checks that a single save
		// applies all three kinds of change.
		row(data, "TST1").setValue(host, "newhost");
		row(data, "TST1").setValue(data.getColumnIndex("CLAIM_MEMO"), "moved");
		row(data, "TST2").setDeleted(true);
		ConfigData.Row added = data.createRow();
		added.setValue(data.getColumnIndex("ENTITY"), "TST4");
		added.setValue(host, "h4");
		added.setValue(data.getColumnIndex("CLAIM_MEMO"), "new");

		// The assertions below read the data returned by the save, in which TST2 must no longer
		// appear.
		ConfigData saved = service.saveConfigData(data);

		assertEquals("newhost", row(saved, "TST1").getValue(host));
		// TST1 was edited, so its claim passes from someone to the editor along with the typed
		// memo, while the untouched TST3 keeps its old claim.
		assertEquals("editor", db("SELECT CLAIM_USER FROM T_EI_CONFIG WHERE ENTITY = 'TST1'"));
		assertEquals("moved", db("SELECT CLAIM_MEMO FROM T_EI_CONFIG WHERE ENTITY = 'TST1'"));
		assertEquals("someone", db("SELECT CLAIM_USER FROM T_EI_CONFIG WHERE ENTITY = 'TST3'"));
		assertEquals(null, row(saved, "TST2"));
		assertEquals("h4", row(saved, "TST4").getValue(host));
		// The added row is claimed by the editor as well.
		assertEquals("editor", row(saved, "TST4").getValue(saved.getColumnIndex("CLAIM_USER")));

		// The setting may hold the placeholder $Env(java.io.tmpdir); it is replaced here by the
		// JVM's temporary directory to locate the file.
		File export = new File(TestServer.param("EiConfigPlugInServlet", "EiConfigFile").replace("$Env(java.io.tmpdir)", System.getProperty("java.io.tmpdir")));
		List<String> lines = Files.readAllLines(export.toPath());
		assertTrue(lines.get(1).startsWith("ENTITY "), lines.get(1));
		assertFalse(lines.get(1).contains("CLAIM"));
		assertTrue(lines.stream().anyMatch(l -> l.matches("TST4 +NA +h4 .*")), lines.toString());
		assertNotNull(service.getLastExportTime());
	}

	@Test
	void columnsGetTheirKindAndTheSavedOrder() throws Exception {
		BasicData basic = service.getBasicData();
		// The kind of a column shows as the subclass of its config; CLAIM_MEMO gets no column
		// config at all.
		assertInstanceOf(BasicData.ColumnConfigEditNew.class, basic.getColumnConfig("ENTITY"));
		assertInstanceOf(BasicData.ColumnConfigReadOnly.class, basic.getColumnConfig("CLAIM_TIME"));
		assertEquals(List.of("NA", "ETCHER", "SCANNER", "FURNACE"), ((BasicData.ColumnConfigFixedList) basic.getColumnConfig("EQP_MODEL")).getFixedValues());
		assertInstanceOf(BasicData.ColumnConfigEditableText.class, basic.getColumnConfig("COMMENT"));
		assertInstanceOf(BasicData.ColumnConfigEditableList.class, basic.getColumnConfig("HOST"));
		assertEquals(null, basic.getColumnConfig("CLAIM_MEMO"));
		ConfigData data = service.getConfigData();
		// A column config's model index points into the config data, so the header found there is
		// the column's own name.
		assertEquals("HOST", data.getColumnHeader(basic.getColumnConfig("HOST").getModelIndex()));

		// Saving three names moves HOST to position 1 and EQP_MODEL to position 2 of the basic
		// data.
		service.saveColumnOrder(List.of("ENTITY", "HOST", "EQP_MODEL"));
		try {
			BasicData ordered = service.getBasicData();
			assertEquals("HOST", ordered.getColumnConfig(1).getColumnName());
			assertEquals("EQP_MODEL", ordered.getColumnConfig(2).getColumnName());
		} finally {
			// The order is stored on the server and outlives the test, so finally restores ENTITY,
			// EQP_MODEL, DISPLAY, HOST, PORT even when an assertion fails.
			service.saveColumnOrder(List.of("ENTITY", "EQP_MODEL", "DISPLAY", "HOST", "PORT"));
		}
	}
}
