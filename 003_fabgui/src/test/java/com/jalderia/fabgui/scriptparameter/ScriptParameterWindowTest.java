/*
 * Drives the script parameter selection window. The class setup starts the portal session on the
 * servlet, loads the SQL data and clears the OPERATOR's values once, and each test's windows are
 * closed after it. input finds a field by the label of its LabeledInput inside the SelectionPanel,
 * enabled waits for a showing, enabled button, and value reads a lot's stored parameter straight
 * from the database. The main test shows TestMode for LOT0003.000, sets model column 8 to SAMPLE,
 * saves and confirms, then polls the database. The second test renders a CListEntry to check its
 * alignment.
 */
package com.jalderia.fabgui.scriptparameter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalderia.fabgui.portal.PortalSession;
import com.jalderia.fabgui.scriptparameter.gui.scriptparamgui.SelectionPanel;
import com.jalderia.fabgui.scriptparameter.gui.util.CList;
import com.jalderia.fabgui.scriptparameter.gui.util.CListEntry;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.awt.Component;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The script parameter selection window, opened from the portal for its SiView user: a lot's
 * parameter shown, a new value chosen in the table, saved through SiView and read back from the
 * database.
 */
class ScriptParameterWindowTest {

	@BeforeAll
	static void server() throws Exception {
		PortalSession.start("ScriptParameterPlugInServlet");
		TestServer.sql("sql/scriptparameter.sql");
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			// This table is cleared once per class here, not before each test.
			stmt.execute("DELETE FROM BRS_USERVARS WHERE CLAIM_USER = 'OPERATOR'");
		}
	}

	@AfterAll
	static void stop() {
		MesManagerStandIn.stop();
	}

	@AfterEach
	void close() throws Exception {
		TestClient.closeAll();
	}

	/** The input of the selection panel labelled with the text. */
	private static <T extends Component> T input(Class<T> type, String label) throws InterruptedException {
		// A component matches only if it shows, sits inside a LabeledInput that lies within the
		// SelectionPanel, and that LabeledInput holds a JLabel whose text equals the label
		// exactly. Inputs with the same label outside the panel are skipped.
		return TestClient.await(() -> TestClient.find(type, c -> {
			LabeledInput in = (LabeledInput) SwingUtilities.getAncestorOfClass(LabeledInput.class, c);
			return c.isShowing() && in != null && SwingUtilities.getAncestorOfClass(SelectionPanel.class, in) != null
					&& !TestClient.findAll(in, JLabel.class, l -> label.equals(l.getText())).isEmpty();
		}));
	}

	private static AbstractButton enabled(String text) throws InterruptedException {
		// Requiring isEnabled makes the wait last until the window allows the action, not only
		// until the button exists.
		return TestClient.await(() -> TestClient.find(AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing() && b.isEnabled()));
	}

	@Test
	void aLotsParameterGetsTheValueChosenInTheTable() throws Exception {
		PortalSession.open("OPERATOR", "operator", "SCPA.Dialog.Selection");
		// the window is built when its parameter panel shows and its busy lock is gone
		TestClient.await(() -> TestClient.find(JTable.class, t -> t.isShowing()) != null
				&& TestClient.find(LayeredPane.class, p -> p.getComponentCountInLayer(JLayeredPane.MODAL_LAYER) > 0) == null);
		// The name box is used only after it has more than one item, that is, once its names are
		// loaded.
		ComboBox name = input(ComboBox.class, "Name:");
		TestClient.await(() -> name.getItemCount() > 1);
		TextField id = input(TextField.class, "LotID/CarrierID:");
		// Both inputs are set on the event thread before Show is clicked.
		SwingUtilities.invokeAndWait(() -> {
			name.setSelectedItem("TestMode");
			id.setText("LOT0003.000");
		});
		TestClient.click(enabled("Show"));
		// The result table is recognised by its 10 columns and the single row for the lot.
		JTable table = TestClient.await(() -> TestClient.find(JTable.class, t -> t.isShowing() && t.getColumnCount() == 10 && t.getRowCount() == 1));
		assertEquals("LOT0003.000", String.valueOf(table.getModel().getValueAt(0, 0)));
		SwingUtilities.invokeAndWait(() -> {
			// Model column 8 is converted to its view index, so the right cell is edited even when
			// the columns have been moved.
			int column = table.convertColumnIndexToView(8);
			table.editCellAt(0, column);
			Component editor = table.getEditorComponent();
			// The cell editor can be either a combo box or a text component, and both cases set
			// SAMPLE.
			if (editor instanceof JComboBox) {
				((JComboBox<?>) editor).setSelectedItem("SAMPLE");
			} else {
				((JTextComponent) editor).setText("SAMPLE");
			}
			// stopCellEditing commits the editor's value to the table model, so Save sees SAMPLE
			// rather than an open edit.
			if (table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}
		});
		TestClient.click(enabled("Save"));
		// The save must be confirmed in the dialog titled "Save?" before it is written.
		JDialog confirm = TestClient.await(() -> TestClient.find(JDialog.class, d -> d.isShowing() && "Save?".equals(d.getTitle())));
		TestClient.click(TestClient.findAll(confirm, AbstractButton.class, b -> "OK".equals(b.getText())).get(0));

		// The outcome is checked in the database, polled until the stored value reads SAMPLE.
		TestClient.await(() -> "SAMPLE".equals(value("LOT0003.000", "TestMode")));
	}

	@Test
	void aListEntryIsShownWithItsAlignment() {
		// The entry asks for right alignment. The renderer is built and called on the event
		// thread, and its label must carry SwingConstants.RIGHT.
		CListEntry entry = new CListEntry("LOT0003.000", CListEntry.EEntryType.PlainEntry, SwingConstants.RIGHT);
		JLabel shown = TestClient.onEventThread(
				() -> (JLabel) new CList.MyJListCellRenderer().getListCellRendererComponent(new JList<Object>(), entry, 0, false, false));
		assertEquals(SwingConstants.RIGHT, shown.getHorizontalAlignment());
	}

	private static String value(String lot, String parameter) {
		// The query is limited to owner class Lot and claim user OPERATOR. It returns null when no
		// row exists, and any failure is rethrown as IllegalStateException, so the method can be
		// used inside an await condition.
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement();
				ResultSet rs = stmt.executeQuery("SELECT BRUSERVAL_VALUE FROM BRS_USERVARS WHERE BRUSERVAL_OWNCLASS = 'Lot' AND BRUSERVAL_OWNID = '"
						+ lot + "' AND BRUSERVAL_NAME = '" + parameter + "' AND CLAIM_USER = 'OPERATOR'")) {
			return rs.next() ? rs.getString(1) : null;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
