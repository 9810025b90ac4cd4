package com.jalderia.fabgui.toollist;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.toollist.gui.style.BoldLabel;
import com.jalderia.fabgui.toollist.gui.window.FavTreeWindow;
import com.jalderia.fabgui.webgui.gui.style.MenuButton;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.tree.Tree;

import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The tool list dialog of the main menu, opened by the client: a tool typed into the entity input
 * becomes the selected tool that the entity window shows; added to the favourites, it shows in the
 * favourites tree, which is hidden while there are none.
 */
class ToolWindowTest {

    @BeforeAll
    static void server() throws Exception {
        TestServer.start("ToolPlugInServlet");
        // The tool list is queried on every request, so seeding after the servlet starts is still
        // in time.
        TestServer.sql("sql/toollist.sql");
    }

    @AfterEach
    void close() throws Exception {
        // Closing the clients after each test keeps a later find from matching an old window.
        TestClient.closeAll();
    }

    @Test
    void aToolTypedIntoTheInputBecomesTheSelectedTool() throws Exception {
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            // Without favourites for the operator, the favourites tree starts hidden.
            stmt.execute("DELETE FROM OI_USERDATA WHERE USERNAME = 'operator'");
        }
        TestClient.start("GUI.Dialog.Default", "operator");
        TestClient.click(TestClient.await(() -> TestClient.find(MenuButton.class, b -> "Tool List".equals(b.getText()))));
        TextField input = TestClient.await(() -> TestClient.find(TextField.class, f -> true));
        // setText raises no key event, so a key release is dispatched as typing would send one.
        // Both run on the event thread, as Swing requires.
        SwingUtilities.invokeAndWait(() -> {
            input.setText("LTH101");
            input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_1, '1'));
        });
        TestClient.click(TestClient.await(() -> TestClient.find(AbstractButton.class, b -> "Select".equals(b.getText()) && b.isEnabled())));
        assertNotNull(TestClient.await(() -> TestClient.find(BoldLabel.class, l -> "LTH101".equals(l.getText()))));

        // shown again in its split layout, the favourites tree gets its room back at once
        TestClient.click(TestClient.await(() -> TestClient.button("Add to favourites")));
        // Read on the event thread so the size and validity come from a finished layout; exactly
        // one tree with two rows must show.
        assertNotNull(TestClient.await(() -> TestClient.onEventThread(() -> TestClient.find(FavTreeWindow.class,
            w -> w.isShowing() && w.isValid() && w.getHeight() > 0 && TestClient.findAll(w, Tree.class, t -> t.getRowCount() == 2).size() == 1))));
    }
}
