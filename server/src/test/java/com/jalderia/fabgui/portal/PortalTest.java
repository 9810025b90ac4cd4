package com.jalderia.fabgui.portal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.mq.MQQueue;
import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.MQTest;
import com.jalderia.fabgui.mq.data.MQManagerObject;
import com.jalderia.fabgui.mq.data.MQMessageObject;
import com.jalderia.fabgui.portal.data.MessageData;
import com.jalderia.fabgui.portal.data.PortalUserData;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.portal.gui.window.MenuBar;
import com.jalderia.fabgui.portal.service.PortalDataInterface;
import com.jalderia.fabgui.portal.test.LoginTest;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.style.MenuButton;
import com.jalderia.fabgui.webgui.gui.style.PasswordField;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The portal: its login window opened by the client, the portal service (PortalDataManager over
 * RMI to the servlet's server side) on the MES stand-in, the security service and the database.
 */
class PortalTest {

    private static ExtHttpServlet portal;

    @BeforeAll
    static void server() throws Exception {
        MQTest.queueDirectory();
        // Index 1 picks the second servlet named, PortalPlugInServlet.
        portal = (ExtHttpServlet) TestServer.start("SecurityServiceServlet", "PortalPlugInServlet", "MQRegisterServlet")[1];
        TestServer.sql("sql/portal.sql");
        MesManagerStandIn.start(TestServer.param("PortalPlugInServlet", "MesRegistry"));
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
    }

    @AfterEach
    void close() throws Exception {
        TestClient.closeAll();
    }

    /**
     * Every call binds the service again with a new proxy and a new data map. The proxy returns
     * the client's service manager for getServiceManager, stores setData pairs and returns them
     * from getData, and returns null for any other method.
     */
    private static PortalDataInterface service() throws Exception {
        ServiceManager manager = TestClient.services();
        PortalDataInterface service = (PortalDataInterface) manager.getLocalService("Portal.Service.PortalService");
        Map<String, Object> data = new HashMap<String, Object>();
        service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(PortalTest.class.getClassLoader(),
            new Class<?>[] { UIPlugInInterface.class }, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getServiceManager": return manager;
                    case "setData": data.put((String) args[0], args[1]); return null;
                    case "getData": return data.get(args[0]);
                    default: return null;
                }
            }), manager);
        return service;
    }

    @Test
    void theLoginWindowLogsTheUserInAndShowsThePortalPage() throws Exception {
        TestClient.start("Portal.Dialog.Main", "");
        // Waits until the login window shows its user field; the password field is then looked up
        // without waiting.
        TextField name = TestClient.await(() -> TestClient.find(TextField.class, f -> true));
        PasswordField password = TestClient.find(PasswordField.class, f -> true);
        // the window's first updates reset the user field; let them pass
        Thread.sleep(1500);
        // The fields are set on the event dispatch thread, as Swing requires. invokeAndWait makes
        // sure both are set before the click.
        SwingUtilities.invokeAndWait(() -> {
            name.setText("ADMIN");
            password.setText("wrong");
        });
        TestClient.click(TestClient.button("Login"));
        JTextPane message = TestClient.find(JTextPane.class, p -> true);
        // The message text is read on the event thread, and await polls until the password error
        // appears.
        TestClient.await(() -> TestClient.onEventThread(message::getText).contains("Invalid password"));
        // the MES gives no detail: the placeholder is not shown
        assertFalse(TestClient.onEventThread(message::getText).contains("{0}"));
        // With no menu bar, the portal page was not shown, so the failed login left the user out.
        assertNull(TestClient.find(MenuBar.class, m -> true));

        SwingUtilities.invokeAndWait(() -> password.setText("admin"));
        TestClient.click(TestClient.button("Login"));
        MenuBar bar = TestClient.await(() -> TestClient.find(MenuBar.class, m -> true));
        // the administration button is there for the portal administrator
        TestClient.await(() -> TestClient.button("Administration"));
        assertTrue(bar.isShowing());
        // and the main menu of the plug-ins, opened in the portal user's name from here
        TestClient.await(() -> TestClient.find(MenuButton.class, b -> "Alarms".equals(b.getText()) && b.isShowing()));
    }

    @Test
    void loginAnswersFromSiViewWithRightsAndUserData() throws Exception {
        PortalUserObject user = service().doLogin("OPERATOR", "operator", false);
        // The return messages are message keys: Dialog.0001 for a successful login, Error.0002 for
        // an unknown user and Error.0003 for a wrong password with NT login, as asserted here and
        // below.
        assertEquals("fabgui.Portal.Dialog.0001", user.getLoginReturnMessage());
        assertEquals("Fab", user.getFirstName());
        assertEquals("Operator", user.getLastName());
        assertEquals("Diffusion", user.getDepartmentName());
        assertTrue(user.getRights().containsRight("FabGUI", "portal", "login"));
        assertFalse(user.getRights().containsRight("FabGUI", "portal", "admin"));

        assertEquals("fabgui.Portal.Error.0002", service().doLogin("NOBODY", "x", false).getLoginReturnMessage());
        // with NT login SiView gets the hash of the password
        assertEquals("fabgui.Portal.Dialog.0001", service().doLogin("OPERATOR", "operator", true).getLoginReturnMessage());
        // The password differs from the right one only in case and is refused, so the check tells
        // case apart.
        assertEquals("fabgui.Portal.Error.0003", service().doLogin("OPERATOR", "Operator", true).getLoginReturnMessage());
    }

    @Test
    void loginTestLogsInWithTheHashedPassword() throws Exception {
        // LoginTest reads its settings from system properties. Its output is captured by swapping
        // System.out, which finally restores; user and password are cleared afterwards while
        // MesRegistry stays set.
        System.setProperty("MesRegistry", TestServer.param("PortalPlugInServlet", "MesRegistry"));
        System.setProperty("user", "OPERATOR");
        System.setProperty("password", "operator");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            LoginTest.main(new String[0]);
        } finally {
            System.setOut(out);
            System.clearProperty("user");
            System.clearProperty("password");
        }
        assertTrue(printed.toString().contains("Login OPERATOR: return code 0"), printed.toString());
    }

    @Test
    void aLoginWithTheMesManagerDownSaysItCannotBeReached() throws Exception {
        // The RMI address named NoMesManager is expected to be unreachable, which gives the
        // Error.0001 key.
        PortalUserData data = new PortalUserData(TestServer.rmi("NoMesManager"), "OPERATOR", "operator", null);
        assertEquals("fabgui.Portal.Error.0001", data.getLoginReturnMsg());
    }

    @Test
    void aSecurityTokenLogsTheUserIn() throws Exception {
        PortalDataInterface service = service();
        // Storing the login data in the security service returns a token, expected to be
        // non-empty.
        String token = service.setUserData2SecurityService("ADMIN", "admin", "", false);
        assertNotEquals("", token);
        // The token logs in with NTLoginRequired set to NO and again with YES, and both times as
        // ADMIN.
        portal.setRuntimeValue("NTLoginRequired", "NO");
        PortalUserObject user = service.doLogin(token);
        assertEquals("fabgui.Portal.Dialog.0001", user.getLoginReturnMessage());
        assertEquals("ADMIN", user.getUser());
        // with NT login the password goes to SiView as its hash
        portal.setRuntimeValue("NTLoginRequired", "YES");
        assertEquals("ADMIN", service.doLogin(token).getUser());
        // A token that the security service does not know gives null instead of a user object.
        assertNull(service.doLogin("no-such-token"));
    }

    @Test
    void theEiMessageOfTheSelectedEntityGoesToItsQueue() throws Exception {
        // The message for entity ETX300 goes to the queue EI.ETX300.REQUEST.
        assertTrue(service().sendMQMessage("ETX300", "OPERATOR", "display-3"));
        MQManagerObject manager = new MQManagerObject(TestServer.param("MQRegisterServlet", "MQManager"), new MQConfig());
        MQQueue queue = manager.openQueue("EI.ETX300.REQUEST", MQManagerObject.BROWSE, true);
        // Browsing leaves the messages in the queue, so it may hold earlier ones; the last message
        // is taken as the one just sent.
        List<MQMessageObject> messages = manager.browseMessages(queue, 500, false);
        manager.closeQueue(queue);
        String text = messages.get(messages.size() - 1).getMsgDataObject().getMessageText();
        assertTrue(text.contains("<value>OPERATOR</value>") && text.contains("display-3"), text);
    }

    @Test
    void outstandingSpecAcknowledgementsAreReported() throws Exception {
        // Removes OPERATOR's rows and inserts one unacknowledged spec, so the result depends on
        // this row alone.
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            stmt.execute("DELETE FROM portal_spec_ack WHERE user_id = 'OPERATOR'");
            stmt.execute("INSERT INTO portal_spec_ack VALUES ('OPERATOR', 'SPEC-9', FALSE)");
        }
        assertTrue(service().checkSpecAcknowledgements("OPERATOR"));
        assertFalse(service().checkSpecAcknowledgements("ADMIN"));
        try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
            stmt.execute("UPDATE portal_spec_ack SET acknowledged = TRUE WHERE user_id = 'OPERATOR'");
        }
        assertFalse(service().checkSpecAcknowledgements("OPERATOR"));
    }

    @Test
    void messagesAreAddedChangedAndRemoved() throws Exception {
        PortalDataInterface service = service();
        List<MessageData> changes = new ArrayList<MessageData>();
        // A null id makes this a new message; it is then found by its text in rows of id, text and
        // user.
        changes.add(new MessageData(null, "Maintenance on Sunday", "ADMIN", false));
        service.saveMessagesToDB(changes);
        String[] added = null;
        for (String[] row : service.getMessagesFromDB()) {
            if (row[1].equals("Maintenance on Sunday")) {
                added = row;
            }
        }
        // If no row matched, added is still null and this line throws a NullPointerException,
        // failing the test.
        assertEquals("ADMIN", added[2]);

        Integer id = Integer.valueOf(added[0]);
        // The same id with new text and user changes the existing message.
        service.saveMessagesToDB(List.of(new MessageData(id, "Maintenance on Monday", "OPERATOR", false)));
        boolean changed = false;
        for (String[] row : service.getMessagesFromDB()) {
            // The |= gathers a match over all rows, so any one row can satisfy it.
            changed |= row[0].equals(added[0]) && row[1].equals("Maintenance on Monday") && row[2].equals("OPERATOR");
        }
        assertTrue(changed);

        // The true flag deletes the message with this id; after it, no row has that id.
        service.saveMessagesToDB(List.of(new MessageData(id, "", "", true)));
        for (String[] row : service.getMessagesFromDB()) {
            assertNotEquals(added[0], row[0]);
        }
    }
}
