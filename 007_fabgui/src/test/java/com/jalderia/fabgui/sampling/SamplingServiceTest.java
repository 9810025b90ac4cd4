/*
 * Drives the sampling service end to end through a client-side service object. The servlets, the
 * SQL seed and the LDAP directory start once per class, while the MES service restarts and three
 * sampling tables are emptied before each test. service(user) binds the local service to a proxy
 * plug-in whose only answer is the given user, so each call runs in that user's name. Selection
 * tests check the stored active selection and messages browsed from the request queue. Request
 * tests check approval thresholds, mails caught by GreenMail, and refusals whose nested cause
 * message is inspected.
 */
package com.jalderia.fabgui.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.data.MQManagerObject;
import com.jalderia.fabgui.mq.data.MQMessageObject;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.sampling.data.SamplingRequestApprovalData;
import com.jalderia.fabgui.sampling.data.SamplingRequestItem;
import com.jalderia.fabgui.sampling.data.WaferData;
import com.jalderia.fabgui.sampling.data.WaferSelectionData;
import com.jalderia.fabgui.sampling.service.SamplingDataInterface;
import com.jalderia.fabgui.stubs.ldap.LdapDirectoryStandIn;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import com.ibm.mq.MQQueue;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The sampling service: its client side over RMI to the plug-in servlet as web.xml starts it, on
 * the database, the MES stand-in, the MQ interface (selection system queue), the LDAP directory
 * stand-in (approver groups) and a local SMTP server.
 */
class SamplingServiceTest {

    /**
     * With GreenMailExtension's default per-method lifecycle each test starts with an empty inbox,
     * which the message indexes 0 and 1 below rely on.
     */
    @RegisterExtension
    static GreenMailExtension mail = new GreenMailExtension(ServerSetupTest.SMTP);

    private static final String LOT = "LOT0001.000";

    /**
     * Listed in slot order; getWaferDataFromDB returns W02 at index 1 with slot "2".
     */
    private static final String[] WAFERS = { "LOT0001.000-W01", "LOT0001.000-W02", "LOT0001.000-W03" };

    private final ServiceManager manager = TestClient.services();

    @BeforeAll
    static void server() throws Exception {
        // Set before TestServer.start so the property is already in place when the servlets come
        // up; each JVM run gets a fresh temporary directory.
        System.setProperty("mq.queue.dir", Files.createTempDirectory("smpltest").toString());
        TestServer.start("MQRegisterServlet", "SamplingPlugInServlet");
        // Loaded once per class; clean() empties only three tables, so the rest of the seed stays
        // the same across tests.
        TestServer.sql("sql/sampling.sql");
        // The directory listens on the port of the plug-in's own configured provider URL;
        // URI.getPort gives -1 if that URL names no port.
        LdapDirectoryStandIn.start(URI.create(TestServer.param("SamplingPlugInServlet", "Ldap.ProviderUrl")).getPort());
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
        LdapDirectoryStandIn.stop();
    }

