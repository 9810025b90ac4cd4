/*
 * Integration test of a two-node cluster. The first node comes from ClusterServlet through the
 * GSCollection; the test builds the second directly. The second node must see table data written
 * before it joined and must not act as master. Writes made on either node must show up on both.
 * Removals on the first node must reach the second. The test closes the second node at the end and
 * checks that an unknown service name fails.
 */
package com.jalderia.fabgui.cluster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalderia.fabgui.cluster.data.ClusterInterface;
import com.jalderia.fabgui.cluster.data.ClusterService;
import com.jalderia.fabgui.cluster.exception.TableNotFoundException;
import com.jalderia.fabgui.gsc.GSCollection;
import com.jalderia.fabgui.gsc.exception.ServiceNotFoundException;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Servlet;

import org.junit.jupiter.api.Test;

/**
 * The cluster node that ClusterServlet starts (found as ClusterService in the GSCollection) and a
 * second node joining it: tables are copied at the join and changes go through the master.
 */
class ClusterTest {

    @Test
    void aSecondNodeJoinsAndSharesTheTablesThroughTheMaster() throws Exception {
        Servlet[] servlets = TestServer.start("ClusterServlet");
        // the first node learns of the second one when that joins
        ((ExtHttpServlet) servlets[0]).setRuntimeValue("ClusterPool", TestServer.rmi("ClusterNode2"));
        ClusterInterface node1 = (ClusterInterface) GSCollection.getService("ClusterService");
        node1.addTableData("LOTS", "L1", "RUN");

        Map<String, String> settings = new HashMap<String, String>();
        settings.put("ClusterRegistry", TestServer.rmi("ClusterNode2"));
        settings.put("ClusterPool", TestServer.rmi("ClusterNode1"));
        settings.put("ClusterInterval", "60000");
        // A dynamic proxy stands in for RuntimeParameter and answers from the settings map, so
        // node2 starts with no servlet.
        ClusterService node2 = new ClusterService((RuntimeParameter) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { RuntimeParameter.class }, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getRuntimeString": return settings.get(args[0]);
                    // Numeric settings are parsed from the map text, so ClusterInterval gives
                    // 60000.
                    case "getRuntimeNumber": return Integer.parseInt(settings.get(args[0]));
                    // Any other RuntimeParameter method returns null.
                    default: return null;
                }
            }));
        try {
            assertEquals("RUN", node2.getTableData("LOTS", "L1"));
            // Polls until node1 reports one remote node; the join may finish after the constructor
            // returns.
            TestClient.await(() -> node1.toString().contains("RemoteCount=1"));
            // The node that joins later must not take the master role.
            assertFalse(node2.toString().contains("Type=Master"));

            // The row is written on the joining node; the next two asserts check it on both nodes.
            node2.addTableData("LOTS", "L2", "HOLD");
            assertEquals("HOLD", node1.getTableData("LOTS", "L2"));
            assertEquals("HOLD", node2.getTableData("LOTS", "L2"));

            node1.removeTableData("LOTS", "L1");
            node1.removeTableData("LOTS", "L2");
            // Both rows were removed through node1, so a read on node2 now throws instead of
            // returning a stale value.
            assertThrows(TableNotFoundException.class, () -> node2.getTableData("LOTS", "L1"));
        } finally {
            // Closed in finally so node2 shuts down even when an assertion fails.
            node2.close();
        }
        // Runs after the cluster checks; an unknown service name throws ServiceNotFoundException
        // instead of returning null.
        assertThrows(ServiceNotFoundException.class, () -> GSCollection.getService("NoSuchService"));
    }
}
