/*
 * Starts the test server with four named servlets and checks their HTTP answers. It covers the
 * WebGUI HTML page and JNLP file, a per-request heap size, the page titles, the error page for an
 * unknown call mode, and file downloads from the CEI and jar folders. The get and body helpers are
 * shared by every test. Status checks use getResponseCode, and only successful responses are read
 * with body.
 */
package com.jalderia.fabgui.webgui.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.test.TestServer;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The framework's servlets over HTTP, started as web.xml declares them.
 */
class FrameworkServletsTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start("ConfigurationServlet", "ArchiveServlet", "JarDownloadServlet", "CeiDownloadServlet");
    }

    private static HttpURLConnection get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.url(path)).openConnection();
        // Redirects are not followed, so each assertion sees the status the servlet itself sent
        // and not that of a redirect target.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    private static String body(HttpURLConnection connection) throws Exception {
        // HttpURLConnection throws an IOException from getInputStream for error statuses, so body
        // is only called on answers expected to succeed.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void webGuiServletServesTheAppletPageWithTheClientsParameters() throws Exception {
        HttpURLConnection page = get("/WebGUI");
        assertTrue(page.getContentType().startsWith("text/html"));
        String html = body(page);
        assertTrue(html.contains("com.jalderia.fabgui.webgui.applet.WebGUIApplet"), html);
        // The page must name the RMI registry at the test server's own RMI port.
        assertTrue(html.contains("//localhost:" + TestServer.rmiPort() + "/WebGUI"), html);
        // the archive plug-in's library is on the page
        assertTrue(html.contains("fabgui-client.jar"), html);
    }

    @Test
    void webGuiServletServesTheJnlpFileForWebStart() throws Exception {
        HttpURLConnection jnlp = get("/WebGUI?CallMode=WebStart");
        // Splitting on ";" drops any charset parameter, so
        // "application/x-java-jnlp-file;charset=UTF-8" compares as the bare type.
        assertEquals("application/x-java-jnlp-file", jnlp.getContentType().split(";")[0]);
        String xml = body(jnlp);
        assertTrue(xml.contains("<jnlp") && xml.contains("WebGUIApplication"), xml);
        assertTrue(xml.contains("GUI.Init.UIRegistry=//localhost:" + TestServer.rmiPort() + "/WebGUI"), xml);
        // well-formed XML, whose icon is a file of the web application below the codebase
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        // Parsing the text proves the JNLP is well-formed XML; a parse error fails the test.
        String icon = ((Element) root.getElementsByTagName("icon").item(0)).getAttribute("href");
        // Relativizing strips the codebase from the icon URL: a codebase ".../app/" and an icon
        // ".../app/img/x.png" give "img/x.png". An icon outside the codebase stays absolute, and
        // the file check then fails.
        String file = URI.create(root.getAttribute("codebase")).relativize(URI.create(icon)).toString();
        assertTrue(new File(TestServer.home(), file).isFile(), icon);
    }

    @Test
    void aRequestedMaxHeapIsForThatRequestsJnlpOnly() throws Exception {
        assertTrue(body(get("/WebGUI?CallMode=WebStart&maxHeap=512M")).contains("max-heap-size=\"512M\""));
        // The same request without maxHeap must not carry the 512M value, so a heap size asked for
        // once is not kept for later requests.
        assertFalse(body(get("/WebGUI?CallMode=WebStart")).contains("max-heap-size=\"512M\""));
    }

    @Test
    void thePagesAreTitledFromTheLanguageBundle() throws Exception {
        assertTrue(body(get("/WebGUI")).contains("<TITLE>FabGUI</TITLE>"));
        // The error page for an unknown call mode carries its own title from the bundle.
        assertTrue(body(get("/WebGUI?CallMode=Telnet")).contains("<TITLE>FabGUI Error</TITLE>"));
    }

    @Test
    void aWrongCallModeGivesTheErrorPage() throws Exception {
        assertTrue(body(get("/WebGUI?CallMode=Telnet")).contains("Invalid callmode"));
    }

    @Test
    void ceiDownloadServesFilesOfItsFolderOnly() throws Exception {
        HttpURLConnection file = get("/cei/readme.txt");
        assertEquals(200, file.getResponseCode());
        assertTrue(body(file).contains("CEI"));
        assertEquals(404, get("/cei/nothing.txt").getResponseCode());
        // "%2e%2e" is an encoded "..", which would climb out of the CEI folder into WEB-INF. Any
        // status except 200 passes.
        assertNotEquals(200, get("/cei/%2e%2e/WEB-INF/web.xml").getResponseCode());
    }

    @Test
    void jarDownloadServesTheJarsOfItsModuleFolders() throws Exception {
        HttpURLConnection jar = get("/jar/client.jar");
        assertEquals(200, jar.getResponseCode());
        // The content type must match exactly, with no charset parameter.
        assertEquals("application/java-archive", jar.getContentType());
        assertEquals(404, get("/jar/missing.jar").getResponseCode());
    }
}
