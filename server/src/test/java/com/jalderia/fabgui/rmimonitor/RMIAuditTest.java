package com.jalderia.fabgui.rmimonitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.rmimonitor.service.RMIAuditDataInterface;
import com.jalderia.fabgui.rmimonitor.util.MethodSet;
import com.jalderia.fabgui.rmimonitor.util.ResultSet;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.list.List;

import java.util.ArrayList;

import javax.servlet.Servlet;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The RMI audit: its window in the client lists the registry through the RMI controller that
 * RMICtrlInstallServlet binds, and the controller calls the audit methods of a service (here the
 * portal's audit interface).
 */
class RMIAuditTest {

    private static Servlet portal;

    @BeforeAll
    static void server() throws Exception {
        portal = TestServer.start("RMICtrlInstallServlet", "RMICtrlAppPlugInServlet", "PortalPlugInServlet")[2];
        // the portal audit binds itself a few seconds after the start
        TestClient.await(() -> bound("PortalAudit"));
    }

    private static boolean bound(String name) {
        try {
            RMIBinding.lookup(TestServer.rmi(name));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private static String controller() {
        return TestServer.rmi("RMIController");
    }

    @AfterEach
    void close() throws Exception {
        TestClient.closeAll();
    }

    private static java.util.List<Object> items(List list) {
        java.util.List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            items.add(String.valueOf(list.getModel().getElementAt(i)).trim());
        }
        return items;
    }

    @Test
    void theWindowListsTheRegistryAndTheAuditMethodsOfAService() throws Exception {
        TestClient.start("GUI.Dialog.Default", "operator");
        TestClient.click(TestClient.await(() -> TestClient.button("RMI Audit")));
        TestClient.click(TestClient.await(() -> TestClient.button("Retrieve")));
        List apps = TestClient.await(() -> TestClient.find(List.class, l -> items(l).contains("PortalAudit")));
        SwingUtilities.invokeAndWait(() -> apps.setSelectedValue("PortalAudit", true));
        TestClient.await(() -> TestClient.find(List.class, l -> items(l).contains("setNTLogin")));
    }

    @Test
    void theControllerCallsAnAuditMethod() throws Exception {
        MethodSet methods = RMIController.clListMethods2(controller(), TestServer.rmi("PortalAudit"));
        java.util.List<String> names = new ArrayList<String>();
        for (int i = 0; i < methods.getNoM(); i++) {
            names.add(methods.getMethodName(i));
        }
        assertTrue(names.contains("setShowHint"), names.toString());

        ResultSet result = RMIController.clExecuteMethod2("tester", controller(), TestServer.rmi("PortalAudit"),
            "setNTLogin(L/java/lang/String; no)");
        assertTrue(result.isSUCCESS(), result.comment());
        assertEquals("NO", ((ExtHttpServlet) portal).getRuntimeString("NTLoginRequired"));

        RMIAuditDataInterface service = (RMIAuditDataInterface) TestClient.services().getLocalService("GUI.Service.RMIAudit");
        assertEquals(TestServer.param("RMICtrlAppPlugInServlet", "Locations"), service.getLocations());
    }
}
