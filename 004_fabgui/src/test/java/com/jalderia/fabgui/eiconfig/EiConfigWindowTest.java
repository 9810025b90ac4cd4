/*
 * Starts the EI configuration dialog against the security, portal and EI configuration servlets,
 * logs in through the portal and waits for the tool table to fill. The second test saves a column
 * order that puts PORT first and ENTITY second, adds a row with New and checks that Save is
 * disabled and explains why. Its finally block puts the column order table back from the SQL
 * script, so later tests see the default order.
 */
package com.jalderia.fabgui.eiconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;

import java.sql.Connection;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The EI configuration dialog started by the client: after the portal login of a SiView user with
 * the EI configuration rights it shows the EI settings of the tools.
 */
class EiConfigWindowTest {

	@BeforeAll
	static void server() throws Exception {
		TestServer.start("SecurityServiceServlet", "PortalPlugInServlet", "EiConfigPlugInServlet");
		TestServer.sql("sql/portal.sql");
		TestServer.sql("sql/eiconfig.sql");
		MesManagerStandIn.start(TestServer.param("PortalPlugInServlet", "MesRegistry"));
	}

	@AfterEach
	void close() throws Exception {
		TestClient.closeAll();
	}

	@AfterAll
	static void stop() throws Exception {
		MesManagerStandIn.stop();
	}

	@Test
	void afterThePortalLoginTheSettingsOfTheToolsAreShown() throws Exception {
		// Started with an empty user, so the data only arrives after the portal login below.
		TestClient.start("EiStatus.Dialog.Main", "");
		TestClient.login("OPERATOR", "operator");
		assertNotNull(TestClient.await(() -> TestClient.find(JTable.class, t -> {
			for (int row = 0; row < t.getRowCount(); row++) {
				if (String.valueOf(t.getValueAt(row, 0)).contains("LTH100") && String.valueOf(t.getValueAt(row, 1)).contains("SCANNER")) {
					return true;
				}
			}
			return false;
		})));
	}

	@Test
	void aNewRowWithoutEntityCannotBeSavedWhenTheSavedColumnOrderPutsTheEntitySecond() throws Exception {
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			stmt.execute("DELETE FROM T_EI_COLUMNORDER");
			// Index 0 holds PORT and index 1 holds ENTITY, so the entity becomes the second
			// column.
			stmt.execute("INSERT INTO T_EI_COLUMNORDER (ID, COLUMN_INDEX, COLUMN_NAME) VALUES (1, 0, 'PORT'), (2, 1, 'ENTITY')");
		}
		try {
			TestClient.start("EiStatus.Dialog.Main", "");
			TestClient.login("OPERATOR", "operator");
			JTable table = TestClient.await(() -> TestClient.find(JTable.class, t -> {
				for (int row = 0; row < t.getRowCount(); row++) {
					// The row is looked for with the port value in column 0 and LTH100 in column
					// 1, so the table is only taken once the saved order has been applied.
					if (String.valueOf(t.getValueAt(row, 0)).contains("15003") && String.valueOf(t.getValueAt(row, 1)).contains("LTH100")) {
						return true;
					}
				}
				return false;
			}));
			// The count before New, to wait below for exactly one added row.
			int rows = table.getRowCount();
			TestClient.click(TestClient.await(() -> TestClient.find(AbstractButton.class, b -> "New".equals(b.getText()) && b.isEnabled())));
			// Read on the event thread, and waited for, since the new row is added after the click
			// returns.
			TestClient.await(() -> TestClient.onEventThread(() -> table.getRowCount() == rows + 1));
			AbstractButton save = TestClient.button("Save");
			// The new row has no entity, so the table data is invalid and Save stays off even
			// though the entity is not the first column.
			assertFalse(TestClient.onEventThread(() -> save.isEnabled()));
			assertEquals("The data is not valid: each entity must be unique and no value may contain spaces.",
					TestClient.onEventThread(() -> save.getToolTipText()));
		} finally {
			// Runs even when an assertion fails, so the changed column order cannot leak into
			// other tests.
			try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
				stmt.execute("DELETE FROM T_EI_COLUMNORDER");
			}
			TestServer.sql("sql/eiconfig.sql");
		}
	}
}
