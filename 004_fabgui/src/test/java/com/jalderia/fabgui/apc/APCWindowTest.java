/*
 * Drives the APC center of the client menu end to end and checks the APC action on its own. The
 * first test opens the APC menu, clicks Reset with no tool and then with ETX100, and reads the
 * first message from the APC request queue. The other tests build the window and the submit action
 * on their own, with a proxy plug-in that lacks services, and check the empty server name and the
 * error dialog.
 */
package com.jalderia.fabgui.apc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.apc.gui.action.SubmitAPCJobAction;
import com.jalderia.fabgui.apc.window.APCWindow;

import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.data.MQManagerObject;
import com.jalderia.fabgui.mq.data.MQMessageObject;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.MenuButton;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import com.ibm.mq.MQQueue;

import java.awt.event.ActionEvent;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The APC center of the main menu, opened by the client: a button sends the APC job of the tool
 * typed in through the MQ interface onto the APC request queue.
 */
class APCWindowTest {

	@BeforeAll
	static void server() throws Exception {
		// Set before the servlets start, so the MQ queues are kept in a new empty directory and no
		// message of an earlier run is on the request queue.
		System.setProperty("mq.queue.dir", Files.createTempDirectory("apctest").toString());
		TestServer.start("MQRegisterServlet", "APCPlugInServlet");
	}

	@AfterEach
	void close() throws Exception {
		// Closes every client window after each test, so the find calls of the next test cannot
		// match a window left open.
		TestClient.closeAll();
	}

	@Test
	void aButtonSendsTheJobOfTheToolToTheApcQueue() throws Exception {
		TestClient.start("GUI.Dialog.Default", "operator");
		TestClient.click(TestClient.await(() -> TestClient.find(MenuButton.class, b -> "APC".equals(b.getText()))));
		TextField entity = TestClient.await(() -> TestClient.find(TextField.class, f -> true));
		// Only a Reset button with an action listener is taken, so a button of the same label with
		// no action is skipped.
		Button reset = TestClient.await(() -> TestClient.find(Button.class, b -> "Reset".equals(b.getText()) && b.getActionListeners().length > 0));
		// without a tool typed in, no job is sent
		TestClient.click(reset);
		// Waits for the first action to finish before the tool is typed in, so the empty field is
		// what that click submitted.
		TestClient.await(() -> !reset.isRunning());
		// The text is set on the event thread, as Swing requires.
		SwingUtilities.invokeAndWait(() -> entity.setText("ETX100"));
		TestClient.click(reset);

		MQManagerObject manager = new MQManagerObject(TestServer.param("MQRegisterServlet", "MQManager"), new MQConfig());
		// Returns null while the queue is empty; the queue is opened for browsing and closed again
		// on each poll, so the messages are read but not removed.
		String message = TestClient.await(() -> {
			try {
				MQQueue queue = manager.openQueue(TestServer.param("APCPlugInServlet", "MQRequestQueue"), MQManagerObject.BROWSE, true);
				List<MQMessageObject> messages = manager.browseMessages(queue, 200, false);
				manager.closeQueue(queue);
				// The first message must be the ETX100 job, because the click with the empty field
				// put nothing on the queue.
				return messages.isEmpty() ? null : messages.get(0).getMsgDataObject().getMessageText();
			} catch (Exception e) {
				// Wrapped unchecked because the lambda cannot throw a checked exception.
				throw new IllegalStateException(e);
			}
		});
		assertTrue(message.contains("<name>apcActionType</name><value>Reset</value>"), message);
		assertTrue(message.contains("<name>equipmentId</name><value>ETX100</value>"), message);
		assertTrue(message.contains("<sender>FabGUI</sender>"), message);
	}

	@Test
	void theServerIsEmptyWhileNoneIsChosen() throws Exception {
		// Built on the event thread; with no server chosen, getServer gives an empty string, not
		// null.
		assertEquals("", TestClient.onEventThread(() -> new APCWindow(new Selector("APC.Window.MainWindow"))).getServer());
	}

	@Test
	void aJobThatCannotBeSubmittedIsShownToTheUser() throws Exception {
		// a logged-in plug-in without its services: the APC service is missing
		UIPlugInInterface plugIn = (UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
				(proxy, method, args) -> method.getReturnType() == boolean.class ? method.getName().equals("isLogin") : null);
		SubmitAPCJobAction action = new SubmitAPCJobAction(new Selector("APC.Action.SubmitAPCJob(Status,TOOL.Key.Entity)"));
		action.setUIPlugIn(plugIn);
		action.setSubmitData("ETX100", "Reset");
		// Called directly on the test thread, without a click; the failure has to surface as a
		// dialog starting with "Could not submit".
		action.actionPerformed(new ActionEvent(this, 0, "Reset"));
		assertNotNull(TestClient.await(() -> TestClient.find(JOptionPane.class, p -> String.valueOf(p.getMessage()).startsWith("Could not submit"))));
	}
}
