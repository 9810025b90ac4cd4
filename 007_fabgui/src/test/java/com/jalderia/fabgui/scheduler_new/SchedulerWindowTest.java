package com.jalderia.fabgui.scheduler_new;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.TxReleasedLotListInq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ProdReqListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.portal.gui.window.MenuBar;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants.ETestStates;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.service.locking.ISchedulerLockInterface;
import com.jalderia.fabgui.scheduler_new.service.lotstart.ISchedulerLotStartInterface;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.GuiState;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The scheduler's windows, opened from the portal by its logged-in user, against the scheduler
 * plug-in (with the lot control common and parts conversion services its panels ask), the event
 * manager, the database and the MES manager stand-in.
 */
class SchedulerWindowTest {

    @BeforeAll
    static void server() throws Exception {
        // The windows (and the factory that makes them) stay out of the build until the
        // nachocalendar stand-in's DateField has DateField(DateFormat), setBaseDate and
        // getDateFormat (007's pom excludes them); these tests run once they are in.
        try {
            Class.forName("com.jalderia.fabgui.scheduler_new.service.ComponentFactory");
        } catch (ClassNotFoundException e) {
            Assumptions.assumeTrue(false, "the scheduler's windows are not in the build yet");
        }
        if (System.getProperty("mq.queue.dir") == null) {
            System.setProperty("mq.queue.dir", Files.createTempDirectory("sched-mq").toString());
        }
        TestServer.start("SecurityServiceServlet", "PortalPlugInServlet", "MQRegisterServlet", "EventManagerServlet", "LotCtrlCommonPlugInServlet",
                "PartsConversionPlugInServlet", "SchedulerPlugInServlet");
        TestServer.sql("sql/portal.sql");
        TestServer.sql("sql/lotctrl.sql");
        TestServer.sql("sql/scheduler.sql");
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
    }