    @BeforeEach
    void clean() throws Exception {
        // Restarted before every test at the registry from the plug-in's MesRegistry parameter,
        // but stopped only once, in stop().
        MesManagerStandIn.start(TestServer.param("SamplingPlugInServlet", "MesRegistry"));
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            // Rows are deleted before the sampling_request rows they may refer to, so a foreign
            // key to sampling_request would not block the delete.
            stmt.execute("DELETE FROM sampling_wafer_selection");
            stmt.execute("DELETE FROM sampling_request_wafer");
            stmt.execute("DELETE FROM sampling_request");
        }
    }

    /** The client-side service as the window of the user gets it. */
    private SamplingDataInterface service(String user) throws Exception {
        AbstractLocalService local = (AbstractLocalService) manager.getLocalService(SamplingConstants.SERVICE_SMPL);
        PortalUserObject portalUser = new PortalUserObject(user, user, new PortalRights());
        // The proxy answers getSecurityManager with the user and null for every other method, so
        // any plug-in call with a primitive return type would throw a NullPointerException.
        local.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
                (proxy, method, args) -> method.getName().equals("getSecurityManager") ? portalUser : null), manager);
        return (SamplingDataInterface) local;
    }

    /**
     * Only the system, the flag and the wafers vary; operation type, layer and reason are fixed to
     * match the lookups in active() and the request fields.
     */
    private static Hashtable<String, Object> selection(String system, String flag, String... wafers) {
        Hashtable<String, Object> selection = new Hashtable<String, Object>();
        selection.put("waferIDs", wafers);
        selection.put("operationType", "CD");
        selection.put("processLayer", "M1-ETCH");
        selection.put("selectFlag", flag);
        selection.put("selectingSystem", system);
        selection.put("reason", "check CD after etch");
        return selection;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, WaferSelectionData> active(SamplingDataInterface service) throws Exception {
        // getWafersSelection returns a map keyed by state; its "ACTIVE" entry maps each wafer id
        // to its selection, hence the unchecked cast.
        return (Map<String, WaferSelectionData>) service.getWafersSelection(WAFERS, "CD", "M1-ETCH", LOT).get("ACTIVE");
    }

    /**
     * Browses without removing messages, so calling it twice returns the same messages; the queue
     * is never emptied between tests, so earlier tests' messages are also in the list.
     */
    private static List<String> queue() throws Exception {
        MQManagerObject mq = new MQManagerObject(TestServer.param("MQRegisterServlet", "MQManager"), new MQConfig());
        MQQueue queue = mq.openQueue(TestServer.param("SamplingPlugInServlet", "AmmoRequestQueue"), MQManagerObject.BROWSE, true);
        List<String> texts = new ArrayList<String>();
        for (MQMessageObject message : mq.browseMessages(queue, 200, false)) {
            texts.add(message.getMsgDataObject().getMessageText());
        }
        mq.closeQueue(queue);
        return texts;
    }

    @Test
    void aSelectionIsStoredSentToTheSelectionSystemAndTheSuperuserOneCounts() throws Exception {
        SamplingDataInterface service = service("operator");
        WaferData[] wafers = service.getWaferDataFromDB(LOT);
        assertEquals(3, wafers.length);
        assertEquals("LOT0001.000-W02", wafers[1].getWaferScribe());
        assertEquals("2", wafers[1].getSlot());
        Hashtable pd = service.getProcessData2(LOT, "ETCH.01");
        assertEquals("M1-ETCH", pd.get("ProcessLayer"));
        assertEquals("CD", pd.get("ProcessTypeWfrSelection"));

        // GUIUSER selects W01 and W02 with "x"; SUPERUSER then sets W02 to "-". The active map
        // shows "-" for W02, so the SUPERUSER entry is the one that counts, and W03, never
        // selected, is absent.
        service.setWaferSelectionByMap(new Hashtable[] { selection("GUIUSER", "x", WAFERS[0], WAFERS[1]) }, LOT);
        service.setWaferSelectionByMap(new Hashtable[] { selection("SUPERUSER", "-", WAFERS[1]) }, LOT);
        Map<String, WaferSelectionData> active = active(service);
        assertEquals("x", active.get(WAFERS[0]).getSelectFlag());
        assertEquals("-", active.get(WAFERS[1]).getSelectFlag());
        assertFalse(active.containsKey(WAFERS[2]));
        // The second queue() call only builds the failure message.
        assertTrue(queue().stream().anyMatch(m -> m.contains("waferID=\"" + WAFERS[0] + "\"") && m.contains("selectFlag=\"x\"")
                && m.contains("selectingSystem=\"GUIUSER\"")), queue().toString());

        // Removing only the SUPERUSER context for W02 brings back GUIUSER's "x".
        service.removeWaferSelectionForContext(new String[] { WAFERS[1] }, "CD", "M1-ETCH", "SUPERUSER", LOT);
        assertEquals("x", active(service).get(WAFERS[1]).getSelectFlag());
    }

    /**
     * Threshold and approver list come from the approval check, so a request for all three wafers
     * is above a threshold of 2.
     */
    private static SamplingRequestItem request(SamplingRequestApprovalData approval) {
        SamplingRequestItem request = new SamplingRequestItem();
        request.setLotFamilyId("LOT0001");
        request.setSamplingThreshold(approval.getThreshold());
        request.setuComment("more wafers for the CD check");
        request.setUserId("operator");
        request.setWaferSelection(new Hashtable[] { selection("GUIUSER", "x", WAFERS) });
        request.setRequestedProcessLayer("M1-ETCH");
        request.setRequestedProcessType("CD");
        request.setPdID("ETCH.01");
        request.setSelectedWaferCnt(3);
        request.setRequestSubmitEmailSubject("Sampling request for approval");
        request.setRequestSubmitEmailBody("A wafer sampling request needs your approval.");
        request.setRequestDisapprovedMessage("too many disapproved requests");
        request.setRequestDuplicateMessage("duplicate request");
        request.setApproverDL(approval.getApproverDL());
        return request;
    }

    private static String causeOf(ServiceConnectionException e) {
        // Throws a NullPointerException if the wrapped exception has no cause.
        return e.getException().getCause().getMessage();
    }

    @Test
    void aRequestOverTheThresholdWaitsForAMemberOfTheApproverGroup() throws Exception {
        SamplingDataInterface service = service("operator");
        assertTrue(service.isApprovalOn());
        // Three wafers by "operator" need approval, while "approver" with three and "operator"
        // with two do not. Approval is therefore required only when the count is above the
        // threshold of 2 and the requester is not an approver.
        SamplingRequestApprovalData approval = service.checkSamplingRequestForApproval(new SamplingRequestApprovalData("CD", "M1-ETCH", 3, "operator"));
        assertTrue(approval.isApprovalRequired());
        assertEquals(2, approval.getThreshold());
        assertEquals("F1.SAMPLING.APPROVERS", approval.getApproverDL());
        assertFalse(service.checkSamplingRequestForApproval(new SamplingRequestApprovalData("CD", "M1-ETCH", 3, "approver")).isApprovalRequired());
        assertFalse(service.checkSamplingRequestForApproval(new SamplingRequestApprovalData("CD", "M1-ETCH", 2, "operator")).isApprovalRequired());

        service.submitSamplingRequest(request(approval));
        MimeMessage submitted = mail.getReceivedMessages()[0];
        // The submit mail goes to the approver list returned by the check.
        assertEquals("F1.SAMPLING.APPROVERS@fab.example", submitted.getAllRecipients()[0].toString());
        assertTrue(GreenMailUtil.getBody(submitted).contains("lot family LOT0001"));
        // Validating the same request again after the submit is refused as a duplicate.
        assertTrue(causeOf(assertThrows(ServiceConnectionException.class, () -> service.validateSamplingRequest(request(approval))))
                .contains("duplicate"));

        // The same request is listed for both users, but only the approver gets approval rights on
        // it.
        assertFalse(service.fetchAllSamplingRequestsFromMDS("operator").get(0).isHasCurrentUserApprovalRights());
        SamplingRequestItem open = service("approver").fetchAllSamplingRequestsFromMDS("approver").get(0);
        assertTrue(open.isHasCurrentUserApprovalRights());
        // the state codes the requests tab reads, and the requester's wait flag
        assertEquals(String.valueOf(SamplingConstants.SAMPLING_REQUEST_NOT_APPROVED), open.getRequestState());
        assertFalse(open.isWaitFlag());
        assertEquals(3, ((String[]) open.getSamplingLotDataList().get(0).getWaferSelection()[0].get("waferIDs")).length);
        assertEquals(LOT, open.getSamplingLotDataList().get(0).getLotId());

        // Requests are approved by a list of ids.
        service("approver").approveSamplingRequest(List.of(open.getSamplingRequestId()), "approver", "ok", "", "Sampling request approved",
                "Your wafer sampling request was approved.");
        assertEquals(String.valueOf(SamplingConstants.SAMPLING_REQUEST_APPROVED), service.fetchSamplingRequestData(open.getSamplingRequestId())
                .getRequestState());
        assertEquals("operator@fab.example", mail.getReceivedMessages()[1].getAllRecipients()[0].toString());
        // Once approved, the request no longer appears in the approver's list.
        assertTrue(service.fetchAllSamplingRequestsFromMDS("approver").isEmpty());
    }

    @Test
    void aLotFamilyWithTooManyDisapprovedRequestsIsRefused() throws Exception {
        SamplingDataInterface service = service("operator");
        SamplingRequestApprovalData approval = service.checkSamplingRequestForApproval(new SamplingRequestApprovalData("CD", "M1-ETCH", 3, "operator"));
        // The refusal limit comes from the servlet's configuration, so the loop disapproves
        // exactly that many requests before the next validation.
        int threshold = Integer.parseInt(TestServer.param("SamplingPlugInServlet", "Disapproved.Request.Threshold"));
        for (int i = 0; i < threshold; i++) {
            service.submitSamplingRequest(request(approval));
            // Taking index 0 relies on the request just submitted being the first one listed.
            Long id = service.fetchAllSamplingRequestsFromMDS("approver").get(0).getSamplingRequestId();
            service("approver").disapproveSamplingRequest(List.of(id), "approver", "not needed", "", "Sampling request disapproved",
                    "Your wafer sampling request was disapproved.");
        }
        assertTrue(causeOf(assertThrows(ServiceConnectionException.class, () -> service.validateSamplingRequest(request(approval))))
                .contains("disapproved"));
    }
}
