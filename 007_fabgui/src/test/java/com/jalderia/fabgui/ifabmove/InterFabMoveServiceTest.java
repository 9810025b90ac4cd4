/*
 * Drives the inter-fab move service through its client data interface and its SOAP interface, then
 * checks the results in the MES seed data and the im_history table. Before each test the
 * MesManagerStandIn is started again, its seed is kept in mes, and the move history is emptied. A
 * facility move is expected to appear as a lot's TargetLocation user parameter, whose fields are
 * separated by semicolons. SOAP calls answer OK before their effects are visible, so that test
 * polls for them.
 */
package com.jalderia.fabgui.ifabmove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.extpriority.data.LotListReqData;
import com.jalderia.fabgui.ifabmove.data.CarrierData;
import com.jalderia.fabgui.ifabmove.data.HistoryFilter;
import com.jalderia.fabgui.ifabmove.data.LotData;
import com.jalderia.fabgui.ifabmove.data.ProcessData;
import com.jalderia.fabgui.ifabmove.service.IMDataInterface;
import com.jalderia.fabgui.ifabmove.service.IMSoapDataInterface;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The inter-fab move service: its client side over RMI to the plug-in servlet as web.xml starts
 * it, and its SOAP side as the SOAP service finds it, on the database and the MES stand-in.
 */
class InterFabMoveServiceTest {

    private IMDataInterface service;

    private MesSeed mes;

    @BeforeAll
    static void server() throws Exception {
        TestServer.start("InterFabMovePlugInServlet");
        TestServer.sql("sql/ifabmove.sql");
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
    }

    @BeforeEach
    void connect() throws Exception {
        // Started before every test but stopped only once, in stop, after all tests.
        mes = MesManagerStandIn.start(TestServer.param("InterFabMovePlugInServlet", "MesRegistry")).getSeed();
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            stmt.execute("DELETE FROM im_history");
        }
        ServiceManager manager = TestClient.services();
        AbstractLocalService local = (AbstractLocalService) manager.getLocalService(IMConstants.SERVICE_IM);
        local.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
                (proxy, method, args) -> null), manager);
        service = (IMDataInterface) local;
    }

    /**
     * Returns the lot's first Lot-class user parameter named TargetLocation, or null when there is
     * none, as the check on the second lot expects.
     */
    private Map<String, String> targetLocation(String lotId) {
        return mes.first("user_parameters", "parameterClass", "Lot", "identifier", lotId, "parameterName", "TargetLocation");
    }

    @Test
    void aCarrierMovesToAnotherFacilityAndTheMoveIsRecorded() throws Exception {
        assertEquals("CAR001", service.getCarrierForLot("LOT0002.000"));
        CarrierData carrier = service.getCarrierData("OPERATOR", "operator", "CAR001");
        assertEquals(2, carrier.getLotList().length);
        LotData first = carrier.getLotList()[0];
        assertEquals("LOT0001.000", first.getLotID());
        assertEquals("ETCH.01", first.getPDID());
        assertEquals(3, first.getPriority());

        // Only the first lot is changed; the second is deselected, so the move must leave it
        // without a target location.
        first.setFacility("Module2");
        first.setBlocked(true);
        first.setDuration(12);
        carrier.getLotList()[1].setSelected(false);
        service.setFacilityMove("OPERATOR", "operator", new CarrierData[] { carrier }, "move for test", false);
        // Here the stored value is facility, PD, duration 12, user and the blocked flag as 1, each
        // followed by a semicolon, with an empty final field.
        assertEquals("Module2;ETCH.01;12;OPERATOR;1;", targetLocation("LOT0001.000").get("value"));
        assertEquals(null, targetLocation("LOT0002.000"));

        // Without the reset the next read is not expected to show the new facility; after it, the
        // carrier shows Module2.
        service.resetCarrierCache();
        assertEquals("Module2", service.getCarrierData("OPERATOR", "operator", "CAR001").getLotList()[0].getFacility());
        HistoryFilter filter = new HistoryFilter();
        filter.setFacility("Module2");
        ProcessData[] history = service.getStatusData("OPERATOR", "operator", filter);
        assertEquals(1, history.length);
        assertEquals("LOT0001.000", history[0].getLotData().getLotID());
        assertEquals("move for test", history[0].getClaimMemo());
        LotData moved = history[0].getLotData();
        // The due time is the history timestamp plus 12 hours: 12 × 3,600,000 ms = 43,200,000 ms.
        assertEquals(history[0].getTimestamp() + 12 * 3600000L, moved.getDueTime());
        // Four lot fields are joined into one string so a single assertion compares them all.
        assertEquals("MAIN-A.01 25 1000.300 Etch", moved.getMainPDID() + " " + moved.getQuantity() + " " + moved.getOperNumber()
                + " " + moved.getOperName());
        filter.setFacility("Module1");
        assertEquals(0, service.getStatusData("OPERATOR", "operator", filter).length);
        // The facilities are copied into a list so they compare against the expected order
        // Module1, Module2.
        assertEquals(List.of("Module1", "Module2"), List.copyOf(service.getFacilites()));
    }

    @Test
    void theSoapSideQueuesPriorityChangesAndFacilityMoves() throws Exception {
        // The SOAP interface is looked up over RMI under the servlet's SoapRegistry parameter.
        IMSoapDataInterface soap = (IMSoapDataInterface) RMIBinding.lookup(TestServer.param("InterFabMovePlugInServlet", "SoapRegistry"));
        assertEquals("OK", soap._setPriority("LOT0002.000", 5, "urgent", false));
        LotListReqData move = new LotListReqData();
        move.setLotID("LOT0002.000");
        move.setTargetFacility("Fab36");
        move.setBlocking(0);
        move.setDuration(0);
        move.setClaimMemo("");
        move.setBatchID("B1");
        assertEquals("OK", soap._setFacilityMove(new LotListReqData[] { move }, "from SOAP"));
        // Polls until the lot's externalPriority in the MES seed reads 5.
        TestClient.await(() -> "5".equals(mes.first("lots", "lotId", "LOT0002.000").get("externalPriority")));
        // Polls until the lot has any TargetLocation parameter, i.e. until the lookup stops
        // returning null.
        TestClient.await(() -> targetLocation("LOT0002.000"));
        // The batch id B1 from the request ends the stored value.
        assertEquals("Module1;CVD.02;1;ADMIN;0;B1", targetLocation("LOT0002.000").get("value"));
    }

    @Test
    void unknownCarriersAndLotsAreErrors() {
        // Unknown carrier and lot ids raise UIException instead of returning empty results.
        assertThrows(UIException.class, () -> service.getCarrierData("OPERATOR", "operator", "NOCAR"));
        assertThrows(UIException.class, () -> service.getCarrierForLot("NOLOT.000"));
    }
}
