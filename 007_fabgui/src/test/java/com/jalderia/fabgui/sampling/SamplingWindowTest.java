package com.jalderia.fabgui.sampling;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.jalderia.fabgui.portal.gui.window.MenuBar;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.table.TableGroupColumnModel;
import com.jalderia.fabgui.webgui.gui.table.TableGroupHeader;

import java.nio.file.Files;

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

    @Test
    void theStoredUserColumnStaysUnderTheGuiUserHeader() throws Exception {
        TestClient.start("Portal.Dialog.Main", "");
        TestClient.login("OPERATOR", "operator");
        MenuBar portal = TestClient.await(() -> TestClient.find(MenuBar.class, m -> true));
        SwingUtilities.invokeAndWait(() -> {
            try {
                portal.getUIPlugIn().showDialog("SMPL.Dialog.Main", "$Default", "$Parent");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        JTable table = TestClient.await(() -> TestClient.find(JTable.class, t -> t.isShowing() && t.getTableHeader() instanceof TableGroupHeader));
        Object groups = TestClient.onEventThread(() -> {
            TableGroupColumnModel columns = (TableGroupColumnModel) table.getColumnModel();
            return columns.getColumnGroups(columns.getColumn(columns.getColumnIndex(" ")));
        });
        assertNotNull(groups, "no group header over the stored user column");
    }
}
