/*
 * Starts the test server, registers a file config handler built from the rights.cfg test resource,
 * starts one client as "operator" and waits until a dialog component reports that it is logged in.
 * That component's config service is then fetched. The component and the config service are kept
 * in static fields that every test shares, so the setup order matters: the server comes first,
 * then the rights handler, then the client. The tests then run config lookups, a save and
 * read-back of a config file, a class lookup and a client listing through the component's service
 * manager.
 */
package com.jalderia.fabgui.webgui.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigManager;
import com.jalderia.fabgui.webgui.config.DefaultConfigEntry;
import com.jalderia.fabgui.webgui.config.FileConfigHandler;
import com.jalderia.fabgui.webgui.data.ClientInfo;
import com.jalderia.fabgui.webgui.plugin.UIDialogComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The framework's services as a logged-in client uses them over RMI.
 */
class FrameworkServicesTest {

    private static UIDialogComponent client;
    private static CfgDataInterface config;

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
        // The resource URL is turned into a URI and then a File, so the handler gets a plain
        // file-system path rather than a URL string.
        FileConfigHandler rights = new FileConfigHandler(0, "TEST",
            new File(FrameworkServicesTest.class.getResource("/config/rights.cfg").toURI()).getPath());
        ConfigManager.getInstance().addConfigHandler(rights);
        TestClient.start("GUI.Dialog.Default", "operator", "GUI.Init.UIInterval=500");
        // A UIException from isLogin counts as not logged in, so the lambda returns false instead
        // of failing the whole setup.
        client = TestClient.await(() -> TestClient.find(UIDialogComponent.class, c -> {
            try {
                return c.isLogin();
            } catch (UIException ex) {
                return false;
            }
        }));
        config = (CfgDataInterface) client.getServiceManager().getLocalService("GUI.Service.ConfigService");
    }

    @AfterAll
    static void close() throws Exception {
        TestClient.closeAll();
    }

    @Test
    void configLookupResolvesUserAndRightsOfTheClient() throws Exception {
        // "$User" must resolve to the definition of the client's own user, whose AUTOLOGIN value
        // the test expects to be "Y".
        assertEquals("Y", config.getConfiguration(client, new ConfigKey("USER", "$User", "GUI.Data.UserDefinition"))
            .getString("AUTOLOGIN", ""));
        // A "$Right(...)" key is chosen by whether the client's user holds the named right. A held
        // right is expected to give MODE "admin", and a right nobody has is expected to give
        // "none".
        assertEquals("admin", config.getConfiguration(client, new ConfigKey("TEST", "$Right(Portal.Right.Admin)", "TEST.Data.Admin"))
            .getString("MODE", ""));
        assertEquals("none", config.getConfiguration(client, new ConfigKey("TEST", "$Right(No.Right.Here)", "TEST.Data.Missing"))
            .getString("MODE", ""));
    }

    @Test
    void aSavedConfigurationFileReadsBackItsEntries() throws Exception {
        File file = Files.createTempFile("saved", ".cfg").toFile();
        // The temporary file is removed when the JVM exits, so repeated runs leave no saved files
        // behind.
        file.deleteOnExit();
        ConfigKey key = new ConfigKey("TEST", "DEFAULT", "TEST.Data.Saved");
        FileConfigHandler saved = new FileConfigHandler(0, "SAVED", file.getPath());
        saved.setEntry(key, new DefaultConfigEntry(key, false, "<MODE=admin>"));
        saved.save();
        // A fresh handler reads the file, so the value can only come from what save wrote and not
        // from the first handler's memory.
        ConfigEntry entry = new FileConfigHandler(0, "READ", file.getPath()).getEntry(key);
        assertEquals("admin", entry.getString("MODE", ""));
        // The entry was stored with definite set to false, and that flag must survive the round
        // trip as well.
        assertFalse(entry.isDefinite());
    }

    @Test
    void classLookupFindsTheClassesOfAPlugIn() throws Exception {
        ClassDataInterface classes = (ClassDataInterface) client.getServiceManager().getLocalService("GUI.Service.ClassService");
        assertEquals(ComponentFactory.class, classes.getClassForID("GUI.Class.ComponentFactory"));
        // An unknown class ID throws a UIException rather than returning null.
        assertThrows(UIException.class, () -> classes.getClassForID("NOSUCH.Class.ComponentFactory"));
    }

    @Test
    void clientInfoListsTheConnectedClient() throws Exception {
        InfoDataInterface info = (InfoDataInterface) client.getServiceManager().getLocalService("GUI.Service.ClientInfo");
        // This local ClientInfo hides the static dialog field inside this method. The lambda
        // returns null both when "operator" is not listed yet and when the list call fails.
        ClientInfo client = TestClient.await(() -> {
            try {
                for (ClientInfo each : info.getClientInfoList()) {
                    if ("operator".equals(each.getUser())) {
                        return each;
                    }
                }
                return null;
            } catch (Exception ex) {
                return null;
            }
        });
        // The connected client's entry must name the config service among its services.
        assertTrue(client.getServices().contains("GUI.Service.ConfigService"));
    }
}
