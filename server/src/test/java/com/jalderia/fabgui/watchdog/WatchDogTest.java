/*
 * Starts the event manager, observer, watch dog and WD plug-in servlets once for the class. The
 * tests then check the watch dog from three sides: over RMI, through a GUI client that opens its
 * window, and through the WD.Service.WatchDog service in the client's service registry. Clients
 * opened by a test are closed after it, so windows never carry over into the next test.
 */
package com.jalderia.fabgui.watchdog;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.watchdog.data.ClientData;
import com.jalderia.fabgui.watchdog.gui.table.StatusTable;
import com.jalderia.fabgui.watchdog.rmi.IWatchDogRMIMgr;
import com.jalderia.fabgui.watchdog.service.WDDataInterface;
import com.jalderia.fabgui.webgui.data.ClientInfo;
import com.jalderia.fabgui.webgui.service.RemoteServiceInterface;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The watch dog of the zone (fed by the zone observer's pings over the event manager), its view in
 * the client (WD plug-in window) and the WatchDog service (WDDataManager over RMI to the WD
 * servlet's server side).
 */
class WatchDogTest {

    @BeforeAll
    static void server() throws Exception {
        TestServer.start("EventManagerServlet", "ObserverServlet", "WatchDogServlet", "WDPlugInServlet");
    }

    @AfterEach
    void close() throws Exception {
        TestClient.closeAll();
    }

    /**
     * Looked up anew on each call from the test client's local services.
     */
    private static WDDataInterface service() throws Exception {
        return (WDDataInterface) TestClient.services().getLocalService("WD.Service.WatchDog");
    }

    @Test
    void theObserversPingsReachTheWatchDogAndItsWindow() throws Exception {
        // The watch dog is found over RMI under the registry name given by the servlet's init
        // parameter. It should watch exactly one application, FABGUI, at index 0.
        IWatchDogRMIMgr watchDog = (IWatchDogRMIMgr) RMIBinding.lookup(TestServer.param("WatchDogServlet", "WatchDogRegistry"));
        assertEquals(1, watchDog.getWatcherCount());
        assertEquals("FABGUI", watchDog.getWatcherApplication(0));
        // the observer pings after its initial delay, which brings the zone up
        TestClient.await(() -> {
            try {
                // A failing remote call counts as not yet, so a transient RMI error does not end
                // the wait.
                return watchDog.getLastWarnings("FABGUI").contains("periodical ping is up");
            } catch (Exception ex) {
                return false;
            }
        });
        assertFalse(watchDog.isZoneDown("FABGUI"));

        TestClient.start("GUI.Dialog.Default", "operator");
        TestClient.click(TestClient.await(() -> TestClient.button("Watchdog")));
        // The table is found only once it has a FABGUI row at row 0, because it fills in after the
        // window opens. Column 4 holds the warning text checked below.
        StatusTable table = TestClient.await(() -> TestClient.find(StatusTable.class, t -> t.getRowCount() > 0
            && "FABGUI".equals(t.getValueAt(0, 0))));
        assertTrue(String.valueOf(table.getValueAt(0, 4)).contains("periodical ping is up"));
    }

    @Test
    void theViewParametersFollowTheInstanceLists() throws Exception {
        String registry = TestServer.param("WDPlugInServlet", "Control");
        // Instance 0 yields registry, application, environment and period. The shorter RT
        // parameter list keeps only the registry and the period.
        assertArrayEquals(new String[] { registry, "FABGUI", "Development", "10000" }, service().getWDViewRTParamters(0));
        assertArrayEquals(new String[] { registry, "10000" }, service().getRTParamters(0));
        // Instance 1 is beyond the instance lists: the view parameters are null, while equipment
        // data is an empty array.
        assertNull(service().getWDViewRTParamters(1));
        assertEquals(0, service().getEquipmentData(1).length);
    }

    @Test
    void theClientsOfTheWebGuiServerAreListed() throws Exception {
        ClientInfo info = new ClientInfo("display-7");
        info.setUser("OPERATOR");
        info.setHostname("host-7");
        ((RemoteServiceInterface) RMIBinding.lookup(TestServer.rmi("WebGUI")))._ping(info);

        // The last matching host wins. If no client matches, found stays null and the next
        // assertion fails with a NullPointerException.
        ClientData found = null;
        for (ClientData client : service().getClientData(0)) {
            if ("host-7".equals(client.getHost())) {
                found = client;
            }
        }
        assertEquals("OPERATOR", found.getUser());
        assertTrue(found.isValid() && found.isLogin());
        // The first context entry is the display name given to ClientInfo.
        assertEquals("display-7", found.getContext().get(0));
    }
}
