/*
 * Runs the lot start service end to end through its client-side local service. The servlet and its
 * SQL seed are set up once for the class. Before each test the MES registry is started, the backup
 * request and wafer rows are set back to open and unreceived, and the service is bound to an
 * OPERATOR user. The helpers find open product requests, build a start from chosen wafers of one
 * carrier, and ask the MES over RMI for a lot's user parameter or current operation. The tests
 * cover lot start, its validation, a start that mixes a good and an unknown request, and receiving
 * backup and returned lots.
 */
package com.jalderia.fabgui.stb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.mes.siview.transaction.TxFutureHoldListByKeyInq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotInfoInq;
import com.jalderia.fabgui.mes.siview.transaction.TxUserParameterValueInq;
import com.jalderia.fabgui.mes.siview.transaction.data.FutureHoldListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.FutureHoldSearchKey;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.stb.data.BackupOperationLotData;
import com.jalderia.fabgui.stb.data.BackupOperationReceiveResult;
import com.jalderia.fabgui.stb.data.BackupOperationWaferData;
import com.jalderia.fabgui.stb.data.FutureHoldData;
import com.jalderia.fabgui.stb.data.GetBackupOperationDetailDataResult;
import com.jalderia.fabgui.stb.data.LotStbResult;
import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.data.ScriptParameterData;
import com.jalderia.fabgui.stb.data.SrcLotData;
import com.jalderia.fabgui.stb.data.SrcWaferList;
import com.jalderia.fabgui.stb.data.StbData;
import com.jalderia.fabgui.stb.data.StbErrorCode;
import com.jalderia.fabgui.stb.data.StbScriptParameter;
import com.jalderia.fabgui.stb.data.StbWaferData;
import com.jalderia.fabgui.stb.gui.window.ProductSpecMatcher;
import com.jalderia.fabgui.stb.service.StbDataManager;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.File;
import java.lang.reflect.Proxy;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The lot start (STB) service: its client side over RMI to the plug-in servlet as web.xml starts
 * it, on the database, the MES stand-in and the PCMS stand-in.
 */
class StbServiceTest {

    /**
     * Client-side service, fetched and bound again before each test; it is used both as a local
     * service and as StbDataManager.
     */
    private StbDataManager stb;

    @BeforeAll
    static void server() throws Exception {
        TestServer.start("StbPlugInServlet");
        // Loads the rows the assertions rely on, such as request LOT0100.000 (quantity 2),
        // carriers CAR100 and CAR101, and the backup lots BKP0001.000 and LOT0002.000.
        TestServer.sql("sql/stb.sql");
        // Validation errors are told in the client's language.
        LanguageManager2.setLanguage("en", new File(TestServer.home(), "lang").toURI().toString());
    }

    @AfterAll
    static void stop() {
        // The MES registry is started before every test but stopped only once, here, after the
        // last one.
        MesManagerStandIn.stop();
    }

