/*
 * Drives the reticle move dialog through the portal as a user would and then checks the database
 * directly. The portal session starts the servlet once, the seed script runs, and the two reticles
 * of RPOD01 lose any target location, so the table shows them unset. Every read or change of a
 * Swing component runs on the event thread through invokeAndWait. TestClient.await polls until a
 * matching showing component appears, which keeps clicks and checks from running ahead of the GUI.
 */
package com.jalderia.fabgui.reticlemove;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalderia.fabgui.portal.PortalSession;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;

import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The reticle move window, opened from the portal for its SiView user: the reticles of a pod
 * added, the target location of one chosen in its table cell and written to the database.
 */
class ReticleMoveWindowTest {

	@BeforeAll
	static void server() throws Exception {
		PortalSession.start("ReticleMovePlugInServlet");
		TestServer.sql("sql/reticlemove.sql");
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			// Done once per class since there is one test; it makes the "Not set" cell and the
			// single-row query below hold on a reused database.
			stmt.execute("DELETE FROM RM_TARGET_LOCATION WHERE RETICLE_ID IN ('RT-1001', 'RT-1002')");
		}
	}

	@AfterAll
	static void stop() {
		// Only the MES manager is stopped; the portal session is left as it is.
		MesManagerStandIn.stop();
	}

	@AfterEach
	void close() throws Exception {
		TestClient.closeAll();
	}

	/**
	 * Reads the cell on the event thread; the one-element array carries the value out of the
	 * lambda, and String.valueOf turns a null value into "null".
	 */
	private static String cell(Table table, int row, int column) throws Exception {
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> text[0] = String.valueOf(table.getValueAt(row, column)));
		return text[0];
	}

	/**
	 * Matches by exact text and waits until the button is showing and enabled, so a click never
	 * lands on a button still disabled.
	 */
	private static AbstractButton enabled(String text) throws InterruptedException {
		return TestClient.await(() -> TestClient.find(AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing() && b.isEnabled()));
	}

	@Test
	void theTargetLocationChosenForAReticleOfAPodIsWritten() throws Exception {
		PortalSession.open("OPERATOR", "operator", "RM.Dialog.Main");
		// Relies on the id field being the only showing editable text field when the dialog opens.
		TextField id = TestClient.await(() -> TestClient.find(TextField.class, f -> f.isShowing() && f.isEditable()));
		SwingUtilities.invokeAndWait(() -> {
			id.setText("RPOD01");
			// setText fires no key event, so a KEY_RELEASED is sent as if typed; the wait for an
			// enabled Add button follows from it.
			id.dispatchEvent(new KeyEvent(id, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_1, '1'));
		});
		TestClient.click(enabled("Add"));
		// Waiting for exactly two rows ensures both reticles of RPOD01 have arrived before cells
		// are read.
		Table table = TestClient.await(() -> TestClient.find(Table.class, t -> t.isShowing() && t.getRowCount() == 2));
		// Column 1 is the reticle id, 4 the current station and 5 the target, which shows "Not
		// set" when none is stored.
		assertEquals("RT-1001", cell(table, 0, 1));
		assertEquals("RSTK01", cell(table, 0, 4));
		assertEquals("Not set", cell(table, 0, 5));

		SwingUtilities.invokeAndWait(() -> {
			// Column 5 edits through a combo box; stopCellEditing is called only if editing is
			// still active, so the choice reaches the model exactly once.
			table.editCellAt(0, 5);
			((JComboBox<?>) table.getEditorComponent()).setSelectedItem("Module2");
			if (table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}
		});
		TestClient.click(enabled("Write"));
		// The database is read only after the "Data saved" label appears, so the query cannot run
		// before the write.
		TestClient.await(() -> TestClient.find(Label.class, l -> l.getText() != null && l.getText().startsWith("Data saved")));

		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement();
				ResultSet rs = stmt.executeQuery("SELECT RETICLE_ID, TARGET_LOCATION FROM RM_TARGET_LOCATION WHERE RETICLE_ID IN ('RT-1001', 'RT-1002')")) {
			// Exactly one row is expected: RT-1001 with Module2, and none for RT-1002, which was
			// not changed.
			rs.next();
			assertEquals("RT-1001=Module2", rs.getString(1) + "=" + rs.getString(2));
			assertEquals(false, rs.next());
		}
	}
}
