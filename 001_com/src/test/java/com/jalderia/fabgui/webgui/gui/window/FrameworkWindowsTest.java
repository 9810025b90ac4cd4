/*
 * Opens the framework's windows from its menu as a user does, and checks layouts, lists, tables
 * and plug-in updates. All tests share one client that start logs in as operator with the default
 * dialog. start then clicks Framework and waits for its Test Window item, so menu() can find the
 * framework items afterwards. Windows the tests open stay showing until close disposes them after
 * the last test. Several tests build components directly on the event thread, without the client.
 */
package com.jalderia.fabgui.webgui.gui.window;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.NotApplicableException;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.list.List;
import com.jalderia.fabgui.webgui.gui.style.LinkList;
import com.jalderia.fabgui.webgui.gui.style.MenuButton;
import com.jalderia.fabgui.webgui.gui.style.TableFilterer;
import com.jalderia.fabgui.webgui.gui.style.TableMarker;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIRule;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The framework's windows, layouts and actions, opened from its menu as a user does.
 */
class FrameworkWindowsTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
        TestClient.start("GUI.Dialog.Default", "operator");
        // The Framework button may not exist yet when start returns, so await polls for it before
        // clicking.
        TestClient.click(TestClient.await(() -> menu("Framework")));
        // The Test Window item showing up means the framework menu has loaded.
        TestClient.await(() -> menu("Test Window"));
    }

    @AfterAll
    static void close() throws Exception {
        TestClient.closeAll();
    }

    /**
     * Searches only showing windows and returns null when nothing matches, which await takes as
     * not yet.
     */
    private static MenuButton menu(String text) {
        return TestClient.find(MenuButton.class, b -> text.equals(b.getText()));
    }

    /**
     * Waits for a showing frame with exactly that title; when several share it, the first from
     * getFrames is returned.
     */
    private static Frame open(String item, String title) throws Exception {
        TestClient.click(menu(item));
        return TestClient.await(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame.isShowing() && title.equals(frame.getTitle())) {
                    return frame;
                }
            }
            return null;
        });
    }

    @Test
    void windowsOpenFromTheMenu() throws Exception {
        for (String item : new String[] {"Test Window", "About", "Links", "Browser", "No Rights", "Border", "Rules"}) {
            // Each item's window is titled with the item's text; await throws after 30 seconds, so
            // a missing window fails inside open.
            assertNotNull(open(item, item), item);
        }
    }

    @Test
    void splitLayoutSwitchesItsPageFromTheLinks() throws Exception {
        Frame frame = open("Split and Switch", "Split and Switch");
        // await counts null as not yet, so the lambda turns "no split pane" into null and "found"
        // into the frame.
        assertNotNull(TestClient.await(() -> TestClient.findAll(frame, JSplitPane.class, p -> true).isEmpty() ? null : frame));
        // Searching within the frame finds the No Rights link inside the split window, not the
        // framework menu's button.
        MenuButton noRights = TestClient.await(() -> TestClient.findAll(frame, MenuButton.class, b -> "No Rights".equals(b.getText()))
            .stream().findFirst().orElse(null));
        TestClient.click(noRights);
        assertNotNull(TestClient.await(() -> TestClient.findAll(frame, NoRightsWindow.class, w -> w.isShowing()).isEmpty() ? null : frame));
    }

    @Test
    void tabLayoutShowsOneTabPerItem() throws Exception {
        Frame frame = open("Tabs", "Tabs");
        // Waits for a tab pane with exactly two tabs, whose first title holds "Test".
        JTabbedPane tabs = TestClient.await(() -> TestClient.findAll(frame, JTabbedPane.class, t -> t.getTabCount() == 2)
            .stream().findFirst().orElse(null));
        assertTrue(tabs.getTitleAt(0).contains("Test"));
    }

    @Test
    void aListRunsARowsActionOnlyForAClickOnThatRow() throws Exception {
        // An array, so the anonymous action can change the count.
        int[] runs = { 0 };
        UIAction action = new UIAction() {
            // The count is checked right after invokeAndWait, so the test relies on the action
            // running on the event thread.
            public boolean isThreadExecuted() { return false; }
            protected void onAction(ActionEvent theEvent) { runs[0]++; }
        };
        SwingUtilities.invokeAndWait(() -> {
            for (JList list : new JList[] { new List(), new LinkList() }) {
                list.setListData(new Object[] { new ButtonEntry("Row", action) });
                // A size without a window gives the list room below its single row.
                list.setSize(200, 200);
                // on the row, then in the empty space below it
                for (int y : new int[] { 5, 150 }) {
                    for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
                        // Press, then release, at x 10 with one click of the left button.
                        list.dispatchEvent(new MouseEvent(list, id, 0, 0, 10, y, 1, false, MouseEvent.BUTTON1));
                    }
                }
            }
        });
        // Two lists with one click on a row each make 2; the clicks at y 150 must add nothing.
        assertEquals(2, runs[0]);
    }

    @Test
    void aTableWithAHiddenColumnShowsAChangedCellInItsOwnColumn() throws Exception {
        DefaultTableModel model = new DefaultTableModel(new Object[][] { { "a", "b", "c" } }, new Object[] { "A", "B", "C" });
        TableFilterer filterer = new TableFilterer(model);
        // -2 differs from every column index and from -1, which TableModelEvent uses for all
        // columns.
        int[] column = { -2 };
        filterer.addTableModelListener(e -> column[0] = e.getColumn());
        // Hiding model column 0 moves model column 2 to view column 1.
        filterer.setColumnEnabled(0, false);
        SwingUtilities.invokeAndWait(() -> model.setValueAt("changed", 0, 2));
        // The change made in model column 2 reads back at view column 1.
        assertEquals("changed", filterer.getValueAt(0, 1));
        // The change event carries the view column 1, not the model column 2.
        assertEquals(1, column[0]);
    }

    @Test
    void aTableMarkerWithoutRendererShowsTheCellValue() throws Exception {
        SwingUtilities.invokeAndWait(() -> assertEquals("LTH101",
            ((JLabel) new TableMarker().getTableCellRendererComponent(new JTable(1, 1), "LTH101", false, false, 0, 0)).getText()));
    }

    @Test
    void updatesGoOnWhenThePlugInFailsToEndTheLastOne() throws Exception {
        // 4 = two updates each for the rule and the component.
        CountDownLatch updates = new CountDownLatch(4);
        // A plug-in that returns null for every call but throws on setActive(false).
        UIPlugInInterface plugIn = (UIPlugInInterface) Proxy.newProxyInstance(UIPlugInInterface.class.getClassLoader(),
            new Class[] { UIPlugInInterface.class }, (proxy, method, args) -> {
                if ("setActive".equals(method.getName()) && !(Boolean) args[0]) {
                    throw new NotApplicableException("setActive");
                }
                return null;
            });
        UIRule rule = new UIRule(new Selector("GUI.Rule.Test")) {
            protected void updateData(UIUpdateData theEvent) { updates.countDown(); }
        };
        UIComponent component = new UIComponent(new Selector("GUI.Window.Test")) {
            protected void updateData(UIUpdateData theEvent) { updates.countDown(); }
        };
        // each takes a first update with the plug-in, then a second one
        rule.setUIPlugIn(plugIn);
        rule.doUpdate(new InitUpdateData());
        component.setUIPlugIn(plugIn);
        component.doUpdate(new InitUpdateData());
        // await gives false after 10 seconds, which fails the test if updates stopped after the
        // throwing setActive.
        assertTrue(updates.await(10, TimeUnit.SECONDS));
    }

    @Test
    void messageActionShowsTheMessage() throws Exception {
        // Message opens a window that is not a frame.
        TestClient.click(menu("Message"));
        assertNotNull(TestClient.await(() -> {
            for (Window window : Window.getWindows()) {
                // Frames are skipped, so the framework windows that are already open don't match.
                if (window.isShowing() && !(window instanceof Frame)) {
                    return window;
                }
            }
            return null;
        }));
    }
}
