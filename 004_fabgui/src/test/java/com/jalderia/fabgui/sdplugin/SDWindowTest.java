package com.jalderia.fabgui.sdplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.jalderia.fabgui.sdplugin.gui.SDPluginProperties;
import com.jalderia.fabgui.sdplugin.gui.SDTableModel;
import com.jalderia.fabgui.stubs.stocker.StockerGuiStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.style.MenuButton;
import com.jalderia.fabgui.webgui.gui.style.Tree;

import com.telnotix.stockerdisplay.corba.CarrierData;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The stocker display of the main menu, opened by the client against the StockerGUI stand-in over
 * CORBA: the carriers of the stocker's outports and its removed carriers, their changes, and the
 * clients registered per port.
 */
class SDWindowTest {

	/**
	 * Set once in server() and used by the live test to push carrier changes; static because the
	 * JUnit class-level hooks that manage it are static.
	 */
	private static StockerGuiStandIn stockerGui;

	@BeforeAll
	static void server() throws Exception {
		TestServer.start("SDPlugInServlet");
		// The CORBA port comes from the servlet's parameter as text; a non-numeric value fails
		// here with NumberFormatException before any test runs.
		stockerGui = StockerGuiStandIn.start(Integer.parseInt(TestServer.param("SDPlugInServlet", "CorbaPort")),
				TestServer.param("SDPlugInServlet", "StockerDisplayRMIAddress"));
		// the client's start parameters GUI.Param.SD.* as the plug-in hands them out
		for (String key : new String[] { "CorbaHost", "CorbaPort", "InitParams" }) {
			// These values must be in place before the client opens the window, which is why they
			// are copied here in the class-level setup rather than in a test.
			SDPluginProperties.put(key, TestServer.param("SDPlugInServlet", key));
		}
	}

	@AfterAll
	static void stop() throws Exception {
		TestClient.closeAll();
		StockerGuiStandIn.stop();
	}

	private static JLabel label(String text) throws Exception {
		// Waits until a label with exactly this text is on screen; the isShowing check skips
		// labels that exist but are hidden.
		return TestClient.await(() -> TestClient.find(JLabel.class, l -> text.equals(l.getText()) && l.isShowing()));
	}

	@Test
	void theOutportsShowTheirCarriersLiveAndTheClientsAreListed() throws Exception {
		TestClient.start("GUI.Dialog.Default", "operator");
		TestClient.click(TestClient.await(() -> TestClient.find(MenuButton.class, b -> "Stocker Display".equals(b.getText()))));
		label("FOUP0001");
		label("FOUP0002");
		// Each cell holds a String[] whose first element is the carrier id, so the table must
		// start with exactly one row, for FOUP0003.
		assertNotNull(TestClient.await(() -> TestClient.find(JTable.class, t -> t.getRowCount() == 1 && "FOUP0003".equals(((String[]) t.getValueAt(0, 0))[0]))));

		stockerGui.carrier("STK01", new CarrierData("FOUP0009", "STK01.OP2", "LTH101", "P3", "operator", false));
		label("FOUP0009");
		// Sending FOUP0001 again, now with its last argument true, must move it into the table:
		// the row count goes from 1 to 2 and FOUP0001 becomes the first row.
		stockerGui.carrier("STK01", new CarrierData("FOUP0001", "STK01.OP1", "ETX100", "P1", "operator", true));
		assertNotNull(TestClient.await(() -> TestClient.find(JTable.class, t -> t.getRowCount() == 2 && "FOUP0001".equals(((String[]) t.getValueAt(0, 0))[0]))));

		TestClient.click(TestClient.await(() -> TestClient.button("Clients")));
		Tree tree = TestClient.await(() -> TestClient.find(Tree.class, t -> t.isShowing()));
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		// await gets the root once the tree has exactly one child, STK01, and null until then, so
		// assertNotNull fails only if that state never arrives.
		assertNotNull(TestClient.await(() -> root.getChildCount() == 1 && "STK01".equals(((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject().toString()) ? root : null));
	}

	@Test
	void aLaterEmptyRefreshTellsTheTableThatItsRowsAreGone() {
		SDTableModel model = new SDTableModel();
		Vector<Object> rows = new Vector<Object>();
		rows.add(new Vector<Object>(List.of("FOUP0001")));
		rows.add(new Vector<Object>(List.of("FOUP0002")));
		model.refreshData(rows, new Vector<Object>(List.of("Carrier")));
		List<TableModelEvent> events = new ArrayList<TableModelEvent>();
		// The listener is added after the first refresh, so only the events of the second, empty
		// refresh are recorded.
		model.addTableModelListener(events::add);
		model.refreshData(new Vector<Object>(), new Vector<Object>(List.of("Carrier")));
		assertEquals(0, model.getRowCount());
		// Emptying two rows must fire exactly one event, a DELETE, so the table learns that its
		// rows are gone.
		assertEquals(1, events.size());
		assertEquals(TableModelEvent.DELETE, events.get(0).getType());
	}
}