    @BeforeEach
    void seed() throws Exception {
        MesManagerStandIn.start(TestServer.param("SchedulerPlugInServlet", "MesRegistry"));
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            stmt.execute("DELETE FROM T_LI_WORKFLOW_HIST; DELETE FROM T_LI_WORKFLOW_REQ; DELETE FROM T_LI_WORKFLOW; DELETE FROM T_LI_REQ_DATA");
            stmt.execute("DELETE FROM sched_history; DELETE FROM T_SCHED_LOCK; DELETE FROM sched_mds_lot_hold; DELETE FROM sched_mds_erf; "
                    + "DELETE FROM sched_mds_lot; UPDATE sched_starts_plan SET scheduled_qty = 0, started_qty = 0; UPDATE sched_starts_plan SET planned_qty = 25 WHERE erp_item = 'ERP3001'");
        }
        TestServer.sql("sql/scheduler.sql");
        GuiState.setState(ETestStates.NO_STATE);
    }

    @AfterEach
    void close() throws Exception {
        TestClient.closeAll();
    }

    /**
     * Logs the operator in at the portal (its user carries the SiView password and the logical
     * rights) and opens the scheduler dialog from the portal's plug-in, which passes its user on;
     * returns when the window has shown its first panel.
     */
    static void open(String dialog) throws Exception {
        // the client listens to the scheduler's lock events through the event manager
        TestClient.start("Portal.Dialog.Main", "", "GUI.Init.EventRegistry=" + TestServer.param("EventManagerServlet", "EventRegistry"));
        TestClient.login("OPERATOR", "operator");
        MenuBar portal = TestClient.await(() -> TestClient.find(MenuBar.class, m -> true));
        SwingUtilities.invokeAndWait(() -> {
            try {
                portal.getUIPlugIn().showDialog(dialog, "$Default", "$Parent");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // the initial data loads show the main panel again after the window is up; the state is
        // one for the whole JVM and a later update may have set another one, so the window's work
        // area (made once the rights are granted) showing counts as well
        TestClient.await(() -> GuiState.getState() == ETestStates.APPLICATION_UPANDRUNNING || GuiState.getState() == ETestStates.SWITCHED_TO_MAIN_VIEW_READY
            || TestClient.onEventThread(() -> TestClient.find(ASchedulerApplicationWindow.class,
                w -> w.getLayeredPane() != null && w.getLayeredPane().isShowing()) != null));
    }

    static void awaitState(ETestStates state) throws InterruptedException {
        TestClient.await(() -> GuiState.getState() == state);
    }

    /** The showing, enabled button with the text (or with the name, for those named). */
    static AbstractButton button(String textOrName) throws InterruptedException {
        return TestClient.await(() -> TestClient.find(AbstractButton.class,
                b -> (textOrName.equals(b.getText()) || textOrName.equals(b.getName())) && b.isShowing() && b.isEnabled()));
    }

    /** The OK button of the dialog shown over the window. */
    static AbstractButton dialogOk() throws InterruptedException {
        return TestClient.await(() -> TestClient.find(AbstractButton.class,
                b -> "OK".equals(b.getText()) && b.isShowing() && SwingUtilities.getAncestorOfClass(InternalDialog.class, b) != null));
    }

    /** The editable text of the dialog shown over the window (a claim memo). */
    static JTextComponent dialogText() throws InterruptedException {
        return TestClient.await(() -> TestClient.find(JTextComponent.class,
                t -> t.isShowing() && t.isEditable() && SwingUtilities.getAncestorOfClass(InternalDialog.class, t) != null));
    }

    /** The first view row of the table that shows the text in a cell, or -1 (on the event thread). */
    static int rowOf(JTable table, String text) {
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                if (String.valueOf(table.getValueAt(r, c)).equals(text)) {
                    return r;
                }
            }
        }
        return -1;
    }

    /** The value of the column (by its header) in the row that shows the text (on the event thread). */
    static String cell(JTable table, String text, String column) {
        int row = rowOf(table, text);
        for (int c = 0; row >= 0 && c < table.getColumnCount(); c++) {
            if (column.equals(table.getColumnName(c))) {
                return String.valueOf(table.getValueAt(row, c));
            }
        }
        return null;
    }

    static JTable tableWith(String text) throws InterruptedException {
        return TestClient.await(() -> TestClient.find(JTable.class, t -> t.isShowing() && rowOf(t, text) >= 0));
    }

    static void select(JTable table, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            int row = rowOf(table, text);
            table.setRowSelectionInterval(row, row);
        });
    }

    /** The product requests (released lots) in SiView: lot, product and wafers. */
    static List<String> releasedLots() throws Exception {
        IMESResource mes = (IMESResource) Naming.lookup(TestServer.param("SchedulerPlugInServlet", "MesRegistry"));
        TxReleasedLotListInq tx = (TxReleasedLotListInq) mes.runMES(new TxReleasedLotListInq(new SiViewUser("OPERATOR", "operator"), new ObjectIdentifier("")));
        List<String> ids = new ArrayList<String>();
        for (ProdReqListAttributes request : tx.getStrProdReqListAttributes()) {
            ids.add(request.getLotID().getIdentifier() + ":" + request.getProductID().getIdentifier() + ":" + request.getProductCount());
        }
        return ids;
    }

    static String query(String sql) throws Exception {
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** A client-side scheduler service in the operator's name, as a window of another client uses it. */
    static Object service(String name) throws Exception {
        AbstractLocalService service = (AbstractLocalService) TestClient.services().getLocalService(name);
        PortalUserObject user = new PortalUserObject("ADMIN", "admin", new PortalRights());
        service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(SchedulerWindowTest.class.getClassLoader(),
                new Class<?>[] { UIPlugInInterface.class }, (proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null),
                TestClient.services());
        return service;
    }

    @Test
    void aStartsPlanLotIsScheduledReleasedAndItsProductRequestCancelled() throws Exception {
        open("SCHEDNew.Dialog.LotStart");
        select(tableWith("ERP-1001"), "ERP-1001");
        TestClient.click(button("SelectionPanel:BTN:ProdSchedule"));
        // no lot id typed: the field says it is generated
        assertEquals("automatic", TestClient.await(() -> TestClient.find(JTextField.class, f -> "TF:LotID".equals(f.getName()) && f.isShowing())).getText());

        // one lot of 25 wafers (the lot quantity) with an id from SiView
        JSpinner wafers = TestClient.await(() -> TestClient.find(JSpinner.class, x -> "fabgui.SCHED.Input.0001".equals(x.getName()) && x.isShowing()));
        SwingUtilities.invokeAndWait(() -> wafers.setValue(25));
        TestClient.click(button("Add to STB list"));
        JTable lots = TestClient.await(() -> TestClient.find(JTable.class, t -> "LICDetailPanel:TBL:Detail".equals(t.getName()) && t.isShowing()
                && t.getRowCount() == 1));
        TestClient.click(button("Execute"));
        TestClient.await(() -> rowOf(lots, "LOT0004.000") >= 0);
        assertTrue(releasedLots().contains("LOT0004.000:PROD-A.01:25"), String.valueOf(releasedLots()));
        assertEquals("25", query("SELECT scheduled_qty FROM sched_starts_plan WHERE erp_item = 'ERP-1001'"));
        assertEquals("ProductRequest", query("SELECT module FROM sched_history WHERE lot_id = 'LOT0004.000' AND result"));

        TestClient.click(button("Startsplan"));
        TestClient.click(button("SelectionPanel:BTN:LotCancel"));
        awaitState(ETestStates.SWITCHED_TO_LOTCANCEL_READY);
        select(tableWith("LOT0004.000"), "LOT0004.000");
        TestClient.click(button("Product request cancel"));
        JTextComponent memo = dialogText();
        SwingUtilities.invokeAndWait(() -> memo.setText("not needed"));
        TestClient.click(dialogOk());
        TestClient.await(() -> {
            try {
                return !releasedLots().contains("LOT0004.000:PROD-A.01:25");
            } catch (Exception e) {
                return false;
            }
        });
        TestClient.await(() -> {
            try {
                return "0".equals(query("SELECT scheduled_qty FROM sched_starts_plan WHERE erp_item = 'ERP-1001'"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    void aLotCommentIsChangedThroughTheLotInformationChange() throws Exception {
        open("SCHEDNew.Dialog.LotInformationChange");
        searchLot("LOT0001.000");
        TestClient.click(button("Change Lot Information"));

        JTextComponent comment = TestClient.await(() -> TestClient.find(JTextComponent.class, c -> "first lot".equals(c.getText()) && c.isShowing() && c.isEditable()));
        SwingUtilities.invokeAndWait(() -> {
            comment.setText("checked by QA");
            ((JTextField) comment).postActionEvent();
        });
        TestClient.click(button("LICDetailPanel:BTN:Execute"));
        JTextComponent memo = dialogText();
        SwingUtilities.invokeAndWait(() -> memo.setText("comment of QA"));
        TestClient.click(dialogOk());
        awaitState(ETestStates.LOT_INFORMATIONCHANGE_DONE);

        assertEquals("checked by QA", query("SELECT lot_comment FROM sched_mds_lot WHERE lot_id = 'LOT0001.000'"));
        assertEquals("comment of QA", query("SELECT result_text FROM sched_history WHERE lot_id = 'LOT0001.000' AND module = 'LotInformationChange' AND result"));
        // the lot is held for the change until someone releases it
        assertEquals("LICH", query("SELECT reason_code FROM sched_mds_lot_hold WHERE lot_id = 'LOT0001.000'"));
    }

    static void searchLot(String lot) throws Exception {
        // the window fills the lot states with its initial data, after it shows; a search before finds nothing
        TestClient.await(() -> TestClient.onEventThread(() -> TestClient.find(JComboBox.class, c -> c.getSelectedItem() == CLotData.ELotType.WIP && c.isShowing())));
        JComboBox<?> searchBy = TestClient.await(() -> TestClient.find(JComboBox.class, c -> "LICOverviewPanel:CB:LotID".equals(c.getName()) && c.isShowing()));
        SwingUtilities.invokeAndWait(() -> searchBy.setSelectedIndex(1));
        JTextComponent lotId = TestClient.await(() -> TestClient.find(JTextComponent.class, c -> "LICOverviewPanel:TF:LotID".equals(c.getName()) && c.isShowing()));
        SwingUtilities.invokeAndWait(() -> lotId.setText(lot));
        TestClient.click(button("Search"));
        select(tableWith(lot), lot);
    }

    @Test
    void aWaitingLotIsRequeued() throws Exception {
        open("SCHEDNew.Dialog.LotInformationChange");
        searchLot("LOT0001.000");
        TestClient.click(button("Lot Requeue"));
        TestClient.await(() -> TestClient.find(JTable.class, t -> "LICDetailPanel:TBL:Detail".equals(t.getName()) && t.isShowing() && rowOf(t, "LOT0001.000") >= 0));
        TestClient.click(button("Execute"));
        JTextComponent memo = dialogText();
        SwingUtilities.invokeAndWait(() -> memo.setText("requeue after the recipe update"));
        TestClient.click(dialogOk());
        TestClient.await(() -> {
            try {
                return query("SELECT result_text FROM sched_history WHERE lot_id = 'LOT0001.000' AND module = 'LotReQueue' AND result");
            } catch (Exception e) {
                return null;
            }
        });
    }

    @Test
    void theHistoryListsALotsEventsAndShowsTheirParameters() throws Exception {
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            stmt.execute("INSERT INTO sched_history (module, event_name, event_time, user_id, result, result_text, lot_id, product_id, main_pd_id, "
                    + "customer_id, mfg_number, lot_owner, sublot_type, priority_class, lot_comment, lot_pq, claim_memo) VALUES ('LotReQueue', "
                    + "'LotReQueue', CURRENT_TIMESTAMP, 'OPERATOR', TRUE, '', 'LOT0002.000', 'PROD-A.01', 'MAIN-A.01', 'CUST-A', 'ORD-1002', "
                    + "'OPERATOR', 'PROD', '3', 'second lot', 25, 'requeued after the tool repair')");
        }
        JTable events = historyEvents("LOT0002.000", "LotReQueue");
        SwingUtilities.invokeAndWait(() -> events.setRowSelectionInterval(0, 0));
        JTable parameters = TestClient.await(() -> TestClient.find(JTable.class, t -> "HIST:TBL:Parameters".equals(t.getName()) && t.isShowing()));
        TestClient.await(() -> rowOf(parameters, "requeued after the tool repair") >= 0 && rowOf(parameters, "ORD-1002") >= 0);
    }

    /** The events table of the history window, searched for the lot's one event of the module. */
    static JTable historyEvents(String lot, String module) throws Exception {
        open("SCHEDNew.Dialog.History");
        JTextComponent lotId = TestClient.await(() -> TestClient.find(JTextComponent.class, c -> "HIST:TF:LotID".equals(c.getName()) && c.isShowing()));
        JComboBox<?> modules = TestClient.await(() -> TestClient.find(JComboBox.class, c -> "HIST:CB:Module".equals(c.getName()) && index(c, module) >= 0));
        SwingUtilities.invokeAndWait(() -> {
            lotId.setText(lot);
            modules.setSelectedIndex(index(modules, module));
        });
        TestClient.click(button("HIST:BT:Search"));
        return TestClient.await(() -> TestClient.find(JTable.class, t -> "HIST:TBL:Events".equals(t.getName()) && t.getRowCount() == 1));
    }

    @Test
    void aLotInformationChangeEventShowsTheLotOwnerUnderOwner() throws Exception {
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            stmt.execute("INSERT INTO sched_history (module, event_time, user_id, result, lot_id, lot_owner, org_values, cur_values) VALUES "
                    + "('LotInformationChange', CURRENT_TIMESTAMP, 'OPERATOR', TRUE, 'LOT0002.000', 'ENGINEER', 'LotOwner=OPERATOR', 'LotOwner=ENGINEER')");
        }
        JTable events = historyEvents("LOT0002.000", "LotInformationChange");
        assertEquals("ENGINEER", TestClient.onEventThread(() -> cell(events, "OPERATOR", "Owner")));
    }

    /** Whether a showing component of the type passes the test (read on the event thread). */
    static <T extends java.awt.Component> boolean showing(Class<T> type, java.util.function.Predicate<T> test) throws Exception {
        boolean[] found = { false };
        SwingUtilities.invokeAndWait(() -> found[0] = TestClient.find(type, c -> c.isShowing() && test.test(c)) != null);
        return found[0];
    }

    /** Chooses the item that shows the text in the showing combo box of the name. */
    static void choose(String name, String item) throws Exception {
        JComboBox<?> box = TestClient.await(() -> TestClient.find(JComboBox.class, c -> name.equals(c.getName()) && c.isShowing() && index(c, item) >= 0));
        SwingUtilities.invokeAndWait(() -> box.setSelectedIndex(index(box, item)));
    }

    static int index(JComboBox<?> box, String item) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (item.equals(String.valueOf(box.getItemAt(i)))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    void aDevelopmentLotIsScheduledForItsAttributesErpItemAndReleased() throws Exception {
        open("SCHEDNew.Dialog.LotStart");
        TestClient.click(button("SelectionPanel:BTN:DevSchedule"));
        // choosing the product and leaving its field looks up the mask layers of its route, the first
        // of its routes (MAIN-A.01 or MAIN-A.02; the window's first data loads may still reset the
        // choice: choose again until they show)
        JComboBox<?> product = TestClient.await(() -> TestClient.find(JComboBox.class, c -> "CB:fabgui.SCHED.ColumnName.0002".equals(c.getName())
                && c.isShowing() && index(c, "PROD-A.01") >= 0));
        boolean shown = false;
        for (int attempt = 0; attempt < 6 && !shown; attempt++) {
            SwingUtilities.invokeAndWait(() -> {
                if (!"PROD-A.01".equals(String.valueOf(product.getSelectedItem()))) {
                    product.setSelectedIndex(index(product, "PROD-A.01"));
                }
                for (java.awt.Component c : TestClient.findAll(product, java.awt.Component.class, x -> true)) {
                    for (java.awt.event.FocusListener l : c.getFocusListeners()) {
                        if (l.getClass().getName().contains("DevelopmentLotSchedulingPanel")) {
                            l.focusLost(new java.awt.event.FocusEvent(c, java.awt.event.FocusEvent.FOCUS_LOST));
                        }
                    }
                }
            });
            // the lookup runs in a thread of its own behind the waiting bar
            for (int poll = 0; poll < 50 && !shown; poll++) {
                Thread.sleep(100);
                shown = showing(javax.swing.JLabel.class, l -> "Lfabgui.SCHED.ColumnName.0046".equals(l.getName()) && l.getText().matches("\\d+"));
            }
        }
        assertTrue(shown, "mask layers of the product's route");
        choose("CB:fabgui.SCHED.ColumnName.0005", "CUST-A");
        choose("CB:fabgui.SCHED.ColumnName.0061", "CUST-A");
        choose("CB:fabgui.SCHED.ColumnName.0004", "QUAL");
        choose("CB:fabgui.SCHEDNew.ColumnName.0046", "QUALIFICATION");
        // the ERP item of these attributes on the product's route
        TestClient.await(() -> TestClient.find(JComboBox.class, c -> "CB:fabgui.SCHEDNew.ColumnName.0033".equals(c.getName())
                && c.isShowing() && c.getItemCount() > 0));
        String[] route = new String[1];
        SwingUtilities.invokeAndWait(() -> route[0] = TestClient.find(javax.swing.JLabel.class, l -> "L:fabgui.SCHED.ColumnName.0003".equals(l.getName())).getText());
        String erpItem = "MAIN-A.01".equals(route[0]) ? "ERP-1002" : "ERP1003";
        choose("CB:fabgui.SCHEDNew.ColumnName.0033", erpItem);
        TestClient.click(button("Add to STB list"));
        JTable lots = TestClient.await(() -> TestClient.find(JTable.class, t -> "LICDetailPanel:TBL:Detail".equals(t.getName()) && t.isShowing()
                && t.getRowCount() == 1));
        TestClient.click(button("Execute"));
        TestClient.await(() -> rowOf(lots, "LOT0004.000") >= 0);
        assertTrue(releasedLots().contains("LOT0004.000:PROD-A.01:25"), String.valueOf(releasedLots()));
        assertEquals(erpItem, query("SELECT erp_item FROM sched_mds_lot WHERE lot_id = 'LOT0004.000'"));
        assertEquals(route[0], query("SELECT route_id FROM sched_mds_lot WHERE lot_id = 'LOT0004.000'"));
    }

    @Test
    void aDevelopmentLotIsAddedRightAfterItsProductIsChosen() throws Exception {
        open("SCHEDNew.Dialog.LotStart");
        TestClient.click(button("SelectionPanel:BTN:DevSchedule"));
        // the product is chosen but its field is not left, so no mask layer lookup has run before
        // the add (the window's first data loads may still reset the choices: choose again until
        // they stay)
        JComboBox<?> product = TestClient.await(() -> TestClient.find(JComboBox.class, c -> "CB:fabgui.SCHED.ColumnName.0002".equals(c.getName())
                && c.isShowing() && index(c, "PROD-A.01") >= 0));
        String[] erpItem = new String[1];
        for (int attempt = 0; attempt < 6; attempt++) {
            SwingUtilities.invokeAndWait(() -> product.setSelectedIndex(index(product, "PROD-A.01")));
            choose("CB:fabgui.SCHED.ColumnName.0005", "CUST-A");
            choose("CB:fabgui.SCHED.ColumnName.0061", "CUST-A");
            choose("CB:fabgui.SCHED.ColumnName.0004", "QUAL");
            choose("CB:fabgui.SCHEDNew.ColumnName.0046", "QUALIFICATION");
            String route = TestClient.onEventThread(() -> TestClient.find(javax.swing.JLabel.class, l -> "L:fabgui.SCHED.ColumnName.0003".equals(l.getName())).getText());
            erpItem[0] = "MAIN-A.01".equals(route) ? "ERP-1002" : "ERP1003";
            choose("CB:fabgui.SCHEDNew.ColumnName.0033", erpItem[0]);
            Thread.sleep(1000);
            if (showing(JComboBox.class, c -> "CB:fabgui.SCHEDNew.ColumnName.0033".equals(c.getName()) && erpItem[0].equals(String.valueOf(c.getSelectedItem())))
                    && "PROD-A.01".equals(TestClient.onEventThread(() -> String.valueOf(product.getSelectedItem())))) {
                break;
            }
        }
        // an error dialog of the add waits for its OK on the event thread
        SwingUtilities.invokeLater(button("Add to STB list")::doClick);
        TestClient.await(() -> TestClient.find(AbstractButton.class, b -> "OK".equals(b.getText()) && b.isShowing()
                && SwingUtilities.getAncestorOfClass(InternalDialog.class, b) != null) != null
                || TestClient.find(JTable.class, t -> "LICDetailPanel:TBL:Detail".equals(t.getName()) && t.isShowing() && t.getRowCount() == 1) != null);
        AbstractButton error = TestClient.onEventThread(() -> TestClient.find(AbstractButton.class, b -> "OK".equals(b.getText()) && b.isShowing()
                && SwingUtilities.getAncestorOfClass(InternalDialog.class, b) != null));
        if (error != null) {
            TestClient.click(error);
        }
        assertEquals(null, error, "the add is rejected");
    }

    @Test
    void aStartsPlanEntryShowsItsLockAndTheReloadedPlan() throws Exception {
        open("SCHEDNew.Dialog.LotStart");
        JTable plan = tableWith("ERP3001");

        // another user locks the entry (ids without '-', which separates the parts of a lock id):
        // the lock event marks it, the unlock event clears it
        ISchedulerLotStartInterface lotStart = (ISchedulerLotStartInterface) service("SCHEDNew.Service.LotStart");
        ISchedulerLockInterface locks = (ISchedulerLockInterface) service("SCHEDNew.Service.LockMgr");
        StartsPlanEntry entry = null;
        for (StartsPlanEntry candidate : lotStart.getStartsPlanData().getAllEntries()) {
            if (candidate.getERPItem().equals("ERP3001")) {
                entry = candidate;
            }
        }
        String lockId = CUtils.getLockIdentifierOfStartsPlanEntry(entry);
        SchedulerServiceTest.Client admin = new SchedulerServiceTest.Client("ADMIN", false);
        assertEquals("SUCCESS", locks.lockIDV(admin, lockId, "StartsPlan"));
        TestClient.await(() -> String.valueOf(cell(plan, "ERP3001", "Locked")).contains("ADMIN"));
        assertEquals("SUCCESS", locks.unlockIDV(admin, lockId, "StartsPlan"));
        TestClient.await(() -> !String.valueOf(cell(plan, "ERP3001", "Locked")).contains("ADMIN"));

        // the planned quantity changed in the plan: the reload shows it
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            stmt.execute("UPDATE sched_starts_plan SET planned_qty = 75 WHERE erp_item = 'ERP3001'");
        }
        TestClient.click(button("SelectionPanel:BTN:Reload"));
        TestClient.await(() -> TestClient.find(JTable.class, t -> t.isShowing() && "75".equals(cell(t, "ERP3001", "Planned"))));
    }
}
