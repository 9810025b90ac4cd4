package com.jalderia.fabgui.approvedloc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.approvedloc.data.ApprovalCreateResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.approvedloc.data.ApprovedLocateErrorCode;
import com.jalderia.fabgui.approvedloc.data.GetOperationListResult;
import com.jalderia.fabgui.approvedloc.service.ApprovedLocateDataInterface;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The approved locate service: its client side over RMI to the plug-in servlet as web.xml starts
 * it, on the database and the MES stand-in.
 */
class ApprovedLocateServiceTest {

    private ApprovedLocateDataInterface service;

    private MesSeed mes;

    /**
     * Server start and SQL seed run once, because per-test isolation comes from clearing the
     * request tables in connect.
     */
    @BeforeAll
    static void server() throws Exception {
        TestServer.start("ApprovedLocatePlugInServlet");
        TestServer.sql("sql/approvedloc.sql");
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
    }

    @BeforeEach
    void connect() throws Exception {
        mes = MesManagerStandIn.start(TestServer.param("ApprovedLocatePlugInServlet", "MesRegistry")).getSeed();
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            // Each test starts with no requests, which the exact counts from queryApprovals (1,
            // then 0) rely on.
            stmt.execute("DELETE FROM T_AL_REQUEST_LOT");
            stmt.execute("DELETE FROM T_AL_REQUEST");
        }
        ServiceManager manager = TestClient.services();
        AbstractLocalService local = (AbstractLocalService) manager.getLocalService(ApprovedLocateConstants.SERVICE_APPROVEDLOC);
        PortalUserObject user = new PortalUserObject("OPERATOR", "operator", new PortalRights());
        // The proxy answers getSecurityManager with the OPERATOR user and returns null for every
        // other method, which is why the stored claim user is "OPERATOR".
        local.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
                (proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null), manager);
        service = (ApprovedLocateDataInterface) local;
    }

    /**
     * Builds a forward request for one lot: current is the operation flagged current, and target
     * is the first operation listed after it. If no operation is current or none follows it,
     * current or target stays null and the setter calls throw NullPointerException.
     */
    private ApprovalDataRow request(String lotId) throws Exception {
        GetOperationListResult ops = service.getOperationList(List.of(lotId), true, null, true);
        Operation current = null;
        Operation target = null;
        for (Operation op : ops.getOperationList()) {
            if (op.isCurrent()) {
                current = op;
            } else if (current != null && target == null) {
                target = op;
            }
        }
        ApprovalDataRow row = new ApprovalDataRow();
        row.setLotIds(List.of(lotId));
        row.setCurrentRouteId(current.getRouteId());
        row.setCurrentOperationId(current.getOperationId());
        row.setCurrentOperationNumber(current.getOperationNumber());
        row.setTargetRouteId(target.getRouteId());
        row.setTargetOperationId(target.getOperationId());
        row.setTargetOperationNumber(target.getOperationNumber());
        row.setForward(true);
        row.setClaimMemo("measure again");
        return row;
    }

    private static void assertCode(ApprovedLocateErrorCode code, ResultBase<?> result) {
        // Error texts are compared, with the expected text built from the code using the result's
        // own params, so a matching code with different params still fails.
        assertEquals(code.getErrorText(result.getParams()), result.getErrorText());
    }

    private List<String> holds(String lotId) {
        List<String> codes = new ArrayList<String>();
        for (Map<String, String> hold : mes.select("lot_holds", "lotId", lotId)) {
            codes.add(hold.get("reasonCode"));
        }
        return codes;
    }

    @Test
    void aConfirmedRequestLocatesTheLotAndHoldsItAtTheTarget() throws Exception {
        ApprovalDataRow row = request("LOT0001.000");
        assertEquals("1000.300", row.getCurrentOperationNumber());
        ApprovalCreateResult created = service.createApproval(row);
        assertTrue(created.isOk(), created.getErrorText());
        // Creating the request puts the lot on an XLOC hold, and that hold makes a second request
        // for the same lot fail.
        assertEquals(List.of("XLOC"), holds("LOT0001.000"));
        assertCode(ApprovedLocateErrorCode.LOT_HAS_APPROVED_LOCATE_HOLD, service.createApproval(request("LOT0001.000")));

        List<ApprovalDataRow> open = service.queryApprovals().getData();
        assertEquals(1, open.size());
        assertEquals(List.of("LOT0001.000"), open.get(0).getLotIds());
        assertEquals("OPERATOR", open.get(0).getClaimUser());

        ApprovalDataRow req = open.get(0);
        assertTrue(service.confirmApproval(req.getId(), req.formatLotIdList(), "ok", req.getCurrentOperationNumber(),
                req.getTargetOperationNumber(), "ENG1", "check after locate").isOk());
        // Confirming moves the lot to the target operation and swaps the XLOC hold for the ENG1
        // hold given at confirmation.
        assertEquals("1000.400", mes.first("lots", "lotId", "LOT0001.000").get("operationNumber"));
        assertEquals(List.of("ENG1"), holds("LOT0001.000"));
        assertEquals(0, service.queryApprovals().getData().size());
    }

    @Test
    void aCancelledRequestReleasesTheLocateHoldOrKeepsTheLotOnAnotherHold() throws Exception {
        assertTrue(service.createApproval(request("LOT0002.000")).isOk());
        ApprovalDataRow req = service.queryApprovals().getData().get(0);
        // Cancelling with true and ENG1 leaves the lot held under ENG1 instead of XLOC.
        service.cancelApproval(req.getId(), req.formatLotIdList(), "not needed", true, "ENG1", "kept by OPERATOR");
        assertEquals(List.of("ENG1"), holds("LOT0002.000"));
        assertEquals(0, service.queryApprovals().getData().size());

        ApprovalDataRow confirmMissing = request("LOT0001.000");
        assertTrue(service.createApproval(confirmMissing).isOk());
        req = service.queryApprovals().getData().get(0);
        // With false and no reason code, the locate hold is released and no hold is left;
        // confirming that cancelled request afterwards fails with CHECK_REQUEST_FAILED.
        service.cancelApproval(req.getId(), req.formatLotIdList(), "not needed", false, null, "");
        assertEquals(List.of(), holds("LOT0001.000"));
        assertCode(ApprovedLocateErrorCode.CHECK_REQUEST_FAILED, service.confirmApproval(req.getId(),
                req.formatLotIdList(), "late", req.getCurrentOperationNumber(), req.getTargetOperationNumber(), "", "")
                );
    }

    @Test
    void lotsWithSecuredHoldsOrInABankAreRefused() throws Exception {
        // A bare row with only lot, operation number and memo is enough to reach the checks;
        // LOT0003.000 at 2000.100 is refused for its secured holds.
        ApprovalDataRow row = new ApprovalDataRow();
        row.setLotIds(List.of("LOT0003.000"));
        row.setCurrentOperationNumber("2000.100");
        row.setClaimMemo("x");
        assertCode(ApprovedLocateErrorCode.LOT_HAS_SECURED_HOLDS, service.createApproval(row));
        assertCode(ApprovedLocateErrorCode.LOT_IS_IN_NON_PRO_BANK, service.getOperationList(List.of("LOT0003.000"), true, null, true));
        // For the same lot, the operation number 2000.200 gives LOT_NOT_FOUND instead.
        row.setCurrentOperationNumber("2000.200");
        assertCode(ApprovedLocateErrorCode.LOT_NOT_FOUND, service.createApproval(row));
    }

    @Test
    void carrierLotsAndReasonCodes() throws Exception {
        assertEquals(2, service.getLotListForCarrier("CAR001").getLotList().size());
        assertCode(ApprovedLocateErrorCode.CARRIER_NOT_FOUND, service.getLotListForCarrier("NOCAR"));
        List<String> codes = new ArrayList<String>();
        service.getNonSecuredReasonCodes().forEach(code -> codes.add(code.getReasonCode()));
        assertTrue(codes.contains("ENG1"), codes.toString());
        // The secured hold QA01 and the locate hold XLOC must both be left out of the non-secured
        // reason codes.
        assertFalse(codes.contains("QA01") || codes.contains("XLOC"), codes.toString());
        assertEquals(2, service.getClaimMemoReasonCodes().size());
        // OPERATION_LIST_LIMIT is expected to come back from the configuration as 10.
        assertEquals(Integer.valueOf(10), service.getConfigurationValues().getInteger(new ApprovedLocateConfigurationKeys().OPERATION_LIST_LIMIT));
    }
}
