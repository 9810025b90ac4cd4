package com.jalderia.fabgui.partconversion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.partconversion.data.CritCheckDTO;
import com.jalderia.fabgui.partconversion.data.ErpAttribute;
import com.jalderia.fabgui.partconversion.data.GenericPCRequest;
import com.jalderia.fabgui.partconversion.data.LotErpAttribute;
import com.jalderia.fabgui.partconversion.data.LotPartConversionRequestBean;
import com.jalderia.fabgui.partconversion.data.PcRequestDTO;
import com.jalderia.fabgui.partconversion.service.PartsConversionDataInterface;
import com.jalderia.fabgui.partconversion.service.PartsConversionRemoteDataManager;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.stubs.ldap.LdapDirectoryStandIn;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The parts conversion service: its client side over RMI to the plug-in servlet as web.xml starts
 * it, on the database, the MES stand-in, the LDAP directory stand-in and a local SMTP server.
 */
class PartsConversionServiceTest {

    /**
     * GreenMail provides a local SMTP server on its test setup; received messages are read by
     * index in the order they were sent.
     */
    @RegisterExtension
    static GreenMailExtension mail = new GreenMailExtension(ServerSetupTest.SMTP);

    /**
     * First object returned when the servlet is started; cleanUp reads its remoteService field by
     * reflection.
     */
    private static Object servlet;

    private MesSeed mes;

    @BeforeAll
    static void server() throws Exception {
        servlet = TestServer.start("PartsConversionPlugInServlet")[0];
        TestServer.sql("sql/lotctrl.sql");
        TestServer.sql("sql/scheduler.sql");
        TestServer.sql("sql/partsconversion.sql");
        LdapDirectoryStandIn.start(URI.create(TestServer.param("PartsConversionPlugInServlet", "Ldap.ProviderUrl")).getPort());
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
        LdapDirectoryStandIn.stop();
    }

