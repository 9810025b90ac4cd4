/*
 * Tests the SCHEDNew services over RMI against a server running the event manager and scheduler
 * servlets on the lotctrl and scheduler seeds. Before each test the MES is started, the workflow,
 * history, lock and MDS tables are emptied, starts plan quantities are zeroed, and the scheduler
 * seed is run again. The five local services are then bound through connect for the OPERATOR user.
 * Helpers read starts plan entries, build release infos, build and request a route change of
 * LOT0001.000, fetch lots through the service or straight from the MES, and list history as
 * module:result strings. The tests cover lot start and cancel, lot information change with its
 * hold, the approval workflow, requeue, lock takeover through the Client callback, and deep
 * cloning.
 */
package com.jalderia.fabgui.scheduler_new;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.event.EventDataContainer;
import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.TxLotInfoInq;
import com.jalderia.fabgui.mes.siview.transaction.TxReleasedLotListInq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ProdReqListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.scheduler.ICallBack;
import com.jalderia.fabgui.scheduler_new.data.common.CLotReleaseInfo;
import com.jalderia.fabgui.scheduler_new.data.history.CHistSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistBase;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFetchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.ExecuteWorkflowItemResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.WorkflowItem;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CMasterData;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CProductRequestLot;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;
import com.jalderia.fabgui.scheduler_new.gui.table.IUserChange;
import com.jalderia.fabgui.scheduler_new.service.history.ISchedulerHistoryInterface;
import com.jalderia.fabgui.scheduler_new.service.locking.ISchedulerLockInterface;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface.LotInformationChangeMode;
import com.jalderia.fabgui.scheduler_new.service.lotstart.ISchedulerLotStartInterface;
import com.jalderia.fabgui.scheduler_new.service.masterdata.ISchedulerMasterDataInterface;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.lang.reflect.Proxy;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The scheduler's services (SCHEDNew): their client sides over RMI to the plug-in servlet as
 * web.xml starts it, on the database and the MES stand-in.
 */
class SchedulerServiceTest {

    private ISchedulerMasterDataInterface masterData;
    private ISchedulerLotStartInterface lotStart;
    private ISchedulerLotInfoChangeInterface lotInfo;
    private ISchedulerLockInterface locks;
    private ISchedulerHistoryInterface history;

    @BeforeAll
    static void server() throws Exception {
        TestServer.start("EventManagerServlet", "SchedulerPlugInServlet");
        TestServer.sql("sql/lotctrl.sql");
        TestServer.sql("sql/scheduler.sql");
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
    }