    @BeforeEach
    void service() throws Exception {
        // Uses the servlet's own MesRegistry parameter, so the servlet and the lotParameter and
        // currentOperation helpers reach the same MES.
        MesManagerStandIn.start(TestServer.param("StbPlugInServlet", "MesRegistry"));
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            // Receiving a backup lot changes these rows, so they are reset before each test.
            // Without the reset, the receive tests would see different open lots depending on the
            // order they run in.
            stmt.execute("UPDATE stb_backup_request SET state = 'OPEN', received_by = NULL, received_time = NULL");
            stmt.execute("UPDATE stb_backup_wafer SET received = FALSE");
        }
        AbstractLocalService service = (AbstractLocalService) TestClient.services().getLocalService(StbConstants.SERVICE_STB_DATAMGR);
        PortalUserObject user = new PortalUserObject("OPERATOR", "operator", new PortalRights());
        // The proxy answers only getSecurityManager, with the OPERATOR user, and returns null for
        // every other UIPlugInInterface method. This is how the service learns its user without a
        // real plug-in.
        service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
                (proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null), TestClient.services());
        stb = (StbDataManager) service;
    }

    /**
     * Does a linear search of the open product requests and returns null when no request has that
     * lot id. Tests use the null result to show that a started request has left the list.
     */
    private ProdReqData request(String lotId) throws Exception {
        for (ProdReqData request : stb.getProdRequests().getProdReqDatas()) {
            if (request.getLotId().equals(lotId)) {
                return request;
            }
        }
        return null;
    }

    /**
     * Wraps the request for lotId, which is null if that request is not open. It then keeps those
     * wafers of the carrier whose source wafer id is among waferIds. Ids not found on the carrier
     * are dropped without error. The wafers keep the carrier's order, not the order of the
     * arguments.
     */
    private StbData stbData(String lotId, String carrierId, String... waferIds) throws Exception {
        StbData data = new StbData(request(lotId));
        SrcWaferList wafers = new SrcWaferList(carrierId);
        for (StbWaferData wafer : stb.getWaferList(carrierId).getStbWaferDatas()) {
            if (Arrays.asList(waferIds).contains(wafer.getSrcWaferId())) {
                wafers.add(new StbWaferData(wafer));
            }
        }
        data.setSrcWaferList(wafers);
        return data;
    }

    private String lotParameter(String lotId, String name) throws Exception {
        // Looks up the MES under the same registry name as the servlet and queries the user
        // parameters of object type "Lot". It returns the first one whose name matches, or null if
        // none does.
        IMESResource mes = (IMESResource) Naming.lookup(TestServer.param("StbPlugInServlet", "MesRegistry"));
        TxUserParameterValueInq tx = (TxUserParameterValueInq) mes.runMES(new TxUserParameterValueInq(new SiViewUser("OPERATOR", "operator"), "Lot", lotId));
        for (int i = 0; i < tx.getParameters().length; i++) {
            if (tx.getParameters()[i].getParameterName().equals(name)) {
                return tx.getParameters()[i].getValue();
            }
        }
        return null;
    }

    private String currentOperation(String lotId) throws Exception {
        IMESResource mes = (IMESResource) Naming.lookup(TestServer.param("StbPlugInServlet", "MesRegistry"));
        TxLotInfoInq tx = (TxLotInfoInq) mes.runMES(new TxLotInfoInq(new SiViewUser("OPERATOR", "operator"), new String[] { lotId }, true));
        // Only one lot id is queried, so the answer is read from entry 0 of the lot info array.
        return tx.getLotInfo()[0].getStrLotOperationInfo().getOperationNumber();
    }

    @Test
    void productRequestIsStartedFromSourceLotWafers() throws Exception {
        ProdReqData request = request("LOT0100.000");
        assertEquals("TECH-45", request.getTechId());
        assertEquals(2L, request.getQty().longValue());
        assertTrue(request.isForProductionLot());

        // ".ALL" is passed as given. The matcher is built from the PCMS product specs and is used
        // below for the vendor check.
        ProductSpecMatcher spec = new ProductSpecMatcher(stb.getPcmsTable().getProductSpecDatas(), ".ALL");
        List<SrcLotData> sources = stb.getSourceLots("PROD-A.01", "").getSrcLotDatas();
        assertEquals(1, sources.size());
        SrcLotData source = sources.get(0);
        assertEquals("CAR100", source.getSrcCarrierId());
        assertEquals("SILTRONIC", source.getWaferVendor());
        assertEquals(12, source.getSrcCarrierStartCount());
        // A null carrier validation means the carrier raised no objection.
        assertEquals(null, source.getCarrierValidation());
        SrcLotData worn = stb.getSourceLots("PROD-B.01", "").getSrcLotDatas().stream().filter(l -> l.getSrcCarrierId().equals("CAR101")).findFirst().get();
        // CAR101 is still offered as a source lot, but it carries a text because 510 starts exceed
        // the maximum of 500.
        assertEquals("Carrier CAR101 has 510 operation starts (maximum 500)", worn.getCarrierValidation());
        assertTrue(spec.isValidSourceLotVendor(new StbData(request), source));

        // Takes two of CAR100's four wafers, matching the request quantity of 2 asserted above.
        StbData lot = stbData("LOT0100.000", "CAR100", "VND0001-W01", "VND0001-W02");
        lot.setScriptParameter(StbScriptParameter.SP_PURPOSE, "Qual");
        // Puts a future hold in slot 0 at operation 1000.400 with reason ENG1 and memo "check".
        // The assertion at the end of the test reads these values back from the MES.
        lot.setFhData(0, new FutureHoldData("ENG1", "check", false, new Operation("MEAS.01", "M1", "", "1000.400", "MAIN-A.01", 4, "M1", "4400",
                false, false, true)));
        // Validation must pass with no warning before the start is run. The start's result is
        // checked separately, and its error text is shown when it fails.
        assertTrue(stb.validateLotStb(List.of(lot)).isOk());
        LotStbResult result = stb.lotStb(List.of(lot), "start");
        assertTrue(result.isOk(), result.getErrorText());

        assertEquals(null, request("LOT0100.000"));
        List<String> started = new ArrayList<String>();
        for (StbWaferData wafer : stb.getWaferList("CAR100").getStbWaferDatas()) {
            started.add(wafer.getSrcWaferId() + ":" + wafer.getSrcLotId() + ":" + wafer.getWaferAlias());
        }
        // Only W01 and W02 move into LOT0100.000, with aliases -01 and -02. W03 and W04 stay in
        // VND0001.000, and W04 keeps its earlier alias OLD0007-04, which the next test relies on.
        assertEquals(List.of("VND0001-W01:LOT0100.000:LOT0100-01", "VND0001-W02:LOT0100.000:LOT0100-02", "VND0001-W03:VND0001.000:",
                "VND0001-W04:VND0001.000:OLD0007-04"), started);
        // The script parameter set as SP_PURPOSE ends up on the MES lot as the user parameter
        // "Purpose".
        assertEquals("Qual", lotParameter("LOT0100.000", "Purpose"));
        IMESResource mes = (IMESResource) Naming.lookup(TestServer.param("StbPlugInServlet", "MesRegistry"));
        FutureHoldSearchKey key = new FutureHoldSearchKey();
        key.setLotID(new ObjectIdentifier("LOT0100.000"));
        FutureHoldListAttributes[] holds = ((TxFutureHoldListByKeyInq) mes.runMES(new TxFutureHoldListByKeyInq(new SiViewUser("OPERATOR", "operator"),
                key, 0))).getHoldListAttributes();
        // Joins reason code, operation number and claim memo into one string, so all three fields
        // are checked against the hold set before the start.
        assertEquals("ENG1 1000.400 check", holds[0].getReasonCodeID().getIdentifier() + " " + holds[0].getOperationNumber() + " " + holds[0].getClaimMemo());
    }

    @Test
    void validationRejectsStartedWafersExceptForRmaAndWrongQuantities() throws Exception {
        // W04 was started before as OLD0007-04. The result is a WARNING with exactly one reason,
        // filed under the lot id.
        StbData lot = stbData("LOT0100.000", "CAR100", "VND0001-W01", "VND0001-W04");
        LotStbResult result = stb.validateLotStb(List.of(lot));
        assertEquals(StbErrorCode.WARNING, result.getErrorCode());
        assertEquals(1, result.getErrors("LOT0100.000").size());
        String reason = result.getErrors("LOT0100.000").get(0).getReason();
        assertEquals("Wafer VND0001-W04 of lot LOT0100.000 was started before (as OLD0007-04); only RMA lots may use it.", reason);

        // Setting the RMA script parameter to "Y" removes that warning.
        lot.setScriptParameter(StbScriptParameter.SP_RMA, "Y");
        assertTrue(stb.validateLotStb(List.of(lot)).isOk());

        StbData tooFew = stbData("LOT0100.000", "CAR100", "VND0001-W01");
        // One wafer against a request quantity of 2 also gives a WARNING.
        assertEquals(StbErrorCode.WARNING, stb.validateLotStb(List.of(tooFew)).getErrorCode());
    }

    @Test
    void startOfAnUnknownRequestFailsWithoutStartingTheOthers() throws Exception {
        StbData unknown = stbData("LOT0100.000", "CAR100", "VND0001-W01", "VND0001-W02");
        // The wafers stay the same, but the lot id now matches no product request.
        unknown.setLotId("NOREQ.000");
        StbData other = stbData("LOT0101.000", "CAR101", "VND0002-W01");
        // Both lots go through one call. The overall code is ERROR, and errors are filed per lot
        // id.
        LotStbResult result = stb.lotStb(List.of(unknown, other), "start");
        assertEquals(StbErrorCode.ERROR, result.getErrorCode());
        assertFalse(result.getErrors("NOREQ.000").isEmpty());
        // The other lot has no errors of its own, and afterwards LOT0101.000 is no longer listed
        // as an open request.
        assertTrue(result.getErrors("LOT0101.000").isEmpty());
        assertEquals(null, request("LOT0101.000"));
    }

    @Test
    void backupOperationLotIsReceivedOnce() throws Exception {
        List<BackupOperationLotData> lots = stb.getBackupOperationLots().getLotDataList();
        // These are the two seeded backup lots, in this order, which the reset before each test
        // keeps open.
        assertEquals(List.of("BKP0001.000", "LOT0002.000"), lots.stream().map(BackupOperationLotData::getLotId).toList());
        BackupOperationLotData lot = lots.get(0);
        assertEquals(3, lot.getWaferDataList().size());

        GetBackupOperationDetailDataResult detail = stb.getBackupOperationDetailData(lot);
        assertEquals("FOSB01", detail.getCarrierId());
        List<ScriptParameterData> parameters = detail.getScriptParameters();
        // The script parameters come back in this order, and Purpose is prefilled with "Backup".
        assertEquals(List.of("Purpose", "BackupSite"), parameters.stream().map(ScriptParameterData::getName).toList());
        assertEquals("Backup", parameters.get(0).getValue());

        // Receives the lot into carrier FOSB01 with the detail's script parameters. The false flag
        // marks this as a backup receive, unlike the returned-lot case below.
        BackupOperationReceiveResult received = stb.backupOperationReceive(detail.getLotData(), "FOSB01", parameters, false, "received");
        assertTrue(received.isOk(), received.getErrorText());
        // A received lot leaves the open list, and a second receive of the same lot fails.
        assertEquals(List.of("LOT0002.000"), stb.getBackupOperationLots().getLotDataList().stream().map(BackupOperationLotData::getLotId).toList());
        assertFalse(stb.backupOperationReceive(detail.getLotData(), "FOSB01", parameters, false, "again").isOk());
    }

    @Test
    void backupReceiveOfOtherWafersThanTheLotsIsRefused() throws Exception {
        BackupOperationLotData lot = stb.getBackupOperationLots().getLotDataList().get(0);
        List<BackupOperationWaferData> wafers = lot.getWaferDataList();
        // Replaces the third wafer with W09, a wafer that is not part of the lot.
        wafers.set(2, new BackupOperationWaferData("BKP0001.000", 3, "BKP0001-W09", "BKP0001-09", "Active"));
        lot.setWaferDataList(wafers);
        assertFalse(stb.backupOperationReceive(lot, "FOSB01", new ArrayList<ScriptParameterData>(), false, "received").isOk());
        // The list is unchanged, so the refused receive left the lot open.
        assertEquals(List.of("BKP0001.000", "LOT0002.000"), stb.getBackupOperationLots().getLotDataList().stream().map(BackupOperationLotData::getLotId).toList());
    }

    @Test
    void returnedLotIsReceivedWithGatePassAndScriptParameters() throws Exception {
        BackupOperationLotData lot = stb.getBackupOperationLots().getLotDataList().get(1);
        GetBackupOperationDetailDataResult detail = stb.getBackupOperationDetailData(lot);
        List<ScriptParameterData> parameters = detail.getScriptParameters();
        // Entry 1 is BackupSite, following the order checked in backupOperationLotIsReceivedOnce.
        parameters.get(1).setValue("FAB2");
        // The returned lot is received with an empty carrier id and the flag set to true.
        assertTrue(stb.backupOperationReceive(lot, "", parameters, true, "back").isOk());
        assertEquals("FAB2", lotParameter("LOT0002.000", "BackupSite"));
        // After the receive, the MES has the new BackupSite value and the lot stands at operation
        // 1000.600.
        assertEquals("1000.600", currentOperation("LOT0002.000"));
    }
}
