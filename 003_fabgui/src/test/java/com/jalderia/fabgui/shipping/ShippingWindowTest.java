/*
 * Drives the shipping windows opened from the main menu against the shipping plug-in servlet, the
 * database and MesManagerStandIn. Before each test the MES manager is started, the data is reset
 * through ShippingServiceTest and GuiState is set to NO_STATE. The windows report their progress
 * through GuiState, which awaitState and clickUntil poll. Helpers find components by name or
 * predicate, fill in the search, locate and select rows by text, add lots and wait until their
 * action and check overlays have ended, and read a lot back from the MES through the data manager
 * service. Most tests open a window from the menu, act on lots, orders or configuration items, and
 * check the result in a table, the MES or the database. A few tests build a model, an action or a
 * check directly instead.
 */
package com.jalderia.fabgui.shipping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.qualitygate.gui.table.QualityGateTableModel;
import com.jalderia.fabgui.shipping.IShippingConstants.ETestStates;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.gui.action.checks.CCheckLotInformation;
import com.jalderia.fabgui.shipping.gui.table.CAffectedLotsTableModel;
import com.jalderia.fabgui.shipping.gui.window.CMultipleScriptParameter;
import com.jalderia.fabgui.shipping.gui.window.IShippingMainWindow;
import com.jalderia.fabgui.shipping.gui.window.std.CShippingMainWindowStd;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.GuiState;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.style.MenuButton;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.plugin.UIAction;

import java.awt.Component;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLayeredPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The shipping windows of the main menu, opened by the client against the shipping plug-in, the
 * database and the MES manager stand-in.
 */
class ShippingWindowTest {

	@BeforeAll
	static void server() throws Exception {
		// Only the servlet starts once per class; the MES manager is started in seed before every
		// test.
		TestServer.start("ShippingPlugInServlet");
	}

	@AfterAll
	static void stop() {
		MesManagerStandIn.stop();
	}

	@BeforeEach
	void seed() throws Exception {
		// The MES manager is started before every test with the registry that the servlet is
		// configured with, and is stopped only once, in stop.
		MesManagerStandIn.start(TestServer.param("ShippingPlugInServlet", "MesRegistry"));
		ShippingServiceTest.reset();
		// GuiState is static and outlives a test, so it is set back to NO_STATE. Without this,
		// awaitState could be satisfied by a state left over from the previous test.
		GuiState.setState(ETestStates.NO_STATE);
	}

	@AfterEach
	void close() throws Exception {
		TestClient.closeAll();
	}

	static <T extends Component> T named(Class<T> type, String name) throws InterruptedException {
		// Matching both the name and isShowing skips components with the same name in hidden
		// windows.
		return TestClient.await(() -> TestClient.find(type, c -> name.equals(c.getName()) && c.isShowing()));
	}

	static <T extends Component> T find(Class<T> type, Predicate<T> test) throws InterruptedException {
		return TestClient.await(() -> TestClient.find(type, test));
	}

	static void awaitState(ETestStates state) throws InterruptedException {
		TestClient.await(() -> GuiState.getState() == state);
	}

	/**
	 * Clicks the button until the window reaches the state (a click while the window still works
	 * on an earlier request is ignored by it).
	 */
	static void clickUntil(AbstractButton button, ETestStates state) throws Exception {
		// Keeps clicking for at most 30 seconds. After each click the state is polled up to 30
		// times at 100 ms, about 3 seconds, before the next click. The final assertion fails if
		// the state was never reached.
		long end = System.currentTimeMillis() + 30000;
		do {
			TestClient.click(button);
			for (int i = 0; i < 30 && GuiState.getState() != state; i++) {
				Thread.sleep(100);
			}
		} while (GuiState.getState() != state && System.currentTimeMillis() < end);
		assertEquals(state, GuiState.getState());
	}

