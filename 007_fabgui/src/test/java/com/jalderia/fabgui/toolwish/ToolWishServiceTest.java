/*
 * Runs the tool wish service through its client-side local service. The servlet and the MES
 * registry start once for the class. The APC HTTP server is started before each test on the port
 * taken from the servlet's ApcRegistry URL, because one test stops it. Each test binds the service
 * to an OPERATOR user through a proxy. The tests then read a lot's operations and wish table,
 * submit changes and read them back, check a long non-ASCII comment, check the failure results,
 * and check the language bundle when no service manager is given.
 */
package com.jalderia.fabgui.toolwish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.stubs.apc.ApcToolWishStandIn;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.toolwish.data.AbstractToolWishData;
import com.jalderia.fabgui.toolwish.data.ChamberWishData;
import com.jalderia.fabgui.toolwish.data.ToolWishEntry;
import com.jalderia.fabgui.toolwish.service.ToolWishDataInterface;
import com.jalderia.fabgui.toolwish.util.language.WebGUIResourceBundle;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.config.ConfigManager;
import com.jalderia.fabgui.webgui.config.DefaultConfigEntry;
import com.jalderia.fabgui.webgui.config.FileConfigHandler;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The tool wish service: its client side over RMI to the plug-in servlet as web.xml starts it, on
 * the APC stand-in (HTTP) and the MES stand-in.
 */
class ToolWishServiceTest {

    /**
     * Client-side service, fetched and bound again before each test.
     */
    private ToolWishDataInterface service;

    @BeforeAll
    static void server() throws Exception {
        TestServer.start("ToolWishPlugInServlet");
        MesManagerStandIn.start(TestServer.param("ToolWishPlugInServlet", "MesRegistry"));
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
        // The APC server is also stopped here, because it is restarted before every test.
        ApcToolWishStandIn.stop();
    }

    @BeforeEach
    void connect() throws Exception {
        // Only the port of the ApcRegistry URL is used. Starting the server here brings it back
        // after aPdWithoutWishesAndAMissingApcAreReported stops it.
        ApcToolWishStandIn.start(new URL(TestServer.param("ToolWishPlugInServlet", "ApcRegistry")).getPort());
        ServiceManager manager = TestClient.services();
        AbstractLocalService local = (AbstractLocalService) manager.getLocalService(ToolWishConstants.SERVICE_TOOLWISH);
        PortalUserObject user = new PortalUserObject("OPERATOR", "operator", new PortalRights());
        // The proxy returns the OPERATOR user for getSecurityManager and null for every other
        // method.
        local.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
                (proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null), manager);
        service = (ToolWishDataInterface) local;
    }

    @Test
    void theWishesOfTheLotsOperationAreReadAndSubmitted() throws Exception {
        List<Operation> ops = service.getOperationList("LOT0001.000", "OPERATOR", "operator");
        assertEquals("ETCH.01", ops.get(0).getOperationId());
        // The first operation in the list is the lot's current one.
        assertTrue(ops.get(0).isCurrent());

        AbstractToolWishData data = service.getToolWishTable("LOT0001.000", "ETCH.01", "OPERATOR", "operator", "M1");
        assertTrue(data.isStatusOk(), data.getToolWishStatusText());
        // The PD ETCH.01 with "M1" yields the chamber variant of the table. Its entry 1 is tool
        // ETX200, whose second chamber wish is NEVER.
        assertTrue(data instanceof ChamberWishData);
        assertEquals("ETCH.01", data.getPD());
        ToolWishEntry etx200 = data.getToolWishEntries().get(1);
        assertEquals("ETX200", etx200.getEntityID());
        assertEquals("NEVER", etx200.getChamberWishes().get(1).getValue());

        // The new list holds the same entry objects as the table, so the edits to etx200 below
        // also appear in it.
        List<ToolWishEntry> changed = new ArrayList<ToolWishEntry>(data.getToolWishEntries());
        etx200.setToolWish("MUST");
        etx200.setToolScore("20");
        etx200.setComment("back from PM");
        data.setToolWishEntries(changed);
        AbstractToolWishData submitted = service.submitToolWishTable("OPERATOR", data);
        assertTrue(submitted.isStatusOk());
        // The table is read from the server again, so the assertions check what was stored, not
        // the local object.
        ToolWishEntry after = service.getToolWishTable("LOT0001.000", "ETCH.01", "OPERATOR", "operator", "M1").getToolWishEntries().get(1);
        assertEquals("MUST", after.getToolWish());
        assertEquals("20", after.getToolScore());
        assertEquals(1, after.getHistory().size());
        // The history text starts with the submitting user and the new wish.
        assertTrue(after.getHistory().get(0).getText().startsWith("OPERATOR: MUST"));
    }

    @Test
    void aJapaneseCommentComesBackWhole() throws Exception {
        AbstractToolWishData data = service.getToolWishTable("LOT0001.000", "ETCH.01", "OPERATOR", "operator", "M1");
        // A long comment in Japanese characters must come back unchanged after submit and a fresh
        // read.
        String comment = "PM後にチャンバーのエッチングレートを確認しました。規格内のため、夜勤で追加測定を行い、結果を朝のミーティングで報告します。";
        data.getToolWishEntries().get(1).setComment(comment);
        // The submit result is not checked here. Only the read-back comment is compared.
        service.submitToolWishTable("OPERATOR", data);
        ToolWishEntry after = service.getToolWishTable("LOT0001.000", "ETCH.01", "OPERATOR", "operator", "M1").getToolWishEntries().get(1);
        assertEquals(comment, after.getComment());
    }

    @Test
    void aPdWithoutWishesAndAMissingApcAreReported() throws Exception {
        // CVD.02 has no wishes. The result is a table with a failed status and no entries, not
        // null.
        AbstractToolWishData none = service.getToolWishTable("LOT0001.000", "CVD.02", "OPERATOR", "operator", "M2");
        assertFalse(none.isStatusOk());
        assertEquals(0, none.getToolWishEntries().size());
        ApcToolWishStandIn.stop();
        // With the APC server stopped, the read returns null instead of a table with an error
        // status.
        assertEquals(null, service.getToolWishTable("LOT0001.000", "ETCH.01", "OPERATOR", "operator", "M1"));
    }

    @Test
    void theLanguageBundleWithoutAServiceManagerReadsTheConfigManagersEntry() throws Exception {
        ConfigKey key = new ConfigKey("LANGUAGE", LanguageManager2.getLanguage(), "TOOLWISH.Data.Language");
        FileConfigHandler language = new FileConfigHandler(0, "TOOLWISH.Language", "");
        // The entry text maps TOOLWISH.Lan.Title to "Tool wish".
        language.setEntry(key, new DefaultConfigEntry(key, true, "<TOOLWISH.Lan.Title=Tool wish>"));
        ConfigManager.getInstance().addConfigHandler(language);
        // Given a null service manager, the bundle resolves "Title" under the TOOLWISH prefix from
        // the handler added above.
        assertEquals("Tool wish", new WebGUIResourceBundle(null, "TOOLWISH").getString("Title"));
    }
}
