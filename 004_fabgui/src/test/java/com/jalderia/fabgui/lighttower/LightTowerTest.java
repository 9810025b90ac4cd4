/*
 * Tests the light tower from three sides: the dialog of the main menu, the queries of the service,
 * and the change events. The server first loads the tool list and light tower scripts and sets
 * ETX100 to E10 state PRD with ID 1; the event manager, tool list and light tower servlets are
 * started only after that. The dialog test selects ETX100 and waits for the label E10: PRD. The
 * service test checks states, ports, areas and result order. The event test flips the state of
 * ETX101 in the database and waits for the events sent for the tool, its area and the favourites.
 */
package com.jalderia.fabgui.lighttower;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.jalderia.fabgui.event.EventDataContainer;
import com.jalderia.fabgui.lighttower.data.LightTowerData;
import com.jalderia.fabgui.lighttower.gui.style.E10ShortLabel;
import com.jalderia.fabgui.lighttower.service.LTDataInterface;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.style.MenuButton;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The light tower: its dialog of the main menu opened by the client, the service (client side over
 * RMI to the plug-in servlet as web.xml starts it) and the events it sends on changes through the
 * event manager.
 */
class LightTowerTest {

	@BeforeAll
	static void server() throws Exception {
		TestServer.sql("sql/toollist.sql");
		TestServer.sql("sql/lighttower.sql");
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			// Fixes the state of ETX100, whatever the script set, so the dialog label can be
			// expected to read E10: PRD.
			stmt.execute("UPDATE LT_ENTITY_STATE SET E10 = 'PRD', E10_ID = '1' WHERE ENTITY = 'ETX100'");
		}
		TestServer.start("EventManagerServlet", "ToolPlugInServlet", "LTPlugInServlet");
	}

	@AfterEach
	void close() throws Exception {
		TestClient.closeAll();
	}

	/**
	 * Looked up anew at each call from the client's service manager.
	 */
	private static LTDataInterface service() throws Exception {
		return (LTDataInterface) TestClient.services().getLocalService("LT.Service.LightTower");
	}

	@Test
	void theE10StateOfTheSelectedToolIsShown() throws Exception {
		TestClient.start("GUI.Dialog.Default", "operator");
		TestClient.click(TestClient.await(() -> TestClient.find(MenuButton.class, b -> "Light Tower".equals(b.getText()))));
		TextField input = TestClient.await(() -> TestClient.find(TextField.class, f -> f.getText().isEmpty()));
		SwingUtilities.invokeAndWait(() -> {
			input.setText("ETX100");
			input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0'));
		});
		TestClient.click(TestClient.await(() -> TestClient.find(AbstractButton.class, b -> "Select".equals(b.getText()) && b.isEnabled())));
		assertNotNull(TestClient.await(() -> TestClient.find(E10ShortLabel.class, l -> "E10: PRD".equals(l.getText()))));
	}

	@Test
	void statesComeWithTheirPortsInTheOrderAskedAndToolsWithoutStateAreNotValid() throws Exception {
		// The result keeps the order of the names asked: LTH100, the unknown NOSUCHTOOL, then
		// ETX100. The unknown tool is not left out; it comes back marked not valid, with E10 N/A.
		LightTowerData[] data = service().getEntityList(new Vector(List.of("LTH100", "NOSUCHTOOL", "ETX100")));
		assertEquals("PRD.1", data[0].getE10andE10ID());
		assertEquals("Semi-Start-2", data[0].getPortData("P1").getMode());
		assertFalse(data[1].isValid());
		assertEquals("N/A", data[1].getE10());
		assertEquals("ETCH-BAY1", data[2].getArea());
		assertEquals(2, data[2].getPortData().length);
		assertEquals("N/A", service().getLightTowerData("LTH101").getE10());

		LightTowerData[] area = service().getWorkArea("ETCH-BAY1");
		// The tools of an area come in name order, ETX100 before ETX101.
		assertEquals(List.of("ETX100", "ETX101"), List.of(area[0].getName(), area[1].getName()));
	}

	@Test
	void aChangedStateIsSentForTheToolItsAreaAndTheFavourites() throws Exception {
		// The three listeners are registered before the update, so no event can arrive unobserved.
		BlockingQueue<EventDataContainer> tool = TestServer.listen("ETX101", "ENTITY");
		BlockingQueue<EventDataContainer> area = TestServer.listen("ETCH-BAY1", "AREA");
		BlockingQueue<EventDataContainer> favourites = TestServer.listen("FAVORITE", "AREA");
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			// The CASE flips E10 between SBY and ENG and turns any other value into SBY, so every
			// run is a real change even when repeated on the same database.
			stmt.execute("UPDATE LT_ENTITY_STATE SET E10 = CASE E10 WHEN 'SBY' THEN 'ENG' ELSE 'SBY' END WHERE ENTITY = 'ETX101'");
		}
		// poll waits up to 30 seconds and returns null on timeout, in which case getData throws
		// and the test fails.
		assertEquals("LT_CHANGED", tool.poll(30, TimeUnit.SECONDS).getData("CODE"));
		// The area events list the changed tools between commas, here only ETX101; the favourites
		// go out as area FAVORITE.
		assertEquals(",ETX101,", area.poll(30, TimeUnit.SECONDS).getData("LT.EntityList"));
		assertEquals(",ETX101,", favourites.poll(30, TimeUnit.SECONDS).getData("LT.EntityList"));
	}
}
