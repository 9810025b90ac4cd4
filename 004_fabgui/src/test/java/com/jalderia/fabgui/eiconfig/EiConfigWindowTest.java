package com.jalderia.fabgui.eiconfig;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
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

	@AfterAll
	static void stop() throws Exception {
		TestClient.closeAll();
		MesManagerStandIn.stop();
	}

	@Test
	void afterThePortalLoginTheSettingsOfTheToolsAreShown() throws Exception {
		TestClient.start("EiStatus.Dialog.Main", "");
		TestClient.login("OPERATOR", "operator");
		assertNotNull(TestClient.await(() -> TestClient.find(JTable.class, t -> {
			for (int row = 0; row < t.getRowCount(); row++) {
				// Column 0 holds the entity and column 1 the model, as set by the saved column
				// order; contains() allows longer cell text.
				if (String.valueOf(t.getValueAt(row, 0)).contains("LTH100") && String.valueOf(t.getValueAt(row, 1)).contains("SCANNER")) {
					return true;
				}
			}
			return false;
		})));
	}
}
