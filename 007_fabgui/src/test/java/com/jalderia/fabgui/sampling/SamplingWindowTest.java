/*
 * Opens the sampling window the way a user does: the security, portal, MQ and sampling servlets
 * start once with their SQL seeds, and each test logs in at the portal and shows the sampling
 * dialog through the portal's plug-in. All client windows are closed after each test, so every
 * test starts from a new login. The tests check the wafer selection table's grouped header and the
 * approval panel's count of selected requests.
 */
package com.jalderia.fabgui.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.jalderia.fabgui.portal.gui.window.MenuBar;
import com.jalderia.fabgui.sampling.gui.window.WaferSamplingApprovalPanel;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.table.TableGroupColumnModel;
import com.jalderia.fabgui.webgui.gui.table.TableGroupHeader;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The sampling window, opened from the portal by its logged-in user: the wafer selection table.
 */
class SamplingWindowTest {

    @BeforeAll
    static void server() throws Exception {
        System.setProperty("mq.queue.dir", Files.createTempDirectory("smplwin").toString());
        TestServer.start("SecurityServiceServlet", "PortalPlugInServlet", "MQRegisterServlet", "SamplingPlugInServlet");
        TestServer.sql("sql/portal.sql");
        TestServer.sql("sql/sampling.sql");
        // Started once for the whole class, unlike the per-test restart in SamplingServiceTest.
        MesManagerStandIn.start(TestServer.param("SamplingPlugInServlet", "MesRegistry"));
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
    }

    @AfterEach
    void close() throws Exception {
        TestClient.closeAll();
    }

    /** Logs in through the portal and opens the sampling window from it. */
    private static void openSampling() throws Exception {
        TestClient.start("Portal.Dialog.Main", "");
        TestClient.login("OPERATOR", "operator");
        MenuBar portal = TestClient.await(() -> TestClient.find(MenuBar.class, m -> true));
        // showDialog runs on the event thread; checked exceptions are rewrapped because the
        // Runnable cannot throw them, and invokeAndWait passes the failure back in an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                portal.getUIPlugIn().showDialog("SMPL.Dialog.Main", "$Default", "$Parent");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    void theStoredUserColumnStaysUnderTheGuiUserHeader() throws Exception {
        openSampling();
        // Only the wafer selection table is expected to have a TableGroupHeader, so this waits for
        // it to show.
        JTable table = TestClient.await(() -> TestClient.find(JTable.class, t -> t.isShowing() && t.getTableHeader() instanceof TableGroupHeader));
        Object groups = TestClient.onEventThread(() -> {
            TableGroupColumnModel columns = (TableGroupColumnModel) table.getColumnModel();
            // The stored user column is found by its header identifier, a single space; a null
            // group list means no header groups it.
            return columns.getColumnGroups(columns.getColumn(columns.getColumnIndex(" ")));
        });
        assertNotNull(groups, "no group header over the stored user column");
    }

    @Test
    void theStatusLineCountsTheSelectedOfTheListedRequests() throws Exception {
        // Exactly one not-approved request is left, so the status reads "0 of 1" and then "1 of
        // 1".
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            stmt.execute("DELETE FROM sampling_request_wafer");
            stmt.execute("DELETE FROM sampling_request");
            try (PreparedStatement insert = con.prepareStatement("INSERT INTO sampling_request (lot_family_id, user_id, raised_time, state, modified_time) "
                    + "VALUES (?, ?, now(), ?, now())")) {
                insert.setString(1, "LOT0001");
                insert.setString(2, "OPERATOR");
                insert.setString(3, String.valueOf(SamplingConstants.SAMPLING_REQUEST_NOT_APPROVED));
                insert.executeUpdate();
            }
        }
        openSampling();
        WaferSamplingApprovalPanel panel = TestClient.await(() -> TestClient.find(WaferSamplingApprovalPanel.class, p -> true));
        JTable table = TestClient.findAll(panel, JTable.class, t -> true).get(0);
        // The panel sits in a JTabbedPane, and its tab is selected before the status is read.
        SwingUtilities.invokeAndWait(() -> ((JTabbedPane) panel.getParent()).setSelectedComponent(panel));
        // Comparing with a one-element list also checks that only one label matches.
        assertEquals(List.of("0 of 1 sampling requests selected"), TestClient.onEventThread(() -> status(panel)));
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
        assertEquals(List.of("1 of 1 sampling requests selected"), TestClient.onEventThread(() -> status(panel)));
    }

    private static List<String> status(WaferSamplingApprovalPanel panel) {
        // The pattern matches labels such as "1 of 1 sampling requests selected".
        return TestClient.findAll(panel, JLabel.class, l -> l.getText() != null && l.getText().matches("\\d+ of \\d+ .*")).stream()
                .map(JLabel::getText).collect(Collectors.toList());
    }
}
