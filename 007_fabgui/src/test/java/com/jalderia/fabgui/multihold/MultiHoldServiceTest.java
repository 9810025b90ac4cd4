/*
 * Tests the multi hold and lot control common services against one server that runs both plug-in
 * servlets on the lotctrl seed. Before each test the MES is started, the lotctrl_process_hold
 * table is emptied, and both local services are looked up and bound through connect. The tests
 * cover bank holds, lot holds, future holds, process holds and master data lists. Each set is
 * checked through the services' own queries, and each release or cancel is then repeated to show
 * that the second one fails. The holds helper reduces query results to lotID:reasonCode strings
 * for compact comparison.
 */
package com.jalderia.fabgui.multihold;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface;
import com.jalderia.fabgui.multihold.data.FHoldCancelDataRow;
import com.jalderia.fabgui.multihold.data.FilterCriteria;
import com.jalderia.fabgui.multihold.data.HoldLotAttributes;
import com.jalderia.fabgui.multihold.data.MultiHoldDataRow;
import com.jalderia.fabgui.multihold.data.MultiHoldResult;
import com.jalderia.fabgui.multihold.data.ProcessHoldResult;
import com.jalderia.fabgui.multihold.data.ReasonCodeObject;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.multihold.service.MultiHoldDataInterface;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The multi hold and lot control common services: their client sides over RMI to the plug-in
 * servlets as web.xml starts them, on the database and the MES stand-in.
 */
class MultiHoldServiceTest {

    private MultiHoldDataInterface multiHold;

    private LotCtrlCommonDataInterface common;

    @BeforeAll
    static void server() throws Exception {
        TestServer.start("LotCtrlCommonPlugInServlet", "MultiHoldPlugInServlet");
        TestServer.sql("sql/lotctrl.sql");
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
    }

