/*
 * Drives the FOD-MS windows through a Swing client against a started server and database. server()
 * seeds the tables once, and each UI test logs in, opens a window from the cycle-time control
 * menu, and finds components by type and text with in(). It then checks both the widgets and the
 * rows that query() reads back. close() shuts every client window after each test, so each login
 * starts from the main menu again. Two tests work on objects directly: one counts
 * CycleTimeTableModel events, the other calls SetSodGui's initComponents by reflection.
 */
package com.jalderia.fabgui.xfactor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.portal.gui.window.LoginWindow;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.PasswordField;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.xfactor.client.gui.cycletime.CycleTimePanel;
import com.jalderia.fabgui.xfactor.client.gui.cycletime.CycleTimeTableModel;
import com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions.SetSodGui;
import com.jalderia.fabgui.xfactor.client.gui.lc.filter.FilterTree;
import com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.LotPanel;
import com.jalderia.fabgui.xfactor.client.gui.lottracker.LotSelection;
import com.jalderia.fabgui.xfactor.client.gui.lottracker.LottrackerTable;
import com.jalderia.fabgui.xfactor.client.gui.lottracker.MultiLotChartPanel;
import com.jalderia.fabgui.xfactor.client.gui.virtual.VirtualLotList;
import com.jalderia.fabgui.xfactor.client.gui.window.CycleTimeWindow;
import com.jalderia.fabgui.xfactor.client.gui.window.LcWindow;
import com.jalderia.fabgui.xfactor.client.gui.window.LottrackerWindow;
import com.jalderia.fabgui.xfactor.client.gui.window.VirtualLotWindow;
import com.jalderia.fabgui.xfactor.data.dto.FatLot;
import com.jalderia.fabgui.xfactor.data.orm.CycleTime;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The four FOD-MS windows as the README's user reaches them: the main menu's cycle-time control
 * asks for the SiView login (the portal's login window), whose user object gives the windows their
 * FABGUI rights; each window is then driven against XFactorPlugInServlet, the database and the MES
 * stand-in.
 */
class XFactorWindowTest {

	@BeforeAll
	static void server() throws Exception {
		// The path is built relative to TestServer.home(), and getCanonicalPath collapses the
		// "../" segments into a plain absolute path.
		System.setProperty("fabgui.xf.properties",
				new File(TestServer.home(), "../../../../011_xfactor/src/main/resources/xfactor-properties").getCanonicalPath());
		TestServer.sql("sql/portal.sql");
		TestServer.sql("sql/xfactor.sql");
		// These edits run after both scripts, so they act on the seeded rows. Setting 45 lets the
		// edit test's 47 show up as a change, and deleting VGUI1 lets the virtual-lot test insert
		// that ID again.
		sql("DELETE FROM T_XF_VIRTUAL_LOT WHERE LOT_ID = 'VGUI1'",
				"UPDATE T_CYCLE_TIME_PLAN SET PLAN_CYCLE_TIME_FAB = 45 WHERE PK_CYCLE_TIME_PLAN = 2",
				// the servlet's ODD calculation gives LOT001.00 its operation due dates
				"DELETE FROM T_XF_LOT_CALC_SCHED WHERE LOT_ID = 'LOT001.00'",
				"DELETE FROM T_XF_LOT_CALC_HIST WHERE LOT_ID = 'LOT001.00'",
				"INSERT INTO T_XF_LOT_CALC_SCHED (LOT_ID, CALC_REASON_CODE) VALUES ('LOT001.00', 'ScheduleChange')",
				// OPERATOR's stored LC GUI column lists are empty or name an unknown column
				"DELETE FROM T_XF_USER_SETTING WHERE USER_ID = 'OPERATOR'",
				"INSERT INTO T_XF_USER_SETTING VALUES ('OPERATOR', 'SETTING_BASIC_VIEW_TABLE_COLUMNS', '[]'),"
						+ " ('OPERATOR', 'SETTING_EXTENDED_VIEW_TABLE_COLUMNS', '[\"Nope\"]')");
		TestServer.registry();
		MesManagerStandIn.start(TestServer.param("XFactorPlugInServlet", "MesRegistry"));
		TestServer.start("PortalPlugInServlet", "XFactorPlugInServlet");
	}

	@AfterAll
	static void stop() {
		MesManagerStandIn.stop();
	}

	@AfterEach
	void close() throws Exception {
		// Closing every client window after each test means the next test's login() starts the
		// client afresh.
		TestClient.closeAll();
	}

	/**
	 * The statements run in order on one Statement. The first one that fails throws, skips the
	 * rest, and fails server().
	 */
	private static void sql(String... statements) throws Exception {
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			for (String statement : statements) {
				stmt.execute(statement);
			}
		}
	}

	/**
	 * Returns the first column of the first row as a string, or null when there is no row or any
	 * exception occurs. TestClient.await can therefore use null as "not yet", as at 256 and 308.
	 */
	private static String query(String sql) {
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Starts the client for operator and opens cycle-time control from the main menu, where the
	 * user logs in at SiView.
	 */
	private static void login(String user, String password) throws Exception {
		TestClient.start("GUI.Dialog.Default", "operator");
		TestClient.click(TestClient.await(() -> TestClient.button("Cycle-Time Control")));
		// The name field is the TextField that has a LoginWindow ancestor. The password field is
		// simply the first PasswordField found, so a second login window on screen would make it
		// ambiguous.
		TextField name = TestClient.await(() -> TestClient.find(TextField.class, f -> SwingUtilities.getAncestorOfClass(LoginWindow.class, f) != null));
		PasswordField secret = TestClient.find(PasswordField.class, f -> true);
		// the window's first updates reset the user field; let them pass
		Thread.sleep(1500);
		// Both fields are set on the event thread, after the sleep, so the window's early updates
		// cannot overwrite the user name.
		SwingUtilities.invokeAndWait(() -> {
			name.setText(user);
			secret.setText(password);
		});
		TestClient.click(TestClient.button("Login"));
	}

	/** Opens the window of an item of the cycle-time control menu. */
	private static <W extends Container> W window(String item, Class<W> window) throws Exception {
		TestClient.click(TestClient.await(() -> TestClient.button(item)));
		// Takes the first instance of the window class found anywhere, not only one that appeared
		// after the click.
		return TestClient.await(() -> TestClient.find(window, w -> true));
	}

	/**
	 * Searches only below root and returns the first match. It returns null while nothing matches,
	 * so await keeps retrying until the component exists and meets the test.
	 */
	private static <T extends Component> T in(Container root, Class<T> type, Predicate<T> test) throws Exception {
		return TestClient.await(() -> {
			List<T> found = TestClient.findAll(root, type, test);
			return found.isEmpty() ? null : found.get(0);
		});
	}

	/** Loads LOT001.00 into the lot tracker through its lot selection dialog. */
	private static void loadLot001(LottrackerWindow window) throws Exception {
		TestClient.click(in(window, AbstractButton.class, b -> "Load lots".equals(b.getText())));
		LotSelection selection = TestClient.await(() -> TestClient.find(LotSelection.class, s -> true));
		SwingUtilities.invokeAndWait(() -> TestClient.findAll(selection, TextArea.class, t -> true).get(0).setText("LOT001.00"));
		// The exact class check skips subclasses of JButton and takes the first plain JButton of
		// the dialog.
		TestClient.click(TestClient.findAll(selection, JButton.class, b -> b.getClass() == JButton.class).get(0));
		// The global OK button is pressed only once the dialog holds exactly one selected lot, so
		// the lot is not dropped.
		TestClient.await(() -> selection.getSelectedLots().size() == 1);
		TestClient.click(TestClient.button("OK"));
	}

	/**
	 * Collects the values of every column with that name, top row first. An unknown name gives an
	 * empty list, and two columns with the same name would be concatenated.
	 */
	private static List<Object> column(TableModel model, String name) {
		List<Object> values = new ArrayList<>();
		for (int c = 0; c < model.getColumnCount(); c++) {
			if (model.getColumnName(c).equals(name)) {
				for (int r = 0; r < model.getRowCount(); r++) {
					values.add(model.getValueAt(r, c));
				}
			}
		}
		return values;
	}

	/** Applies the shared filter "TECH28 lots" in the LC GUI; @return the lot table with its two lots. */
	private static Table tech28Lots(LcWindow window) throws Exception {
		// Waiting for the status text "LC GUI initialized." keeps the tree from being used before
		// the window has loaded it.
		in(window, TextField.class, t -> "LC GUI initialized.".equals(t.getText()));
		FilterTree tree = in(window, FilterTree.class, t -> true);
		// a double click on the shared filter applies it
		SwingUtilities.invokeAndWait(() -> {
			// Expanding adds rows, so getRowCount is read again on each pass. Rows revealed by an
			// expansion are reached later in the same loop.
			for (int row = 0; row < tree.getRowCount(); row++) {
				tree.expandRow(row);
			}
			for (int row = 0; row < tree.getRowCount(); row++) {
				if (tree.getPathForRow(row).getLastPathComponent().toString().contains("TECH28 lots")) {
					Rectangle bounds = tree.getRowBounds(row);
					// The event has click count 2 and lies 5 px inside the row's bounds. Each row
					// whose text contains "TECH28 lots" gets its own double click.
					tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
							bounds.x + 5, bounds.y + 5, 2, false));
				}
			}
		});
		// Returns only once the LotPanel's table has exactly two rows; a filter that matches a
		// different count keeps the wait going.
		return in(in(window, LotPanel.class, p -> true), Table.class, t -> t.getRowCount() == 2);
	}

	@Test
	void lotControlListsTheLotsOfASavedFilter() throws Exception {
		login("OPERATOR", "operator");
		Table lots = tech28Lots(window("Lot Control (LC GUI)", LcWindow.class));
		// the table shows the mandatory column, which the stored lists are fixed to
		TestClient.await(() -> lots.getColumnCount() > 0);
		assertEquals("Lot ID", lots.getColumnName(0));
		List<Object> ids = List.of(lots.getValueAt(0, 0), lots.getValueAt(1, 0));
		assertTrue(ids.contains("LOT001.00") && ids.contains("LOT002.00"), ids.toString());
		// The stored basic-view list, seeded as "[]", is expected to have been rewritten to the
		// mandatory column.
		assertEquals("[\"LotId\"]", query("SELECT SETTING_VALUE FROM T_XF_USER_SETTING WHERE USER_ID = 'OPERATOR' AND SETTING_ID = 'SETTING_BASIC_VIEW_TABLE_COLUMNS'"));
	}

	@Test
	void theLotTrackerTableIsExportedAsACompletePdf() throws Exception {
		login("OPERATOR", "operator");
		LottrackerWindow window = window("Lot Tracker", LottrackerWindow.class);
		loadLot001(window);
		TabbedPane tabs = in(window, TabbedPane.class, t -> true);
		// Tab 1 holds the LottrackerTable that the export reads.
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
		in(window, LottrackerTable.class, t -> t.getRowCount() > 0);
		// the export asks for the file in a modal chooser
		File pdf = File.createTempFile("lottracker", ".pdf");
		pdf.deleteOnExit();
		// invokeLater is used because doClick opens a modal chooser. invokeAndWait would block
		// this thread until the chooser closed, and the chooser could then never be filled in.
		SwingUtilities.invokeLater(in(window, AbstractButton.class, b -> "Export".equals(b.getText()))::doClick);
		JFileChooser chooser = TestClient.await(() -> TestClient.find(JFileChooser.class, c -> true));
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(pdf);
			chooser.approveSelection();
		});
		TestClient.await(() -> {
			try {
				// ISO-8859-1 maps every byte to a character, so the binary PDF decodes without
				// errors. The wait ends when the file ends with the "%%EOF" trailer, so a
				// half-written file keeps the loop going, and an IOException also counts as not
				// yet.
				return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).trim().endsWith("%%EOF");
			} catch (IOException e) {
				return false;
			}
		});
	}

	@Test
	void showInLotTrackerSwitchesToTheLotTrackerWithTheSelectedLots() throws Exception {
		login("OPERATOR", "operator");
		LcWindow window = window("Lot Control (LC GUI)", LcWindow.class);
		Table lots = tech28Lots(window);
		// Selecting all rows passes both TECH28 lots to the action.
		SwingUtilities.invokeAndWait(lots::selectAll);
		TestClient.click(in(window, AbstractButton.class, b -> "Actions".equals(b.getText())));
		// Requiring isShowing and isEnabled picks the live menu item over any hidden or disabled
		// button with the same text.
		TestClient.click(TestClient.await(() -> TestClient.find(AbstractButton.class,
				b -> "Show in lot tracker".equals(b.getText()) && b.isShowing() && b.isEnabled())));

		// The tracker window counts only once it is showing, which is what the switch is expected
		// to do.
		LottrackerWindow tracker = TestClient.await(() -> TestClient.find(LottrackerWindow.class, w -> w.isShowing()));
		JList<?> list = in(tracker, JList.class, l -> l.getModel().getSize() == 2);
		List<String> ids = List.of(((FatLot) list.getModel().getElementAt(0)).getLotId(), ((FatLot) list.getModel().getElementAt(1)).getLotId());
		assertTrue(ids.contains("LOT001.00") && ids.contains("LOT002.00"), ids.toString());
	}

	@Test
	void lotTrackerShowsTheOperationDueDatesOfALotAsChartAndTable() throws Exception {
		login("OPERATOR", "operator");
		LottrackerWindow window = window("Lot Tracker", LottrackerWindow.class);
		// Loading waits until the servlet's calculation has written a history row for LOT001.00,
		// so the lot already has its due dates.
		TestClient.await(() -> query("SELECT CALC_RESULT_FLAG FROM T_XF_LOT_CALC_HIST WHERE LOT_ID = 'LOT001.00'"));
		loadLot001(window);

		ChartPanel chart = in(in(window, MultiLotChartPanel.class, p -> true), ChartPanel.class, p -> true);
		// Series 0 of the chart's dataset is expected to be the lot's history series.
		assertEquals("LOT001.00 history", chart.getChart().getXYPlot().getDataset().getSeriesKey(0));
		// the History box shows what the chart draws; a click hides the series, a second shows it
		JCheckBox history = in(window, JCheckBox.class, b -> "History".equals(b.getText()));
		XYItemRenderer renderer = chart.getChart().getXYPlot().getRenderer();
		// The first state is awaited because the box and the renderer may sync after the chart
		// appears. The asserts that follow check both after each click.
		TestClient.await(() -> history.isSelected() && renderer.isSeriesVisible(0));
		TestClient.click(history);
		assertFalse(history.isSelected() || renderer.isSeriesVisible(0));
		TestClient.click(history);
		assertTrue(history.isSelected() && renderer.isSeriesVisible(0));
		TabbedPane tabs = in(window, TabbedPane.class, t -> true);
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
		LottrackerTable table = in(window, LottrackerTable.class, t -> t.getRowCount() > 0);
		// The PD IDs must appear in this exact order, one row per operation.
		assertEquals(List.of("LITHO-ACT.01", "ETCH-ACT.01", "LITHO-M1.01", "ETCH-M1.01", "FABOUT.01", "BANKIN.01"),
				column(table.getModel(), "PD ID"));
	}

	@Test
	void aNewVirtualLotIsSavedWithTheFlowOfItsProduct() throws Exception {
		login("OPERATOR", "operator");
		VirtualLotWindow window = window("Virtual Lots", VirtualLotWindow.class);
		// the lot list is joined to the editor and the edit right applied: before that Add Lot is
		// enabled by default until init disables it, and a click in between is lost
		VirtualLotList lots = in(window, VirtualLotList.class, l -> l.getPropertyChangeListeners(VirtualLotList.PROPERTY_NEW_LOT).length > 0
				&& l.isEditAllowed());
		// The label is HTML-wrapped, so the text has to match with its tags. Waiting for isEnabled
		// follows the condition above.
		TestClient.click(in(lots, AbstractButton.class, b -> "<html>Add Lot</html>".equals(b.getText()) && b.isEnabled()));
		// The Lot ID input is the LabeledInput whose field is enabled and editable. Its child at
		// index 1 is cast to TextField.
		TextField lotId = (TextField) in(window, LabeledInput.class, l -> TestClient.findAll(l, JLabel.class, x -> "Lot ID".equals(x.getText())).size() > 0
				&& TestClient.findAll(l, TextField.class, t -> t.isEnabled() && t.isEditable()).size() > 0).getComponent(1);
		ComboBox product = TestClient.findAll(in(window, LabeledInput.class,
				l -> TestClient.findAll(l, JLabel.class, x -> "Product".equals(x.getText())).size() > 0), ComboBox.class, c -> true).get(0);
		TextField dpml = TestClient.findAll(in(window, LabeledInput.class,
				l -> TestClient.findAll(l, JLabel.class, x -> "DPML".equals(x.getText())).size() > 0), TextField.class, t -> true).get(0);
		ComboBox startPd = TestClient.findAll(in(window, LabeledInput.class,
				l -> TestClient.findAll(l, JLabel.class, x -> "Start PD".equals(x.getText())).size() > 0), ComboBox.class, c -> true).get(0);
		ComboBox targetPd = TestClient.findAll(in(window, LabeledInput.class,
				l -> TestClient.findAll(l, JLabel.class, x -> "Target PD".equals(x.getText())).size() > 0), ComboBox.class, c -> true).get(0);
		// The lot ID, product and DPML are set on the event thread. Selecting the product triggers
		// the route load awaited below.
		SwingUtilities.invokeAndWait(() -> {
			lotId.setText("VGUI1");
			product.setSelectedItem("PROD-B.01");
			dpml.setText("2.5");
		});
		// the product's route and flow are loaded; the lot runs from its first to its last PD
		in(window, JTable.class, t -> t.getRowCount() == 4);
		SwingUtilities.invokeAndWait(() -> {
			// The start and target PDs are chosen only after the flow table has its four rows, so
			// both items exist in the combo boxes.
			startPd.setSelectedItem("STB.01");
			targetPd.setSelectedItem("BANKIN.01");
		});
		TestClient.click(in(window, AbstractButton.class, b -> "Save".equals(b.getText())));

		// Polls until the VGUI1 row exists, then compares its product with the one selected.
		assertEquals("PROD-B.01", TestClient.await(() -> query("SELECT PRODSPEC_ID FROM T_XF_VIRTUAL_LOT WHERE LOT_ID = 'VGUI1'")));
		JList<?> list = in(lots, JList.class, l -> true);
		// The list model is cast to DefaultListModel to use contains.
		TestClient.await(() -> ((javax.swing.DefaultListModel<?>) list.getModel()).contains("VGUI1"));
		// the editor's lot tracker button switches to the lot tracker with the lot loaded
		TestClient.click(in(window, AbstractButton.class, b -> "Lot tracker".equals(b.getText())));
		LottrackerWindow tracker = TestClient.await(() -> TestClient.find(LottrackerWindow.class, w -> w.isShowing()));
		// Waits until the tracker's list holds exactly one lot, VGUI1.
		in(tracker, JList.class, l -> l.getModel().getSize() == 1 && "VGUI1".equals(((FatLot) l.getModel().getElementAt(0)).getLotId()));
	}

	@Test
	void anEditedCycleTimeIsStoredForTheUser() throws Exception {
		login("OPERATOR", "operator");
		CycleTimeWindow window = window("Cycle Times", CycleTimeWindow.class);
		// Columns 0 and 1 are read as technology and customer, and column 3 takes the plan cycle
		// time. TECH40/CUST1 is expected to be plan row 2, which server() set to 45.
		Table table = in(window, Table.class, t -> t.getRowCount() >= 2);
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < table.getRowCount(); row++) {
				if ("TECH40".equals(table.getValueAt(row, 0)) && "CUST1".equals(table.getValueAt(row, 1))) {
					table.setValueAt(47, row, 3);
				}
			}
		});
		TestClient.click(in(window, AbstractButton.class, b -> "<html>Save</html>".equals(b.getText())));
		// The supplier returns the value only once it reads "47", so polling goes on past the
		// seeded 45 until the save lands.
		assertEquals("47", TestClient.await(() -> {
			String value = query("SELECT PLAN_CYCLE_TIME_FAB FROM T_CYCLE_TIME_PLAN WHERE PK_CYCLE_TIME_PLAN = 2");
			return "47".equals(value) ? value : null;
		}));
		// The save also records the logged-in user on the row.
		assertEquals("OPERATOR", query("SELECT CLAIM_USER_ID FROM T_CYCLE_TIME_PLAN WHERE PK_CYCLE_TIME_PLAN = 2"));
	}

	@Test
	void aCycleTimeKeyEnteredTwiceIsNotStored() throws Exception {
		login("OPERATOR", "operator");
		CycleTimeWindow window = window("Cycle Times", CycleTimeWindow.class);
		Table table = in(window, Table.class, t -> t.getRowCount() >= 2);
		// The row count is taken before the add, so the new row's index equals it; with 5 rows,
		// the new row is index 5.
		int rows = table.getRowCount();
		TestClient.click(in(window, AbstractButton.class, b -> "Add a cycle time plan row".equals(b.getToolTipText()) && b.isEnabled()));
		TestClient.await(() -> table.getRowCount() == rows + 1);
		SwingUtilities.invokeAndWait(() -> {
			table.setValueAt("TECH40", rows, 0);
			table.setValueAt("CUST1", rows, 1);
			table.setValueAt(30, rows, 3);
		});
		TestClient.click(in(window, AbstractButton.class, b -> "<html>Save</html>".equals(b.getText())));
		// The rejection appears as an internal frame whose title holds the message.
		in(window, JInternalFrame.class, f -> f.getTitle().contains("Can't save duplicate entries!"));
		// The seeded TECH40/CUST1 row stays the only one, so nothing of the duplicate was written.
		assertEquals("1", query("SELECT count(*) FROM T_CYCLE_TIME_PLAN WHERE TECH_ID = 'TECH40' AND CUSTOMER_ID = 'CUST1'"));
	}

	@Test
	void theWindowsGrantWhatTheSiViewUserMay() throws Exception {
		// VIEWER may view the cycle times and nothing else of FOD-MS
		login("VIEWER", "viewer");
		CycleTimeWindow cycleTimes = window("Cycle Times", CycleTimeWindow.class);
		in(cycleTimes, Table.class, t -> t.getRowCount() >= 2);
		AbstractButton save = in(cycleTimes, AbstractButton.class, b -> "<html>Save</html>".equals(b.getText()));
		// Save is polled rather than asserted at once, since the rights may be applied after the
		// table fills.
		TestClient.await(() -> !save.isEnabled());
		assertFalse(in(cycleTimes, AbstractButton.class, b -> "Add a cycle time plan row".equals(b.getToolTipText())).isEnabled());

		LcWindow lotControl = window("Lot Control (LC GUI)", LcWindow.class);
		// For VIEWER the LC window shows this notice instead of its content.
		in(lotControl, JLabel.class, l -> "You don't have the right to use this window.".equals(l.getText()));
	}

	@Test
	void aRemovedCycleTimeIsGoneWhenTheTableHearsOfIt() {
		// The model is built with a null argument and is given its rows directly. The list is a
		// mutable ArrayList, which removal may need.
		CycleTimeTableModel model = new CycleTimeTableModel(null);
		CycleTime kept = new CycleTime();
		kept.setTechnology("TECH40");
		CycleTime removed = new CycleTime();
		removed.setTechnology("TECH28");
		model.setData(new ArrayList<>(List.of(kept, removed)));
		List<Integer> rows = new ArrayList<>();
		// Each event records the row count at that moment. The assert expects exactly one event,
		// after which one row is left.
		model.addTableModelListener(e -> rows.add(model.getRowCount()));
		model.removeEntries(List.of(removed), false);
		assertEquals(List.of(1), rows);
	}

	@Test
	void theResetDelayBoxCannotBeTickedWhenTheSettingTurnsTheFeatureOff() throws Exception {
		login("OPERATOR", "operator");
		LcWindow window = window("Lot Control (LC GUI)", LcWindow.class);
		in(window, TextField.class, t -> "LC GUI initialized.".equals(t.getText()));
		// The setting is false only while the constructor runs and true again when initComponents
		// is called. The disabled box shows that the test expects the value read at construction
		// to decide.
		Properties cfg = window.getPropertiesManager().getProperties("ELM_CFG");
		cfg.setProperty("LCGUI.Actions.ResetDelayEnabled", "false");
		SetSodGui gui = new SetSodGui(window);
		cfg.setProperty("LCGUI.Actions.ResetDelayEnabled", "true");
		// getDeclaredMethod finds the method whatever its access, and setAccessible lets invoke
		// call it if it is not public.
		Method init = SetSodGui.class.getDeclaredMethod("initComponents");
		init.setAccessible(true);
		init.invoke(gui);
		assertFalse(TestClient.findAll(gui, JCheckBox.class, b -> true).get(0).isEnabled());
	}
}
