/*
 * Checks the RMI audit end to end against servlets started in-process, both through its client
 * windows and through direct controller calls. The setup starts the queue directory, the servlets
 * and the MES manager, then blocks until both audits are found in the registry, so every test can
 * assume they are bound. The portal servlet kept from setup is read back to confirm the effects of
 * remote calls. After each test all client windows are closed, so tests that look up components by
 * type see only their own windows.
 */
package com.jalderia.fabgui.rmimonitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.mq.MQTest;
import com.jalderia.fabgui.rmimonitor.gui.Login;
import com.jalderia.fabgui.rmimonitor.gui.MonApp;
import com.jalderia.fabgui.rmimonitor.gui.Monitor;
import com.jalderia.fabgui.rmimonitor.service.RMIAuditDataInterface;
import com.jalderia.fabgui.rmimonitor.util.MethodSet;
import com.jalderia.fabgui.rmimonitor.util.ResultSet;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.gui.list.List;
import com.jalderia.fabgui.webgui.gui.style.PasswordField;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.servlet.AppletAdapterServlet;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.rmi.NoSuchObjectException;

import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The RMI audit: its window in the client lists the registry through the RMI controller that
 * RMICtrlInstallServlet binds, and the controller calls the audit methods of a service (here the
 * portal's audit interface).
 */
class RMIAuditTest {

    /**
     * Kept so tests can read the portal's runtime settings after a remote audit call has changed
     * them.
     */
    private static Servlet portal;

    @BeforeAll
    static void server() throws Exception {
        MQTest.queueDirectory();
        // The element at index 2 is the one the tests later cast to ExtHttpServlet and read as the
        // portal.
        portal = TestServer.start("RMICtrlInstallServlet", "RMICtrlAppPlugInServlet", "PortalPlugInServlet", "RMICtrlAppServlet",
            "MQRegisterServlet")[2];
        // The port comes from the RMICtrlAppServlet settings, so the controller and the MES
        // manager agree on it without a second constant.
        MesManagerStandIn.start(TestServer.param("RMICtrlAppServlet", "MesMgrPort"));
        // the portal and MQ audits bind themselves a few seconds after the start
        TestClient.await(() -> bound("PortalAudit") && bound("MQAudit"));
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
    }

    /**
     * Any failure of the lookup counts as not yet bound, which lets this serve as a polling
     * condition rather than ending setup with an exception.
     */
    private static boolean bound(String name) {
        try {
            RMIBinding.lookup(TestServer.rmi(name));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private static String controller() {
        return TestServer.rmi("RMIController");
    }

    @AfterEach
    void close() throws Exception {
        TestClient.closeAll();
    }

    /**
     * Collects each model element as a trimmed string, so contains() matches a name even when the
     * list pads its entries; java.util.List is written in full because List here is the GUI list
     * class.
     */
    private static java.util.List<Object> items(List list) {
        java.util.List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            items.add(String.valueOf(list.getModel().getElementAt(i)).trim());
        }
        return items;
    }

    @Test
    void theWindowListsTheRegistryAndTheAuditMethodsOfAService() throws Exception {
        TestClient.start("GUI.Dialog.Default", "operator");
        TestClient.click(TestClient.await(() -> TestClient.button("RMI Audit")));
        TestClient.click(TestClient.await(() -> TestClient.button("Retrieve")));
        // The registry list is told apart from other lists by its content, once the PortalAudit
        // entry has arrived.
        List apps = TestClient.await(() -> TestClient.find(List.class, l -> items(l).contains("PortalAudit")));
        // Selection runs on the event thread, and selecting the service is what fills the second
        // list with its audit methods.
        SwingUtilities.invokeAndWait(() -> apps.setSelectedValue("PortalAudit", true));
        TestClient.await(() -> TestClient.find(List.class, l -> items(l).contains("setNTLogin")));
    }

    @Test
    void theControllerCallsAnAuditMethod() throws Exception {
        // getNoM gives the method count and getMethodName(i) the name at each index 0 to count-1.
        MethodSet methods = RMIController.clListMethods2(controller(), TestServer.rmi("PortalAudit"));
        java.util.List<String> names = new ArrayList<String>();
        for (int i = 0; i < methods.getNoM(); i++) {
            names.add(methods.getMethodName(i));
        }
        assertTrue(names.contains("setShowHint"), names.toString());

        // The argument "no" is expected to arrive in the portal's runtime setting as "NO".
        ResultSet result = RMIController.clExecuteMethod2("tester", controller(), TestServer.rmi("PortalAudit"),
            "setNTLogin(L/java/lang/String; no)");
        assertTrue(result.isSUCCESS(), result.comment());
        assertEquals("NO", ((ExtHttpServlet) portal).getRuntimeString("NTLoginRequired"));
        // setLogLevel, as the portal's and the MQ interface's audits list it, sets their package's log level
        for (String audit : new String[] { "PortalAudit", "MQAudit" }) {
            // 30000 is log4j's integer value for WARN, so after both calls each package logger
            // reads back as Level.WARN.
            result = RMIController.clExecuteMethod2("tester", controller(), TestServer.rmi(audit), "setLogLevel(I 30000)");
            assertTrue(result.isSUCCESS(), result.comment());
        }
        assertEquals(Level.WARN, Logger.getLogger("com.jalderia.fabgui.portal").getLevel());
        assertEquals(Level.WARN, Logger.getLogger("com.jalderia.fabgui.mq").getLevel());

        // The client-side audit service must report the same Locations value that
        // RMICtrlAppPlugInServlet is configured with.
        RMIAuditDataInterface service = (RMIAuditDataInterface) TestClient.services().getLocalService("GUI.Service.RMIAudit");
        assertEquals(TestServer.param("RMICtrlAppPlugInServlet", "Locations"), service.getLocations());
    }

    @Test
    void theMonitorShowsTheMethodsOfAServiceOfTheRegistry() throws Exception {
        // An empty name gives the registry address prefix, which the monitor scans when Spy is
        // pressed.
        com.jalderia.fabgui.rmimonitor.Monitor monitor = new com.jalderia.fabgui.rmimonitor.Monitor(TestServer.rmi(""));
        SwingUtilities.invokeAndWait(() -> {
            monitor.setVisible(true);
            monitor.m_btnSpy.doClick();
            monitor.m_list.setSelectedValue(TestServer.rmi("PortalAudit"), true);
            // A synthetic click with click count 2 at (5, 5) stands for a double-click on the
            // selected entry, which opens its methods.
            monitor.m_list.dispatchEvent(new MouseEvent(monitor.m_list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        });
        // After the double-click the status label must still be empty and the model must hold the
        // portal's setNTLogin method.
        assertEquals("", monitor.m_lbStatus.getText());
        assertTrue(monitor.m_listmodel.contains("setNTLogin"));
    }

    @Test
    void aLocationGivenAsAnAddressAloneIsListed() throws Exception {
        Monitor monitor = new Monitor();
        // Two entries separated by "|": the first is a bare address and the second has a label
        // after the space; both must appear, and the bare one is shown as its address.
        monitor.setRMILocations("//localhost:1099|//otherhost:1099 Other");
        JComboBox<?> locations = TestClient.findAll(monitor, JComboBox.class, b -> true).get(0);
        assertEquals(2, locations.getItemCount());
        assertEquals("//localhost:1099", locations.getItemAt(0));
    }

    @Test
    void theLoginPanelGivenAPasswordShowsItsLoginButton() {
        // A Login panel built with a password must hold exactly one button with the text Login.
        assertEquals(1, TestClient.findAll(new Login(null, "admin"), AbstractButton.class, b -> "Login".equals(b.getText())).size());
    }

    @Test
    void aControllerOfADestroyedServletCanNoLongerBeCalled() throws Exception {
        // Both stubs are fetched before the servlets are destroyed, so the calls below go to the
        // objects of the old instances.
        IRMIController ctrl = (IRMIController) RMIBinding.lookup(controller());
        IRMIAuditCtrl audit = (IRMIAuditCtrl) RMIBinding.lookup(TestServer.rmi("RMIAuditController"));
        for (Servlet servlet : TestServer.start("RMICtrlInstallServlet", "RMICtrlAppServlet")) {
            ServletConfig config = servlet.getServletConfig();
            // destroy must unexport the remote objects, which is why the old stubs then fail with
            // NoSuchObjectException even after init rebinds new ones.
            servlet.destroy();
            // started again, as on a redeploy, for the other cases
            servlet.init(config);
        }
        assertThrows(NoSuchObjectException.class, ctrl::checkStatus);
        assertThrows(NoSuchObjectException.class, audit::checkStatus);
    }

    /** Types user and password into MonApp's login panel and presses its Login button (not waiting for its message box). */
    private static void login(String user, String password) throws Exception {
        // The first text field found is taken as the user name field.
        TextField name = TestClient.await(() -> TestClient.find(TextField.class, f -> true));
        SwingUtilities.invokeAndWait(() -> {
            name.setText(user);
            TestClient.find(PasswordField.class, f -> true).setText(password);
        });
        // invokeLater returns at once, so the test thread is free to look for the message box the
        // click opens.
        SwingUtilities.invokeLater(TestClient.button("Login")::doClick);
    }

    @Test
    void theMonitorProgramLogsInWithTheLoginRightFromTheMesManager() throws Exception {
        // The four RMICtrlAppServlet settings are copied into system properties before MonApp
        // runs.
        for (String name : new String[] { "MesMgrPort", "LoginRight", "RMIAuditCtrlHost", "Locations" }) {
            System.setProperty(name, TestServer.param("RMICtrlAppServlet", name));
        }
        SwingUtilities.invokeAndWait(() -> new MonApp().run());
        // the operator has no right "rmiaudit: write"
        login("OPERATOR", "operator");
        // Scans every window for a showing dialog titled LOGIN ERROR and returns null while none
        // is up.
        JDialog refused = TestClient.await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog && "LOGIN ERROR".equals(((JDialog) window).getTitle())) {
                    return (JDialog) window;
                }
            }
            return null;
        });
        SwingUtilities.invokeAndWait(refused::dispose);
        // The refused login must not have opened a monitor.
        assertNull(TestClient.find(Monitor.class, m -> true));
        // the login action ends after its message box; a click before that is refused as still active
        UIAction action = (UIAction) ((com.jalderia.fabgui.webgui.gui.style.AbstractButton) TestClient.button("Login")).getActionListener();
        // The second login waits until the first login action has stopped running, or its click
        // would be refused.
        TestClient.await(() -> !action.isRunning());

        login("ADMIN", "admin");
        TestClient.await(() -> TestClient.find(Monitor.class, m -> true));
    }

    @Test
    void theMonitorWindowOfTheFrameworkMenuLogsInAndListsTheServicesOfTheRegistry() throws Exception {
        // the client gets the applet's parameters as the web start file (and bin/start-client) hands them over
        AppletAdapterServlet applet = (AppletAdapterServlet) TestServer.start("AppletAdapterServlet")[0];
        // Each applet parameter is handed over as a "name=value" argument.
        TestClient.start("GUI.Dialog.Default", "operator",
            Arrays.stream(applet.getParameters()).map(p -> p.getName() + "=" + p.getValue()).toArray(String[]::new));
        TestClient.click(TestClient.await(() -> TestClient.button("Framework")));
        TestClient.click(TestClient.await(() -> TestClient.button("RMI Monitor")));
        login("ADMIN", "admin");
        // laid out in the client's window
        Monitor monitor = TestClient.await(() -> TestClient.find(Monitor.class, m -> m.getWidth() > 0));
        TestClient.click(TestClient.findAll(monitor, AbstractButton.class, b -> "Retrieve".equals(b.getText())).get(0));
        // Exactly one list inside this monitor has to show PortalAudit after Retrieve.
        TestClient.await(() -> TestClient.findAll(monitor, List.class, l -> items(l).contains("PortalAudit")).size() == 1);
        // The language manager must resolve the framework menu key to its English text once the
        // client has started this way.
        assertEquals("About", LanguageManager2.getString("fabgui.GUI.Menu.About"));
    }
}