    @BeforeEach
    void services() throws Exception {
        MesManagerStandIn.start(TestServer.param("SchedulerPlugInServlet", "MesRegistry"));
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            // Clears what earlier tests wrote, so counts such as one workflow item or one product
            // request lot hold for each test.
            stmt.execute("DELETE FROM T_LI_WORKFLOW_HIST; DELETE FROM T_LI_WORKFLOW_REQ; DELETE FROM T_LI_WORKFLOW; DELETE FROM T_LI_REQ_DATA");
            // Zeroing scheduled_qty and started_qty gives every starts plan entry its full
            // wafers-left count again, so ERP-1001 shows 50 at the start of each test.
            stmt.execute("DELETE FROM sched_history; DELETE FROM T_SCHED_LOCK; DELETE FROM sched_mds_lot_hold; DELETE FROM sched_mds_erf; "
                    + "DELETE FROM sched_mds_lot; UPDATE sched_starts_plan SET scheduled_qty = 0, started_qty = 0");
        }
        // The seed runs again after the deletes to restore the rows the tests rely on.
        TestServer.sql("sql/scheduler.sql");
        masterData = (ISchedulerMasterDataInterface) connect("SCHEDNew.Service.MasterData");
        lotStart = (ISchedulerLotStartInterface) connect("SCHEDNew.Service.LotStart");
        lotInfo = (ISchedulerLotInfoChangeInterface) connect("SCHEDNew.Service.LotInfoChange");
        locks = (ISchedulerLockInterface) connect("SCHEDNew.Service.LockMgr");
        history = (ISchedulerHistoryInterface) connect("SCHEDNew.Service.HistMgr");
    }

    /**
     * Looks up a local service by name and binds it to a proxy plug-in that answers
     * getSecurityManager with the OPERATOR user and null for everything else.
     */
    private static Object connect(String name) throws Exception {
        AbstractLocalService service = (AbstractLocalService) TestClient.services().getLocalService(name);
        PortalUserObject user = new PortalUserObject("OPERATOR", "operator", new PortalRights());
        service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(SchedulerServiceTest.class.getClassLoader(),
                new Class<?>[] { UIPlugInInterface.class }, (proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null),
                TestClient.services());
        return service;
    }

    /**
     * Fetches the starts plan anew on each call, so quantities reflect any start or cancel made
     * since. Returns null when no entry has the ERP item.
     */
    private StartsPlanEntry planEntry(String erpItem) throws Exception {
        for (StartsPlanEntry entry : lotStart.getStartsPlanData().getAllEntries()) {
            if (entry.getERPItem().equals(erpItem)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Builds a release of the given wafer quantity for an entry. Customer, order number and
     * sub-lot type are copied from the entry; the lot type is Production, the owner is OPERATOR,
     * and the priority class is 3.
     */
    private static CLotReleaseInfo release(StartsPlanEntry entry, int quantity) {
        CLotReleaseInfo info = new CLotReleaseInfo(entry);
        info.setPlanEntry(entry);
        info.setProductQuantity(quantity);
        info.setCustomerCode(entry.getCustomerID());
        info.setManufacturingOrderNumber(entry.getOrderNumber());
        info.setLotOwner("OPERATOR");
        info.setLotType("Production");
        info.setSubLotType(entry.getSubLotType());
        info.setPriorityClass(new CPriorityClass("3", "Normal"));
        info.setExternalPriority("3");
        info.setTransactionComment("scheduled");
        return info;
    }

    /** LOT0001.000 moved to route MAIN-B.01 at operation 2000.100. */
    private CLotInformationChangeData routeChange() throws Exception {
        // Starts from the lot as the service lists it now, so the target differs from the current
        // data only in route, operation and memo.
        CLotInformationChangeData target = new CLotInformationChangeData(lot("LOT0001.000"));
        target.setRouteId("MAIN-B.01");
        target.setCurrentOperationNumber("2000.100");
        target.setClaimMemo("new route");
        return target;
    }

    /**
     * Marks ROUTE_ID and CURRENT_OPERATION_NUMBER as changed and passes a freshly read copy of
     * LOT0001.000 as the original. The tests show that such a change comes back needing approval
     * instead of being applied.
     */
    private CLotInfoChangeResult requestRouteChange(CLotInformationChangeData target) throws Exception {
        Map<IUserChange.Field, Boolean> changes = new EnumMap<IUserChange.Field, Boolean>(IUserChange.Field.class);
        changes.put(IUserChange.Field.ROUTE_ID, true);
        changes.put(IUserChange.Field.CURRENT_OPERATION_NUMBER, true);
        return lotInfo.performLotInformationChange(changes, new CLotInformationChangeData(lot("LOT0001.000")), target,
                EnumSet.of(LotInformationChangeMode.ALL), "OPERATOR", "operator");
    }

    /**
     * Searches by lot ID only and returns the first match, or null when no lot is listed.
     */
    private CLotData lot(String lotId) throws Exception {
        CSearchCriteria criteria = new CSearchCriteria();
        criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotID, lotId);
        CLotData[] lots = lotInfo.getLotList(criteria, new CFetchCriteria(), null, "OPERATOR", "operator");
        return lots.length == 0 ? null : lots[0];
    }

    /**
     * Bypasses the scheduler and queries the MES registered under the servlet's MesRegistry
     * parameter directly, to check what actually reached the MES.
     */
    private static TxLotInfoInq mesLot(String lotId) throws Exception {
        IMESResource mes = (IMESResource) Naming.lookup(TestServer.param("SchedulerPlugInServlet", "MesRegistry"));
        return (TxLotInfoInq) mes.runMES(new TxLotInfoInq(new SiViewUser("OPERATOR", "operator"), new String[] { lotId }, true));
    }

    /**
     * Lists the lot IDs of all released product requests in the MES, passing an empty identifier
     * as the filter.
     */
    private static List<String> productRequestsInSiView() throws Exception {
        IMESResource mes = (IMESResource) Naming.lookup(TestServer.param("SchedulerPlugInServlet", "MesRegistry"));
        TxReleasedLotListInq tx = (TxReleasedLotListInq) mes.runMES(new TxReleasedLotListInq(new SiViewUser("OPERATOR", "operator"), new ObjectIdentifier("")));
        List<String> ids = new ArrayList<String>();
        for (ProdReqListAttributes request : tx.getStrProdReqListAttributes()) {
            ids.add(request.getLotID().getIdentifier());
        }
        return ids;
    }

    /**
     * Returns module:result for each history event of a lot, for example ProductRequest:true. The
     * empty lot ID is used below to find a failed start that got no lot.
     */
    private List<String> historyModules(String lotId) throws Exception {
        CHistSearchCriteria criteria = new CHistSearchCriteria();
        criteria.setSearchCriteria(CHistSearchCriteria.ESearchCriteria.LOT_ID, lotId);
        List<String> modules = new ArrayList<String>();
        for (CSchedHistBase event : history.getLotHistory(criteria)) {
            modules.add(event.getModule() + ":" + event.getResult());
        }
        return modules;
    }

    @Test
    void lotStartReleasesStartsPlanLotAndCancelsIt() throws Exception {
        CMasterData data = masterData.getMasterData();
        // The Production category covers both the Production and Engineering lot types.
        assertEquals(List.of("Production", "Engineering"), data.getLotTypeCategories().get(ELotCategory.Production));
        StartsPlanEntry entry = planEntry("ERP-1001");
        assertEquals("50", entry.getWafersLeftCount());

        // Releasing 25 of the 50 wafers creates a product request in the MES and leaves 25 in the
        // plan entry.
        String lotId = lotStart.processLotStarts(new CLotReleaseInfo[] { release(entry, 25) }, false, "OPERATOR", "operator")[0];
        assertTrue(productRequestsInSiView().contains(lotId));
        assertEquals("25", planEntry("ERP-1001").getWafersLeftCount());
        CProductRequestLot[] requests = lotStart.getProductRequestLotList(new CSearchCriteria(), "OPERATOR", "operator");
        assertEquals(1, requests.length);
        assertEquals(lotId, requests[0].getLotID());

        // Cancelling removes the request from the MES at once. The plan quantity is checked only
        // after waitForLotCancelSynchronizing has reported success.
        CProductRequestLot cancelled = lotStart.performLotReleaseCancel(requests, false, "not needed", "OPERATOR", "operator")[0];
        assertEquals(CResult.ProcessingState.PROCESSING_SUCCESS, cancelled.getResult().getResult());
        assertFalse(productRequestsInSiView().contains(lotId));
        assertEquals(CResult.ProcessingState.PROCESSING_SUCCESS, lotStart.waitForLotCancelSynchronizing(cancelled, "OPERATOR", "operator").getResult());
        assertEquals("50", planEntry("ERP-1001").getWafersLeftCount());
        // The cancel is listed before the start, so the newest history event comes first.
        assertEquals(List.of("ProductRequestCancel:true", "ProductRequest:true"), historyModules(lotId));
    }

    @Test
    void lotStartOnADraftRouteIsRefusedForProductionSubLotTypes() throws Exception {
        StartsPlanEntry production = planEntry("ERP-1001");
        // The Draft status is set only on this client copy of the entry. A start of this entry
        // must be refused with UIException, leaving the MES with its two seeded requests and
        // recording a failed start with an empty lot ID.
        production.setRouteStatus("Draft");
        assertThrows(UIException.class, () -> lotStart.processLotStarts(new CLotReleaseInfo[] { release(production, 25) }, false, "OPERATOR", "operator"));
        assertEquals(List.of("LOT0100.000", "LOT0101.000"), productRequestsInSiView());
        assertEquals(List.of("ProductRequest:false"), historyModules(""));

        // The same Draft status is accepted for the ERP-2001 entry's sub-lot type.
        StartsPlanEntry engineering = planEntry("ERP-2001");
        engineering.setRouteStatus("Draft");
        String lotId = lotStart.processLotStarts(new CLotReleaseInfo[] { release(engineering, 25) }, false, "OPERATOR", "operator")[0];
        assertTrue(productRequestsInSiView().contains(lotId));
    }

    @Test
    void lotInformationChangeGoesToSiViewAndHoldsTheLotUntilReleased() throws Exception {
        CLotData original = lot("LOT0003.000");
        // LOT0003.000 is seeded with one hold and the ERF ERF-77.
        assertEquals(1, original.getLotHoldList().size());
        assertEquals("ERF-77", original.getErfList().get(0).getErfId());

        CLotInformationChangeData target = new CLotInformationChangeData(original);
        target.setPriorityClass(new CPriorityClass("2", "High"));
        target.setLotComment("now urgent");
        target.setClaimMemo("speed up");
        Map<IUserChange.Field, Boolean> changes = new EnumMap<IUserChange.Field, Boolean>(IUserChange.Field.class);
        changes.put(IUserChange.Field.PRIORITY_CLASS, true);
        changes.put(IUserChange.Field.LOT_COMMENT, true);
        CLotInfoChangeResult result = lotInfo.performLotInformationChange(changes, new CLotInformationChangeData(original), target,
                EnumSet.of(LotInformationChangeMode.ALL), "OPERATOR", "operator");
        assertEquals(CResult.ProcessingState.PROCESSING_SUCCESS, result.getResult(), result.toString());
        CLotData changed = lot("LOT0003.000");
        assertEquals("2", changed.getPriority());
        assertEquals("now urgent", changed.getLotComment());
        // The change holds the lot in the MES. releaseUserLotHold lifts that hold once and fails
        // when called again.
        assertTrue(result.getResultLotData().isLotWasHeldOnChange());
        assertEquals("OnHold", mesLot("LOT0003.000").getLotInfo()[0].getStrLotBasicInfo().getLotStatus());

        assertTrue(lotInfo.releaseUserLotHold("LOT0003.000").isOk());
        assertFalse(lotInfo.releaseUserLotHold("LOT0003.000").isOk());
        assertEquals(List.of("LotInformationChange:true"), historyModules("LOT0003.000"));
    }

    @Test
    void changeOfAStaleLotIsRefused() throws Exception {
        CLotData original = lot("LOT0001.000");
        // The original passed in has a different owner from the lot's current data. The service
        // therefore treats it as stale and refuses, and the lot comment stays first lot.
        CLotInformationChangeData stale = new CLotInformationChangeData(original);
        stale.setLotOwner("SOMEONE");
        CLotInformationChangeData target = new CLotInformationChangeData(original);
        target.setLotComment("changed");
        Map<IUserChange.Field, Boolean> changes = new EnumMap<IUserChange.Field, Boolean>(IUserChange.Field.class);
        changes.put(IUserChange.Field.LOT_COMMENT, true);
        CLotInfoChangeResult result = lotInfo.performLotInformationChange(changes, stale, target, EnumSet.of(LotInformationChangeMode.ALL),
                "OPERATOR", "operator");
        assertEquals(CResult.ProcessingState.PROCESSING_FAILED, result.getResult());
        assertEquals("first lot", lot("LOT0001.000").getLotComment());
    }

    @Test
    void routeChangeNeedsApprovalAndRunsAsApprovedWorkflowItem() throws Exception {
        CLotInformationChangeData target = routeChange();
        CLotInfoChangeResult result = requestRouteChange(target);
        // A route change is not applied directly: the lot keeps MAIN-A.01 and gets an open
        // workflow item that holds the target route.
        assertEquals(CResult.ProcessingState.PROCESSING_NEEDS_APPROVAL, result.getResult());
        assertEquals("MAIN-A.01", lot("LOT0001.000").getRouteId());
        assertTrue(lot("LOT0001.000").hasOpenWorkflowItems());

        List<WorkflowItem> items = lotInfo.getWorkflowItems();
        assertEquals(1, items.size());
        assertEquals("MAIN-B.01", items.get(0).getRequest().getTargetReqData().getRouteId());
        // The item is read again after approval, so that execution gets its approved state.
        lotInfo.approveWorkflowItems(Set.of(items.get(0)), "ok");
        WorkflowItem approved = lotInfo.getWorkflowItems().get(0);
        ExecuteWorkflowItemResult executed = lotInfo.executeWorkflowItem(approved, target, "go", EnumSet.of(LotInformationChangeMode.ALL));
        assertTrue(executed.isOk(), String.valueOf(executed.getResult()));
        assertEquals("MAIN-B.01", lot("LOT0001.000").getRouteId());
        assertEquals("MAIN-B.01", mesLot("LOT0001.000").getLotInfo()[0].getStrLotOperationInfo().getRouteID().getIdentifier());
        // Execution puts the lot on MAIN-B.01 in the MES and leaves no workflow item behind.
        assertEquals(List.of(), lotInfo.getWorkflowItems());
    }

    @Test
    void anApprovedRouteChangeCancelledMeanwhileIsNotExecuted() throws Exception {
        CLotInformationChangeData target = routeChange();
        requestRouteChange(target);
        lotInfo.approveWorkflowItems(Set.copyOf(lotInfo.getWorkflowItems()), "ok");
        WorkflowItem approved = lotInfo.getWorkflowItems().get(0);
        // another user cancels the request while this client still shows it approved
        lotInfo.cancelWorkflowItems(Set.of(approved), "not needed");
        // This client's approved copy is stale after the cancel; executing it must fail and leave
        // the route on MAIN-A.01.
        assertTrue(lotInfo.executeWorkflowItem(approved, target, "go", EnumSet.of(LotInformationChangeMode.ALL)).getResult().isFailed());
        assertEquals("MAIN-A.01", lot("LOT0001.000").getRouteId());
    }

    @Test
    void requeueOfAHeldLotFailsAndIsRecorded() throws Exception {
        CLotRequeueData lot = new CLotRequeueData(lot("LOT0003.000"));
        lot.setClaimMemo("requeue");
        // Requeue fails for the held LOT0003.000 and succeeds for LOT0001.000. The failure must be
        // the only history entry of LOT0003.000.
        assertEquals(CResult.ProcessingState.PROCESSING_FAILED, lotInfo.performReQueue(lot, "OPERATOR", "operator").getResult());
        CLotRequeueData waiting = new CLotRequeueData(lot("LOT0001.000"));
        assertEquals(CResult.ProcessingState.PROCESSING_SUCCESS, lotInfo.performReQueue(waiting, "OPERATOR", "operator").getResult());
        assertEquals(List.of("LotReQueue:false"), historyModules("LOT0003.000"));
    }

    /** A client's lock callback that answers as told. */
    static final class Client extends UnicastRemoteObject implements ICallBack {
        private static final long serialVersionUID = 1L;
        final String user;
        /**
         * ping's answer; false makes this client count as gone to the lock manager.
         */
        boolean alive = true;
        /**
         * requestLock's answer when another user asks for the lock; true hands the lock over.
         */
        boolean givesUp;
        /**
         * Number of requestLock calls this client received.
         */
        int asked;
        /**
         * Collects the server's messages and lostLock notes of the form lost key, in arrival
         * order.
         */
        final List<String> messages = new ArrayList<String>();

        Client(String user, boolean givesUp) throws RemoteException {
            this.user = user;
            this.givesUp = givesUp;
        }

        public String getUserID() {
            return user;
        }

        public String getKey() {
            return "";
        }

        public String getType() {
            return "StartsPlan";
        }

        public boolean ping() {
            return alive;
        }

        public int confirmLockRequest(String key, String requestingUser, Date priority) {
            return 0;
        }

        public boolean requestLock(String key) {
            asked++;
            return givesUp;
        }

        public void lostLock(String key) {
            messages.add("lost " + key);
        }

        public void sendMessage(String message) {
            messages.add(message);
        }

        public boolean performUnlockAction() {
            return true;
        }
    }

    @Test
    void lockIsTakenOverOnlyWhenTheOwnerGivesItUpOrIsGone() throws Exception {
        // The listener is registered before locking, so the lock event cannot be missed.
        BlockingQueue<EventDataContainer> events = TestServer.listen("WEBGUI_SCHEDULER_CLIENT", "WEBGUI_CLIENT");
        Client owner = new Client("OPERATOR", false);
        Client other = new Client("ADMIN", false);
        assertEquals("SUCCESS", locks.lockIDV(owner, "IDV-1", "StartsPlan"));
        // Waits up to 20 seconds. On timeout poll returns null, and the next line fails.
        EventDataContainer locked = events.poll(20, TimeUnit.SECONDS);
        assertEquals("SCHEDULER_LOCK", locked.getData("CODE"));
        assertEquals("IDV-1", locked.getData("SCHEDULER_LOCKKEY"));
        assertEquals("OPERATOR", locked.getData("SCHEDULER_LOCKUSER"));
        // While the owner neither gives the lock up nor is gone, ADMIN's lock attempt fails and
        // ADMIN is told LOCK_REJECTED; ADMIN cannot unlock either.
        assertEquals("FAILED", locks.lockIDV(other, "IDV-1", "StartsPlan"));
        assertEquals(List.of("LOCK_REJECTED"), other.messages);
        assertEquals("FAILED", locks.unlockIDV(other, "IDV-1", "StartsPlan"));

        // Once the owner's requestLock answers true, the lock passes to ADMIN and the owner is
        // told it lost IDV-1.
        owner.givesUp = true;
        assertEquals("SUCCESS", locks.lockIDV(other, "IDV-1", "StartsPlan"));
        assertEquals(List.of("lost IDV-1"), owner.messages);

        // With ADMIN's ping answering false, OPERATOR gets the lock back although ADMIN does not
        // give it up, and then releases it.
        other.alive = false;
        assertEquals("SUCCESS", locks.lockIDV(owner, "IDV-1", "StartsPlan"));
        assertEquals("SUCCESS", locks.unlockIDV(owner, "IDV-1", "StartsPlan"));
        assertNotNull(lotStart.getStartsPlanData());
    }

    @Test
    void aDeepCloneOfLotDataKeepsItsOwnProcessState() {
        // Process state belongs to each object. The clone starts with the original's failed state,
        // and resetting the clone must leave the original failed; this is checked for both change
        // data and requeue data.
        CLotInformationChangeData change = new CLotInformationChangeData("LOT0001.000");
        change.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.PreCheck, CResult.ProcessingState.PROCESSING_FAILED, "failed");
        CLotInformationChangeData changeClone = change.deepClone();
        assertEquals(CResult.ProcessingState.PROCESSING_FAILED, changeClone.getProcessState().getResult());
        changeClone.resetProcessState();
        assertEquals(CResult.ProcessingState.PROCESSING_FAILED, change.getProcessState().getResult());

        CLotRequeueData requeue = new CLotRequeueData("LOT0001.000");
        requeue.getProcessState().setResult(CLotRequeueResult.ECheckTypes.ReQueue, CResult.ProcessingState.PROCESSING_FAILED, "failed");
        requeue.deepClone().resetProcessState();
        assertEquals(CResult.ProcessingState.PROCESSING_FAILED, requeue.getProcessState().getResult());
    }
}
