/*
 * Drives the reticle window end to end. The class setup starts the portal session for the reticle
 * servlet and a ReticleStockerStandIn on three request queues, and every test's client windows are
 * closed after it. The query helper selects a stocker, empties the pod table, clicks Query and
 * flattens the refreshed rows into one "pod=reticles;" string, so a single assertEquals checks the
 * whole table. The transfer test chains query, row click, Check and Start, then queries the
 * destination stocker to see the pod arrive there; the other test reads the window's receiver,
 * subject and text.
 */
package com.jalderia.fabgui.reticle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalderia.fabgui.portal.PortalSession;
import com.jalderia.fabgui.reticle.gui.window.ReticleWindow;
import com.jalderia.fabgui.stubs.amhs.ReticleStockerStandIn;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The reticle window, opened from the portal for its SiView user: a stocker's pods queried, a pod picked from the table,
 * checked and transferred to another stocker through the transport stand-in on the MQ queues.
 */
class ReticleWindowTest {

	/**
	 * Shared by all tests: created in server and stopped in stop, so the two class hooks form a
	 * pair.
	 */
	private static ReticleStockerStandIn stockers;

	@BeforeAll
	static void server() throws Exception {
		// The returned MES manager supplies the seed handed to the stocker below.
		MesManagerStandIn mes = PortalSession.start("ReticlePlugInServlet");
		// The queue manager is read from the servlet's own RequestQueueMgr parameter, so the
		// stockers listen where the servlet sends; the three names are the request queues they
		// serve.
		stockers = new ReticleStockerStandIn(mes.getSeed(), TestServer.param("ReticlePlugInServlet", "RequestQueueMgr"), "RETICLE.A.REQUEST",
				"RETICLE.B.REQUEST", "RETICLE.BRS.REQUEST").start();
	}

	@AfterAll
	static void stop() {
		// The stockers stop before the MES manager, the reverse of the start order.
		stockers.stop();
		MesManagerStandIn.stop();
	}

	@AfterEach
	void close() throws Exception {
		// Each test opens its own window, so closing everything keeps the next test's find calls
		// from matching a component left over from this one.
		TestClient.closeAll();
	}

	private static ComboBox stockerBox() throws InterruptedException {
		// The stocker box is told apart from the other combo boxes by its first item BRS01;
		// requiring at least one item also means its list has been filled.
		return TestClient.await(() -> TestClient.find(ComboBox.class, b -> b.isShowing() && b.getItemCount() > 0 && "BRS01".equals(b.getItemAt(0))));
	}

	private static String query(String stocker) throws Exception {
		ComboBox box = stockerBox();
		Table table = TestClient.await(() -> TestClient.find(Table.class, t -> t.isShowing()));
		// Runs on the event thread. The rows are cleared before Query so that the later wait for a
		// non-empty table can only be met by this query's result.
		SwingUtilities.invokeAndWait(() -> {
			box.setSelectedItem(stocker);
			((javax.swing.table.DefaultTableModel) table.getModel()).setRowCount(0);
		});
		TestClient.click(TestClient.await(() -> TestClient.button("Query")));
		// Rows alone could mean a table still being filled; the Query button being enabled again
		// is taken as the end of the query.
		TestClient.await(() -> table.getRowCount() > 0 && TestClient.button("Query").isEnabled());
		StringBuilder rows = new StringBuilder();
		SwingUtilities.invokeAndWait(() -> {
			for (int r = 0; r < table.getRowCount(); r++) {
				// Column 0 is the pod and column 1 its reticles, appended with no separator:
				// RPOD01 holding RT-1001 and RT-1002 gives "RPOD01=RT-1001RT-1002;", and an empty
				// pod such as RPOD03 gives "RPOD03=;".
				rows.append(table.getValueAt(r, 0)).append('=').append(table.getValueAt(r, 1)).append(';');
			}
		});
		return rows.toString();
	}

	@Test
	void aPodPickedFromTheStockerContentIsCheckedAndTransferred() throws Exception {
		PortalSession.open("OPERATOR", "operator", "Reticle.Dialog.Main");

		// Before the transfer RSTK01 holds RPOD01 with two reticles and the empty RPOD03.
		assertEquals("RPOD01=RT-1001RT-1002;RPOD03=;", query("RSTK01"));

		Table table = TestClient.find(Table.class, t -> t.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			Rectangle cell = table.getCellRect(0, 0, true);
			// A single synthetic click two pixels inside cell (0,0) picks the first pod as a mouse
			// click would. It is dispatched on the event thread, where the table's listeners
			// expect to run.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 1, false));
		});
		// The pod ID appearing in a text field shows that the click reached the window's
		// selection.
		TestClient.await(() -> TestClient.find(TextField.class, f -> "RPOD01".equals(f.getText())));
		TestClient.click(TestClient.await(() -> TestClient.button("Check")));
		// Check answers with the pod's location, its stocker followed by "(RPS)", and Start must
		// be enabled before the transfer can begin.
		TestClient.await(() -> TestClient.find(TextField.class, f -> "RSTK01 (RPS)".equals(f.getText())));
		TestClient.await(() -> TestClient.button("Start").isEnabled());

		// The destination box is recognised by its first item "Current"; 4 is the number of
		// entries it offers.
		ComboBox destination = TestClient.find(ComboBox.class, b -> b.isShowing() && b.getItemCount() > 0 && "Current".equals(b.getItemAt(0)));
		assertEquals(4, destination.getItemCount());
		SwingUtilities.invokeAndWait(() -> destination.setSelectedItem("RSTK02"));
		TestClient.click(TestClient.button("Start"));
		// The status label is found by its prefix alone, because its full text names the pod and
		// both stockers.
		Label state = TestClient.await(() -> TestClient.find(Label.class, l -> l.getText() != null && l.getText().startsWith("Transfer of")));
		assertEquals("Transfer of RPOD01 from RSTK01 to RSTK02 started", state.getText());

		// After the transfer RSTK02 lists RPOD01 with the same two reticles beside its own RPOD02.
		assertEquals("RPOD01=RT-1001RT-1002;RPOD02=RT-1003;", query("RSTK02"));
	}

	@Test
	void theWindowGivesAnEmptyReceiverSubjectAndText() throws Exception {
		PortalSession.open("OPERATOR", "operator", "Reticle.Dialog.Main");
		// The window is fetched only once it shows. Each of the three getters must return the
		// empty string, not null.
		ReticleWindow window = TestClient.await(() -> TestClient.find(ReticleWindow.class, w -> w.isShowing()));
		assertEquals("", window.getReceiver());
		assertEquals("", window.getSubject());
		assertEquals("", window.getText());
	}
}
