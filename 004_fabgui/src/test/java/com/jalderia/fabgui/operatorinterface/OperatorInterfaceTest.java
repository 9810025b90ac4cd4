/*
 * Runs the EI server chain with a connected EI process for ETX100 and checks what reaches the
 * operator: state, status, tool log, queries and their answers, file uploads, and the main menu
 * dialog. Setup order matters: the SQL data is loaded, the EI configuration servlet starts and
 * saves its data back, and only then do the EI server and operator interface servlets start, after
 * which the EI process connects and reports RUNNING. The equipment service is fetched anew for
 * each read, bound to a proxy plug-in, so every value comes from the server at that moment.
 */
package com.jalderia.fabgui.operatorinterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.ei.proxy.RemoteMachineManager;
import com.jalderia.fabgui.event.EventDataContainer;
import com.jalderia.fabgui.event.EventFactory;
import com.jalderia.fabgui.event.EventServerService;
import com.jalderia.fabgui.event.SelfCheckEventNotification;
import com.jalderia.fabgui.eiconfig.service.EiConfigDataInterface;
import com.jalderia.fabgui.operatorinterface.data.EntityEntry;
import com.jalderia.fabgui.operatorinterface.data.QueryEntry;
import com.jalderia.fabgui.operatorinterface.data.StatusEntry;
import com.jalderia.fabgui.operatorinterface.data.ToolLogEntry;
import com.jalderia.fabgui.operatorinterface.gui.style.ParameterUploadControl;
import com.jalderia.fabgui.operatorinterface.gui.window.ActiveToolTreeWindow;
import com.jalderia.fabgui.operatorinterface.service.EIDataInterface;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.stubs.ei.EIProcessStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.MenuButton;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.tree.Tree;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LocalService;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The operator interface on the EI server: the EI server reads the EI status file the EI
 * configuration exports, an EI process (stand-in) connects for ETX100; the equipment service
 * (client side over RMI to the plug-in servlet as web.xml starts it) and the dialog of the main
 * menu show its state, status, tool log and queries, and answer them.
 */
class OperatorInterfaceTest {

	/**
	 * The EI process connected for ETX100 for the whole class; closed once after all tests.
	 */
	private static EIProcessStandIn ei;
	/**
	 * The server's machine manager over RMI, used to push tool logs and queries as the EI side
	 * would.
	 */
	private static RemoteMachineManager machines;

