/*
 * Checks the tool list service end to end against a seeded database and running servlets. Class
 * setup writes the EI status file if it is absent, runs the tool list and EI seed SQL, starts the
 * event manager and EI server, and then starts the tool plug-in servlet, whose runtime parameters
 * two tests read. Before each test the tester's user data rows are deleted and a fresh service is
 * taken from the client's service manager, so favourites start empty. The tests cover the tool
 * tree and favourites, the favourites limit, and direct queries on the location service.
 */
package com.jalderia.fabgui.toollist;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.location.api.SerializableLocation;
import com.jalderia.fabgui.location.service.DbLocationService;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.toollist.data.ToolListData;
import com.jalderia.fabgui.toollist.service.ToolDataInterface;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.lang.reflect.Proxy;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.servlet.Servlet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The tool list service: client side (ToolDataManager) over RMI to the server side of the plug-in
 * servlet as web.xml starts it, on the database and the EI server; the location service it rests
 * on.
 */
class ToolServiceTest {

    /** The EI status file as the EI configuration exports its seed data (the EI server reads it). */
    private static final String EI_STATUS_FILE = "\r\n"
        + "ENTITY DISPLAY HOST      PORT  GUI_USERDATA EQP_MODEL COMMENT \r\n"
        + "------ ------- --------- ----- ------------ --------- ------- \r\n"
        + "\r\n"
        + "ETX100 ETCH1   localhost 15001 RDO,STATUS   ETCHER    NA      \r\n"
        + "ETX200 ETCH1   localhost 15002 STATUS       ETCHER    NA      \r\n"
        + "LTH100 LITHO1  localhost 15003 RDO,STATUS   SCANNER   NA      \r\n";

    /**
     * Held statically so that tests can cast it to RuntimeParameter and read the plug-in's
     * settings from it.
     */
    private static Servlet servlet;
    private ToolDataInterface service;

    @BeforeAll
    static void server() throws Exception {
        // The file is written only when absent, so an existing file of that name in the temporary
        // directory is kept as it is.
        File status = new File(System.getProperty("java.io.tmpdir"), "fabgui-eistatus.txt");
        if (!status.isFile()) {
            Files.write(status.toPath(), EI_STATUS_FILE.getBytes(StandardCharsets.UTF_8));
        }
        // The seed SQL runs before any servlet starts, and the event manager and EI server start
        // before the tool plug-in servlet; only the first servlet returned by that last start is
        // kept.
        TestServer.sql("sql/toollist.sql");
        TestServer.sql("sql/ei.sql");
        TestServer.start("EventManagerServlet", "EIServerServlet");
        servlet = TestServer.start("ToolPlugInServlet")[0];
    }

    @BeforeEach
    void client() throws Exception {
        // Clearing the tester's rows before each test makes the empty-favourites assertions hold
        // whatever an earlier test saved.
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            stmt.execute("DELETE FROM OI_USERDATA WHERE USERNAME = 'tester'");
        }
        ServiceManager manager = TestClient.services();
        service = (ToolDataInterface) manager.getLocalService("TOOL.Service.Location");
        // The UI plug-in is a dynamic proxy whose handler returns null for every method, so no
        // real window is involved.
        service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { UIPlugInInterface.class }, (proxy, method, args) -> null), manager);
    }

    @Test
    void theToolTreeFavouritesAndGuiSupportComeFromTheirSources() throws Exception {
        ToolListData tools = service.getToolList();
        assertEquals(List.of("ETCH", "LITHO"), tools.getModules());
        assertEquals(List.of("ETCH-BAY1", "ETCH-BAY2"), tools.getLocations("ETCH"));
        assertEquals(List.of("ETX100", "ETX101"), tools.getEntities("ETCH", "ETCH-BAY1"));
        assertEquals("Etch bay 1", tools.getLocationData("ETCH-BAY1").getDescription());
        assertEquals("LITHO", tools.getModule("NOT DEFINED"));

        assertEquals(List.of(), service.getEntityNames("", "tester", ""));
        service.saveFavorites("tester", new Vector(List.of("LTH100", "ETX200")));
        // Saved as LTH100 then ETX200, they come back as ETX200, LTH100, so saving order is not
        // what the test expects.
        assertEquals(List.of("ETX200", "LTH100"), service.getEntityNames("", "tester", ""));
        // With ETCH1 as the first argument, ETX100 is added because the status file lists it under
        // display ETCH1 with ETX200, and ETX200 still appears only once.
        assertEquals(List.of("ETX100", "ETX200", "LTH100"), service.getEntityNames("ETCH1", "tester", ""));

        // the EI server's machines support the status GUI
        assertTrue(service.isEntityGUISupport("ETX100", "ATSTATUS"));
        assertFalse(service.isEntityGUISupport("ETX100", "NOSUCHGUI"));
    }

    @Test
    void moreFavouritesThanTheLimitAreRefused() throws Exception {
        int limit = ((RuntimeParameter) servlet).getRuntimeNumber("FavouritesCount");
        // A limit of n gives n+1 copies of one entity, one more than allowed; the empty list
        // checked afterwards shows that the refusal stored nothing.
        Vector tooMany = new Vector(Collections.nCopies(limit + 1, "ETX100"));
        assertThrows(ServiceExecutionException.class, () -> service.saveFavorites("tester", tooMany));
        assertEquals(List.of(), service.getEntityNames("", "tester", ""));
    }

    @Test
    void theLocationServiceAnswersFromTheLocationTables() throws Exception {
        // The location service is built directly on a data source made from the plug-in servlet's
        // runtime parameters, not reached through the client.
        DbLocationService locations = new DbLocationService(DbLocationService.createDataSource((RuntimeParameter) servlet));
        assertArrayEquals(new String[] { "ETCH", "LITHO" }, locations.getAllModuls());
        assertEquals("ETCH", locations.getModulOfEntity("ETX200"));
        assertEquals("FAB1", locations.getFacilityOfEntity("LTH100"));
        assertEquals("E", locations.getFirstLetterOfModule("ETCH"));
        assertArrayEquals(new String[] { "LTH100", "LTH101", "LTH900" }, locations.getEntitiesOfModul("LITHO"));
        assertEquals("LITHO", locations.getModuleOfLocation("LITHO-BAY1"));
        // Index 1 is the second ETCH location in the returned list, expected to be ETCH-BAY2
        // holding only ETX200.
        SerializableLocation bay = locations.getLocationObjectsOfModul("ETCH").get(1);
        assertEquals("ETCH-BAY2", bay.getName());
        assertEquals(List.of("ETX200"), bay.getEqps());
        // An unknown entity yields null rather than an exception.
        assertEquals(null, locations.getModulOfEntity("NOSUCHTOOL"));
    }
}