    @BeforeEach
    void clean() throws Exception {
        // Started before every test and stopped once, in stop; the returned seed is kept for
        // reading and changing MES rows.
        mes = MesManagerStandIn.start(TestServer.param("PartsConversionPlugInServlet", "MesRegistry")).getSeed();
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            // Deleted in this order, with T_PC_REQUEST last, after the tables holding its
            // parameters, executions, checks, history, lots and ERP items.
            for (String table : new String[] { "T_PC_SCRIPT_PARAM", "T_PC_EXECUTION", "T_PC_CRIT_CHECK", "T_PC_REQUEST_HISTORY", "T_PC_REQUEST_LOT",
                "T_PC_REQUEST_ERP", "T_PC_REQUEST" }) {
                stmt.execute("DELETE FROM " + table);
            }
            // Puts LOT0001.000 back at product A, route A, ETCH.01 at 1000.300 with ERP item
            // ERP-1001, which is where the generic request converts from.
            stmt.execute("UPDATE sched_mds_lot SET product_id = 'PROD-A.01', route_id = 'MAIN-A.01', operation_id = 'ETCH.01', operation_no = '1000.300', "
                    + "erp_item = 'ERP-1001' WHERE lot_id = 'LOT0001.000'");
        }
        // The lot-based test changes only the second lot, setting it to DEV to draw a sublot-type
        // warning.
        subLotType("LOT0001.000", "PROD");
    }

    /**
     * Reads the lot's attribute row, changes only subLotType and writes the whole row back, keyed
     * by lotId.
     */
    private void subLotType(String lotId, String subLotType) {
        Map<String, String> attributes = mes.first("lot_attributes", "lotId", lotId);
        attributes.put("subLotType", subLotType);
        mes.upsert("lot_attributes", attributes, "lotId");
    }

    /**
     * The plug-in proxy answers getSecurityManager with a portal user whose two names are the
     * given user and whose rights are default; every other plug-in call returns null.
     */
    private PartsConversionDataInterface service(String user) throws Exception {
        ServiceManager manager = TestClient.services();
        AbstractLocalService local = (AbstractLocalService) manager.getLocalService(PartsConversionConstants.SERVICE_PC);
        PortalUserObject portalUser = new PortalUserObject(user, user, new PortalRights());
        local.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
                (proxy, method, args) -> method.getName().equals("getSecurityManager") ? portalUser : null), manager);
        return (PartsConversionDataInterface) local;
    }

    /** A generic request as the request window fills it: ETCH.01 of route A of product A to route B of product B. */
    private static GenericPCRequest generic(PartsConversionDataInterface service) throws Exception {
        GenericPCRequest request = new GenericPCRequest();
        request.setRequestor("operator");
        request.setTransferProduct("PROD-A.01");
        request.setTransferRoute("MAIN-A.01");
        request.setTransferOperationId("ETCH.01");
        request.setTransferOpeNum("1000.300");
        request.setTargetProduct("PROD-B.01");
        request.setTargetRoute("MAIN-B.01");
        request.setTargetOperationId("ETCH.01");
        request.setTargetOpeNum("2000.200");
        request.setSubLotTypes("PRODUCTION");
        request.setNotificationList("pc-approvers@fab.example");
        request.setReasoncomment("product A moves to product B");
        // Of the ERP attributes for the product pair, only ERP-1001 is flagged, and each keeps
        // just the first of its target items.
        List<ErpAttribute> erps = service.getErpItemAttributes("PROD-A.01", "PROD-B.01");
        for (ErpAttribute erp : erps) {
            erp.setFlag(new CheckBoxEntry(erp.getErpItemNumber().equals("ERP-1001")));
            erp.setTargetErpItemNumber(List.of(erp.getTargetErpItemNumber().get(0)));
        }
        request.setErpAttributeList(erps);
        return request;
    }

    /**
     * Turns checks into name=status strings so assertions can look for PASS, WARNING or FAIL by
     * check name.
     */
    private static List<String> statuses(List<CritCheckDTO> checks) {
        List<String> statuses = new ArrayList<String>();
        checks.forEach(check -> statuses.add(check.getName() + "=" + check.getStatus()));
        return statuses;
    }

    @Test
    void aGenericRequestIsSubmittedScheduledAndConvertsTheWaitingLot() throws Exception {
        PartsConversionDataInterface service = service("operator");
        assertTrue(List.of(service.getOpertionIDs("MAIN-A.01")).contains("1000.300 ETCH.01"));
        // An id with no stored request is expected to read as DRAFT.
        assertEquals("DRAFT", service.getPartConversionRequestStatus(0L));
        GenericPCRequest request = generic(service);
        assertEquals("ERP-2001", request.getErpAttributeList().get(0).getTargetErpItemNumber().get(0));

        // Saving returns the new request id; setting it on the request makes the later submit
        // refer to the same row.
        long id = service.submitPartConversionRequest(request);
        List<CritCheckDTO> checks = service.performCriteriaChecks(id, "CC1");
        // The full list of statuses is the failure message if any check failed.
        assertFalse(statuses(checks).toString().contains("FAIL"), statuses(checks).toString());
        request.setRequestId(id);
        service.submitRequestWithCriteriaChecks(checks, "SUBMITTED", request);
        assertEquals("SUBMITTED", service.getPartConversionRequestStatus(id));
        // The request's notification list is the first recipient of the first mail.
        assertEquals("pc-approvers@fab.example", mail.getReceivedMessages()[0].getAllRecipients()[0].toString());
        GenericPCRequest again = generic(service);
        // A second request with the same transfer and target is refused with a RemoteException
        // whose message mentions Matching Context.
        assertTrue(assertThrows(RemoteException.class, () -> service.submitPartConversionRequest(again)).getMessage().contains("Matching Context"));

        // Scheduling is expected to put an X-PC hold on the waiting lot in the MES data.
        service.processScheduling(id, null, "go");
        assertEquals("SCHEDULED", service.getPartConversionRequestStatus(id));
        assertEquals("X-PC", mes.first("lot_holds", "lotId", "LOT0001.000").get("reasonCode"));

        // Execution moves the lot to product B, route B at 2000.200 and releases all of its lot
        // holds.
        service.executePartsconversion();
        Map<String, String> lot = mes.first("lots", "lotId", "LOT0001.000");
        assertEquals("PROD-B.01 MAIN-B.01 2000.200", lot.get("productId") + " " + lot.get("routeId") + " " + lot.get("operationNumber"));
        assertTrue(mes.select("lot_holds", "lotId", "LOT0001.000").isEmpty());
        // Of the filters, only LOT0001.000 and COMPLETED are non-empty; the executed request must
        // already be found under that status.
        List<PcRequestDTO> found = service.getRequestHistory("", "", "LOT0001.000", "", "", "", "", "", "", "", "", "", "", "COMPLETED", false, null,
                false, null, "");
        assertEquals(id, found.get(0).getReqCol().getReservationID());

        service.doManualComplete(id, "all lots through");
        assertEquals("COMPLETED", service.getPartConversionRequestStatus(id));
        // After manual completion no X-PC process hold remains on route A.
        assertTrue(mes.select("process_holds", "routeId", "MAIN-A.01", "reasonCode", "X-PC").isEmpty());
    }

    @Test
    void lotBasedChecksFailForPassedLotsAndWarnForOtherSublotTypes() throws Exception {
        PartsConversionDataInterface service = service("operator");
        subLotType("LOT0002.000", "DEV");
        // ERP attributes are fetched per lot for the target product, and each lot's target list is
        // then set to ERP-2001 alone.
        List<LotErpAttribute> lots = service.getErpItemAttributes(List.of("LOT0001.000", "LOT0002.000"), "PROD-B.01");
        for (LotErpAttribute lot : lots) {
            lot.setTargetErpList(List.of("ERP-2001"));
        }
        LotPartConversionRequestBean request = new LotPartConversionRequestBean();
        request.setRequestor("operator");
        request.setTransferProduct("PROD-A.01");
        request.setTransferRoute("MAIN-A.01");
        request.setTransferOperationId("CVD.02");
        request.setTransferOpeNum("1000.500");
        request.setTargetProduct("PROD-B.01");
        request.setTargetRoute("MAIN-B.01");
        request.setTargetOperationId("ETCH.01");
        request.setTargetOpeNum("2000.200");
        request.setSublotLotTypes("PRODUCTION");
        request.setLotErpAttributeList(lots);
        long id = service.submitPartConversionRequest(request);
        List<String> checks = statuses(service.performCriteriaChecks(id, "CC1"));
        assertTrue(checks.contains("Lots before the transfer operation=PASS"), checks.toString());
        assertTrue(checks.contains("Sublot types=WARNING"), checks.toString());

        request.setRequestId(id);
        request.setTransferOperationId("ETCH.01");
        request.setTransferOpeNum("1000.300");
        // The stored draft takes the new transfer operation before the checks run again.
        service.createOrUpdatePartConversionRequest(request);
        List<CritCheckDTO> failing = service.performCriteriaChecks(id, "CC1");
        assertTrue(statuses(failing).contains("Lots before the transfer operation=FAIL"), statuses(failing).toString());
        // Submitting with status FAIL leaves the request a draft.
        service.submitRequestWithCriteriaChecks(failing, "FAIL", request);
        assertEquals("DRAFT", service.getPartConversionRequestStatus(id));
        // Canceling returns the id of the canceled request.
        assertEquals(Long.valueOf(id), service.cancelPartsConversionRequest("LOTBASED", id, "operator"));
        assertEquals("CANCELED", service.getPartConversionRequestStatus(id));
    }

    @Test
    void aDisapprovalIsMailedToTheRequestorAndTheCleanUpRetiresOldRequests() throws Exception {
        PartsConversionDataInterface service = service("operator");
        GenericPCRequest request = generic(service);
        long id = service.submitPartConversionRequest(request);
        request.setRequestId(id);
        // An empty check list submits the request without any criteria results.
        service.submitRequestWithCriteriaChecks(new ArrayList<CritCheckDTO>(), "SUBMITTED", request);
        // A service acting for approver disapproves the request with a memo.
        service("approver").approveRequest(id, false, "not now");
        assertEquals("DISAPPROVED", service.getPartConversionRequestStatus(id));
        // The requestor's address is the second recipient of the second mail.
        assertEquals("operator@fab.example", mail.getReceivedMessages()[1].getAllRecipients()[1].toString());

        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            // Ages every request by 40 days; the clean-up is then expected to retire exactly one.
            stmt.execute("UPDATE T_PC_REQUEST SET MODIFIED_TIME = CURRENT_TIMESTAMP - INTERVAL '40 days'");
        }
        assertEquals(1, cleanUp());
        // The retired request appears in the clean-up history for operator and no longer in the
        // normal history.
        assertEquals(id, service.getRequestCleanUptHistory("operator").get(0).getReqCol().getReservationID());
        assertTrue(service.getRequestHistory("", "operator", "", "", "", "", "", "", "", "", "", "", "", "", false, null, false, null, "").isEmpty());
    }

    /** The weekly clean-up as the servlet's timer runs it. */
    private static int cleanUp() throws Exception {
        // The field is read by reflection with setAccessible, and cleanUp returns its count of
        // retired requests.
        Field field = servlet.getClass().getDeclaredField("remoteService");
        field.setAccessible(true);
        return ((PartsConversionRemoteDataManager) field.get(servlet)).cleanUp();
    }
}
