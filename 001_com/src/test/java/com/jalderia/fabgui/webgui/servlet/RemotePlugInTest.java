/*
 * Starts the local test server with RemotePlugInServlet, and a second JVM through RemoteHost from
 * remote-web.xml with the remote adapter and remote configuration servlets. The test then polls
 * the local ConfigManager until the "GUI.Data.Remote" entry, which only the remote host supplies,
 * shows up, and checks its HOST value.
 */
package com.jalderia.fabgui.webgui.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalderia.fabgui.test.RemoteHost;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.config.ConfigManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Plug-ins of the remote adapter host, in a second JVM, pulled into the WebGUI JVM.
 */
class RemotePlugInTest {

    private static Process remote;

    @BeforeAll
    static void start() throws Exception {
        TestServer.start("RemotePlugInServlet");
        remote = RemoteHost.start("remote-web.xml", "RemoteAdapterServlet", "RemoteConfigurationServlet");
    }

    @AfterAll
    static void stop() {
        // Killing the second JVM's process keeps it from outliving the test run.
        remote.destroy();
    }

    @Test
    void theRemoteHostsConfigurationIsServedHere() throws Exception {
        // While the remote host is still starting, a failed lookup becomes null and the wait goes
        // on.
        ConfigEntry entry = TestClient.await(() -> {
            try {
                return ConfigManager.getInstance().getEntry(new ConfigKey("GUI.Data.Remote"));
            } catch (Exception ex) {
                return null;
            }
        });
        assertEquals("remote adapter host", entry.getString("HOST", ""));
    }
}
