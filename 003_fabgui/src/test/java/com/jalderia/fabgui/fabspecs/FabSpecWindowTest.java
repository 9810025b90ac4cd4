/*
 * Drives the spec window through Swing: PortalSession starts the portal and spec servlets once per
 * class, the spec SQL is loaded, and the test logs in, opens the dialog, picks the spec class and
 * search mode, types a lot id and clicks Search. Widgets are found by polling with
 * TestClient.await, and UI changes run on the event thread through SwingUtilities.invokeAndWait.
 * All client windows are closed after each test.
 */
package com.jalderia.fabgui.fabspecs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.portal.PortalSession;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The spec window, opened from the portal for its SiView user: the specs of a lot's operation
 * searched by lot id (SiView's user data of the lot's PD, the spec catalogue) and listed.
 */
class FabSpecWindowTest {

	@BeforeAll
	static void server() throws Exception {
		PortalSession.start("FabSpecPlugInServlet");
		TestServer.sql("sql/fabspecs.sql");
	}

	@AfterAll
	static void stop() {
		// MesManagerStandIn was started inside PortalSession.start, so it is stopped here.
		MesManagerStandIn.stop();
	}

	@AfterEach
	void close() throws Exception {
		TestClient.closeAll();
	}

	private static ComboBox choose(String item) throws Exception {
		// Matches the first combo box holding the item; a box that holds it but is not showing
		// gives false, so await keeps polling until it appears.
		ComboBox box = TestClient.await(() -> TestClient.find(ComboBox.class, b -> {
			for (int i = 0; i < b.getItemCount(); i++) {
				if (item.equals(String.valueOf(b.getItemAt(i)))) {
					return b.isShowing();
				}
			}
			return false;
		}));
		// The selection is made on the event thread, and the call waits until listeners have run.
		SwingUtilities.invokeAndWait(() -> box.setSelectedItem(item));
		return box;
	}

	private static boolean listed(JTable table, String text) {
		for (int r = 0; r < table.getRowCount(); r++) {
			for (int c = 0; c < table.getColumnCount(); c++) {
				// String.valueOf turns a null cell into "null"; the match is on a substring of any
				// column.
				if (String.valueOf(table.getValueAt(r, c)).contains(text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void theSpecsOfALotsOperationAreSearchedByLotId() throws Exception {
		PortalSession.open("OPERATOR", "operator", "FabSpec.Dialog.Specs");
		choose("C05");
		choose("Lot ID");
		// The search value field is taken to be the one showing, editable and enabled text field.
		TextField value = TestClient.await(() -> TestClient.find(TextField.class, f -> f.isShowing() && f.isEditable() && f.isEnabled()));
		SwingUtilities.invokeAndWait(() -> value.setText("LOT0001.000"));
		TestClient.click(TestClient.await(() -> TestClient.find(AbstractButton.class, b -> "Search".equals(b.getText()) && b.isShowing() && b.isEnabled())));

		// Waiting for the "N found in" label makes sure the search has finished before the table
		// is read.
		TestClient.await(() -> TestClient.find(JLabel.class, l -> l.getText() != null && l.getText().matches("\\d+ found in.*")));
		JTable specs = TestClient.await(() -> TestClient.find(JTable.class, t -> t.isShowing() && t.getRowCount() > 0));
		assertTrue(listed(specs, "C05-ETCH01"));
	}
}
