/*
 * Exercises the external priority service from the client side by reading and writing priority
 * contexts and querying the value ranges loaded by the SQL scripts. The server, its SQL data and
 * the MesManagerStandIn are set up once for the class. Before each test the ep_context table is
 * emptied, and the local service is fetched from TestClient.services() and given a do-nothing
 * plug-in proxy. Each test therefore starts with no contexts and shares only the seeded master
 * data.
 */
package com.jalderia.fabgui.extpriority;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.extpriority.data.extprio.ContextData;
import com.jalderia.fabgui.extpriority.data.extprio.ContextList;
import com.jalderia.fabgui.extpriority.data.extprio.PD4Combo;
import com.jalderia.fabgui.extpriority.data.extprio.ValueRange;
import com.jalderia.fabgui.extpriority.service.EPDataInterface;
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
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The external priority service: its client side over RMI to the plug-in servlet as web.xml
 * starts it, on the database.
 */
class ExtPriorityServiceTest {

    /**
     * Set anew by connect before each test; it is the local service itself, cast to its data
     * interface.
     */
    private EPDataInterface service;

    @BeforeAll
    static void server() throws Exception {
        TestServer.start("ExtPriorityPlugInServlet");
        // Loaded once for the class; the value-range test expects exactly the sublot types,
        // products, customers and PDs these scripts seed.
        TestServer.sql("sql/lotctrl.sql");
        TestServer.sql("sql/extpriority.sql");
        // Started on the servlet's own MesRegistry parameter and stopped only once, in stop, after
        // all tests.
        MesManagerStandIn.start(TestServer.param("ExtPriorityPlugInServlet", "MesRegistry"));
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
    }

    @BeforeEach
    void connect() throws Exception {
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            // Leaves no stored contexts, so counts such as 1 after a single write hold whatever
            // earlier tests wrote.
            stmt.execute("DELETE FROM ep_context");
        }
        ServiceManager manager = TestClient.services();
        AbstractLocalService local = (AbstractLocalService) manager.getLocalService(EPConstants.SERVICE_EP);
        // Every call the service makes on this plug-in proxy returns null, which is all these
        // tests need from the plug-in.
        local.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
                (proxy, method, args) -> null), manager);
        service = (EPDataInterface) local;
    }

    /**
     * Builds a new, unsaved context with a fixed claim user and memo; only technology id, product
     * group and priority vary.
     */
    private static ContextData context(String techId, String prodGrp, int prio) {
        ContextData ctx = new ContextData();
        ctx.setTechId(techId);
        ctx.setProdGrp(prodGrp);
        ctx.setExtPrio(prio);
        ctx.setClaimUser("OPERATOR");
        ctx.setClaimMemo("urgent");
        return ctx;
    }

    /**
     * Keeps the ids in the order returned, so the list comparisons also check ordering.
     */
    private static List<String> ids(List<ValueRange> values) {
        List<String> ids = new ArrayList<String>();
        values.forEach(v -> ids.add(v.getId()));
        return ids;
    }

    @Test
    void contextsAreWrittenChangedAndDeleted() throws Exception {
        ContextList write = new ContextList();
        write.add(context("TECH-45", "GRP-A", 2));
        // The first argument holds the contexts to delete and the second those to write; here
        // nothing is deleted.
        ContextList written = service.writeContexts(new ContextList(), write);
        assertFalse(written.hasErr(), written.getErr());
        ContextList read = service.getExtPrioContexts();
        assertEquals(1, read.size());
        ContextData stored = read.get(0);
        // A context read back is no longer flagged new; the same object is then reused for the
        // change and the delete.
        assertFalse(stored.isNew());
        assertEquals("TECH-45", stored.getTechId());

        // The priority is changed through its string form and is expected back as the same string
        // LO.
        stored.setExtPrioPerString("LO");
        ContextList change = new ContextList();
        change.add(stored);
        assertFalse(service.writeContexts(new ContextList(), change).hasErr());
        assertEquals("LO", service.getExtPrioContexts().get(0).getExtPrioStr());

        // Passing the read context as the delete list with nothing to write removes it and leaves
        // the table empty.
        assertFalse(service.writeContexts(change, new ContextList()).hasErr());
        assertEquals(0, service.getExtPrioContexts().size());
    }

    @Test
    void aBatchRolledBackForADeletedContextReturnsItsNewContextsAsNew() throws Exception {
        ContextList write = new ContextList();
        write.add(context("TECH-45", "GRP-A", 2));
        assertFalse(service.writeContexts(new ContextList(), write).hasErr());
        // A copy of the read list serves first as the delete list and then as the source of a
        // stale entry.
        ContextList gone = new ContextList(service.getExtPrioContexts());
        assertFalse(service.writeContexts(gone, new ContextList()).hasErr());

        ContextList batch = new ContextList();
        batch.add(context("TECH-45", "GRP-B", 3));
        // This entry no longer exists in the database, so the batch fails and the context placed
        // before it must not remain written.
        batch.add(gone.get(0));
        ContextList written = service.writeContexts(new ContextList(), batch);
        assertTrue(written.hasErr());
        assertTrue(written.get(0).isNew());
        assertEquals(0, service.getExtPrioContexts().size());
    }

    @Test
    void invalidContextsAreReportedAndNotWritten() throws Exception {
        ContextList write = new ContextList();
        write.add(context("TECH-45", "", 3));
        ContextData times = context("TECH-45", "GRP-A", 0);
        // Start is 2,000,000 ms after the epoch and end is 1,000,000 ms, so the end lies before
        // the start.
        times.setStartTime(new Date(2000000));
        times.setEndTime(new Date(1000000));
        times.setStartPdId("NOPD.01");
        write.add(times);
        ContextList checked = service.checkContexts(write);
        assertTrue(checked.hasErr());
        // Errors are joined by newlines, so the number of split parts is the number of reported
        // problems.
        assertEquals(4, checked.getErr().split("\n").length, checked.getErr());
        assertTrue(service.writeContexts(new ContextList(), write).hasErr());
        assertEquals(0, service.getExtPrioContexts().size());
    }

    @Test
    void valueRangesComeFromTheMasterData() throws Exception {
        assertEquals(List.of("EQ", "ES", "PO", "PR", "RW"), ids(service.getValRangeSublotTypes()));
        assertEquals(List.of("PROD-A.01", "PROD-B.01", "PROD-C.01"), ids(service.getValRangeProducts()));
        assertEquals(List.of("CUST-A", "CUST-B"), ids(service.getValRangeCustomers()));
        List<String> pds = new ArrayList<String>();
        // Only the lot id filter is given; the two empty filters are expected to narrow nothing,
        // leaving the two PDs of LOT0003.000.
        for (PD4Combo pd : service.getValRangePDs("", "LOT0003.000", "")) {
            pds.add(pd.getPdid());
        }
        assertEquals(List.of("ETCH.01", "LITHO.01"), pds);
        // The call without filters returns all seven seeded PDs.
        assertEquals(7, service.getValRangePDs().size());
        // Only membership of department 4500 is checked, not the full list or its order.
        assertTrue(ids(service.getValRangePDDepartments()).contains("4500"));
    }
}
