/*
 * Drives the inhibit list and matrix dialogs through Swing. server() starts the portal and inhibit
 * servlets through PortalSession, keeps the MesManagerStandIn it returns to read SiView state,
 * loads the data and deletes non-seed inhibits once per class. The list test creates an inhibit
 * through the service, searches for its tool, marks the row, cancels with a memo and polls
 * MesManagerStandIn until SiView shows it cancelled; the matrix test searches two tools and checks
 * the X marks in given cells. All client windows are closed after each test.
 */
package com.jalderia.fabgui.inhibit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibitEntity;
import com.jalderia.fabgui.inhibit.serializables.SerializableSiViewReturn;
import com.jalderia.fabgui.inhibit.service.IInhibitDataInterface;
import com.jalderia.fabgui.portal.PortalSession;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The inhibit list window, opened from the portal for its SiView user: a tool's inhibit searched,
 * marked for cancel, confirmed with a memo and cancelled in SiView (MES stand-in).
 */
class InhibitWindowTest {

	/**
	 * Kept so the tests can read SiView's data after the GUI has acted.
	 */
	private static MesManagerStandIn mes;

	@BeforeAll
	static void server() throws Exception {
		mes = PortalSession.start("InhibitPlugInServlet");
		TestServer.sql("sql/toollist.sql");
		TestServer.sql("sql/inhibit.sql");
		// Cleanup runs once per class, not per test, so inhibits created by one test stay for the
		// next.
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			stmt.execute("DELETE FROM INHB_INHIBIT_ENTITY WHERE INHIBIT_ID NOT LIKE 'INH-SEED-%'");
			stmt.execute("DELETE FROM INHB_INHIBIT_SUBLOT WHERE INHIBIT_ID NOT LIKE 'INH-SEED-%'");
			stmt.execute("DELETE FROM INHB_INHIBIT WHERE INHIBIT_ID NOT LIKE 'INH-SEED-%'");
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

	/** An inhibit of a tool's recipe, registered in SiView and the database as the create panel does. */
	private static String createInhibit(String tool, String recipe) throws Exception {
		// The service is wired up as in InhibitServiceTest: a proxy plug-in whose
		// getSecurityManager gives the OPERATOR user.
		ServiceManager manager = TestClient.services();
		IInhibitDataInterface service = (IInhibitDataInterface) manager.getLocalService("INHB.Service.InhibitService");
		PortalUserObject user = new PortalUserObject("OPERATOR", "operator", new PortalRights());
		service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(InhibitWindowTest.class.getClassLoader(),
				new Class<?>[] { UIPlugInInterface.class }, (proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null),
				manager);
		SerializableInhibit inh = new SerializableInhibit();
		inh.setEntities(Arrays.asList(new SerializableInhibitEntity("Equipment", 0, tool, "*", ""),
				new SerializableInhibitEntity("Machine Recipe", 1, recipe, "*", "")));
		inh.setSublots(Arrays.asList("PROD"));
		inh.setReasoncode("ENG");
		inh.setClaimmemo("window test");
		inh.setEndtime("2099-01-01-00.00.00.000000");
		inh.setInhibitOwner("OPERATOR");
		inh.setEstimatedReleaseTime("2099-01-01-00.00.00.000000");
		// Fails the test at once with SiView's message if creation is refused.
		SerializableSiViewReturn created = service.createInhibit(inh);
		assertEquals("0", created.getRetCode(), created.getMsgLine());
		service.waitForSynchronizeAfterCreate(created.getInhId());
		return created.getInhId();
	}

	private static AbstractButton enabled(String text) throws InterruptedException {
		// Polls for a button with this text that is showing and enabled.
		return TestClient.await(() -> TestClient.find(AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing() && b.isEnabled()));
	}

	@Test
	void anInhibitOfAToolIsSearchedMarkedAndCancelledWithAMemo() throws Exception {
		String id = createInhibit("ETX101", "ETCH.POLY.01");
		PortalSession.open("OPERATOR", "operator", "INHB.Dialog.List");

		// The field is found by its component name, not its position.
		TextField tool = TestClient.await(() -> TestClient.find(TextField.class, f -> "INHLIST_TFEquipment".equals(f.getName())));
		SwingUtilities.invokeAndWait(() -> tool.setText("ETX101"));
		TestClient.click(enabled("Search"));
		// Waits until the list named InhibitList has rows; the assertion expects the tool filter
		// to leave only the inhibit just created.
		JTable list = TestClient.await(() -> TestClient.find(JTable.class, t -> "InhibitList".equals(t.getName()) && t.getRowCount() > 0));
		assertEquals(1, list.getRowCount());

		// Selecting the first cell and dispatching a synthetic single click two pixels inside it,
		// on the event thread, marks the row, after which Cancel inhibits is waited for as
		// enabled.
		SwingUtilities.invokeAndWait(() -> {
			list.setRowSelectionInterval(0, 0);
			list.setColumnSelectionInterval(0, 0);
			Rectangle cell = list.getCellRect(0, 0, true);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 1, false));
		});
		TestClient.click(enabled("Cancel inhibits"));
		// The memo area is taken to be the showing, editable text area that is still empty.
		JTextArea memo = TestClient.await(() -> TestClient.find(JTextArea.class, a -> a.isShowing() && a.isEditable() && a.getText().isEmpty()));
		SwingUtilities.invokeAndWait(() -> memo.setText("tool qualified"));
		TestClient.click(enabled("OK"));