	/**
	 * The proxy answers getSecurityManager with the operator and every other method with null.
	 */
	private static UIPlugInInterface plugIn() {
		PortalUserObject user = new PortalUserObject("operator", "pw", new PortalRights());
		return (UIPlugInInterface) Proxy.newProxyInstance(OperatorInterfaceTest.class.getClassLoader(),
				new Class<?>[] { UIPlugInInterface.class }, (proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null);
	}

	/**
	 * Each call looks up the service again and binds it to a new proxy plug-in before it is used.
	 */
	private static LocalService service(String name) throws Exception {
		ServiceManager manager = TestClient.services();
		LocalService service = manager.getLocalService(name);
		service.setUIPlugIn(plugIn(), manager);
		return service;
	}

	@BeforeAll
	static void server() throws Exception {
		TestServer.sql("sql/toollist.sql");
		TestServer.sql("sql/eiconfig.sql");
		TestServer.sql("sql/ei.sql");
		TestServer.start("EiConfigPlugInServlet");
		EiConfigDataInterface config = (EiConfigDataInterface) service("EiStatus.Service.EiStatusTool");
		// Saving the loaded data back writes it out before the EI server starts below, as that
		// server reads it at start.
		config.saveConfigData(config.getConfigData());
		TestServer.start("EventManagerServlet", "EIServerServlet", "ToolPlugInServlet", "OIPlugInServlet");
		machines = (RemoteMachineManager) RMIBinding.lookup(TestServer.param("OIPlugInServlet", "MachineRegistry"));
		// The port is the WEBEIPORT parameter of the EI server servlet, parsed from its string
		// form.
		ei = EIProcessStandIn.connect("localhost", Integer.parseInt(TestServer.param("EIServerServlet", "WEBEIPORT")), "ETX100");
		ei.sendStatus("RUNNING");
	}

	@AfterAll
	static void stop() throws Exception {
		ei.close();
	}

	@AfterEach
	void close() throws Exception {
		TestClient.closeAll();
	}

	private static EntityEntry entity(String display) throws Exception {
		// Asks for ETX100 as seen from the given display; each call goes to the server again.
		return ((EIDataInterface) service("OI.Service.Equipment")).getEntity("ETX100", display);
	}

	@Test
	void theStateStatusAndToolLogOfAToolComeFromTheEIServer() throws Exception {
		EntityEntry entry = entity("ETCH1");
		assertEquals(OIConstants.CONN_STATE_CONNECTED, entry.getConnectionState());
		assertEquals("ETCHER", entry.getEqpModel());
		StatusEntry status = entry.getStatusEntry();
		assertEquals("RUNNING", status.getStatus());
		assertTrue(entry.getStatusHistory().stream().anyMatch(s -> ((StatusEntry) s).getStatus().equals("RUNNING")));
		assertEquals(OIConstants.CONN_STATE_NOT_CONNECTED,
				((EIDataInterface) service("OI.Service.Equipment")).getEntity("LTH100", "").getConnectionState());

		machines.handleToolLog("ETX100", "EI", "2025-01-31 10:00:00", "INFO", "chamber cleaned");
		List log = entity("ETCH1").getToolLogHistory();
		// The newest entry is the last in the history list, so the log just pushed must be there.
		ToolLogEntry last = (ToolLogEntry) log.get(log.size() - 1);
		assertEquals("chamber cleaned", last.getLog());
		assertEquals("INFO", last.getCategory());
	}

	@Test
	void aQueryOfTheToolIsShownForItsDisplayAndAnsweredWithTheButton() throws Exception {
		// an operator interface of the display ETCH1 is open (its context event listener)
		String registry = TestServer.param("EventManagerServlet", "EventRegistry");
		// A do-nothing context listener for ETCH1 marks that display as open, so the query below
		// has a display to go to.
		EventFactory.createEventClientService(registry, "test", "ETCH1", "WEBGUI_CONTEXT", new SelfCheckEventNotification() {
			public void perform(EventDataContainer event) {
			}

			public void onReEnable() {
			}
		}).activateEventListener();
		// Run on another thread because handleQuery only returns the operator's answer, which
		// comes from confirmQuery further down.
		CompletableFuture<String> asked = CompletableFuture.supplyAsync(() -> {
			try {
				return machines.handleQuery("ETX100", "EI", "ETCH1", "2025-01-31 10:05:00", "Start the lot?", 60000);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// Exceptions give null so the lookup is tried again until the query has reached the
		// display.
		EntityEntry entry = TestClient.await(() -> {
			try {
				EntityEntry e = entity("ETCH1");
				return e.getDisplayQueryCount() > 0 ? e : null;
			} catch (Exception e) {
				return null;
			}
		});
		QueryEntry query = entry.getQueryList()[0];
		assertEquals("Start the lot?", query.getQuery());
		entry.confirmQuery(query.getQueueID(), query.getAgent(), "YES", new Vector());
		// The answer YES typed in through confirmQuery is what handleQuery returns; the wait is
		// capped at 30 seconds.
		assertEquals("YES", asked.get(30, TimeUnit.SECONDS));
		// Once answered the query leaves the open list but stays in the query history.
		assertEquals(0, entity("ETCH1").getDisplayQueryCount());
		assertTrue(entity("ETCH1").getQueryHistory().stream().anyMatch(q -> "Start the lot?".equals(((QueryEntry) q).getQuery())));
	}

	@Test
	void anUploadedFileIsWrittenLineByLine() throws Exception {
		EIDataInterface service = (EIDataInterface) service("OI.Service.Equipment");
		// The configured upload directory names the temp directory through $Env(java.io.tmpdir),
		// which is filled in here to find the written file.
		File target = new File(TestServer.param("OIPlugInServlet", "UploadDirectory").replace("$Env(java.io.tmpdir)", System.getProperty("java.io.tmpdir")), "oi-upload-test.txt");
		// Removed first, since each receiveFileData call adds a line to the file and leftovers of
		// an earlier run would show up in the read.
		target.delete();
		service.receiveFileData("/home/operator/oi-upload-test.txt", "first");
		long size = service.receiveFileData("/home/operator/oi-upload-test.txt", "second");
		// The returned size must be the file length after both lines, not only the size of the
		// last chunk.
		assertEquals(target.length(), size);
		assertEquals(List.of("first", "second"), Files.readAllLines(target.toPath()));
	}

	@Test
	void aFailedUploadIsShownToTheOperator() throws Exception {
		ServiceManager manager = TestClient.services();
		// This plug-in only answers getServiceManager; every other method gets null.
		UIPlugInInterface plugIn = (UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { UIPlugInInterface.class }, (proxy, method, args) -> method.getName().equals("getServiceManager") ? manager : null);
		ParameterUploadControl upload = TestClient.onEventThread(() -> new ParameterUploadControl(new Properties(), true, plugIn));
		List<Button> buttons = TestClient.findAll(upload, Button.class, b -> true);
		// The first button opens the file chooser the test then waits for.
		TestClient.click(buttons.get(0));
		// the operator picks a folder, which the chooser offers; reading it as a file fails
		JFileChooser chooser = TestClient.await(() -> TestClient.find(JFileChooser.class, c -> true));
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(new File(System.getProperty("java.io.tmpdir")));
			chooser.approveSelection();
		});
		// Waits until the chooser action has finished, so the second button acts on the folder
		// picked.
		TestClient.await(() -> !buttons.get(0).isRunning());
		TestClient.click(buttons.get(1));
		assertNotNull(TestClient.await(() -> TestClient.find(JOptionPane.class, p -> String.valueOf(p.getMessage()).startsWith("Upload failed"))));
	}

	@Test
	void theDialogShowsTheStatusOfTheSelectedTool() throws Exception {
		String registry = TestServer.param("EventManagerServlet", "EventRegistry");
		// The client gets the event registry, so its operator interface can take part in context
		// events.
		TestClient.start("GUI.Dialog.Default", "operator", "GUI.Init.EventRegistry=" + registry);
		TestClient.click(TestClient.await(() -> TestClient.find(MenuButton.class, b -> "Operator Interface".equals(b.getText()))));
		TextField input = TestClient.await(() -> TestClient.find(TextField.class, f -> f.getText().isEmpty()));
		SwingUtilities.invokeAndWait(() -> {
			input.setText("ETX100");
			// A key release is sent by hand because setText fires no key events, and the Select
			// button is only found once enabled.
			input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0'));
		});
		TestClient.click(TestClient.await(() -> TestClient.find(AbstractButton.class, b -> "Select".equals(b.getText()) && b.isEnabled())));
		assertNotNull(TestClient.await(() -> TestClient.find(JTextComponent.class, t -> t.getText().contains("RUNNING"))));

		// the user's context hears of a query of ETX100: the active tools tree, hidden while empty,
		// shows the tool with its room
		EventServerService events = EventFactory.createEventServerService(registry, "test");
		// Fires only after the operator's context listener is registered, otherwise the event
		// would reach no one.
		TestClient.await(() -> {
			try {
				return events.isListenerForEvent("operator", "WEBGUI_CONTEXT");
			} catch (Exception e) {
				return false;
			}
		});
		// The entity is set before firing, so the event carries ETX100.
		events.setEventData("ENTITY", "ETX100");
		events.fireEvent("operator", "WEBGUI_CONTEXT");
		assertNotNull(TestClient.await(() -> TestClient.onEventThread(() -> TestClient.find(ActiveToolTreeWindow.class,
				w -> w.isShowing() && w.isValid() && w.getHeight() > 0 && TestClient.findAll(w, Tree.class, t -> t.getRowCount() == 2).size() == 1))));
	}
}