	/** Selects the search type shown with the text and types the value into the search input. */
	static void search(String type, String value) throws Exception {
		// Both boxes are found by component name. The value box is editable, and its text is set
		// through the text field of its editor.
		JComboBox<?> types = named(JComboBox.class, "CB:SearchType");
		JComboBox<?> values = named(JComboBox.class, "TF:Value");
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < types.getItemCount(); i++) {
				// Items are compared by toString because they need not be strings; if several
				// match, the last one stays selected.
				if (types.getItemAt(i).toString().equals(type)) {
					types.setSelectedIndex(i);
				}
			}
			((JTextField) values.getEditor().getEditorComponent()).setText(value);
		});
	}

	/** The first row of the table that shows the text (read on the event thread), or -1. */
	static int rowOf(JTable table, String text) throws Exception {
		// A one-element array lets the lambda hand its result out.
		int[] row = { -1 };
		Runnable read = () -> {
			// Rows are scanned from last to first and every match overwrites, so the lowest
			// matching row wins. A cell matches when its String.valueOf contains the text, so an
			// empty cell is read as "null".
			for (int r = table.getRowCount() - 1; r >= 0; r--) {
				for (int c = 0; c < table.getColumnCount(); c++) {
					if (String.valueOf(table.getValueAt(r, c)).contains(text)) {
						row[0] = r;
					}
				}
			}
		};
		// invokeAndWait cannot be called on the event thread, so the read runs directly there.
		// tableWith's predicate and the order test's selection loop both call this method on that
		// thread.
		if (SwingUtilities.isEventDispatchThread()) {
			read.run();
		} else {
			SwingUtilities.invokeAndWait(read);
		}
		return row[0];
	}


	@Test
	void theLotsOfABankAreListedCheckedAndShownInTheLotDetails() throws Exception {
		TestClient.start("GUI.Dialog.Default", "operator");
		TestClient.click(find(MenuButton.class, b -> "Shipping".equals(b.getText())));
		TestClient.click(find(MenuButton.class, b -> "Lot Shipping (1ERP)".equals(b.getText())));
		// The lot shipping window reports readiness through GuiState, not through a component.
		awaitState(ETestStates.APPLICATION_UPANDRUNNING);

		search("Bank", "SHIP-FG");
		TestClient.click(named(AbstractButton.class, "BTN:AddLots"));
		// The add is complete once the window reports that lot information fetching has finished.
		awaitState(ETestStates.LOT_INFORMATION_FETCHING_COMPLETE);
		JTable lots = named(JTable.class, "TBL:OverView:Scrollable");
		// Bank SHIP-FG holds exactly one lot, SHIP001.000.
		TestClient.await(() -> lots.getRowCount() == 1);
		int row = rowOf(lots, "SHIP001.000");
		assertEquals(0, row);

		SwingUtilities.invokeAndWait(() -> lots.setRowSelectionInterval(row, row));
		// The lot selected just before is the one opened. The click is repeated until the detail
		// state arrives.
		clickUntil(named(AbstractButton.class, "OverView:BTN:ShowLotInfo"), ETestStates.LOT_DETAIL_INFORMATION_READY);
		// The details show both the lot ID and its bank in showing text fields.
		assertNotNull(find(JTextField.class, f -> "SHIP001.000".equals(f.getText()) && f.isShowing()));
		assertNotNull(find(JTextField.class, f -> "SHIP-FG".equals(f.getText()) && f.isShowing()));
		// the non-standard shipment's bank is chosen beside its check box, not written into its text
		assertNull(TestClient.onEventThread(() -> TestClient.find(JCheckBox.class, b -> b.getText().contains("{0}"))));
		// every locate-forward check box (that of the NonStdShipment tab too) reads the same
		assertNull(TestClient.onEventThread(() -> TestClient.find(JCheckBox.class, b -> b.getText().startsWith("Locate forward") && !"Locate forward".equals(b.getText()))));
	}

	/** Selects the rows of the lots (only them). */
	static void select(JTable table, String... lotIds) throws Exception {
		// Every lot ID must be in the table: a missing one gives row -1, which JTable refuses as a
		// selection index.
		int[] rows = new int[lotIds.length];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = rowOf(table, lotIds[i]);
		}
		SwingUtilities.invokeAndWait(() -> {
			// The old selection is cleared first, so that only the given lots end up selected.
			table.clearSelection();
			for (int row : rows) {
				table.addRowSelectionInterval(row, row);
			}
		});
	}

	/** The lot as the shipping service reads it from the MES now. */
	static CShippingLotData mesLot(String lotId) {
		try {
			// The lot is fetched with the OPERATOR credentials, and the first result entry is the
			// single lot asked for. Any failure is rethrown unchecked, so the method fits inside
			// await conditions.
			IShippingDataManager shipping = (IShippingDataManager) ShippingServiceTest.connect(TestClient.services(), "SHIPP1ERP.Service.DataManager");
			return shipping.getLotInformation(new String[] { lotId }, "OPERATOR", "operator").getResultData().get(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Adds the lots that the search finds and waits until the add has ended: its action (which
	 * fills the filters after the checks) and the checks' overlay.
	 */
	static void addLots(String type, String value) throws Exception {
		search(type, value);
		AbstractButton add = named(AbstractButton.class, "BTN:AddLots");
		// The listener is taken before the click so that its isRunning can be awaited afterwards.
		// The cast needs the style library's AbstractButton, not Swing's.
		UIAction action = (UIAction) ((com.jalderia.fabgui.webgui.gui.style.AbstractButton) add).getActionListener();
		TestClient.click(add);
		// Both conditions are needed. The action fills the filters after the checks, and the
		// checks show an overlay of their own, so either one alone can end too early.
		TestClient.await(() -> !action.isRunning() && noOverlay());
	}

	/** True when no overlay of running checks (layer 1 of the window's layered panes) shows. */
	static boolean noOverlay() {
		// A panel in layer 1 or above counts as a check overlay; layer 0 is the default layer of
		// ordinary content.
		return TestClient.onEventThread(() -> TestClient.find(CTransparentPanel.class, p -> p.isShowing() && JLayeredPane.getLayer(p) > 0) == null);
	}

	/**
	 * Opens the shipping window of the menu item (ready when its Add lot button shows) and adds
	 * the lots found by each search value of the type.
	 */
	static JTable lotsOf(String window, String type, String... values) throws Exception {
		// The window is ready for searching only when its named components appear, which named
		// waits for inside addLots.
		TestClient.start("GUI.Dialog.Default", "operator");
		TestClient.click(find(MenuButton.class, b -> "Shipping".equals(b.getText())));
		TestClient.click(find(MenuButton.class, b -> window.equals(b.getText())));
		for (String value : values) {
			addLots(type, value);
		}
		JTable lots = named(JTable.class, "TBL:OverView:Scrollable");
		// Exactly two rows are expected. This holds for every caller: one operation with two lots,
		// or two separate lot IDs.
		TestClient.await(() -> lots.getRowCount() == 2);
		return lots;
	}

	@Test
	void subconIsRefusedForALotInACarrierAndAScriptParameterIsSetForTwoLots() throws Exception {
		JTable lots = lotsOf("Lot Shipping (1ERP)", "Operation", "LOTSHIPDESIG.01");
		AbstractButton subcon = TestClient.button("Subcon");
		// Subcon is disabled for SHIP002.000, the lot in a carrier, and enabled for SHIP003.000.
		select(lots, "SHIP002.000");
		assertFalse(TestClient.onEventThread(subcon::isEnabled));
		select(lots, "SHIP003.000");
		assertTrue(TestClient.onEventThread(subcon::isEnabled));

		select(lots, "SHIP002.000", "SHIP003.000");
		TestClient.click(TestClient.button("Apply multiple script parameter"));
		CMultipleScriptParameter dialog = find(CMultipleScriptParameter.class, p -> p.isShowing());
		// The value field is the dialog's first text field that is not inside a combo box, which
		// skips the combo boxes' editor fields.
		JTextField value = TestClient.findAll(dialog, JTextField.class, f -> SwingUtilities.getAncestorOfClass(JComboBox.class, f) == null).get(0);
		SwingUtilities.invokeAndWait(() -> value.setText("QUAL"));
		TestClient.click(TestClient.button("OK"));
		// The Purpose parameter of both lots is read fresh from the MES on every poll, until both
		// read QUAL.
		TestClient.await(() -> "QUAL".equals(mesLot("SHIP002.000").getScriptParameter("Purpose").getValue())
				&& "QUAL".equals(mesLot("SHIP003.000").getScriptParameter("Purpose").getValue()));
	}

	@Test
	void theQuickLotNoteListsTheLotsErfsUnderErfCheck() throws Exception {
		JTable lots = lotsOf("Lot Shipping (1ERP)", "Operation", "LOTSHIPDESIG.01");
		select(lots, "SHIP002.000");
		TestClient.click(TestClient.button("Set quick lot note"));
		// The affected lots table is recognised by its model class, and the ERF check column by
		// its header name, so the column order does not matter.
		JTable affected = find(JTable.class, t -> t.isShowing() && t.getModel() instanceof CAffectedLotsTableModel);
		TestClient.await(() -> TestClient.onEventThread(() -> String.valueOf(affected.getValueAt(0, affected.getColumnModel().getColumnIndex("ERF check"))).contains("ERF-4711")));
	}

	@Test
	void aLotAtTheQualityGateIsApprovedAndAnotherMovedToTheDispoBank() throws Exception {
		JTable lots = lotsOf("Quality Gate", "Add lot ID", "SHIP002.000", "SHIP003.000");
		// The Quality Gate window's lot state filter offers 5 entries.
		assertEquals(5, named(JComboBox.class, "OverView:TF:ComboboxLotStateFilter").getItemCount());
		select(lots, "SHIP002.000");
		// Approve is awaited until it is enabled for the selected lot. The memo is the showing
		// text area that is editable.
		AbstractButton approve = TestClient.await(() -> TestClient.find(AbstractButton.class, b -> "Approve".equals(b.getText()) && b.isEnabled()));
		TextArea memo = find(TextArea.class, a -> a.isShowing() && a.isEditable());
		SwingUtilities.invokeAndWait(() -> memo.setText("PCRB reviewed"));
		TestClient.click(approve);
		TestClient.click(TestClient.await(() -> TestClient.button("OK")));
		// The approval is stored in the MES as the QGateApproved parameter, with text starting
		// with "Approved,".
		assertTrue(mesLot("SHIP002.000").getScriptParameter("QGateApproved").getValue().startsWith("Approved,"));

		// the approved lot went on to the next operation, so it is not offered for approval again
		TestClient.await(() -> {
			try {
				// The wait ends when the table shows the next operation BANKIN.01 and no overlay
				// remains. An exception from rowOf counts as not yet ready.
				return rowOf(lots, "BANKIN.01") >= 0 && noOverlay();
			} catch (Exception e) {
				return false;
			}
		});
		select(lots, "SHIP002.000");
		// After the move on, Approve stays disabled for the same lot.
		assertFalse(TestClient.onEventThread(approve::isEnabled));

		select(lots, "SHIP003.000");
		TestClient.click(TestClient.await(() -> TestClient.find(AbstractButton.class, b -> "Move to Q-Gate dispo".equals(b.getText()) && b.isEnabled())));
		TestClient.click(TestClient.await(() -> TestClient.button("OK")));
		// The move is confirmed with OK and checked through the lot's bank in the MES, which must
		// become QGATE-DISPO.
		TestClient.await(() -> "QGATE-DISPO".equals(mesLot("SHIP003.000").getBankID()));
	}

	/** The showing table with a row that shows the text. */
	static JTable tableWith(String text) throws InterruptedException {
		// rowOf's checked exception becomes false, so the call fits inside a Predicate.
		return find(JTable.class, t -> {
			try {
				return t.isShowing() && rowOf(t, text) >= 0;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	void theOpenOrdersAreListedAndTheLotsOfAnOrderShown() throws Exception {
		TestClient.start("GUI.Dialog.Default", "operator");
		TestClient.click(find(MenuButton.class, b -> "Shipping".equals(b.getText())));
		TestClient.click(find(MenuButton.class, b -> "Order Shipping (Standard)".equals(b.getText())));
		awaitState(ETestStates.APPLICATION_UPANDRUNNING);

		// Waits for the order table to list ORD-1001; the table itself is not used.
		tableWith("ORD-1001");
		// the order checks still run: when they end, they refresh the order table (which drops its
		// selection) and take their overlays (layer 1 of the window's layered panes) away
		var checks = find(CShippingMainWindowStd.class, w -> w.isShowing()).getOrderCheckHandler().getThreadManager().getExecutor();
		// Idle means the executor is not running and its queue is empty; only then, with no
		// overlay left, does the selection made below stay in place.
		TestClient.await(() -> !checks.isRunning() && checks.getQueue().isEmpty() && TestClient.onEventThread(
				() -> TestClient.find(CTransparentPanel.class, p -> p.isShowing() && JLayeredPane.getLayer(p) > 0) == null));
		SwingUtilities.invokeAndWait(() -> {
			// the row in both tables of the splitter (the order number column may be the locked one)
			for (java.awt.Window window : java.awt.Window.getWindows()) {
				// Every showing table of every window is searched, and the order's row is selected
				// in each table that shows it. rowOf runs directly here because this code is on
				// the event thread.
				for (JTable table : TestClient.findAll(window, JTable.class, t -> t.isShowing())) {
					try {
						int row = rowOf(table, "ORD-1001");
						if (row >= 0) {
							table.setRowSelectionInterval(row, row);
						}
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
			}
		});
		// the lots panel's state passes at once (the checks it starts end with their own state), and
		// a second click would find the order's selection dropped by them: one click, then its lots
		TestClient.click(find(AbstractButton.class, b -> "Show lots".equals(b.getText()) && b.isShowing()));
		// The lots of ORD-1001 show in some table that lists SHIP001.000.
		assertNotNull(tableWith("SHIP001.000"));
	}

	@Test
	void anItemAddedInTheConfigurationWindowIsStoredInTheConfigurationTable() throws Exception {
		TestClient.start("GUI.Dialog.Default", "operator");
		TestClient.click(find(MenuButton.class, b -> "Shipping".equals(b.getText())));
		TestClient.click(find(MenuButton.class, b -> "Shipping Configuration".equals(b.getText())));
		// The existing item PROD-S.01 showing means the configuration table has loaded.
		assertNotNull(tableWith("PROD-S.01"));

		AbstractButton add = find(AbstractButton.class, b -> "Add Item".equals(b.getText()) && b.isShowing());
		// The key input is the first editable text field in the same parent as the Add Item
		// button.
		JTextField key = TestClient.findAll(add.getParent(), JTextField.class, f -> f.isEditable()).get(0);
		SwingUtilities.invokeAndWait(() -> key.setText("TESTPROD.01"));
		TestClient.click(add);
		assertNotNull(tableWith("TESTPROD.01"));
		// The added item must exist in the database under category LABELNOTE.
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement();
				ResultSet rs = stmt.executeQuery("SELECT value_entry FROM shipping_config WHERE category = 'LABELNOTE' AND key_entry = 'TESTPROD.01'")) {
			assertTrue(rs.next());
		}
	}

	@Test
	void anItemAddedInTheConfigurationWindowAsksBeforeAnEditedValueIsDiscarded() throws Exception {
		TestClient.start("GUI.Dialog.Default", "operator");
		TestClient.click(find(MenuButton.class, b -> "Shipping".equals(b.getText())));
		TestClient.click(find(MenuButton.class, b -> "Shipping Configuration".equals(b.getText())));
		JTable table = tableWith("PROD-S.01");
		// Column 2 of the PROD-S.01 row is edited to FRAGILE and committed, leaving an unsaved
		// edit before Add Item is clicked.
		int row = rowOf(table, "PROD-S.01");
		SwingUtilities.invokeAndWait(() -> {
			table.editCellAt(row, table.convertColumnIndexToView(2));
			((JTextField) table.getEditorComponent()).setText("FRAGILE");
			table.getCellEditor().stopCellEditing();
		});

		AbstractButton add = find(AbstractButton.class, b -> "Add Item".equals(b.getText()) && b.isShowing());
		JTextField key = TestClient.findAll(add.getParent(), JTextField.class, f -> f.isEditable()).get(0);
		SwingUtilities.invokeAndWait(() -> key.setText("TESTPROD.02"));
		// the discard question is a modal dialog on the event thread
		SwingUtilities.invokeLater(add::doClick);
		// Add Item is clicked through invokeLater, so this thread is not blocked by the modal
		// question and can press Cancel. Cancelling keeps the edit, so FRAGILE must still be in
		// column 2 of some row.
		TestClient.click(TestClient.await(() -> TestClient.button("Cancel")));
		assertTrue(TestClient.onEventThread(() -> {
			for (int r = 0; r < table.getRowCount(); r++) {
				if ("FRAGILE".equals(String.valueOf(table.getValueAt(r, table.convertColumnIndexToView(2))))) {
					return true;
				}
			}
			return false;
		}));
	}

	@Test
	void anActionExecutedWithWaitingHasDoneItsWorkWhenItReturns() throws Exception {
		// A one-element array carries the background result out of the anonymous action.
		String[] result = new String[1];
		CSimpleUIAction<String, Void> action = new CSimpleUIAction<String, Void>() {
			@Override
			public String doInBackground() throws Exception {
				Thread.sleep(500);
				result[0] = "done";
				return result[0];
			}
		};
		// With true as the waiting flag, the assertion runs right after execute returns, so the
		// 500 ms sleep must already be over and the result set.
		action.execute(null, true);
		assertEquals("done", result[0]);
	}

	@Test
	void aLotAddedToTheQualityGateIsCheckedAndItsErfShownInTheLotDetails() throws Exception {
		TestClient.start("GUI.Dialog.Default", "operator");
		TestClient.click(find(MenuButton.class, b -> "Shipping".equals(b.getText())));
		TestClient.click(find(MenuButton.class, b -> "Quality Gate".equals(b.getText())));
		awaitState(ETestStates.APPLICATION_UPANDRUNNING);

		addLots("Add lot ID", "SHIP002.000");
		// The lot's PCRB-0815 shows in a table once the add and its checks have ended.
		assertNotNull(tableWith("PCRB-0815"));
		JTable lots = named(JTable.class, "TBL:OverView:Scrollable");
		TestClient.await(() -> lots.getRowCount() == 1);

		int row = rowOf(lots, "SHIP002.000");
		SwingUtilities.invokeAndWait(() -> lots.setRowSelectionInterval(row, row));
		// The click is repeated until the detail state arrives, and the details then list
		// ERF-4711.
		clickUntil(named(AbstractButton.class, "OverView:BTN:ShowLotInfo"), ETestStates.LOT_DETAIL_INFORMATION_READY);
		assertNotNull(tableWith("ERF-4711"));
	}

	@Test
	void aQualityGateLotWithoutEdrDataShowsItsMrbCheckNotDone() {
		CShippingLotGUI lot = new CShippingLotGUI();
		// A lot with null eDR data is added to a model built with a null argument. Column 8 holds
		// a CResult whose state must be PROCESSING_NOTDONE.
		lot.setEDRData(null);
		QualityGateTableModel model = new QualityGateTableModel(null);
		model.add(lot);
		assertEquals(CResult.ProcessingState.PROCESSING_NOTDONE, ((CResult<?>) model.getValueAt(0, 8)).getResult());
	}

	@Test
	void aProductionLotOfTheSecondOfTwoPilotProductsIsTrackedInAsmViewInPilotMode() {
		ShippingConfigurationKeys keys = new ShippingConfigurationKeys();
		// The proxy window answers getPropValues with PROD and CUST for PRODUCTION_SUBLOTTYPES and
		// with UWINV for any other key. It gives pilot mode "true" and the pilot products
		// "PILOT-A.01;PILOT-B.01" as runtime parameters, and null for everything else.
		IShippingMainWindow window = (IShippingMainWindow) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IShippingMainWindow.class }, (proxy, method, args) -> switch (method.getName()) {
					case "getPropValues" -> "PRODUCTION_SUBLOTTYPES".equals(args[0]) ? new String[] { "PROD", "CUST" } : new String[] { "UWINV" };
					case "getRuntimeParameterFromServer" -> keys.ASMVIEW_PILOT_MODE.equals(args[0]) ? "true"
							: keys.ASMVIEW_PILOT_PRODUCTS.equals(args[0]) ? "PILOT-A.01;PILOT-B.01" : null;
					default -> null;
				});
		CShippingLotGUI lot = new CShippingLotGUI();
		// A valid production lot, with sublot type PROD, of the second listed pilot product and
		// TurnkeyType B.
		lot.setValidSiViewLot(true);
		lot.setSubLotType("PROD");
		lot.setProductID("PILOT-B.01");
		lot.putScriptParameter("TurnkeyType", new CUserParameterValue("STRING", "B", "TurnkeyType"));
		// An anonymous subclass calls checkAsmViewTracking from its initializer block, with every
		// other constructor argument null; the lot must then be tracked in the ASM view.
		new CCheckLotInformation<>(null, null, lot, null, window) {
			{
				checkAsmViewTracking(lot);
			}
		};
		assertTrue(lot.isTrackedInAsmView());
	}
}