		// Polls the entity_inhibits record of this id in MesManagerStandIn until its status is
		// Cancelled, since the cancel completes after the click returns.
		TestClient.await(() -> "Cancelled".equals(mes.getSeed().first("entity_inhibits", "inhibitId", id).get("status")));
		// The memo typed in the dialog is the one that reached SiView.
		assertEquals("tool qualified", mes.getSeed().first("entity_inhibits", "inhibitId", id).get("cancelMemo"));
	}

	private static String cell(JTable table, int row, int modelColumn) throws Exception {
		String[] text = new String[1];
		// Reads the model rather than the view, on the event thread, and casts each cell to
		// LabelEntry; the one-element array carries the text out of the lambda.
		SwingUtilities.invokeAndWait(() -> text[0] = ((LabelEntry) table.getModel().getValueAt(row, modelColumn)).getText());
		return text[0];
	}

	@Test
	void theMatrixShowsTheToolsChambersAndRecipesWithTheirInhibits() throws Exception {
		PortalSession.open("OPERATOR", "operator", "INHB.Dialog.Matrix");
		TextField tools = TestClient.await(() -> TestClient.find(TextField.class, f -> "MATRIX_TFEquipment".equals(f.getName())));
		SwingUtilities.invokeAndWait(() -> {
			tools.setText("ETX100|ETX200");
			// setText fires no key events, so a KEY_RELEASED is dispatched before the search
			// button is waited for as enabled.
			tools.dispatchEvent(new KeyEvent(tools, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0'));
		});
		TestClient.click(TestClient.await(() -> TestClient.find(AbstractButton.class, b -> "MATRIX_SearchButton".equals(b.getName()) && b.isEnabled())));

		// columns: logical and machine recipe (locked), recipe inhibit, ETX100 with PM1 and PM2, ETX200 with PM1 to PM3
		JTable matrix = TestClient.await(() -> TestClient.find(JTable.class, t -> "RecipeScrollTable".equals(t.getName()) && t.getRowCount() > 1));
		// Looked up once, without polling, after the scroll table has rows.
		JTable recipes = TestClient.find(JTable.class, t -> "RecipeLockedTable".equals(t.getName()));
		assertEquals(2, recipes.getColumnCount());
		assertEquals(8, matrix.getColumnCount());
		// cell() addresses model columns, where index 1 holds the machine recipe, as the loop
		// below uses; row 0 has an X at column 5 and a blank at column 4.
		assertEquals("X", cell(matrix, 0, 5));
		assertEquals("", cell(matrix, 0, 4).trim());
		// Stays -1 if the recipe is missing; when several rows match, the last one wins.
		int oxide = -1;
		for (int r = 0; r < matrix.getRowCount(); r++) {
			if ("ETCH.OXIDE.02".equals(cell(matrix, r, 1))) {
				oxide = r;
			}
		}
		// The oxide row has an upper-case X at column 6 and a lower-case x at column 8, and the
		// test tells the two apart.
		assertEquals("X", cell(matrix, oxide, 6));
		assertEquals("x", cell(matrix, oxide, 8));
	}
}
