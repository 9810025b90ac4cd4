/*
 * Starts the client program against the test server with one dialog type at a time for the
 * operator user. Each test then waits for what that type shows: the main menu, a framework dialog
 * alone, or the error message.
 */
package com.jalderia.fabgui.webgui.application;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.style.MenuButton;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WebGUIApplicationTest {

    @BeforeAll
    static void server() throws Exception {
        // No names: only the registry and WebGUIServlet, which the client needs.
        TestServer.start();
    }

    @AfterEach
    void close() throws Exception {
        // Disposes the client's frames, so each test looks only at the windows it opened.
        TestClient.closeAll();
    }

    @Test
    void startShowsTheMainMenuFromTheServersConfiguration() throws Exception {
        TestClient.start("GUI.Dialog.Default", "operator");
        assertNotNull(TestClient.await(() -> TestClient.find(MenuButton.class, b -> "Alarms".equals(b.getText()))));
    }

    @Test
    void aDialogOfTheParentsUserStartsAloneForTheClientsUser() throws Exception {
        TestClient.start("GUI.Dialog.Framework", "operator");
        assertNotNull(TestClient.await(() -> TestClient.find(MenuButton.class, b -> "About".equals(b.getText()) && b.isShowing())));
    }

    @Test
    void anUnknownTypeShowsTheErrorMessage() throws Exception {
        TestClient.start("GUI.Dialog.NoSuchDialog", "operator");
        // Any MessagePanel is accepted; its text is not checked.
        assertNotNull(TestClient.await(() -> TestClient.find(MessagePanel.class, p -> true)));
    }
}
