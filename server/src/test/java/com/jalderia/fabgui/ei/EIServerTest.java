package com.jalderia.fabgui.ei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.ei.data.StatusData;
import com.jalderia.fabgui.ei.proxy.RemoteMachineManager;
import com.jalderia.fabgui.ei.soapmq.MsgAttribute;
import com.jalderia.fabgui.ei.soapmq.MsgAttributeList;
import com.jalderia.fabgui.stubs.ei.EIProcessStandIn;
import com.jalderia.fabgui.test.TestServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The EI server: EIServerServlet as web.xml declares it, an EI process (stand-in) connected to its
 * TCP server, the RMI machine manager and the EI tables of the database.
 */
public class EIServerTest {

    /** The EI status file as the EI configuration plug-in exports it (its seed data). */
    public static final String EI_STATUS_FILE = "\r\n"
        + "ENTITY DISPLAY HOST      PORT  GUI_USERDATA EQP_MODEL COMMENT \r\n"
        + "------ ------- --------- ----- ------------ --------- ------- \r\n"
        + "\r\n"
        + "ETX100 ETCH1   localhost 15001 RDO,STATUS   ETCHER    NA      \r\n"
        + "ETX200 ETCH1   localhost 15002 STATUS       ETCHER    NA      \r\n"
        + "LTH100 LITHO1  localhost 15003 RDO,STATUS   SCANNER   NA      \r\n";

    /** Starts the EI server on the EI status file of the configuration plug-in's seed data. */
    public static void startEIServer() throws Exception {
        // The file has a fixed name in the JVM temp directory and is written only when absent, so
        // a file left by an earlier run is used as it is, even if EI_STATUS_FILE has changed
        // since.
        File file = new File(System.getProperty("java.io.tmpdir"), "fabgui-eistatus.txt");
        if (!file.isFile()) {
            Files.write(file.toPath(), EI_STATUS_FILE.getBytes(StandardCharsets.UTF_8));
        }
        TestServer.sql("sql/ei.sql");
        TestServer.start("EventManagerServlet", "EIServerServlet");
    }

    /**
     * Looks the manager up again on every call, at the registry address in the servlet's
     * WEBEIREGISTRY parameter; the cast fails if the bound object does not implement
     * RemoteMachineManager.
     */
    public static RemoteMachineManager machineManager() throws Exception {
        return (RemoteMachineManager) RMIBinding.lookup(TestServer.param("EIServerServlet", "WEBEIREGISTRY"));
    }

    @BeforeAll
    static void server() throws Exception {
        startEIServer();
    }

    @Test
    void theStatusOfAConnectedEIReachesTheMachineManagerAndTheDatabase() throws Exception {
        // The nanoTime suffix makes the text unique to this run, so awaitStoredStatus, which
        // matches on entity and text together, cannot find a row left by an earlier run.
        String text = "RUNNING " + System.nanoTime();
        try (EIProcessStandIn ei = EIProcessStandIn.connect("localhost",
                Integer.parseInt(TestServer.param("EIServerServlet", "WEBEIPORT")), "ETX100")) {
            ei.sendStatus(text);
            RemoteMachineManager manager = machineManager();
            assertEquals(0, manager.getEIComState("ETX100"));
            assertEquals(text, manager.getStatusData("ETX100").getStatus());
            // ETCH1 is the DISPLAY column of ETX100 in the seed file, so the manager's list for
            // that display is expected to contain it.
            assertTrue(manager.getEqsOfDisplay("ETCH1").contains("ETX100"));
            // The stored row can lag behind the manager's answer, so the database is polled rather
            // than queried once.
            assertEquals(text, awaitStoredStatus("ETX100", text));
        }
    }

    @Test
    void aStatusTextWithAnApostropheIsStoredAsSent() throws Exception {
        // The apostrophe checks that the text is stored exactly as sent.
        String text = "WAFER'S DONE " + System.nanoTime();
        try (EIProcessStandIn ei = EIProcessStandIn.connect("localhost",
                Integer.parseInt(TestServer.param("EIServerServlet", "WEBEIPORT")), "ETX100")) {
            ei.sendStatus(text);
            assertEquals(text, awaitStoredStatus("ETX100", text));
        }
    }

    @Test
    void aStatusMessageOverMqMarksTheEIConnectedAndUnknownToolsAreRefused() throws Exception {
        RemoteMachineManager manager = machineManager();
        MsgAttributeList status = new MsgAttributeList();
        // A Status handler message from source EI is accepted with "OK" for ETX200, which is in
        // the seed file, and its com state becomes 0.
        status.setProperties(new MsgAttribute[] { attribute("Handler", "Status"), attribute("Source", "EI"),
            attribute("Timestamp", "2025-01-31 10:00:00"), attribute("Text", "IDLE"), attribute("Subject", "state") });
        assertEquals("OK", manager._handleMessage("ETX200", 1, status));
        assertEquals(0, manager.getEIComState("ETX200"));
        // The same message for a tool that is not in the status file is refused with "TOOL NOT
        // FOUND".
        assertEquals("TOOL NOT FOUND", manager._handleMessage("NOSUCHTOOL", 2, status));
        MsgAttributeList unknown = new MsgAttributeList();
        unknown.setProperties(new MsgAttribute[] { attribute("Handler", "Nothing") });
        // A Handler value that the manager does not handle gives "PROT.ERROR".
        assertEquals("PROT.ERROR", manager._handleMessage("ETX200", 3, unknown));
        assertNull(manager.getStatusData("NOSUCHTOOL"));
    }

    private static MsgAttribute attribute(String key, String value) {
        MsgAttribute attribute = new MsgAttribute();
        attribute.setKey(key);
        attribute.setValue(value);
        return attribute;
    }

    /**
     * Tries up to 100 times with a 100 ms pause, about 10 seconds in all plus query time. It
     * returns the text of the first matching row, or null when none appears, and the caller's
     * assertEquals then fails. Each try opens a new connection and sees rows committed since the
     * previous one.
     */
    private static String awaitStoredStatus(String entity, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            try (Connection connection = TestServer.connection();
                 PreparedStatement statement = connection.prepareStatement(
                     "SELECT TEXT FROM EISADMIN.EI_STATUS WHERE ENTITY = ? AND TEXT = ?")) {
                statement.setString(1, entity);
                statement.setString(2, text);
                try (ResultSet rows = statement.executeQuery()) {
                    if (rows.next()) {
                        return rows.getString(1);
                    }
                }
            }
            Thread.sleep(100);
        }
        return null;
    }
}
