/*
 * Tests the dynamic branch service end to end through its client-side local service. The servlet
 * is started once with its SQL seed. Before each test, the MES named by the servlet's MesRegistry
 * parameter is started and the local service is bound to a proxy plug-in. The tests read the
 * configuration and routes, branch a lot and check its route and operation in the MES data, and
 * check the refusals for an unknown lot, a moved lot and an unknown target route. The last test
 * stops the MES to provoke an error dialog; the next test's setup starts it again.
 */
package com.jalderia.fabgui.dynamicbranch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.dynamicbranch.data.DynamicBranchErrorCode;
import com.jalderia.fabgui.dynamicbranch.data.GetLotInfoResult;
import com.jalderia.fabgui.dynamicbranch.data.LotInfo;
import com.jalderia.fabgui.dynamicbranch.data.RouteData;
import com.jalderia.fabgui.dynamicbranch.service.DynamicBranchDataInterface;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.portal.gui.window.MenuBar;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The dynamic branch service: its client side over RMI to the plug-in servlet as web.xml starts
 * it, on the database and the MES stand-in.
 */
class DynamicBranchServiceTest {

    private DynamicBranchDataInterface service;

    /**
     * Seed data of the MES started for the current test, read to see where a lot stands after a
     * branch attempt.
     */
    private MesSeed mes;

    @BeforeAll
    static void server() throws Exception {
        TestServer.start("DynamicBranchPlugInServlet");
        TestServer.sql("sql/dynamicbranch.sql");
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
    }

    @BeforeEach
    void connect() throws Exception {
        // Started before each test, so a test that stops the MES, like the dialog test, does not
        // leave the next test without one.
        mes = MesManagerStandIn.start(TestServer.param("DynamicBranchPlugInServlet", "MesRegistry")).getSeed();
        ServiceManager manager = TestClient.services();
        AbstractLocalService local = (AbstractLocalService) manager.getLocalService(DynamicBranchConstants.SERVICE_DYNAMICBRANCH);
        PortalUserObject user = new PortalUserObject("OPERATOR", "operator", new PortalRights());
        // The proxy answers only getSecurityManager, returning the OPERATOR user; every other
        // plug-in method returns null. This lets the service run without any window.
        local.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
                (proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null), manager);
        service = (DynamicBranchDataInterface) local;
    }

    /**
     * Formats the expected code's text with the result's own parameters, so the comparison holds
     * whatever values those parameters carry.
     */
    private static void assertCode(DynamicBranchErrorCode code, ResultBase<?> result) {
        assertEquals(code.getErrorText(result.getParams()), result.getErrorText());
    }

    @Test
    void aLotIsBranchedOntoARouteOfTheDepartment() throws Exception {
        // Enabled departments come back as one pipe-separated string.
        assertEquals("CFM|MTR|FAT", service.getConfiguration().getEnabledDepartments());
        List<String> routes = new ArrayList<String>();
        for (RouteData route : service.getDynamicBranchRoutesForDepartment("CFM").getRouteDatas()) {
            routes.add(route.getRouteId());
        }
        assertEquals(List.of("DB-CFM-CLEAN.01", "DB-CFM-REWORK.01"), routes);

        GetLotInfoResult info = service.getLotInformation("LOT0001.000");
        assertTrue(info.isOk());
        assertEquals("ETCH.01", info.getLotInfo().getOperationId());
        assertEquals("1000.300", info.getLotInfo().getOperationNumber());

        // A successful branch moves the lot in the MES to the new route, at operation number
        // 9100.100.
        ResultBase result = service.executeDynamicBranch(info.getLotInfo(), "DB-CFM-REWORK.01", "rework needed");
        assertTrue(result.isOk(), result.getErrorText());
        assertEquals("DB-CFM-REWORK.01", mes.first("lots", "lotId", "LOT0001.000").get("routeId"));
        assertEquals("9100.100", mes.first("lots", "lotId", "LOT0001.000").get("operationNumber"));
    }

    @Test
    void aLotThatMovedOrIsUnknownIsNotBranched() throws Exception {
        assertCode(DynamicBranchErrorCode.LOT_INFO_NOT_FOUND, service.getLotInformation("NOLOT.000"));

        LotInfo seen = service.getLotInformation("LOT0001.000").getLotInfo();
        // Copies of the seen lot that differ in one field each. An earlier operation must be
        // reported as LOT_OPERATION_CHANGED and another route as LOT_ROUTE_CHANGE, so the service
        // compares the given lot with its current MES state before branching.
        LotInfo earlier = new LotInfo(seen.getLotId(), seen.getMaskLevel(), seen.getDepartment(), seen.isMandatoryOperation(),
                seen.getRouteId(), "OXID.01", "1000.200", "Oxidation");
        assertCode(DynamicBranchErrorCode.LOT_OPERATION_CHANGED, service.executeDynamicBranch(earlier, "DB-CFM-REWORK.01", "x"));
        LotInfo otherRoute = new LotInfo(seen.getLotId(), seen.getMaskLevel(), seen.getDepartment(), seen.isMandatoryOperation(),
                "MAIN-B.01", seen.getOperationId(), seen.getOperationNumber(), seen.getOperationName());
        assertCode(DynamicBranchErrorCode.LOT_ROUTE_CHANGE, service.executeDynamicBranch(otherRoute, "DB-CFM-REWORK.01", "x"));
        // An unknown target route makes the branch itself fail, and the lot stays at operation
        // 1000.300.
        ResultBase failed = service.executeDynamicBranch(seen, "NO-ROUTE.01", "x");
        assertFalse(failed.isOk());
        assertCode(DynamicBranchErrorCode.LOT_DYNAMIC_BRANCH_FAILED, failed);
        assertEquals("1000.300", mes.first("lots", "lotId", "LOT0001.000").get("operationNumber"));
    }

    @Test
    void aSearchThatFailsForWantOfTheMesShowsAnErrorDialog() throws Exception {
        // The security and portal servlets are started as well, because the dialog is opened from
        // a logged-in portal window.
        TestServer.start("SecurityServiceServlet", "PortalPlugInServlet");
        TestServer.sql("sql/portal.sql");
        TestClient.start("Portal.Dialog.Main", "");
        TestClient.login("OPERATOR", "operator");
        MenuBar portal = TestClient.await(() -> TestClient.find(MenuBar.class, m -> true));
        // The dialog is opened on the Swing event thread. A Runnable cannot throw checked
        // exceptions, so any failure is rethrown as IllegalStateException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                portal.getUIPlugIn().showDialog("DYNAMICBRANCH.Dialog.Main", "$Default", "$Parent");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        AbstractButton search = TestClient.await(() -> TestClient.button("Search"));
        TextField lot = TestClient.findAll(search.getParent(), TextField.class, f -> true).get(0);
        SwingUtilities.invokeAndWait(() -> lot.setText("LOT0001.000"));
        // The MES is stopped only after the dialog is open and the lot ID typed, so the search
        // call alone meets the missing MES.
        MesManagerStandIn.stop();
        TestClient.click(search);
        // The failure must appear as a MessagePanel placed inside an InternalDialog.
        assertNotNull(TestClient.await(() -> TestClient.find(MessagePanel.class, p -> SwingUtilities.getAncestorOfClass(InternalDialog.class, p) != null)));
        TestClient.closeAll();
    }
}
