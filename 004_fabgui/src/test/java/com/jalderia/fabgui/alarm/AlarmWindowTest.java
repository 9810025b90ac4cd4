package com.jalderia.fabgui.alarm;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;

import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The alarm dialog started by the client: after the portal login of a SiView user it lists the
 * latest alarm per tool with the count of its open alarms.
 */
class AlarmWindowTest {

	@BeforeAll
	static void server() throws Exception {
		TestServer.start("SecurityServiceServlet", "PortalPlugInServlet", "AlarmPlugInServlet");
		TestServer.sql("sql/portal.sql");
		TestServer.sql("sql/toollist.sql");
		TestServer.sql("sql/alarm.sql");
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			// Memos are removed from alarms 1 and 2, since an alarm with a memo is not open and
			// the table must show 2 for ETX100.
			stmt.execute("DELETE FROM T_ALARM_MEMO WHERE ALARM_SEQ IN ('1', '2')");
		}
		MesManagerStandIn.start(TestServer.param("AlarmPlugInServlet", "MesRegistry"));
	}

	@AfterAll
	static void stop() throws Exception {
		TestClient.closeAll();
		MesManagerStandIn.stop();
	}

	@Test
	void afterThePortalLoginTheLatestAlarmOfEachToolIsListed() throws Exception {
		// the client's first dialog (as the portal's): its services run as the SiView user logged in
		TestClient.start("ALARM.Dialog.Main", "");
		TestClient.login("OPERATOR", "operator");
		assertNotNull(TestClient.await(() -> TestClient.find(JTable.class, t -> {
			for (int row = 0; row < t.getRowCount(); row++) {
				// Column 0 is the tool, 1 the open count, 2 the current alarm. Cells are compared
				// as text, whatever their type.
				if ("ETX100".equals(String.valueOf(t.getValueAt(row, 0))) && "2".equals(String.valueOf(t.getValueAt(row, 1)))
						&& "RF generator fault".equals(String.valueOf(t.getValueAt(row, 2)))) {
					return true;
				}
			}
			return false;
		})));
	}
}