    @BeforeEach
    void services() throws Exception {
        MesManagerStandIn.start(TestServer.param("MultiHoldPlugInServlet", "MesRegistry"));
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            // Emptied before each test so that earlier process holds do not add to the counts
            // asserted later, such as exactly one entry after setProcessHolds.
            stmt.execute("DELETE FROM lotctrl_process_hold");
        }
        ServiceManager manager = TestClient.services();
        multiHold = (MultiHoldDataInterface) connect(manager, MultiHoldConstants.SERVICE_MH);
        common = (LotCtrlCommonDataInterface) connect(manager, "LCOMM.Service.LotCtrlCommonService");
    }

    /**
     * Binds a local service to a proxy plug-in whose getSecurityManager returns the OPERATOR user
     * and whose other methods return null. Returns the service as Object for the caller to cast to
     * its data interface.
     */
    private static Object connect(ServiceManager manager, String name) throws Exception {
        AbstractLocalService service = (AbstractLocalService) manager.getLocalService(name);
        PortalUserObject user = new PortalUserObject("OPERATOR", "operator", new PortalRights());
        service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(MultiHoldServiceTest.class.getClassLoader(),
                new Class<?>[] { UIPlugInInterface.class },
                (proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null), manager);
        return service;
    }

    /**
     * Queries holds of a lot ID or pattern and a hold type. It passes an empty second filter and *
     * for the reason and user filters, and keeps the order in which the service returns the holds.
     */
    private List<String> holds(String lotId, String holdType) throws Exception {
        List<String> codes = new ArrayList<String>();
        for (HoldLotAttributes hold : common.getHoldLots(lotId, "", "*", "*", holdType)) {
            codes.add(hold.getLotID() + ":" + hold.getReasonCodeID());
        }
        return codes;
    }

    @Test
    void bankHoldOfTheLotsInABankIsSetAndReleased() throws Exception {
        // The bank search for BANK-ENG must find LOT0003.000 alone, together with its main route.
        List<MultiHoldDataRow> lots = multiHold.getMultipleLots(new String[] { "BANK-ENG" }, MultiHoldConstants.TYPE_BANK);
        assertEquals(1, lots.size());
        assertEquals("LOT0003.000", lots.get(0).getLotId());
        assertEquals("MAIN-B.01", lots.get(0).getMainPD());

        List<MultiHoldResult> set = multiHold.setBankHolds(new String[] { "LOT0003.000" }, new ReasonCodeObject("BH01", "", ""), "check");
        assertEquals("0", set.get(0).getReturnCode(), set.get(0).getMessage());
        // The new bank hold is listed only under BankHold; the lot's QA01 hold is still alone
        // under Other.
        assertEquals(List.of("LOT0003.000:BH01"), holds("LOT0003.000", "BankHold"));
        assertEquals(List.of("LOT0003.000:QA01"), holds("LOT0003.000", "Other"));

        assertEquals("0", multiHold.releaseBankLots(new String[] { "LOT0003.000" }, "ALL", "released").get("returnCode"));
        assertEquals(List.of(), holds("LOT0003.000", "BankHold"));
        // A second release finds no bank hold left and must return a nonzero code.
        assertNotEquals("0", multiHold.releaseBankLots(new String[] { "LOT0003.000" }, "ALL", "again").get("returnCode"));
    }

    @Test
    void lotHoldsAreFoundByLotCarrierAndRecipeAndReleased() throws Exception {
        // Results come one per lot in input order. The known lot succeeds and the unknown
        // NOLOT.000 gets its own failure code.
        List<MultiHoldResult> set = common.setLotHolds(new String[] { "LOT0002.000", "NOLOT.000" }, new ReasonCodeObject("ENG1", "", ""), "look");
        assertEquals("0", set.get(0).getReturnCode(), set.get(0).getMessage());
        assertNotEquals("0", set.get(1).getReturnCode());

        HoldLotAttributes[] held = common.getHoldLots("LOT0002.000", "", "ENG1", "OPERATOR", "Other");
        assertEquals(1, held.length);
        assertEquals("CAR001", held[0].getCarrierID());
        assertEquals("CVD.02", held[0].getResponsibleOperationId());
        // LOT000* matches holds of several lots, and subList(1, 2) takes the second one. The
        // returned order must therefore put LOT0003.000's QA01 hold in second place.
        assertEquals(List.of("LOT0003.000:QA01"), holds("LOT000*", "Other").subList(1, 2));
        // An empty lot ID with a pattern in the second filter must find exactly one Other hold.
        assertEquals(1, common.getHoldLots("", "LR-LITHO*", "*", "*", "Other").length);
        // Lots of a carrier come back in ascending ID order.
        assertEquals(Arrays.asList("LOT0001.000", "LOT0002.000"), Arrays.asList(multiHold.getLotIDsForCarrierID("CAR001")));

        // The held array returned by the query is passed back to name the holds to release.
        assertEquals("0", common.releaseLots("LOT0002.000", "ALL", held).get("returnCode"));
        assertEquals(List.of(), holds("LOT0002.000", "Other"));
        assertNotEquals("0", common.releaseLots("LOT0002.000", "ALL", held).get("returnCode"));
    }

    @Test
    void futureHoldsAreSetOnlyAheadOfTheLotAndCancelledByCorrelation() throws Exception {
        // The future hold at 1000.400 on MAIN-A.01 is accepted for LOT0001.000 and refused for
        // LOT0002.000, because it must lie ahead of the lot's current position.
        List<MultiHoldResult> set = common.setFutureHolds(new String[] { "LOT0001.000", "LOT0002.000" },
                new ReasonCodeObject("ENG1", "", ""), "measure", "1000.400", "MAIN-A.01", false, true);
        assertEquals("0", set.get(0).getReturnCode(), set.get(0).getMessage());
        assertNotEquals("0", set.get(1).getReturnCode());

        List<FHoldCancelDataRow> rows = common.getFutureHoldLots("LOT0001*", "", "ENG1", "*");
        assertEquals(1, rows.size());
        assertEquals("MEAS.01", rows.get(0).getOperation());
        assertEquals("ETCH.01", rows.get(0).getCurrentOperation());
        assertEquals("CAR001", rows.get(0).getCarrier());
        // With any reason, LOT0001.000 has two future holds: the ENG1 hold just set and one that
        // already existed.
        assertEquals(2, common.getFutureHoldLots("LOT0001.000", "", "*", "*").size());

        // The correlation ID put on the row must come back in the cancel result, so callers can
        // match results to rows.
        rows.get(0).setCorrelationId(101);
        List<MultiHoldResult> cancelled = common.cancelFutureHolds(rows, "FHC1", "", "not needed");
        assertEquals("0", cancelled.get(0).getReturnCode());
        assertEquals(101, cancelled.get(0).getCorrelationId());
        assertEquals(List.of(), common.getFutureHoldLots("LOT0001*", "", "ENG1", "*"));
        // Cancelling the same rows again must fail, because the holds are gone.
        assertNotEquals("0", common.cancelFutureHolds(rows, "FHC1", "", "again").get(0).getReturnCode());
    }

    @Test
    void futureHoldsAreFoundForEveryLotOfAPastedList() throws Exception {
        // A pasted list separates lot IDs with |, and the trailing | adds no lot. LOT0002.000 has
        // no future hold, so only LOT0001.000 is returned.
        assertEquals(List.of("LOT0001.000"), common.getFutureHoldLots("LOT0002.000|LOT0001.000|", "", "*", "*").stream()
                .map(FHoldCancelDataRow::getLotId).toList());
    }

    @Test
    void processHoldIsSetMovedAndReleasedWithItsWipLots() throws Exception {
        // Reason codes of the ProcessHold category, keyed by code; the second element of X-FG's
        // value serves below as a temporary reason.
        Map<String, String[]> codes = common.getReasonCodes("ProcessHold");
        assertTrue(codes.containsKey("X-FG"));

        FilterCriteria filter = new FilterCriteria();
        filter.setMainPD("MAIN-A.01");
        filter.setPDID("ETCH.01");
        // Filtering by route and PD must find one entry at operation 1000.300, along with the
        // products running on it.
        RouteEntry[] found = multiHold.getRouteEntries(filter);
        assertEquals(1, found.length);
        assertEquals("1000.300", found[0].getOperationID());
        assertEquals(List.of("PROD-A.01", "PROD-C.01"), new ArrayList<String>(found[0].getProductIDs()));

        RouteEntry entry = new RouteEntry(found[0]);
        entry.setHoldReason("PH01");
        entry.setHoldClaimMemo("tool down");
        // With holdWIP set, lots already at the operation are held as well, as LOT0001.000's PH01
        // hold under Other shows.
        entry.setHoldWIP(true);
        ProcessHoldResult result = common.setProcessHolds(entry);
        assertFalse(result.hasErrors(), result.getResultString());
        assertEquals(List.of("LOT0001.000:PH01"), holds("LOT0001.000", "Other"));

        // An empty FilterCriteria lists every process hold, so after the table was emptied only
        // the one just set is found.
        RouteEntry[] set = common.getProcessHolds(new FilterCriteria(), codes);
        assertEquals(1, set.length);
        assertEquals("PH01", set[0].getHoldReason());
        assertEquals("OPERATOR", set[0].getUserID());

        RouteEntry move = new RouteEntry(set[0]);
        move.setPdIDNew("OXID.01");
        // The new operation number is looked up for the new PD on the same route, and the first
        // match is used.
        move.setOperationIDNew(multiHold.getOperationIDForPDID("OXID.01", "MAIN-A.01")[0]);
        move.setHoldWIP(true);
        // holdWIP and releaseWIP together make the move release the lot hold at the old place.
        // Afterwards LOT0001.000 has no Other hold, and the process hold sits at 1000.200.
        move.setReleaseWIP(true);
        move.setTemporaryReasonObj(codes.get("X-FG")[1]);
        ProcessHoldResult change = multiHold.changeProcessHolds(move);
        assertFalse(change.hasErrors(), change.getResultString());
        // applyChanges folds the new values into the entry, and the original claim memo must
        // survive that.
        move.applyChanges();
        assertEquals("tool down", move.getHoldClaimMemo());
        RouteEntry[] moved = common.getProcessHolds(new FilterCriteria(), codes);
        assertEquals(1, moved.length);
        assertEquals("1000.200", moved[0].getOperationID());
        assertEquals(List.of(), holds("LOT0001.000", "Other"));

        RouteEntry release = new RouteEntry(moved[0]);
        release.setReleaseReason("PHC1");
        release.setReleaseWIP(true);
        assertFalse(common.releaseProcessHolds(release).hasErrors());
        assertEquals(0, common.getProcessHolds(new FilterCriteria(), codes).length);
        // Releasing the same hold a second time must report errors, because it no longer exists.
        assertTrue(common.releaseProcessHolds(release).hasErrors());
    }

    @Test
    void masterDataListsRoutesByTypeAndProductsByCategory() throws Exception {
        // Routes are grouped by type, with the ALL key holding every route.
        Map<String, ArrayList<String>> routes = multiHold.getRoutes();
        assertEquals(List.of("MAIN-A.01", "MAIN-A.02", "MAIN-B.01"), routes.get("ALL"));
        assertEquals(List.of("MAIN-B.01"), routes.get("Engineering"));
        assertEquals(List.of("MAIN-A.01", "MAIN-A.02"), Arrays.asList(common.getAllRouteVersionsForProduct("PROD-A.01")));
        // Setting the boolean argument narrows the Production product list from two products to
        // one.
        assertEquals(2, common.getProductList(List.of("Production"), false, "OPERATOR", "operator").length);
        assertEquals(1, common.getProductList(List.of("Production"), true, "OPERATOR", "operator").length);
    }
}
