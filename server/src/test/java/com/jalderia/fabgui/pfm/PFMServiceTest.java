/*
 * Checks that performance measurements reach the pfm_event table by two paths: the client's local
 * PFM service from TestClient, and the remote interface bound at the servlet's PFMServiceRegistry.
 * Setup starts PFMPlugInServlet, keeps it so that its runtime exclusion list can be changed, then
 * loads sql/pfm.sql. rows turns one application's rows into comparable text lines, and each test
 * first deletes its application's rows so that only its own writes are compared. The second test
 * rebinds the configuration bean in JNDI and waits for a server-side measurement to arrive.
 */
package com.jalderia.fabgui.pfm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.config.api.BeanLookup;
import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.config.api.ConfigurationBean;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.pfm.service.PFMDataInterface;
import com.jalderia.fabgui.pfm.service.PFMRemoteDataInterface;
import com.jalderia.fabgui.pfm.servlet.PFMPlugInServlet;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.servlet.Servlet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The PFM service: measurements written by the client side (PFMDataManager over RMI) and by the
 * server side (the remote service bound at PFMServiceRegistry) into pfm_event.
 */
class PFMServiceTest {

    private static Servlet servlet;

    @BeforeAll
    static void server() throws Exception {
        servlet = TestServer.start("PFMPlugInServlet")[0];
        TestServer.sql("sql/pfm.sql");
    }

    /**
     * Builds one line per row in id order. For example, host localhost, object Window, method
     * open, addinfo LOT1 and exectime 12 give "localhost|Window|open|LOT1|true". The execution
     * time shows only as whether it is non-negative, so varying timings cannot change the expected
     * text.
     */
    private static String rows(String application) throws Exception {
        StringBuilder rows = new StringBuilder();
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement();
             ResultSet rs = stmt.executeQuery("SELECT host, object, method, addinfo, exectime FROM pfm_event WHERE application = '"
                 + application + "' ORDER BY id")) {
            while (rs.next()) {
                rows.append(rs.getString(1)).append('|').append(rs.getString(2)).append('|').append(rs.getString(3)).append('|')
                    .append(rs.getString(4)).append('|').append(rs.getLong(5) >= 0).append('\n');
            }
        }
        return rows.toString();
    }

    @Test
    void measurementsAreStoredUnlessExcludedOrNotForTheDatabase() throws Exception {
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            stmt.execute("DELETE FROM pfm_event WHERE application IN ('PFMTest', 'PFMSkipped')");
        }
        PFMDataInterface client = (PFMDataInterface) TestClient.services().getLocalService(PFMConstants.PFM_SERVICE_NAME);
        PFMEventObject event = new PFMEventObject("PFMTest", "Window", "open");
        event.startMeasure();
        event.setAddinfo("LOT1");
        client.writeEvent(event, true);
        // Written with false, this event is expected to be missing from the table, as the expected
        // text below shows.
        client.writeEvent(new PFMEventObject("PFMTest", "Window", "log only"), false);

        PFMRemoteDataInterface server = (PFMRemoteDataInterface) RMIBinding.lookup(TestServer.param("PFMPlugInServlet", "PFMServiceRegistry"));
        ((ExtHttpServlet) servlet).setRuntimeValue(PFMConstants.PFM_DB_EXCLUSIONS, "Other, PFMSkipped");
        // The finally block empties the list again even if a write throws, so later writes are not
        // excluded.
        try {
            server._writeEvent(new PFMEventObject("PFMSkipped", "Service", "call"), true);
            server._writeEvent(new PFMEventObject("PFMTest", "Service", "call"), true);
        } finally {
            ((ExtHttpServlet) servlet).setRuntimeValue(PFMConstants.PFM_DB_EXCLUSIONS, "");
        }

        // The rows follow id order: the client's event, then the server's PFMTest call; the
        // server's PFMSkipped event was excluded.
        assertEquals("localhost|Window|open|LOT1|true\nlocalhost|Service|call||true\n", rows("PFMTest"));
        assertTrue(rows("PFMSkipped").isEmpty());
    }

    @Test
    void serverSideMeasurementsReachTheServiceThatTheConfigurationBeanNames() throws Exception {
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            stmt.execute("DELETE FROM pfm_event WHERE application = 'PFMServer'");
        }
        // the servlet bound the shipped configuration: it names the servlet's own PFM service
        Configuration shipped = BeanLookup.getService(Configuration.class);
        // The shipped registry uses port 1099. Swapping in the test registry's port must give
        // exactly the servlet's parameter, which the next assertion checks.
        String registry = shipped.getMandatoryString(new PFMConfigurationKeys().PFM_REGISTRY)
            .replace("localhost:1099", "localhost:" + TestServer.rmiPort());
        assertEquals(TestServer.param("PFMPlugInServlet", "PFMServiceRegistry"), registry);
        // with the test registry's port, as TestServer gives web.xml's addresses
        Properties values = new Properties();
        values.setProperty("PFM.PFM_REGISTRY", registry);
        // The rebind replaces the bean under that JNDI name with one that holds only PFM_REGISTRY.
        new InitialContext().rebind(PFMPlugInServlet.CONFIGURATION_JNDI_NAME, new ConfigurationBean(values));

        PFMEventObject event = new PFMEventObject("PFMServer", "Task", "run");
        event.startMeasure();
        event.endMeasureServer(true);
        // The row arrives later, so the check is polled. The query's checked exceptions are
        // wrapped in IllegalStateException inside the condition.
        TestClient.await(() -> {
            try {
                return rows("PFMServer").equals("localhost|Task|run||true\n");
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
    }
}
