/*
 * Drives the Swing client in two tests. One logs into the portal, opens the parts conversion
 * overview and searches for a request inserted directly into the database. The other checks the
 * row height set by the criteria-check renderer on a bare table. The security, portal and parts
 * conversion servlets start together with their SQL data, and TestClient.closeAll runs after each
 * test.
 */
package com.jalderia.fabgui.partconversion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalderia.fabgui.partconversion.gui.window.PcOverviewPanel;
import com.jalderia.fabgui.partconversion.gui.window.table.CritCheckTableCellRenderer;
import com.jalderia.fabgui.portal.gui.window.MenuBar;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The parts conversion overview, opened from the portal by its logged-in user: the search of the
 * waiting requests lists a submitted request from the database, whatever request id was typed before.
 */
class PartsConversionWindowTest {

    @BeforeAll
    static void server() throws Exception {
        // Login needs the security servlet, the menu needs the portal servlet and the overview
        // needs the parts conversion servlet.
        TestServer.start("SecurityServiceServlet", "PortalPlugInServlet", "PartsConversionPlugInServlet");
        TestServer.sql("sql/portal.sql");
        TestServer.sql("sql/lotctrl.sql");
        TestServer.sql("sql/scheduler.sql");
        TestServer.sql("sql/partsconversion.sql");
        MesManagerStandIn.start(TestServer.param("PartsConversionPlugInServlet", "MesRegistry"));
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
    }

    @AfterEach
    void close() throws Exception {
        TestClient.closeAll();
    }

    /**
     * Matches when any cell's string form contains the text; null cells are compared as the string
     * null.
     */
    private static boolean shows(JTable table, String text) {
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                if (String.valueOf(table.getValueAt(r, c)).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void theReadyToApproveSearchListsASubmittedRequest() throws Exception {
        long id;
        // With RETURNING ID the INSERT returns a result set, so executeQuery yields the generated
        // id in its first column.
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement();
                ResultSet rs = stmt.executeQuery("INSERT INTO T_PC_REQUEST (REQUEST_TYPE, STATUS, REQUESTOR, TRANSFER_PRODUCT, TRANSFER_ROUTE, "
                        + "TRANSFER_OPE_ID, TRANSFER_OPE_NO, TARGET_PRODUCT, TARGET_ROUTE, TARGET_OPE_ID, TARGET_OPE_NO) VALUES ('GENERIC', "
                        + "'SUBMITTED', 'OPERATOR', 'PROD-A.01', 'MAIN-A.01', 'ETCH.01', '1000.300', 'PROD-B.01', 'MAIN-B.01', 'ETCH.01', '2000.200') "
                        + "RETURNING ID")) {
            rs.next();
            id = rs.getLong(1);
        }
        TestClient.start("Portal.Dialog.Main", "");
        TestClient.login("OPERATOR", "operator");
        // Waits until the portal's MenuBar exists after login.
        MenuBar portal = TestClient.await(() -> TestClient.find(MenuBar.class, m -> true));
        // The dialog opens on the event dispatch thread; a checked exception is wrapped because
        // the Runnable cannot throw it.
        SwingUtilities.invokeAndWait(() -> {
            try {
                portal.getUIPlugIn().showDialog("PC.Dialog.Overview", "$Default", "$Parent");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // a request id typed before does not narrow the preset search
        PcOverviewPanel overview = TestClient.await(() -> TestClient.find(PcOverviewPanel.class, p -> p.isShowing()));
        // id + 1 names no inserted request, so the request would be missing from the list if this
        // field narrowed the search.
        SwingUtilities.invokeAndWait(() -> overview.getRequestId().getComponent().setText(String.valueOf(id + 1)));
        TestClient.click(TestClient.await(() -> TestClient.find(AbstractButton.class, b -> "Ready to Approve".equals(b.getText()) && b.isShowing())));
        // Waits for a visible table with a cell showing the inserted request's id, type GENERIC
        // and status SUBMITTED.
        TestClient.await(() -> TestClient.find(JTable.class, t -> t.isShowing() && shows(t, "requestId=" + id + ", requestType=GENERIC, requestStatus=SUBMITTED")));
    }

    @Test
    void aCriteriaCheckRowKeepsTheHeightOfItsTallestCell() throws Exception {
        JTable table = new JTable(1, 3);
        CritCheckTableCellRenderer renderer = new CritCheckTableCellRenderer();
        // Renderer calls run on the event dispatch thread, as Swing rendering requires.
        SwingUtilities.invokeAndWait(() -> {
            renderer.getTableCellRendererComponent(table, "lots\nbefore\nthe\noperation", false, false, 0, 2);
            renderer.getTableCellRendererComponent(table, "PASS", false, false, 0, 1);
        });
        // 90 pixels is the height expected for the four-line text; the later PASS cell must not
        // lower it.
        assertEquals(90, table.getRowHeight(0));
    }
}
