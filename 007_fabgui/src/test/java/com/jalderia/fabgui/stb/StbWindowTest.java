package com.jalderia.fabgui.stb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.TxLotListInCassetteInq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.siview.transaction.data.WaferMapInCassetteInfo;
import com.jalderia.fabgui.portal.gui.window.MenuBar;
import com.jalderia.fabgui.stb.util.gui.ApplicationState;
import com.jalderia.fabgui.stb.util.gui.GuiState;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;

import java.nio.file.Files;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The lot start (STB) windows, opened from the portal by its logged-in user, against the STB
 * plug-in, the database, the MES manager stand-in and the PCMS stand-in.
 */
class StbWindowTest {

    @BeforeAll
    static void server() throws Exception {
        // The queue directory is set only when none was given, so a value from the command line
        // wins; otherwise each run gets a fresh temporary directory.
        if (System.getProperty("mq.queue.dir") == null) {
            System.setProperty("mq.queue.dir", Files.createTempDirectory("stb-mq").toString());
        }
        TestServer.start("SecurityServiceServlet", "PortalPlugInServlet", "MQRegisterServlet", "StbPlugInServlet");
        TestServer.sql("sql/portal.sql");
        TestServer.sql("sql/stb.sql");
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
    }

    @BeforeEach
    void seed() throws Exception {
        MesManagerStandIn.start(TestServer.param("StbPlugInServlet", "MesRegistry"));
        // The tests rely on the portal and STB plug-ins naming one MES registry, and this checks
        // it before anything runs.
        assertEquals(TestServer.param("StbPlugInServlet", "MesRegistry"), TestServer.param("PortalPlugInServlet", "MesRegistry"));
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            // Every backup request goes back to OPEN with no receiver and every wafer to not
            // received, so the receive test finds BKP0001.000 open again however often it has run.
            stmt.execute("UPDATE stb_backup_request SET state = 'OPEN', received_by = NULL, received_time = NULL");
            stmt.execute("UPDATE stb_backup_wafer SET received = FALSE");
        }
        // With NO_STATE set here, open() waits for this test's dialog to reach
        // APPLICATION_UPANDRUNNING instead of passing at once on a state left by an earlier test.
        GuiState.setState(ApplicationState.NO_STATE);
    }

    @AfterEach
    void close() throws Exception {
        TestClient.closeAll();
    }

    /**
     * Logs the operator in at the portal (its user carries the SiView password and the logical
     * rights) and opens the STB dialog from the portal's plug-in, which passes its user on.
     */
    private static void open(String dialog) throws Exception {
        TestClient.start("Portal.Dialog.Main", "");
        TestClient.login("OPERATOR", "operator");
        MenuBar portal = TestClient.await(() -> TestClient.find(MenuBar.class, m -> true));
        SwingUtilities.invokeAndWait(() -> {
            try {
                // showDialog may throw a checked exception, which the Runnable cannot; it is
                // rethrown unchecked so invokeAndWait reports it and the test fails.
                portal.getUIPlugIn().showDialog(dialog, "$Default", "$Parent");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        TestClient.await(() -> GuiState.getState() == ApplicationState.APPLICATION_UPANDRUNNING);
    }

    /** The showing, enabled button with the text. */
    private static AbstractButton button(String text) throws InterruptedException {
        // Because the button must also be enabled, a click waits until the screen has enabled it
        // rather than acting on a disabled one.
        return TestClient.await(() -> TestClient.find(AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing() && b.isEnabled()));
    }

    /** The first view row of the table that shows the text in a cell, or -1 (on the event thread). */
    private static int rowOf(JTable table, String text) {
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                // String.valueOf turns a null cell into "null" instead of throwing, so empty cells
                // never match unless the text is "null".
                if (String.valueOf(table.getValueAt(r, c)).equals(text)) {
                    return r;
                }
            }
        }
        return -1;
    }

    /** Selects the row that shows the text in the showing table that has one. */
    private static JTable select(String text) throws Exception {
        // The table is found by its content, since several tables may be showing; the row is then
        // looked up again on the event thread, where the selection is made.
        JTable table = TestClient.await(() -> TestClient.find(JTable.class, t -> t.isShowing() && rowOf(t, text) >= 0));
        SwingUtilities.invokeAndWait(() -> {
            int row = rowOf(table, text);
            table.setRowSelectionInterval(row, row);
        });
        return table;
    }

    /** The number of ticked wafers of the wafer table (on the event thread). */
    private static int ticked(JTable table) {
        int count = 0;
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                // Cells are counted, not rows, so a row with two true cells counts twice; only
                // Boolean.TRUE counts.
                if (Boolean.TRUE.equals(table.getValueAt(r, c))) {
                    count++;
                }
            }
        }
        return count;
    }

    private static List<String> carrier(String carrierId) throws Exception {
        IMESResource mes = (IMESResource) Naming.lookup(TestServer.param("StbPlugInServlet", "MesRegistry"));
        TxLotListInCassetteInq tx = (TxLotListInCassetteInq) mes.runMES(new TxLotListInCassetteInq(new SiViewUser("OPERATOR", "operator"), new ObjectIdentifier(carrierId)));
        List<String> wafers = new ArrayList<String>();
        for (WaferMapInCassetteInfo wafer : tx.getWaferMapInCassetteInfo()) {
            // Each wafer becomes waferId:lotId:alias, in the order the inquiry returns them; a
            // wafer with an empty alias ends in a colon, as in VND0001-W03:VND0001.000:.
            wafers.add(wafer.getWaferID().getIdentifier() + ":" + wafer.getLotID().getIdentifier() + ":" + wafer.getAliasWaferName());
        }
        return wafers;
    }

    @Test
    void aProductRequestIsStartedWithTheWafersOfItsSourceLot() throws Exception {
        open("STB.Dialog.LotStart");
        // The request LOT0100.000 is chosen for STB here and selected again afterwards, before its
        // source lot inquiry.
        select("LOT0100.000");
        TestClient.click(button("Select for STB"));

        select("LOT0100.000");
        TestClient.click(button("Source lot inquiry"));
        select("VND0001.000");
        TestClient.click(button("in"));
        // The wafer table is told apart from the other showing tables by holding VND0001-W04 of
        // the source lot taken in with "in".
        JTable wafers = TestClient.await(() -> TestClient.find(JTable.class, t -> t.isShowing() && rowOf(t, "VND0001-W04") >= 0));
        // the two wafers the request needs are ticked (the first ones of the source lot)
        TestClient.await(() -> ticked(wafers) == 2);
        // the Apply of the wafer list (the future hold and script parameter panels have one too)
        TestClient.click(TestClient.await(() -> TestClient.find(AbstractButton.class, b -> "Apply".equals(b.getText()) && b.isShowing()
                && !TestClient.findAll(b.getParent(), JTable.class, t -> t == wafers).isEmpty())));

        TestClient.click(button("Confirm"));
        // The claim memo dialog, then the lot start.
        JTextComponent memo = TestClient.await(() -> TestClient.find(JTextComponent.class, t -> t.isShowing() && t.isEditable()
                && SwingUtilities.getAncestorOfClass(com.jalderia.fabgui.webgui.gui.dialog.InternalDialog.class, t) != null));
        SwingUtilities.invokeAndWait(() -> memo.setText("first lot of the request"));
        TestClient.click(button("OK"));

        // The MES side is polled until the carrier's first wafer belongs to the new lot; an MES
        // error in between counts as not done yet.
        TestClient.await(() -> {
            try {
                return carrier("CAR100").get(0).equals("VND0001-W01:LOT0100.000:LOT0100-01");
            } catch (Exception e) {
                return false;
            }
        });
        // Only the two ticked wafers, W01 and W02, move into LOT0100.000 with the aliases
        // LOT0100-01 and LOT0100-02; W03 and W04 stay in VND0001.000, and W04 keeps its alias
        // OLD0007-04.
        assertEquals(List.of("VND0001-W01:LOT0100.000:LOT0100-01", "VND0001-W02:LOT0100.000:LOT0100-02", "VND0001-W03:VND0001.000:",
                "VND0001-W04:VND0001.000:OLD0007-04"), carrier("CAR100"));
    }

    @Test
    void aBackupOperationLotIsReceivedIntoItsCarrier() throws Exception {
        open("STB.Dialog.BackupOperation");
        select("BKP0001.000");
        TestClient.click(button("Receive lot"));
        assertNotNull(TestClient.await(() -> TestClient.find(JTextComponent.class, t -> t.isShowing() && "FOSB01".equals(t.getText()))));

        JTextComponent memo = TestClient.await(() -> TestClient.find(JTextComponent.class, t -> t.isShowing() && t.isEditable()
                && t instanceof javax.swing.JTextArea));
        SwingUtilities.invokeAndWait(() -> memo.setText("received from the backup fab"));
        TestClient.click(button("Confirm"));
        TestClient.click(button("OK"));

        // The lambda yields received_by once the row is no longer OPEN, and null before that or on
        // any error, so the wait ends only after the database holds the receipt.
        TestClient.await(() -> {
            try (Connection con = TestServer.connection(); Statement stmt = con.createStatement();
                    ResultSet rs = stmt.executeQuery("SELECT state, received_by FROM stb_backup_request WHERE lot_id = 'BKP0001.000'")) {
                return rs.next() && !"OPEN".equals(rs.getString(1)) ? rs.getString(2) : null;
            } catch (Exception e) {
                return null;
            }
        });
        // Back on the overview, which lists only the lot that is still to be received.
        TestClient.await(() -> TestClient.find(JTable.class, t -> t.isShowing() && rowOf(t, "LOT0002.000") >= 0));
        // find is called once here, not awaited, so the received lot must already be gone when
        // LOT0002.000 shows.
        assertTrue(TestClient.find(JTable.class, t -> t.isShowing() && rowOf(t, "BKP0001.000") >= 0) == null);
    }
}
